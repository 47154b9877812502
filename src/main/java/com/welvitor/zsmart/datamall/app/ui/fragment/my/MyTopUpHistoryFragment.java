/*
 * Loads and lists the recharge history of the logged-in number. On first creation the fragment
 * inflates and binds its view, attaches an adapter over rechargeListData, and sends the request
 * under a wait dialog; later onCreateView calls reuse the cached rootView without querying again.
 * A response replaces the rows through rechargeItem and showRechargeList. An error goes to
 * AppContext.dealWithError and, if that left the tokenfailed flag set, on to the login screen.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.adapter.MyTopUpHistoryListViewAdapter;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Top-up history of the logged-in number: GET /account/v1/recharge/history/msisdn/{263...}
 * answers {"rechargeList":[{accountNumber, amount, tradeTime, expDate, tradeMethod}]}, one row per
 * recharge.
 */
public class MyTopUpHistoryFragment extends BaseFragment {
    /**
     * These are the only fields copied into a row; any other field of a recharge object is
     * dropped.
     */
    private static final String[] ROW_KEYS = {"accountNumber", "amount", "tradeTime", "expDate", "tradeMethod"};

    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.my_topup_history_listview)
    ListView topUpHistoryListView;
    @InjectView(R.id.no_data_tips_oh)
    TextView nodataTipsView;

    private Context mContext;
    private View rootView;
    private MyTopUpHistoryListViewAdapter topUpHistoryAdapter;
    /**
     * This list is shared with the adapter: it is passed at construction and again through
     * setData, and cleared in place before each refill.
     */
    private List<Map<String, Object>> rechargeListData = new ArrayList<>();

    public static MyTopUpHistoryFragment newInstance() {
        Bundle args = new Bundle();
        MyTopUpHistoryFragment fragment = new MyTopUpHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_topup_history, container, false);
            ButterKnife.inject(this, rootView);
            title.setText(R.string.topup_history_title);
            topUpHistoryAdapter = new MyTopUpHistoryListViewAdapter(mContext, rechargeListData);
            topUpHistoryListView.setAdapter(topUpHistoryAdapter);
            // The query runs once per instance, since it sits in the first-creation branch.
            qryRechargeHistory();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    private void qryRechargeHistory() {
        // The request path is Constants.PREFIX followed by the stored login number; params is sent
        // empty.
        String loginNumber = AppContext.getInstance().getProperty("user.loginnumber");
        Map<String, String> params = new HashMap<String, String>();
        showWaitDialog();
        RequestApi.qryReachargeHistory("TopUpHistroy.qryRechargeHistory", Constants.PREFIX + loginNumber, params, new StringCallback() {

            @Override
            public void onResponse(String response) {
                // The answer can arrive after the fragment has left its activity, when the views
                // and getActivity are no longer usable, so the response is then dropped.
                if (isAdded()) {
                    hideWaitDialog();
                    Logger.json(response);
                    // The list is cleared before parsing, so an empty or blank response shows the
                    // no-data tip.
                    rechargeListData.clear();
                    if (!StringUtil.isEmpty(response)) {
                        // Malformed JSON, or a top level that is not an object, throws here.
                        JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                        JsonArray rechargeList = jsonObject.getAsJsonArray("rechargeList");
                        // If the rechargeList key is missing, the lookup returns null and the list
                        // stays empty.
                        if (rechargeList != null) {
                            for (JsonElement element : rechargeList) {
                                rechargeListData.add(rechargeItem(element.getAsJsonObject()));
                            }
                        }
                    }
                    showRechargeList();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                if (!isAdded()) {
                    return;
                }
                hideWaitDialog();
                AppContext.dealWithError(e);
                // Only a token failure forces a new login; any other error leaves the screen as it
                // was, with its earlier rows.
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    startActivity(new Intent(mContext, LoginActivity.class));
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * The adapter casts every value to String and switches on tradeMethod, so a missing or null
     * field becomes "".
     */
    private Map<String, Object> rechargeItem(JsonObject recharge) {
        Map<String, Object> item = new HashMap<>();
        for (String key : ROW_KEYS) {
            JsonElement value = recharge.get(key);
            // For example, {"amount":5,"tradeMethod":null} gives amount "5" and tradeMethod "",
            // and the three absent keys also become "".
            item.put(key, (value == null || value.isJsonNull()) ? "" : value.getAsString());
        }
        return item;
    }

    private void showRechargeList() {
        // An empty list only switches visibility; the adapter is updated only when there are rows.
        if (rechargeListData.size() <= 0) {
            nodataTipsView.setVisibility(View.VISIBLE);
            topUpHistoryListView.setVisibility(View.GONE);
        } else {
            nodataTipsView.setVisibility(View.GONE);
            topUpHistoryListView.setVisibility(View.VISIBLE);
            topUpHistoryAdapter.setData(rechargeListData);
            topUpHistoryAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.menu_left)
    public void onClick(View view) {
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is reset, but rootView is kept for the next onCreateView to reuse.
        ButterKnife.reset(this);
    }
}
