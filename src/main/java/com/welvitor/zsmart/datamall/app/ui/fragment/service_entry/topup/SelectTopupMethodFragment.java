/*
 * Screen for redeeming a voucher card against the logged-in number; in its other mode it looks up
 * a scratched card's PIN from its serial and batch numbers. onCreateView inflates the layout once
 * and keeps it, initView picks the mode from the "type" argument, and initData fills in the number
 * and balance from AppContext. Clicks arrive at onClick. top_up sends the PIN to
 * RequestApi.voucherTopup and then moves on to TopUpSuccessFragment or to dealWithError. query
 * runs qryVoucherCard and shows the returned PIN in a dialog. scan_btn opens a barcode scanner,
 * and onActivityResult writes the scanned result into the PIN field.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.topup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.BaseApplication;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.AcctBalanceList;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.VcInfo;
import com.welvitor.zsmart.datamall.app.event.MyEventBusBean;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.scan.CustomScanAct;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.ServiceEntryPublicFailedFragment;
import com.welvitor.zsmart.datamall.app.util.NumberThousandFormat;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**选择充值方式UI
 *
 *
 */
public class SelectTopupMethodFragment extends BaseFragment {
    /**
     * These fields are filled by ButterKnife.inject and nulled by ButterKnife.reset in
     * onDestroyView, so they only hold views between those two calls.
     */
    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.topup_voucher_card_pin)
    EditText topupVoucherCardPIN;
    @InjectView(R.id.mobile_number)
    TextView mobileNumber;
    @InjectView(R.id.account_balance)
    TextView acctBalance;
    @InjectView(R.id.topup_voucher_pay)
    TextView topupVoucherPay;
    @InjectView(R.id.top_up)
    Button btnTopUp;
    @InjectView(R.id.layout_query1)
    LinearLayout layout_query1;
    @InjectView(R.id.serialNo)
    EditText serialNo;
    @InjectView(R.id.batchNo)
    EditText batchNo;
    @InjectView(R.id.query_tip)
    TextView query_tip;
    @InjectView(R.id.query)
    Button query;

    private AppContext mAppContext;
    /**
     * balance holds the first balance entry as read, or "0" when it is blank. msisdn holds the
     * login number, which the top-up request reuses.
     */
    private String balance;
    private String msisdn;
    /**
     * Inflated once and reused each time the view is recreated, so text the user typed is still
     * there when the screen is shown again.
     */
    private View topupMethodView;
    private Context mContext;

    /**
     * The arguments may carry an int "type". Any value other than Constants.ServiceTopUp selects
     * the PIN-query mode.
     */
    public static SelectTopupMethodFragment newInstance(Bundle args) {
        SelectTopupMethodFragment fragment = new SelectTopupMethodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.mContext = getContext();
        mAppContext = AppContext.getInstance();
        // The layout is built and initialised only on the first call. Later calls reuse it, so
        // initView and initData do not run again and the balance shown stays the one read at that
        // first call.
        if (topupMethodView == null) {
            topupMethodView = inflater.inflate(R.layout.fragment_topup_method, container, false);
            ButterKnife.inject(this,topupMethodView);
            initView();
            topupVoucherPay.setSelected(true);
            initData();
        }
        // A reused view may still be attached to the previous container, and Android refuses to
        // add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) topupMethodView.getParent();
        if (parent != null) {
            parent.removeView(topupMethodView);
        }
        // onDestroyView resets the injected fields to null, so they are bound again here on every
        // call. On the first call this repeats the inject above.
        ButterKnife.inject(this,topupMethodView);
        return topupMethodView;
    }

    private void initView() {
        // Missing arguments and a missing key both fall back to top-up mode. For example,
        // ServiceTopUp hides the serial/batch block and the query button and shows top_up; any
        // other type does the reverse and uses the over_scratched title.
        int type = Constants.ServiceTopUp;
        if(getArguments() != null){
            type = getArguments().getInt("type",Constants.ServiceTopUp);
        }
        if(type == Constants.ServiceTopUp){
            title.setText(this._mActivity.getResources().getString(R.string.TopUp));
            layout_query1.setVisibility(View.GONE);
            query.setVisibility(View.GONE);
            btnTopUp.setVisibility(View.VISIBLE);
        }else{
            title.setText(this._mActivity.getResources().getString(R.string.over_scratched));
            layout_query1.setVisibility(View.VISIBLE);
            query.setVisibility(View.VISIBLE);
            btnTopUp.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
    /**
     * Fills the number and balance labels. Only the first balance entry is read, and an empty
     * balance list leaves the balance label as it is; a blank balance shows as "0".
     */
    public void initData() {
        msisdn = mAppContext.getProperty("user.loginnumber");
        mobileNumber.setText(msisdn);
        AcctBalanceList acctBalanceList = mAppContext.getAcctBalanceList();
        if(acctBalanceList!=null&&acctBalanceList.getBalanceList()!=null&&acctBalanceList.getBalanceList().size()>0){
            balance = StringUtil.isEmpty(acctBalanceList.getBalanceList().get(0).getBalance()) ? "0" : acctBalanceList.getBalanceList().get(0).getBalance();
            String unit = "";
            if(!StringUtil.isEmpty(acctBalanceList.getBalanceList().get(0).getUnitType())){
                unit = acctBalanceList.getBalanceList().get(0).getUnitType();
            }
            acctBalance.setText(getString(R.string.MONEY_PREFIX) + " " + NumberThousandFormat.number2Thousand(balance));
        }
    }

    @OnTextChanged(value = R.id.topup_voucher_card_pin, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void editChange(CharSequence s, int start, int count, int after) {
        // Any edit sets the border back to grey, which clears the red error border that top_up or
        // query set when they find the PIN empty.
        topupVoucherCardPIN.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_edittext_frame_border));
    }

    @OnClick({R.id.menu_left, R.id.topup_voucher_pay, R.id.top_up,R.id.scan_btn,R.id.query})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_left:
                getActivity().onBackPressed();
                break;
            case R.id.topup_voucher_pay:
                // The payment option can only be turned on here. Clicking it again does not
                // deselect it, and onCreateView already selects it by default.
                if (!view.isSelected()) {
                    topupVoucherPay.setSelected(true);
                }
                break;
            case R.id.scan_btn:
                // forSupportFragment makes the scan result come back to this fragment's
                // onActivityResult instead of the activity's. The scanner accepts all barcode
                // formats, uses CustomScanAct as its screen, allows rotation and beeps on a read.
                IntentIntegrator intentIntegrator = IntentIntegrator.forSupportFragment(SelectTopupMethodFragment.this);
                intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
                        .setPrompt(getString(R.string.scan_way_tip))
                        .setOrientationLocked(false)
                        .setCaptureActivity(CustomScanAct.class)
                        .setBeepEnabled(true)
                        .initiateScan();
                break;
            case R.id.query:
                qryVoucherCard();
                break;
            case R.id.top_up:
                InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(_mActivity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(topupVoucherCardPIN.getWindowToken(), 0);
                String vcPin = topupVoucherCardPIN.getText().toString();
                if (StringUtil.isEmpty(vcPin)) {
                    topupVoucherCardPIN.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_wrong_reminder_border));
                    BaseApplication.showToastShort(getString(R.string.please_enter_vc_pin));
                    return;
                }
                // The number sent is Constants.PREFIX joined to the stored msisdn, and the PIN
                // goes as voucherNumber. The button stays disabled until one of the callbacks
                // enables it again, which blocks a second request while the first is in flight.
                Map<String, String> params = new HashMap<>();
                params.put("msisdn", Constants.PREFIX + msisdn);
                params.put("voucherNumber", vcPin);
                btnTopUp.setEnabled(false);
                showWaitDialog();
                RequestApi.voucherTopup("TopUp.TopUp", params, new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        // The wait dialog is hidden first, even if the fragment has since been
                        // detached. The isAdded check then stops any use of views or navigation on
                        // a fragment that is no longer attached.
                        hideWaitDialog();
                        if (!SelectTopupMethodFragment.this.isAdded()) {
                            return;
                        }
                        // Posts MyEventBusBean(true) to the default EventBus. The raw response is
                        // then passed on to TopUpSuccessFragment under the key "topup_success".
                        EventBus.getDefault().post(new MyEventBusBean(true));
                        btnTopUp.setEnabled(true);
                        Logger.json(response);
                        Bundle bundle = new Bundle();
                        bundle.putString("topup_success", response);
                        startWithPop(TopUpSuccessFragment.newInstance(bundle));
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        hideWaitDialog();
                        if (!isAdded()) {
                            return;
                        }
                        btnTopUp.setEnabled(true);
                        dealWithError(e);
                    }
                });
                break;
        }
    }

    /**
     * Turns a failed request into feedback for the user. Connection failures and timeouts each get
     * a toast, and an exception whose message is JSON is read for errorCode and errorDetail, where
     * a JSON null becomes an empty string. Any other exception is only logged.
     */
    public void dealWithError(Exception e){
        if(e==null){
            Logger.e("Exception is null");
            return;
        }
        Logger.e(e.getLocalizedMessage());
        if(e instanceof ConnectException){
            BaseApplication.showToast(mContext.getResources().getString(R.string.the_network_is_not_connected));
        }else if(e instanceof SocketTimeoutException){
            BaseApplication.showToast(mContext.getResources().getString(R.string.connect_server_time_out));
        }else if(StringUtil.isJson(e.getLocalizedMessage())){
            JsonObject jsonObject = new JsonParser().parse(e.getLocalizedMessage()).getAsJsonObject();
            String errCode = jsonObject.get("errorCode").isJsonNull() ? "" : jsonObject.get("errorCode").getAsString();
            String errDetail = jsonObject.get("errorDetail").isJsonNull() ? "" : jsonObject.get("errorDetail").getAsString();
            // Only the exact pair "401" and "token sign check failed" is treated as a failed
            // token. In that case login is cleared, LoginActivity is started and this activity
            // finishes. Any other JSON error, for example errorCode "500", opens
            // ServiceEntryPublicFailedFragment with the detail and "topup" as where it came from.
            if ("401".equals(errCode) && "token sign check failed".equals(errDetail)) {
                AppContext.set("login",false);
                BaseApplication.showToast(mContext.getString(R.string.token_sign_check_failed));
                startActivity(new Intent(mContext, LoginActivity.class));
                getActivity().finish();
            } else {
                Bundle args = new Bundle();
                args.putString("err_detail", errDetail);
                args.putString("fromewhere", "topup");
                start(ServiceEntryPublicFailedFragment.newInstance(args));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for request codes that are not the scanner's, so other
        // results are ignored. A cancelled scan has null contents and leaves the PIN field
        // unchanged.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (intentResult != null && intentResult.getContents() != null) {
            topupVoucherCardPIN.setText(intentResult.getContents());
        }
    }

    /**
     * The PIN and the serial number are required and are checked in that order. The first empty
     * one gets a red border and a toast, and the method stops there. The batch number is sent even
     * when it is empty.
     */
    private void qryVoucherCard(){
        String vcpin = topupVoucherCardPIN.getText().toString();
        String serial_no = serialNo.getText().toString();
        String batch_no = batchNo.getText().toString();
        if (StringUtil.isEmpty(vcpin)) {
            topupVoucherCardPIN.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_wrong_reminder_border));
            BaseApplication.showToastShort(getString(R.string.please_enter_vc_pin));
            return;
        }

        if (StringUtil.isEmpty(serial_no)) {
            serialNo.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_wrong_reminder_border));
            BaseApplication.showToastShort(getString(R.string.please_enter_serial_number));
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("serialNo", serial_no);
        params.put("PIN", vcpin);
        params.put("batchNo", batch_no);
        showWaitDialog();
        RequestApi.qryVoucherCard("qryVoucherCard", params, new StringCallback() {
            @Override
            public void onResponse(String response) {
                hideWaitDialog();
                if (!isAdded()) {
                    return;
                }
                Logger.json(response);
                // The response is parsed into VcInfo. Unless the returned PIN is the empty string,
                // it is written back into the PIN field and shown in a dialog.
                VcInfo vcInfo = new Gson().fromJson(response, VcInfo.class);
                if(vcInfo != null && !"".equals(vcInfo.getPIN())) {
                    topupVoucherCardPIN.setText(vcInfo.getPIN());

                    showPinCodeDialog(vcInfo.getPIN());
                }
            }

            @Override
            public void onError(Request request, Exception e) {

                hideWaitDialog();
                if (!isAdded()) {
                    return;
                }
                // AppContext.dealWithError handles the feedback. After it, a true "tokenfailed"
                // flag in AppContext clears login, starts LoginActivity and finishes this
                // activity.
                AppContext.dealWithError(e);
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login",false);
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().finish();
                }

            }
        });
    }

    /**
     * Shows the PIN in a dialog that cannot be cancelled, so back and outside taps do not close
     * it; only ok_btn or close_btn dismiss it. The transparent window background lets the inflated
     * layout draw its own frame, and setView adds 55dp, converted to pixels, on the left and
     * right.
     */
    private void showPinCodeDialog(String pinCode){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = View.inflate(mContext, R.layout.dialog_pincode, null);
        dialog.setView(view, AppContext.dpToPx(mContext, 55), 0,
                AppContext.dpToPx(mContext, 55), 0);
        TextView pin_code =  (TextView) view
                .findViewById(R.id.pin_code);
        TextView closeBtn = (TextView) view
                .findViewById(R.id.close_btn);
        TextView ok_btn = (TextView) view
                .findViewById(R.id.ok_btn);
        pin_code.setText(pinCode);
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }

}
