/*
 * Shows the PUK codes for the logged-in number. On the first onCreateView the layout is inflated
 * once and kept in rootView, views are bound, the toolbar title is set and a single PUK query is
 * sent; later calls reuse the same view. The request is asynchronous: a wait dialog stays up until
 * onResponse fills puk1 and puk2 from the parsed JSON, or until onError reports the failure and,
 * on a failed token, sends the user to login. The back arrow closes the screen through the host
 * activity.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.my.PukInfo;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 查询puk
 */
public class QueryPukFragment extends BaseFragment {
    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.puk1)
    TextView puk1;
    @InjectView(R.id.puk2)
    TextView puk2;

    /**
     * Kept across onCreateView calls so the layout is inflated, and the PUK query sent, only once
     * per fragment instance.
     */
    private View rootView;

    /**
     * The arguments bundle is empty; the fragment needs no input because the number comes from the
     * stored login.
     */
    public static QueryPukFragment newInstance() {
        Bundle args = new Bundle();
        QueryPukFragment fragment = new QueryPukFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_query_puk, container,
                    false);
            ButterKnife.inject(this, rootView);
            // 初始化数据
            initDataAndView();
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，
        // 要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    private void initDataAndView() {
        title.setText(R.string.query_puk);
        qryPuk();
    }

    @OnClick({R.id.menu_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_left: {
                getActivity().onBackPressed();
                break;
            }
        }
    }

    /**
     * 查询puk
     */
    private void qryPuk() {
        // The stored login number, prefixed with Constants.PREFIX, identifies the subscriber; the
        // params map is sent empty.
        String loginNumber = AppContext.getInstance().getProperty("user.loginnumber");
        Map<String, String> params = new HashMap<String, String>();
        showWaitDialog();
        RequestApi.qryPuk("PurchaseOffer_qryPuk", Constants.PREFIX + loginNumber, params, new StringCallback() {

            @Override
            public void onResponse(String response) {
                // The response can arrive after the fragment has left its activity; this check
                // keeps the code from touching the dialog and views then.
                if (isAdded()) {
                    hideWaitDialog();
                    Logger.json(response);
                    PukInfo pukInfo = new Gson().fromJson(response, PukInfo.class);
                    // Gson yields null for an empty body, which leaves both PUK fields unchanged.
                    if (pukInfo != null) {
                        puk1.setText(pukInfo.getPUK1());
                        puk2.setText(pukInfo.getPUK2());
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                if (!isAdded()) {
                    return;
                }
                hideWaitDialog();
                AppContext.dealWithError(e);
                // When the stored tokenfailed flag is set, the login flag is cleared and
                // LoginActivity is started while this activity is finished, so back does not
                // return to the PUK screen.
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    startActivity(new Intent(QueryPukFragment.this.getActivity(), LoginActivity.class));
                    QueryPukFragment.this.getActivity().finish();
                }
            }
        });
    }
}
