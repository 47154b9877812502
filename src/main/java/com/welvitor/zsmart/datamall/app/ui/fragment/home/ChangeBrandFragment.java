/*
 * Screen for changing the subscriber's plan. Each time its view is created, it starts two
 * requests: one for the plan list and one for notice texts. The plan reply is parsed with Gson
 * into a PlanList. Its current plan, if any, becomes a list header, and its name goes to a new
 * ChangeBrandAdapter along with the available plans. The notice reply's resultList is mapped to
 * CfInfo entries, and the entry coded CHANGE_PP_NOTICE fills the notice view. The root view is
 * kept across view re-creation, and the requests still run again each time.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.plan.PlanInfo;
import com.welvitor.zsmart.datamall.app.bean.plan.PlanList;
import com.welvitor.zsmart.datamall.app.bean.vas.CfInfo;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更改品牌
 */

public class ChangeBrandFragment extends BaseFragment {
    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.brand_notice)
    TextView brandNotice;
    @InjectView(R.id.listview)
    ListView listView;

    private ChangeBrandAdapter adapter;
    private View rootView;
    private View listHeader;

    /**
     * Arguments are set as an empty bundle; nothing is read from them.
     */
    public static ChangeBrandFragment newInstance() {
        Bundle bundle = new Bundle();
        ChangeBrandFragment fragment = new ChangeBrandFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated and the title set only once; later calls reuse the same root
        // view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_change_brand2, container, false);
            ButterKnife.inject(this, rootView);
            title.setText(getString(R.string.change_brand));
        }
        // A kept root view may still sit in its previous container, and a view can have only one
        // parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Runs on every call, so the injected fields point at the kept root view even when
        // inflation was skipped.
        ButterKnife.inject(this, rootView);
        // Each request shows the shared wait dialog, and each success or error callback hides it.
        queryPlanList();
        getBrandNotice();
        return rootView;
    }

    /**
     * 获取套餐列表
     */
    public void queryPlanList() {
        String loginnumber = AppContext.getInstance().getProperty("user.loginnumber");
        String msisdn = Constants.PREFIX + loginnumber;

        HashMap<String, String> params = new HashMap<String, String>();
        showWaitDialog();
        RequestApi.queryPlanList("Home.queryPlanList", msisdn, params, new StringCallback() {
            @Override
            public void onResponse(String strJson) {
                // When the fragment is no longer attached, the reply is dropped without touching
                // views.
                if (isAdded()) {
                    hideWaitDialog();
                    if (StringUtil.isEmpty(strJson)) {
                        Logger.d("response is null!");
                        return;
                    } else {
                        Gson gson = new Gson();
                        PlanList planList = gson.fromJson(strJson, PlanList.class);

                        // handle runs on the parsed list before the current and available plans
                        // are read from it.
                        planList.handle();
                        PlanInfo currentPlan = planList.getCurrentPlan();
                        // Stays empty when the reply has no current plan, and then no header is
                        // added.
                        String currentPlanName = "";
                        if (currentPlan != null) {
                            currentPlanName = currentPlan.getSubsPlanName();
                            View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.home_change_brand_list_header, null);
                            initHeaderView(headerView, currentPlan);
                        }
                        // A new adapter is built for every reply, replacing any earlier one on the
                        // list.
                        adapter = new ChangeBrandAdapter(ChangeBrandFragment.this, planList.getAvailablePlanList(), currentPlanName);
                        listView.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                AppContext.dealWithError(e);
            }
        });

    }

    /**
     * 初始化列表头部控件
     */
    private void initHeaderView(View pView, PlanInfo pCurrentPlan) {
        // The header layout reuses the row ids plan_name and plan_desc.
        TextView planName = (TextView) pView.findViewById(R.id.plan_name);
        TextView planDesc = (TextView) pView.findViewById(R.id.plan_desc);

        planName.setText(pCurrentPlan.getSubsPlanName());
        planDesc.setText(pCurrentPlan.getSubsPlanDesc());

        // The header of an earlier answer is replaced, so the list keeps one.
        listView.removeHeaderView(listHeader);
        listHeader = pView;
        listView.addHeaderView(pView);
    }

    /**
     * 获取更改品牌的 通知
     */
    public void getBrandNotice() {
        // Both notice codes are sent in one request as a comma-separated list.
        String codeList = "CHANGE_PP_NOTICE,SUBS_PRICEPLAN_NAME_REPLACE";
        HashMap<String, String> params = new HashMap<String, String>();
        showWaitDialog();
        RequestApi.getNotice("Brand.notice", codeList, params, new StringCallback() {
            @Override
            public void onResponse(String strJson) {
                if (isAdded()) {
                    hideWaitDialog();
                    if (StringUtil.isEmpty(strJson)) {
                        Logger.d("response is null!");
                        return;
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(strJson.toString());
                            // A reply without resultList throws JSONException, which is only
                            // printed, leaving the notice text unchanged.
                            JSONArray resultList = jsonObject.getJSONArray("resultList");
                            Gson gson = new Gson();
                            List<CfInfo> result = gson.fromJson(resultList.toString(), new TypeToken<List<CfInfo>>() {
                            }.getType());
                            // Gson turns the array's JSON text back into CfInfo objects before
                            // they are matched by code.
                            initUI(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                AppContext.dealWithError(e);
            }
        });
    }

    private void initUI(List<CfInfo> resultList) {
        // A null or empty list leaves the notice view as it is.
        if (resultList != null && resultList.size() > 0) {
            for (CfInfo info : resultList) {
                // If several entries carry this code, the last one processed sets the text.
                if (info.getCode().equals("CHANGE_PP_NOTICE")) {
                    brandNotice.setText(info.getValueLocal());
                }
                if (info.getCode().equals("SUBS_PRICEPLAN_NAME_REPLACE")) {
                    String valueLocal = info.getValueLocal();
                }
            }
        }
    }

    @OnClick({R.id.home_open_drawer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_open_drawer:
                // Opens the drawer through the static drawer layout and navigation view held by
                // MainActivity.
                MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
                break;
        }
    }
}
