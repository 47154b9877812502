/*
 * Shows a shared failure screen for service flows, with the heading and detail text taken from the
 * fragment's arguments. newInstance stores the bundle, onCreate reads the "fromewhere" and
 * "err_detail" values from it, and the first onCreateView inflates the layout, binds the views and
 * calls initData to fill in the text. Later onCreateView calls reuse the cached root view, so the
 * text is set only once. Both clickable views send the user back through the activity.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

/**
 * 服务入口通用失败界面
 */

public class ServiceEntryPublicFailedFragment extends BaseFragment {

    @InjectView(R.id.main_toobar_title)
    TextView title; //主标题

    @InjectView(R.id.service_entry_fail_title)
    TextView serviceEntryFailTitle;

    @InjectView(R.id.service_entry_fail_detail)
    TextView serviceEntryFailDetail;

    private View rootView;
    private Context _context;
    private String failedFromWhere; //失败来自哪一个界面 purchase-数据购买 topup-话费充值 transfer-转账 loan-借款
    private String failedDetail;  //对应的失败详细信息

    public ServiceEntryPublicFailedFragment() {
    }

    public static ServiceEntryPublicFailedFragment newInstance(Bundle data) {
        ServiceEntryPublicFailedFragment fragment = new ServiceEntryPublicFailedFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, for example when the no-argument constructor is used without
        // newInstance, both fields stay null and initData sets no text.
        if(getArguments() != null) {
            failedFromWhere = (String)getArguments().get("fromewhere");
            failedDetail = (String)getArguments().get("err_detail");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        _context = getContext();
        // Inflating and filling the text only on the first call lets the cached view keep its text
        // after the fragment's view is destroyed and rebuilt.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.service_entry_failed, container, false);
            ButterKnife.inject(this,rootView);
            initData();
        }
        // A view can't be added to a new container while it still has a parent, so the cached view
        // is detached from the container it was last shown in.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent != null){
            parent.removeView(rootView);
        }
        // onDestroyView reset the bound fields to null, so they are bound again on every call,
        // even though the first pass already bound them above.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    public void initData() {
        // An empty detail leaves the layout's own detail text in place.
        if(!StringUtil.isEmpty(failedDetail)) {
            serviceEntryFailDetail.setText(failedDetail);
        }
        if(!StringUtil.isEmpty(failedFromWhere)) {
            // Any value other than these four leaves both texts as the layout sets them. "topup"
            // puts the top-up title in both the toolbar and the heading, while the other three put
            // the generic failure text in the toolbar.
            switch (failedFromWhere) {
                case "purchase":
                    serviceEntryFailTitle.setText(R.string.purchaseFailure);
                    title.setText(R.string.failure);
                    break;
                case "transfer":
                    serviceEntryFailTitle.setText(R.string.transfer_failed_title);
                    title.setText(R.string.failure);
                    break;
                case "loan":
                    serviceEntryFailTitle.setText(R.string.borrowing_failure_title);
                    title.setText(R.string.failure);
                    break;
                case "topup":
                    serviceEntryFailTitle.setText(R.string.topup_failed_title);
                    title.setText(R.string.topup_failed_title);
                    break;
            }
        }
    }

    @OnClick({R.id.menu_left, R.id.service_entry_fail_back})
    public void onClick(View view) {
        // Both ids do the same thing: they hand the press to the activity's back handling, which
        // closes this screen.
        switch (view.getId()) {
            case R.id.menu_left:
                getActivity().onBackPressed();
                break;
            case R.id.service_entry_fail_back:
                getActivity().onBackPressed();
                break;
        }
    }
}
