/*
 * Shows a purchase screen for a DIY bundle: the offers passed in the arguments are priced, the
 * user picks a payment method and optional add-on VAS bundles, confirms in a dialog, and the order
 * is submitted. initData reads the arguments and the account balance and sets main balance as the
 * default method. When buying for the logged-in number, it also chains qryIPoint,
 * getIpointByCycleKey, qryBundles and showVasData to fill the VAS list. On submit, checked VAS
 * rows become offers through handleOfferIds, confirmPay merges and annotates them, and buyDiy
 * posts the order and opens the next screen.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.diy;

import android.app.Dialog;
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

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.BaseApplication;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.adapter.VasBundleListAdapter;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.AcctBalanceList;
import com.welvitor.zsmart.datamall.app.bean.BoLite;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.IpointBean;
import com.welvitor.zsmart.datamall.app.bean.OfferList;
import com.welvitor.zsmart.datamall.app.bean.PaymentMethod;
import com.welvitor.zsmart.datamall.app.bean.diy.DiySubmit;
import com.welvitor.zsmart.datamall.app.bean.diy.SelectOfferBean;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.io.Serializable;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class BundleVasSelectFragment extends BaseFragment {

    /**
     * Assigned by the view injector from the layout inflated in onCreateView; reset sets them back
     * to null.
     */
    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.vas_top_tips_tv)
    View vasTopTipsTv;
    @InjectView(R.id.all_bundle_list)
    ListView mListView;
    @InjectView(R.id.no_data_tips_tv)
    View noDataTips;
    @InjectView(R.id.purchase_by_main_balance)
    TextView purchaseByMainBalance;
    @InjectView(R.id.purchase_by_acs)
    TextView purchaseByACS;
    @InjectView(R.id.purchase_by_econ_cash)
    TextView purchaseByEconCash;
    @InjectView(R.id.account_balances_tips)
    TextView accountBalancesTips;
    @InjectView(R.id.ecocash_account_et)
    TextView ecocashAccountEt;
    @InjectView(R.id.submit_btn)
    TextView submitBtn;
    private boolean resumeStartFragment;
    /**
     * The VAS offers appended to offerList on the last submit, kept so the next submit can remove
     * them before appending the new selection.
     */
    private List<DiySubmit.Offer> allVasOffers = new ArrayList<>();
    /**
     * Scale between the stored amount units and the displayed money: an attribute value of 2500000
     * displays as 2.5.
     */
    private static int ACCURATE = 1000000;
    private VasBundleListAdapter vasBundleListAdapter;
    private String targetMsisdn;
    private String targetCycleKey;
    private String mMsisdn;
    private List<DiySubmit.Offer> offerList;
    private View rootView;
    /**
     * Reused for every purchase from this fragment, so a key set by one purchase stays until it is
     * overwritten.
     */
    private Bundle bundle = new Bundle();
    /**
     * True when targetMsisdn equals Constants.PREFIX plus the login number, meaning the bundle is
     * for the user's own line; recomputed in confirmPay.
     */
    private boolean isToMy;
    private String paymentId;
    /**
     * Sum of DIY_CHARGE_AMOUNT values in scaled units; divide by ACCURATE to display it.
     */
    private double totalAmount = 0;
    private List<BoLite> vasbundles;
    /**
     * "N" means main balance, "Y" means EcoCash and "2" means ACS. Only selectMethod sets it.
     */
    private String currentPaymentMethod;
    /**
     * Held in display units and compared against totalAmount / ACCURATE.
     */
    private double mainBalance;
    private String totalAmountStr = "0";

    public static BundleVasSelectFragment newInstance(Bundle bundle) {

        BundleVasSelectFragment fragment = new BundleVasSelectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so initData runs once per fragment instance and a later
        // onCreateView reuses the same views and list state.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_bundle_vas_select, container, false);
            ButterKnife.inject(this, rootView);
            initData();
        }
        // A view can have only one parent, so the cached view is detached from its old container
        // first; adding it again while still attached would throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Injecting again re-binds fields that reset may have cleared.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    private void initData() {
        // Expects a SelectOfferBean under "data", plus "cycle" and "msisdn". offerList and
        // targetMsisdn are dereferenced below without null checks.
        Bundle arguments = getArguments();
        if (arguments != null) {
            Serializable data = arguments.getSerializable("data");
            if (data != null && data instanceof SelectOfferBean) {
                SelectOfferBean selectOfferBean = (SelectOfferBean) data;
                offerList = selectOfferBean.getOfferList();
            }
            targetCycleKey = arguments.getString("cycle", "");
            targetMsisdn = arguments.getString("msisdn", "");
        }

        mMsisdn = AppContext.getInstance().getProperty("user.loginnumber");
        isToMy = targetMsisdn.equals(Constants.PREFIX + mMsisdn);
        AcctBalanceList acctBalanceList = AppContext.getInstance().getAcctBalanceList();
        String balance = "0";
        if (acctBalanceList != null) {
            // Takes the first balance of type 0, and only for prepaid accounts; in every other
            // case the balance stays "0".
            for (AcctBalanceList.BalanceListBean balanceListBean : acctBalanceList.getBalanceList()) {
                if (balanceListBean.getBalanceType() == 0 && AppContext.get("acctType", "").equals("prepaid")) {
                    balance = StringUtil.isEmpty(balanceListBean.getBalance()) ? "0" : balanceListBean.getBalance();
                    break;
                }
            }
        }

        // Throws NumberFormatException if the balance string is not numeric.
        mainBalance = Double.parseDouble(balance);
        // With isBuy false, the total is computed without writing the data, SMS and voice amounts
        // to properties.
        totalAmount = getTotalAmount(offerList, true, false);
        selectMethod(1);
        accountBalancesTips.setText("Balance: " + getResources().getString(R.string.MONEY_PREFIX) + mainBalance);
        ecocashAccountEt.setText(mMsisdn);
        // Default-locale format with no grouping and at most two decimals: a total of 12345678 is
        // shown as 12.35.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        nf.setMaximumFractionDigits(2);
        totalAmountStr = nf.format(totalAmount / ACCURATE);
        submitBtn.setText(getResources().getString(R.string.MONEY_PREFIX) + totalAmountStr + " Submit");

        // Red when the order costs more than the main balance, green otherwise. The check only
        // colours the tip.
        if (totalAmount / ACCURATE > mainBalance) {
            accountBalancesTips.setTextColor(getResources().getColor(R.color.red));
        } else {
            accountBalancesTips.setTextColor(getResources().getColor(R.color.app_color_green));
        }
        // The VAS list is queried only when buying for one's own number; otherwise initData never
        // calls showVasData.
        if (isToMy) {
            qryIPoint(targetCycleKey);
        }

    }

    /**
     * Shows the list and its header when vasbundles has items, else the no-data tip. The adapter
     * is created once and then refilled in place.
     */
    private void showVasData() {
        //show VAS List
        if (vasbundles != null && vasbundles.size() > 0) {
            noDataTips.setVisibility(View.GONE);
            vasTopTipsTv.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
            if (vasBundleListAdapter != null) {
                vasBundleListAdapter.setBundles(vasbundles);
                vasBundleListAdapter.notifyDataSetChanged();
            } else {
                vasBundleListAdapter = new VasBundleListAdapter(getContext(), vasbundles);
                mListView.setAdapter(vasBundleListAdapter);
            }
        } else {
            noDataTips.setVisibility(View.VISIBLE);
            vasTopTipsTv.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
        }
    }

    private void qryIPoint(final String cycleKey) {
        // The wait dialog stays up through qryBundles and is hidden by whichever branch ends the
        // chain.
        showWaitDialog();
        Map<String, String> params = new HashMap<>();
        params.put("codeList", "ECONET_DIV_BUNDLE_RELA_IPOINT");
        RequestApi.queryOfferRelaIpoin("PurchaseOffer.qryOfferIpoint", params, new StringCallback() {
            @Override
            public void onResponse(String response) {

                // The response may arrive after the fragment is detached, so UI work runs only
                // while isAdded is true.
                if (isAdded()) {
                    String iPoint = getIpointByCycleKey(response, cycleKey);
                    if (!StringUtil.isEmpty(iPoint)) {
                        qryBundles(iPoint);
                    } else {
                        hideWaitDialog();
                        showVasData();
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
                // A failed token resets the login flag, opens LoginActivity and closes this
                // activity.
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * The first result's value is a JSON object keyed by cycle key; each entry is an object keyed
     * by account type holding the iPoint. Returns "" when the response, its result list or the key
     * is empty or the JSON is malformed.
     */
    private String getIpointByCycleKey(String response, String cycleKey) {
        String ipoint = "";
        if (!StringUtil.isEmpty(response)) {
            Gson gson = new Gson();
            IpointBean ipointBean = gson.fromJson(response, IpointBean.class);
            try {
                // Only the first result entry is read. An empty list yields "", which JSONObject
                // rejects, so the catch leaves ipoint as "".
                String value = ipointBean.getResultList().isEmpty() ? "" : ipointBean.getResultList().get(0).getValue();
                JSONObject jsonObject = new JSONObject(value);
                String optString = jsonObject.optString(cycleKey);
                if (StringUtil.isEmpty(optString)) {
                    ipoint = "";
                } else {

                    // For another number the prepaid iPoint is read; for one's own number the
                    // stored account type picks it. For example, value {"C1":{"prepaid":"P1"}}
                    // with cycle key "C1" for another number gives "P1".
                    String acctType = "prepaid";
                    if (isToMy) {
                        acctType = AppContext.get("acctType", "");
                    }
                    JSONObject acctTypeIpoint = new JSONObject(optString);
                    if (acctTypeIpoint.optString(acctType) != null) {
                        ipoint = acctTypeIpoint.optString(acctType);
                    } else {
                        ipoint = "";
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ipoint;
    }

    private void qryBundles(final String iPoint) {
        Map<String, String> params = new HashMap<>();
        // The iPoint filters the offers returned and is also passed to toBo below.
        params.put("iPoint", iPoint);
        params.put("msisdn", targetMsisdn);
        params.put("channel", "");
        params.put("count", "");
        // Any language setting other than EN_LANG, including the MM_LANG default, maps to
        // MYANMAR_LANG.
        params.put("lang", AppContext.get("language", Constants.MM_LANG).equals(Constants.EN_LANG) ? Constants.ENGLISH_LANG : Constants.MYANMAR_LANG);
        RequestApi.querOffer("PurchaseOffer.qryOffer", params, new StringCallback() {
            @Override
            public void onResponse(String response) {
                if (isAdded()) {
                    hideWaitDialog();
                    Logger.json(response);
                    synchronized (this) {
                        Gson gson = new Gson();
                        // The parsed result replaces vasbundles as a whole before the list is
                        // redrawn.
                        vasbundles = gson.fromJson(response,
                                OfferList.class).toBo(iPoint);
                        showVasData();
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
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Posts the order for the logged-in number. paymentMethod is always PaymentMethod.ACCOUNT
     * here; the chosen method is carried by the IS_ECOCASH_PAYMENT attribute that confirmPay
     * stamps on each offer.
     */
    private void buyDiy(List<DiySubmit.Offer> offerList, final String ECOCASH_ACCOUNT) {
        showWaitDialog();
        BoLite paramBo = new BoLite();
        paramBo.set("userId", AppContext.getInstance().getProperty("user.userid"));
        paramBo.set("msisdn", Constants.PREFIX + mMsisdn);
        paramBo.set("offerList", offerList);
        paramBo.set("paymentMethod", PaymentMethod.ACCOUNT);
        RequestApi.buyDiy("PurchaseOffer_buyDiy", Constants.PREFIX + mMsisdn, paramBo, new StringCallback() {
            @Override
            public void onResponse(String response) {
                hideWaitDialog();
                if (isAdded()) {

                    JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();

                    // A JSON null paymentId becomes "".
                    paymentId = jsonObject.get("paymentId").isJsonNull() ? "" : jsonObject.get("paymentId").getAsString();
                    // EcoCash ("Y") goes to PayWaitingFragment with the paymentId and EcoCash
                    // account. Main balance and ACS go straight to PurchaseDiySuccessFragment.
                    if (!"Y".equals(currentPaymentMethod)) {
                        // The currency prefix is appended after the amount, e.g. "2.5" followed by
                        // the prefix.
                        bundle.putString("fee", totalAmountStr + getResources().getString(R.string.MONEY_PREFIX));
                        bundle.putString("targetMsisdn", targetMsisdn);
                        bundle.putString("ECOCASH_ACCOUNT", mMsisdn);
                        start(PurchaseDiySuccessFragment.newInstance(bundle));
                    } else {
                        bundle.putString("fee", totalAmountStr + getResources().getString(R.string.MONEY_PREFIX));
                        bundle.putString("PaymentId", paymentId);
                        bundle.putString("targetMsisdn", targetMsisdn);
                        bundle.putString("ECOCASH_ACCOUNT", ECOCASH_ACCOUNT);
                        start(PayWaitingFragment.newInstance(bundle));
                    }
                }


            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                if (!isAdded()) {
                    return;
                }
                // Calls this class's dealWithError, which can open FailureFragment, rather than
                // AppContext's version used by the queries.
                dealWithError(e);
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().finish();
                }

            }
        });
    }

    /**
     * Sums DIY_CHARGE_AMOUNT over every attribute of every offer; offers with a null or empty
     * attribute list add nothing, and a non-numeric value throws. With isBuy true it also stores
     * the data, SMS and voice amounts under diy.my.* or diy.other.*, chosen by isToMy; when
     * several offers carry the same code, the last one wins. Example: two offers charging 1500000
     * and 1000000 return 2500000.
     */
    private double getTotalAmount(List<DiySubmit.Offer> offerList, boolean isToMy, boolean isBuy) {
        double total = 0;
        for (DiySubmit.Offer offer : offerList) {
            if (offer.getAttrList() != null && offer.getAttrList().size() > 0) {
                for (DiySubmit.Attr attr : offer.getAttrList()) {
                    switch (attr.getCode()) {
                        case "DIY_CHARGE_AMOUNT":
                            total += Double.parseDouble(attr.getValue());
                            break;
                        case "DIY_DATA_AMOUNT":
                            if (isToMy && isBuy) {//自己
                                AppContext.getInstance().setProperty("diy.my.data", attr.getValue());
                            } else if (!isToMy && isBuy) {//给别人
                                AppContext.getInstance().setProperty("diy.other.data", attr.getValue());
                            }
                            break;
                        case "DIY_SMS_AMOUNT":
                            if (isToMy && isBuy) {
                                AppContext.getInstance().setProperty("diy.my.sms", attr.getValue());
                            } else if (!isToMy && isBuy) {
                                AppContext.getInstance().setProperty("diy.other.sms", attr.getValue());
                            }
                            break;
                        case "DIY_VOICE_AMOUNT":
                            if (isToMy && isBuy) {
                                AppContext.getInstance().setProperty("diy.my.voice", attr.getValue());
                            } else if (!isToMy && isBuy) {
                                AppContext.getInstance().setProperty("diy.other.voice", attr.getValue());
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

        }

        return total;
    }

    /**
     * Connection and timeout failures show a toast. A JSON message whose errorCode is "401" and
     * whose errorDetail is "token sign check failed" forces a new login. Any other JSON message
     * opens FailureFragment with its errorDetail. Non-JSON messages are only logged.
     */
    public void dealWithError(Exception e) {

        final Context mContext = getContext();
        if (e == null) {
            Logger.e("Exception is null");
        } else {
            Logger.e(e.getLocalizedMessage());
            if (e instanceof ConnectException) {
                BaseApplication.showToast(mContext.getResources().getString(R.string.the_network_is_not_connected));
            } else if (e instanceof SocketTimeoutException) {
                BaseApplication.showToast(mContext.getResources().getString(R.string.connect_server_time_out));
            } else {
                if (StringUtil.isJson(e.getLocalizedMessage())) {
                    JsonObject jsonObject = new JsonParser().parse(e.getLocalizedMessage()).getAsJsonObject();
                    String errCode = jsonObject.get("errorCode").isJsonNull() ? "" : jsonObject.get("errorCode").getAsString();
                    String errDetail = jsonObject.get("errorDetail").isJsonNull() ? "" : jsonObject.get("errorDetail").getAsString();
                    if ("401".equals(errCode) && "token sign check failed".equals(errDetail)) {
                        AppContext.set("login", false);
                        BaseApplication.showToast(mContext.getString(R.string.token_sign_check_failed));
                        startActivity(new Intent(mContext, LoginActivity.class));
                        getActivity().finish();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("errorTip", errDetail);
                        start(FailureFragment.newInstance(bundle));

                    }
                }
            }


        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick({R.id.menu_left, R.id.purchase_by_main_balance, R.id.purchase_by_econ_cash, R.id.purchase_by_acs, R.id.submit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_left:
                getActivity().onBackPressed();
                break;
            case R.id.purchase_by_main_balance:
                // Clicking the method that is already selected does nothing, so selectMethod is
                // not rerun.
                if (!view.isSelected()) {
                    selectMethod(1);
                }
                break;
            case R.id.purchase_by_econ_cash:
                if (!view.isSelected()) {
                    selectMethod(2);
                }
                break;
            case R.id.purchase_by_acs:
                if (!view.isSelected()) {
                    selectMethod(3);
                }
                break;

            case R.id.submit_btn:
                String ecoCashAccount = ecocashAccountEt.getText().toString().trim();
                // EcoCash needs an account number; the other methods ignore this field.
                if (currentPaymentMethod.equals("Y") && StringUtil.isEmpty(ecoCashAccount)) {
                    BaseApplication.showToast(getResources().getString(R.string.please_enter_mount));
                    break;
                }
                // confirmPay appends VAS offers to offerList itself. Removing the ones from the
                // last submit means cancelling the dialog and submitting again does not stack
                // them.
                offerList.removeAll(allVasOffers);

                allVasOffers.clear();
                // Each checked id is cast to int and looked up with getItemAtPosition; negative
                // ids are skipped.
                long[] checkedItemIds = mListView.getCheckedItemIds();
                if (checkedItemIds != null) {
                    for (int i = 0; i < checkedItemIds.length; i++) {
                        int checkedItemId = (int) checkedItemIds[i];
                        if (checkedItemId >= 0) {
                            BoLite itemData = (BoLite) mListView.getItemAtPosition(checkedItemId);
                            allVasOffers.addAll(handleOfferIds(itemData));
                        }
                    }
                }

                confirmPay(offerList, allVasOffers, targetMsisdn, ecoCashAccount);
                break;
        }
    }

    /**
     * Appends the VAS offers and recomputes the total with them, stamps DEST_MSISDN, payment
     * method and EcoCash account attributes on every offer, and shows the confirmation dialog.
     * Does nothing if no payment method is set.
     */
    private void confirmPay(final List<DiySubmit.Offer> offerList, final List<DiySubmit.Offer> vasOfferList, final String DEST_MSISDN, final String ECOCASH_ACCOUNT) {
        if (!StringUtil.isEmpty(currentPaymentMethod)) {
            String msisdn = AppContext.getInstance().getProperty("user.loginnumber");
            // Recomputed from DEST_MSISDN; with the targetMsisdn passed from onClick it gives the
            // same result as in initData.
            isToMy = new StringBuilder().append(Constants.PREFIX).append(msisdn).toString().equals(DEST_MSISDN);
            if (vasOfferList.size() > 0) {
                offerList.addAll(vasOfferList);
            }
            // Recomputed after the VAS offers are appended, so the dialog shows the combined
            // price.
            totalAmount = getTotalAmount(offerList, isToMy, false);

            NumberFormat nf = NumberFormat.getInstance();
            nf.setGroupingUsed(false);
            nf.setMaximumFractionDigits(2);
            totalAmountStr = nf.format(totalAmount / ACCURATE);

            // DEST_MSISDN is attached only when buying for another number. Existing entries with
            // that code are removed before the shared attribute is added.
            if (!isToMy) {
                DiySubmit.Attr DestAttr = new DiySubmit.Attr("DEST_MSISDN", DEST_MSISDN);
                for (DiySubmit.Offer offer : offerList) {
                    for (int i = 0; i < offer.getAttrList().size(); i++) {
                        if (offer.getAttrList().get(i).getCode().equals("DEST_MSISDN")) {
                            offer.getAttrList().remove(i);
                        }
                    }
                    offer.getAttrList().add(DestAttr);
                }
            }

            // 增加支付方式 ECOCASH_PAYMENT_ACCNBR  IS_ECOCASH_PAYMENT
            DiySubmit.Attr paymentMethod = new DiySubmit.Attr("IS_ECOCASH_PAYMENT", currentPaymentMethod);
            for (DiySubmit.Offer offer : offerList) {
                for (int i = 0; i < offer.getAttrList().size(); i++) {
                    if (offer.getAttrList().get(i).getCode().equals("IS_ECOCASH_PAYMENT")) {
                        offer.getAttrList().remove(i);
                    }
                }
                offer.getAttrList().add(paymentMethod);
            }

            // A new dialog is built on each submit. It is not cancelable, so only its two buttons
            // close it.
            final Dialog dialog = new Dialog(getContext(), R.style.pay_dialog_style);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_confirm_pay, null);
            TextView mobileNumber = (TextView) view.findViewById(R.id.mobile_number_value_tv);
            TextView amount = (TextView) view.findViewById(R.id.amount_value_tv);
            TextView payMethod = (TextView) view.findViewById(R.id.payment_method_value_tv);
            View ecocashAccountContainer = view.findViewById(R.id.ecocash_account_container);
            TextView ecocashAccount = (TextView) view.findViewById(R.id.ecocash_account_value_tv);
            TextView payCancel = (TextView) view.findViewById(R.id.dialog_close_btn);
            TextView payOk = (TextView) view.findViewById(R.id.dialog_confirm_btn);
            // The EcoCash account row is shown only for "Y".
            if (currentPaymentMethod.equals("Y")) {
                ecocashAccountContainer.setVisibility(View.VISIBLE);
            }
            mobileNumber.setText(DEST_MSISDN); // 给谁买
            switch (currentPaymentMethod) {
                case "N":
                    payMethod.setText(getResources().getString(R.string.main_balance));
                    break;
                case "Y":
                    payMethod.setText(getResources().getString(R.string.econ_cash));
                    // Only EcoCash orders get ECOCASH_PAYMENT_ACCNBR, replacing any earlier entry
                    // with that code.
                    DiySubmit.Attr ecocashAccountAttr = new DiySubmit.Attr("ECOCASH_PAYMENT_ACCNBR", ECOCASH_ACCOUNT);
                    for (DiySubmit.Offer offer : offerList) {
                        for (int i = 0; i < offer.getAttrList().size(); i++) {
                            if (offer.getAttrList().get(i).getCode().equals("ECOCASH_PAYMENT_ACCNBR")) {
                                offer.getAttrList().remove(i);
                            }
                        }
                        offer.getAttrList().add(ecocashAccountAttr);
                    }
                    break;
                case "2":
                    payMethod.setText(getResources().getString(R.string.acs));
                    break;
                default:
                    break;
            }
            ecocashAccount.setText(ECOCASH_ACCOUNT);
            amount.setText(totalAmountStr);

            payCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Confirm first runs getTotalAmount with isBuy true only for its side effect of saving
            // the data, SMS and voice amounts, then submits the same annotated list.
            payOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // 根据支付方式购买

                    getTotalAmount(offerList, isToMy, true);
                    buyDiy(offerList, ECOCASH_ACCOUNT);

                }
            });

            dialog.setContentView(view);
            dialog.setCancelable(false);
            dialog.show();
        }


    }

    /**
     * Keeps exactly one payment button selected and sets currentPaymentMethod. 1 selects main
     * balance ("N"); 2 selects EcoCash ("Y") and shows the account field instead of the balance
     * tip; 3 selects ACS ("2"). Any other value changes nothing.
     */
    private void selectMethod(int m) {
        switch (m) {
            case 1:
                purchaseByMainBalance.setSelected(true);
                purchaseByEconCash.setSelected(false);
                purchaseByACS.setSelected(false);
                currentPaymentMethod = "N";
                accountBalancesTips.setVisibility(View.VISIBLE);
                ecocashAccountEt.setVisibility(View.GONE);
                break;
            case 2:
                purchaseByMainBalance.setSelected(false);
                purchaseByEconCash.setSelected(true);
                purchaseByACS.setSelected(false);
                currentPaymentMethod = "Y";
                accountBalancesTips.setVisibility(View.GONE);
                ecocashAccountEt.setVisibility(View.VISIBLE);
                break;
            case 3:
                purchaseByMainBalance.setSelected(false);
                purchaseByEconCash.setSelected(false);
                purchaseByACS.setSelected(true);
                currentPaymentMethod = "2";
                accountBalancesTips.setVisibility(View.VISIBLE);
                ecocashAccountEt.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Turns one selected VAS row into a single offer with action "A", its price scaled by
     * ACCURATE, and its validity period. The offerId must parse as an integer, and a non-empty
     * price must parse as a double. Example: price "1.5" becomes DIY_CHARGE_AMOUNT "1500000"; an
     * empty price gives "0", and an empty period gives "".
     */
    private List<DiySubmit.Offer> handleOfferIds(BoLite selectedOffer) {
        List<Integer> offerids = new ArrayList<>();
        offerids.add(Integer.valueOf(selectedOffer.getString("offerId")));
        Object[] offerIds = offerids.toArray();
        String selectOfferPrice;
        if (StringUtil.isEmpty(selectedOffer.getString("price"))) {
            selectOfferPrice = "0";
        } else {
            selectOfferPrice = selectedOffer.getString("price");
        }

        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        // Zero fraction digits round off the floating-point error from the multiplication, so the
        // scaled amount is a whole number.
        nf.setMaximumFractionDigits(0);
        String selectOfferPriceStr = nf.format(Double.parseDouble(selectOfferPrice) * ACCURATE);

        String period = "";
        if (!StringUtil.isEmpty(selectedOffer.getString("period"))) {
            period = selectedOffer.getString("period");
        }

        List<DiySubmit.Attr> attrList = new ArrayList<>();
        DiySubmit.Attr amount = new DiySubmit.Attr("DIY_CHARGE_AMOUNT", selectOfferPriceStr);
        DiySubmit.Attr periodAttr = new DiySubmit.Attr("ECONETLEO_PERIOD_OF_VALIDITY", period);
        attrList.add(amount);
        attrList.add(periodAttr);

        List<DiySubmit.Offer> offerList = new ArrayList<>();
        for (Object offerId : offerIds) {
            String offerCode = selectedOffer.getString("zsmartOfferCode");
            DiySubmit.Offer offer = new DiySubmit.Offer();
            offer.setOfferId(offerId + "");
            offer.setOfferCode(offerCode);
            offer.setAction("A");
            offer.setAttrList(attrList);
            offerList.add(offer);
        }
        return offerList;
    }
}
