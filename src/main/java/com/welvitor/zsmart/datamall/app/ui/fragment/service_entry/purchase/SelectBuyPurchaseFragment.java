/*
 * Shows a chosen offer and lets the user buy it with one of three payment methods, coded "N", "Y"
 * or "2". onCreate reads the offer from the arguments, and onCreateView inflates and fills the
 * screen once, then reuses that view. Tapping next builds DiySubmit offers from the offer id, the
 * price, the method and the period, then opens a confirmation dialog. The OK button there calls
 * purchase, which posts to the server. On success the fragment moves to the success screen or the
 * waiting screen; on error, dealWithError chooses between a toast, a logout or the failure screen.
 * currentPaymentMethod, set only by selectMethod, is the shared state that steers the dialog, the
 * request attributes and the screen chosen after the request.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.BaseApplication;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.AcctBalanceList;
import com.welvitor.zsmart.datamall.app.bean.BoLite;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.PaymentMethod;
import com.welvitor.zsmart.datamall.app.bean.SubscirberProfile;
import com.welvitor.zsmart.datamall.app.bean.diy.DiySubmit;
import com.welvitor.zsmart.datamall.app.event.MyEventBusBean;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.ServiceEntryPublicFailedFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.diy.PayWaitingFragment;
import com.welvitor.zsmart.datamall.app.util.NumberThousandFormat;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:Select Buy purchase
 */
public class SelectBuyPurchaseFragment extends BaseFragment {
    /**
     * Injected fields are only valid between the inject calls in onCreateView and the reset in
     * onDestroyView.
     */
    @InjectView(R.id.main_toobar_title)
    TextView title;

    @InjectView(R.id.bundle_image)
    ImageView bundleImage;
    @InjectView(R.id.list_item_bundle_name)
    TextView listItemBundleName;
    @InjectView(R.id.list_item_bundle_price)
    TextView listItemBundlePrice;
    @InjectView(R.id.list_item_bundle_tips)
    TextView listItemBundleTips;

    @InjectView(R.id.mobile_number)
    TextView mobileNumber;
    @InjectView(R.id.acct_number)
    TextView acctNumber;
    @InjectView(R.id.topup_top_tips)
    TextView topupTopTips;

    @InjectView(R.id.purchase_by_main_balance)
    TextView purchaseByMainBalance;
    @InjectView(R.id.purchase_by_acs)
    TextView purchaseByACS;
    @InjectView(R.id.purchase_by_econ_cash)
    TextView purchaseByEconCash;
    @InjectView(R.id.account_pay_tips)
    TextView accountPayTips;
    @InjectView(R.id.ecocash_account_et)
    TextView ecocashAccountEt;

    @InjectView(R.id.buy_purchase_next)
    Button buyPurchaseNext;

    /**
     * Root view kept across onCreateView calls so that inflating and initData happen only once per
     * fragment instance.
     */
    private View selectPurchaseView;
    /**
     * Offer data read by key: name, price, tips, tag, offerId, period and zsmartOfferCode.
     */
    private BoLite selectedOffer;
    private BoLite transferParam;
    /**
     * Never empty after initData, because an empty price becomes "0".
     */
    private String selectOfferPrice;
    /**
     * Holds "N", "Y" or "2" once selectMethod has run, and is null before that. The next button
     * does nothing while it is empty.
     */
    private String currentPaymentMethod;
    /**
     * Login number without Constants.PREFIX; the prefix is added only when building the request.
     */
    private String msisdn;
    private String balance;
    private AppContext mAppContext;
    /**
     * Copied from the "tab" entry. The value "booster" adds an extra attribute to the offers.
     */
    private String type = "";

    /**
     * transfer data
     */
    public static SelectBuyPurchaseFragment newInstance(Bundle args) {
        // The arguments are expected to hold a BoLite under "param", with "purchase" set to the
        // offer and "tab" set to the tab type.
        SelectBuyPurchaseFragment fragment = new SelectBuyPurchaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            transferParam = getArguments().getParcelable("param");
        }
        // Without arguments an empty BoLite is used, so the later getString calls on selectedOffer
        // still have an object to work on.
        selectedOffer = transferParam != null ? transferParam.getBO("purchase") : new BoLite();
        type = transferParam != null ? transferParam.getString("tab") : "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mAppContext = AppContext.getInstance();
        // The first call inflates the layout, binds it and fills it. Later calls skip this step
        // and keep whatever the user had chosen.
        if (selectPurchaseView == null) {
            selectPurchaseView = inflater.inflate(R.layout.fragment_buy_purchase, container, false);
            ButterKnife.inject(this, selectPurchaseView);
            initData();
        }
        // Caching of data rendering depth, avoid creating multiple sub fragment, causing errors
        ViewGroup parent = (ViewGroup) selectPurchaseView.getParent();
        // A view can have only one parent, so the cached view is detached from its old container
        // before it is returned again.
        if (parent != null) {
            parent.removeView(selectPurchaseView);
        }
        // Binds again every time because onDestroyView resets the fields to null while the cached
        // view survives.
        ButterKnife.inject(this, selectPurchaseView);
        return selectPurchaseView;
    }


    public void initData() {
        listItemBundleName.setText(selectedOffer.getString("name"));
        // For example, a missing price gives "0", which later reaches Double.parseDouble in
        // handleOfferIds without throwing.
        selectOfferPrice = StringUtil.isEmpty(selectedOffer.getString("price")) ? "0" : selectedOffer.getString("price");
        listItemBundlePrice.setText(getResources().getString(R.string.MONEY_PREFIX) + " " + NumberThousandFormat.number2Thousand(selectOfferPrice));
        listItemBundleTips.setText(selectedOffer.getString("tips"));
        // Both the mobile number label and the ecocashAccountEt field start with the login number,
        // so the user can keep it or edit it.
        msisdn = mAppContext.getProperty("user.loginnumber");
        mobileNumber.setText(msisdn);
        acctNumber.setText(String.valueOf(mAppContext.getProperty("user.acctNbr")));
        ecocashAccountEt.setText(msisdn);
        AcctBalanceList acctBalanceList = mAppContext.getAcctBalanceList();
        if (acctBalanceList != null && acctBalanceList.getBalanceList() != null && acctBalanceList.getBalanceList().size() > 0) {
            // Only the first balance entry is shown.
            balance = StringUtil.isEmpty(acctBalanceList.getBalanceList().get(0).getBalance()) ? "0" : acctBalanceList.getBalanceList().get(0).getBalance();
            // Only prepaid accounts show the first balance in the tips text.
            if (AppContext.get("acctType", "").equals("prepaid")) {
                accountPayTips.setText(getResources().getString(R.string.account_balance) + getResources().getString(R.string.MONEY_PREFIX) + " " + NumberThousandFormat.number2Thousand(balance));
            }
        }
        SubscirberProfile subsProfile = mAppContext.getSubscirberProfile();
        if (subsProfile != null) {
            // Postpaid accounts show the credit limit instead. A prepaid account whose balance
            // list is empty keeps the layout's default text.
            if (AppContext.get("acctType", "").equals("postpaid")) {
                accountPayTips.setText(getResources().getString(R.string.avail_credit_limit) + ": " + getResources().getString(R.string.MONEY_PREFIX) + " " + NumberThousandFormat.number2Thousand("" + subsProfile.getCreditLimit()));
            }
            // Main balance is chosen by default, but only when a subscriber profile exists.
            // Otherwise no method is selected until the user taps one.
            selectMethod(1);
        }
    }


    /**
     * Maps 1 to "N" (main balance), 2 to "Y" (ecocashAccountEt) and 3 to "2" (ACS). It marks
     * exactly one option as selected; any other value changes nothing.
     */
    private void selectMethod(int m) {
        switch (m) {
            case 1:
                purchaseByMainBalance.setSelected(true);
                purchaseByEconCash.setSelected(false);
                purchaseByACS.setSelected(false);
                currentPaymentMethod = "N";
                ecocashAccountEt.setVisibility(View.GONE);
                accountPayTips.setVisibility(View.VISIBLE);
                break;
            case 2:
                purchaseByMainBalance.setSelected(false);
                purchaseByEconCash.setSelected(true);
                purchaseByACS.setSelected(false);
                currentPaymentMethod = "Y";
                // Only the "Y" method shows the account entry field and hides the balance tips.
                ecocashAccountEt.setVisibility(View.VISIBLE);
                accountPayTips.setVisibility(View.GONE);
                break;
            case 3:
                purchaseByMainBalance.setSelected(false);
                purchaseByEconCash.setSelected(false);
                purchaseByACS.setSelected(true);
                currentPaymentMethod = "2";
                ecocashAccountEt.setVisibility(View.GONE);
                accountPayTips.setVisibility(View.VISIBLE);
                break;
        }
    }


    private void purchase(List<DiySubmit.Offer> offers, final String ECOCASH_ACCOUNT) {
        BoLite paramBo = new BoLite();
        paramBo.set("userId", AppContext.getInstance().getProperty("user.userid"));
        // The msisdn is sent with Constants.PREFIX both in the body and in the call's own msisdn
        // argument.
        paramBo.set("msisdn", Constants.PREFIX + msisdn);
        paramBo.set("offerList", offers);
        paramBo.set("iPoint", selectedOffer.getString("tag"));
        // Always sends PaymentMethod.ACCOUNT here; the method the user chose travels in each
        // offer's IS_ECOCASH_PAYMENT attribute.
        paramBo.set("paymentMethod", PaymentMethod.ACCOUNT);
        // Disabled until one of the callbacks turns it back on, which blocks a second submit while
        // the request is running.
        buyPurchaseNext.setEnabled(false);
        showWaitDialog();
        RequestApi.purchaseOfferBySisdn("PurchaseOffer.paymentSubmit", Constants.PREFIX + msisdn, paramBo, new StringCallback() {
            @Override
            public void onResponse(String response) {
                hideWaitDialog();
                // The reply can arrive after the fragment has been detached. In that case the
                // views and navigation are left alone, and the button stays disabled.
                if (isAdded()) {
                    EventBus.getDefault().post(new MyEventBusBean(true));
                    buyPurchaseNext.setEnabled(true);
                    Bundle bundle = new Bundle();
                    bundle.putString("purchase_success", response);
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = parser.parse(response).getAsJsonObject();
                    String paymentId;
                    // A JSON null paymentId becomes an empty string before it is passed to the
                    // waiting screen.
                    if (jsonObject.get("paymentId").isJsonNull()) {
                        paymentId = "";
                    } else {
                        paymentId = jsonObject.get("paymentId").getAsString();
                    }
                    // "N" and "2" replace this screen with the success screen. "Y" pushes the
                    // waiting screen on top, passing the payment id, fee, number and account.
                    if (!"Y".equals(currentPaymentMethod)) {
                        BoLite param = new BoLite();
                        param.set("purchase", selectedOffer);
                        param.set("tab", type);
                        bundle.putParcelable("param", param);
                        startWithPop(PurchaseSuccessFragment.newInstance(bundle));
                    } else {
                        // For example, the price "2.5" is sent as the fee "2.5$".
                        bundle.putString("fee", selectOfferPrice + "$");
                        bundle.putString("PaymentId", paymentId);
                        bundle.putString("targetMsisdn", msisdn);
                        bundle.putString("ECOCASH_ACCOUNT", ECOCASH_ACCOUNT);
                        BoLite param = new BoLite();
                        param.set("purchase", selectedOffer);
                        param.set("tab", type);
                        bundle.putParcelable("param", param);
                        start(PayWaitingFragment.newInstance(bundle));
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // The wait dialog is hidden before the isAdded check, so it never stays on screen
                // after a failure.
                hideWaitDialog();
                if (!isAdded()) {
                    return;
                }
                buyPurchaseNext.setEnabled(true);
                dealWithError(e);
            }
        });
    }


    /**
     * Shows the confirmation dialog and does nothing if no method is chosen. The parameters shadow
     * the fields of the same names, and msisdn is read again from the login property.
     */
    private void confirmPay(final List<DiySubmit.Offer> offerList, final String selectOfferPrice, final String currentPaymentMethod, final String ECOCASH_ACCOUNT) {
        if (!StringUtil.isEmpty(currentPaymentMethod)) {
            String msisdn = AppContext.getInstance().getProperty("user.loginnumber");
            final Dialog dialog = new Dialog(getContext(), R.style.pay_dialog_style);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_confirm_pay, null);
            TextView mobileNumber = (TextView) view.findViewById(R.id.mobile_number_value_tv);
            TextView amount = (TextView) view.findViewById(R.id.amount_value_tv);
            TextView payMethod = (TextView) view.findViewById(R.id.payment_method_value_tv);
            View ecocashAccountContainer = view.findViewById(R.id.ecocash_account_container);
            TextView ecocashAccount = (TextView) view.findViewById(R.id.ecocash_account_value_tv);
            TextView payCancel = (TextView) view.findViewById(R.id.dialog_close_btn);
            TextView payOk = (TextView) view.findViewById(R.id.dialog_confirm_btn);

            if (currentPaymentMethod.equals("Y")) {
                ecocashAccountContainer.setVisibility(View.VISIBLE);
            }
            mobileNumber.setText(msisdn);
            switch (currentPaymentMethod) {
                case "2":
                    payMethod.setText(getResources().getString(R.string.acs));
                    break;
                case "Y":
                    payMethod.setText(getResources().getString(R.string.econ_cash));
                    // For "Y", any attribute with code ECOCASH_PAYMENT_ACCNBR is removed from each
                    // offer. Then the entered account is appended, so the request carries the
                    // value confirmed in this dialog.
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
                case "N":
                    payMethod.setText(getResources().getString(R.string.main_balance));
                    break;
            }
            // The account text is set for every method but is seen only when the container was
            // made visible for "Y".
            ecocashAccount.setText(ECOCASH_ACCOUNT);
            amount.setText(selectOfferPrice);

            payCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            payOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the dialog first; purchase then shows its own wait dialog.
                    dialog.dismiss();
                    purchase(offerList, ECOCASH_ACCOUNT);
                }
            });

            dialog.setContentView(view);
            // Back and outside taps are ignored, so only the cancel or OK button closes the
            // dialog.
            dialog.setCancelable(false);
            dialog.show();
        }
    }


    /**
     * Builds one "A" action offer per id, each carrying the price, the method flag and the
     * validity period as attributes.
     */
    private List<DiySubmit.Offer> handleOfferIds(Object[] offerIds, String selectOfferPrice, String currentPaymentMethod, String period) {
        List<DiySubmit.Attr> attrList = new ArrayList<>();
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        nf.setMaximumFractionDigits(0);
        // Multiplies the price by 1000000 and formats it without grouping or decimals, so "2.5"
        // gives "2500000" and "0" gives "0". A price that is not numeric makes parseDouble throw.
        String priceStr = nf.format(Double.parseDouble(selectOfferPrice) * 1000000);
        DiySubmit.Attr amount = new DiySubmit.Attr("DIY_CHARGE_AMOUNT", priceStr);
        DiySubmit.Attr paymentMethod = new DiySubmit.Attr("IS_ECOCASH_PAYMENT", currentPaymentMethod);
        DiySubmit.Attr periodAttr = new DiySubmit.Attr("ECONETLEO_PERIOD_OF_VALIDITY", period);
        attrList.add(amount);
        attrList.add(paymentMethod);
        attrList.add(periodAttr);
        // Only the "booster" tab adds EXP_BOOSTER=Y.
        if (!StringUtil.isEmpty(type) && type.equals("booster")) {
            attrList.add(new DiySubmit.Attr("EXP_BOOSTER", "Y"));
        }
        List<DiySubmit.Offer> offerList = new ArrayList<>();
        // Every offer gets the same offerCode and the same attrList object, so a change to one
        // offer's attributes shows in all of them.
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


    /**
     * deal with Exception
     */
    public void dealWithError(Exception e) {
        // Logs the error, then picks a response by its type. Connection failures and timeouts show
        // a toast. A JSON message is parsed for errorCode and errorDetail, and any other message
        // is only logged.
        if (e == null) {
            Logger.e("Exception is null");
        } else {
            Logger.e(e.getLocalizedMessage());
            if (e instanceof ConnectException) {
                // failed to connect to ...
                BaseApplication.showToast(getContext().getResources().getString(R.string.the_network_is_not_connected));
            } else if (e instanceof SocketTimeoutException) {
                // due to network latency
                BaseApplication.showToast(getContext().getResources().getString(R.string.connect_server_time_out));
            } else {
                // there is return error message
                if (StringUtil.isJson(e.getLocalizedMessage())) {
                    // JSON null values for errorCode or errorDetail are treated as empty strings.
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = parser.parse(e.getLocalizedMessage()).getAsJsonObject();
                    String errCode;
                    if (jsonObject.get("errorCode").isJsonNull()) {
                        errCode = "";
                    } else {
                        errCode = jsonObject.get("errorCode").getAsString();
                    }
                    String errDetail;
                    if (jsonObject.get("errorDetail").isJsonNull()) {
                        errDetail = "";
                    } else {
                        errDetail = jsonObject.get("errorDetail").getAsString();
                    }
                    // Only code "401" together with this exact detail text clears the login flag,
                    // opens LoginActivity and finishes the current activity.
                    if ("401".equals(errCode) && "token sign check failed".equals(errDetail)) {
                        //token sign check failed
                        AppContext.set("login", false);
                        BaseApplication.showToast(getContext().getString(R.string.token_sign_check_failed));
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        getActivity().finish();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("err_detail", errDetail);
                        bundle.putString("fromewhere", "purchase");
                        // The failure screen opens only while MainActivity.startFragmentEnable is
                        // true; otherwise the error is only logged.
                        if (MainActivity.startFragmentEnable) {
                            start(ServiceEntryPublicFailedFragment.newInstance(bundle));
                        }
                    }
                }
            }
        }
    }

    /**
     * One handler serves the back arrow, the three payment options and the next button.
     */
    @OnClick({R.id.menu_left, R.id.purchase_by_main_balance, R.id.purchase_by_econ_cash, R.id.purchase_by_acs, R.id.buy_purchase_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_left:
                getActivity().onBackPressed();
                break;
            case R.id.purchase_by_main_balance:
                // Tapping the option that is already selected does nothing.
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
            case R.id.buy_purchase_next:
                String ecoCashAccount = ecocashAccountEt.getText().toString().trim();
                // The "Y" method needs a non-blank account before going on.
                if ("Y".equals(currentPaymentMethod) && StringUtil.isEmpty(ecoCashAccount)) {
                    BaseApplication.showToast(getResources().getString(R.string.please_enter_mount));
                    return;
                }
                List<Integer> offerids = new ArrayList<>();
                String period = "";
                // offerId must be present and parse as an int; a missing id shows a toast instead.
                if (!StringUtil.isEmpty(selectedOffer.getString("offerId"))) {
                    offerids.add(Integer.valueOf(selectedOffer.getString("offerId")));

                    if (!StringUtil.isEmpty(selectedOffer.getString("period"))) {
                        period = selectedOffer.getString("period");
                    }
                    // The array holds just the one offer id, so handleOfferIds builds a single
                    // offer.
                    Object[] offerIds = offerids.toArray();
                    // Without a chosen method, for example when no subscriber profile was loaded
                    // and nothing was tapped, no dialog opens.
                    if (!StringUtil.isEmpty(selectOfferPrice) && !StringUtil.isEmpty(currentPaymentMethod)) {
                        List<DiySubmit.Offer> offers = handleOfferIds(offerIds, selectOfferPrice, currentPaymentMethod, period);
                        confirmPay(offers, selectOfferPrice, currentPaymentMethod, ecoCashAccount);
                    }
                } else {
                    BaseApplication.showToastShort(getContext().getString(R.string.have_not_choose_an_offer));
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected fields. The cached root view is kept, and onCreateView binds it
        // again.
        ButterKnife.reset(this);
    }
}
