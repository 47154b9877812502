/*
 * Lists the add-on offers for one balance and lets the user pick one to buy. The balance name
 * arrives as the "acctResName" argument. qryRelaIpoint fetches a JSON table that maps balance
 * names to iPoint codes, and getIpointByacctResName looks up the code. qryBundles then fetches the
 * offers for that code and passes them to showALLtabData for the list. Each step starts only after
 * the previous response, and a picked row is passed on in a "param" bundle whose "tab" is
 * "booster".
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.adapter.BundleListAdapter;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.BoLite;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.IpointBean;
import com.welvitor.zsmart.datamall.app.bean.OfferList;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.util.MenuHelper;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectDiyPurchaseMethodFragment extends BaseFragment {

    private Context mContext;
    /**
     * Cached like the success screen's view: inflated and loaded once, then reattached on later
     * onCreateView calls.
     */
    private View selectPurchaseView;
    @InjectView(R.id.main_toobar_title)
    TextView title;

    @InjectView(R.id.all_bundle_list)
    ListView allBundleList;

    /**
     * Filled by the offer response; null until the first successful qryBundles call.
     */
    private List<BoLite> allbundles;
    private BundleListAdapter allBundleListAdapter;


    public static SelectDiyPurchaseMethodFragment newInstance(Bundle args) {
        SelectDiyPurchaseMethodFragment fragment = new SelectDiyPurchaseMethodFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getContext();
        // Only the first creation triggers initData, so returning to this screen reuses the offers
        // already loaded instead of querying again.
        if (selectPurchaseView == null) {
            selectPurchaseView = inflater.inflate(R.layout.fragment_select_diy_purchase_method, container, false);
            ButterKnife.inject(this, selectPurchaseView);
            title.setText(_mActivity.getResources().getString(R.string.add_on_offers));
            initData();

        }

        // A view that already has a parent cannot be added again, so the reused view is detached
        // from any previous container, and injection is repeated on it before it is returned.
        ViewGroup parent = (ViewGroup) selectPurchaseView.getParent();
        if (parent != null) {
            parent.removeView(selectPurchaseView);
        }
        ButterKnife.inject(this, selectPurchaseView);
        return selectPurchaseView;

    }


    private void initData() {
        Bundle bundle = getArguments();

        // A missing bundle or an empty "acctResName" leaves nothing to query, so the screen closes
        // through the activity's back handling.
        if (bundle != null && !StringUtil.isEmpty(bundle.getString("acctResName", ""))) {
            String acctResName = bundle.getString("acctResName", "");
            qryRelaIpoint(acctResName);


        } else {
            getActivity().onBackPressed();
        }


    }

    private void qryBundles(String iPoint) {
        Map<String, String> bundleInfoParmMap = new HashMap<>();
        bundleInfoParmMap.put("iPoint", iPoint);
        // The msisdn sent is Constants.PREFIX followed by the stored login number.
        bundleInfoParmMap.put("msisdn", Constants.PREFIX + AppContext.getInstance().getProperty("user.loginnumber"));
        bundleInfoParmMap.put("channel", "");
        bundleInfoParmMap.put("count", "");
        // Any stored language other than EN_LANG maps to MYANMAR_LANG; when none is stored,
        // MM_LANG is the value compared.
        bundleInfoParmMap.put("lang", AppContext.get("language", Constants.MM_LANG).equals(Constants.EN_LANG) ? Constants.ENGLISH_LANG : Constants.MYANMAR_LANG);
        showWaitDialog();

        RequestApi.querOffer("PurchaseOffer.qryOffer", bundleInfoParmMap, new StringCallback() {
            @Override
            public void onResponse(String response) {

                                   // Responses that arrive after the fragment is detached are
                                   // dropped, and allbundles stays unchanged.
                                   if (isAdded()) {
                                       hideWaitDialog();
                                       Logger.json(response);
                                       synchronized (this) {
                                           Gson gson = new Gson();
                                           // toBo turns the parsed OfferList into BoLite rows,
                                           // given the iPoint that was queried, and the result
                                           // replaces any earlier list.
                                           allbundles = gson.fromJson(response, OfferList.class).toBo(iPoint);
                                           showALLtabData();
                                       }
                                   }
                               }


            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                if (!isAdded()) {
                    return;
                }
                AppContext.dealWithError(e);
                // When the "tokenfailed" flag is set, the session is marked logged out,
                // LoginActivity is started and this activity is finished.
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    startActivity(new Intent(mContext, LoginActivity.class));
                    getActivity().finish();
                }
            }
        });
    }


    private void qryRelaIpoint(String acctResName) {
        showWaitDialog();
        HashMap<String, String> paramMap = new HashMap<>();
        // Only this code list is requested; its first result holds the balance-to-iPoint JSON that
        // getIpointByacctResName parses.
        paramMap.put("codeList", "MI_BALANCE_RELA_IPOINT");

        RequestApi.queryOfferRelaIpoin("PurchaseOffer.qryOfferIpoint", paramMap, new StringCallback() {

            @Override
            public void onResponse(String response) {
                hideWaitDialog();
                if (!isAdded()) {
                    return;
                }
                Logger.json(response);
                String ipoint = getIpointByacctResName(response, acctResName);
                // With no iPoint for this balance, no offer query is made and the list gets no
                // adapter, so the screen stays empty.
                if (StringUtil.isEmpty(ipoint)) {
                    hideWaitDialog();
                } else {
                    qryBundles(ipoint);
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                if (!isAdded()) {
                    return;
                }
                AppContext.dealWithError(e);

                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    startActivity(new Intent(mContext, LoginActivity.class));
                    getActivity().finish();
                }


            }
        });
    }

    /**
     * Reads the first result's value as a JSON object keyed by balance name and returns the entry
     * for acctResName, or "" when the response is empty, the key is absent or the value is not
     * valid JSON or the result list is empty.
     */
    private String getIpointByacctResName(String response, String acctResName) {
        String ipointValue = "";
        if (!StringUtil.isEmpty(response)) {
            IpointBean ipointBean = new Gson().fromJson(response, IpointBean.class);
            // An empty result list yields "", which JSONObject rejects, so that case ends in the
            // catch with ipointValue still "".
            String value = ipointBean.getResultList().isEmpty() ? "" : ipointBean.getResultList().get(0).getValue();
            try {
                JSONObject jsonObject = new JSONObject(value);
                // optString returns "" when the key is absent, for example when acctResName is not
                // listed in the table.
                ipointValue = jsonObject.optString(acctResName);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ipointValue;
    }


    private void showALLtabData() {
        // The first response creates the adapter and attaches it; later responses put the new data
        // into the same adapter and ask the list to redraw.
        if (allBundleListAdapter != null) {
            allBundleListAdapter.setBundles(allbundles);
            allBundleListAdapter.notifyDataSetChanged();

        } else {
            allBundleListAdapter = new BundleListAdapter(mContext, allbundles);
            allBundleList.setAdapter(allBundleListAdapter);
        }


    }

    @OnItemClick(R.id.all_bundle_list)
    /**
     * 跳转到选中的购买方案
     */
    public void onListViewItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast relies on the list adapter holding BoLite items; the row is wrapped under
        // "purchase" with "tab" set to "booster", the same keys PurchaseSuccessFragment.onCreate
        // reads from "param".
        BoLite itemData = (BoLite) adapterView.getItemAtPosition(position);
        BoLite boLite = new BoLite();
        boLite.set("purchase", itemData);
        boLite.set("tab", "booster");
        Bundle bundle = new Bundle();
        bundle.putParcelable("param", boLite);
        MenuHelper.goSelectBuyPurchase(bundle);//跳转到支付方式选择界面
    }


    /**
     * Only the toolbar's back view is bound, and it leaves through the activity's back handling.
     */
    @OnClick({R.id.menu_left})
    public void onClick(View target) {


        switch (target.getId()) {
            case R.id.menu_left:
                getActivity().onBackPressed();
                break;

        }
    }


}
