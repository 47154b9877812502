/*
 * Lets a user recover a password with a mobile number and an SMS code. onCreate fills in the
 * number from the stored login number or an extra, then asks the server for the SMS code timeout.
 * getCode normalizes the number and requests a code; on success it starts a background thread that
 * posts countdown labels to mHandler, which shows them on the button and re-enables it at zero.
 * submitRecovery sends the number, device id and code, and on success opens the reset-success
 * screen. A connectivity receiver is registered in onResume and unregistered in onPause.
 */
package com.welvitor.zsmart.datamall.app.ui.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.BaseApplication;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.LoginBaseActivity;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.util.DeviceInfo;
import com.welvitor.zsmart.datamall.app.util.StringUtil;
import com.welvitor.zsmart.datamall.app.util.broadcast.DealWithNetWoifkChange;
import com.welvitor.zsmart.datamall.app.util.broadcast.ShowDialogForNetWorkState;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

// Recover Password
public class RecoverPasswordActivity extends LoginBaseActivity {
    @InjectView(R.id.recover_mobile_number)
    EditText mobile_number;//手机号码
    @InjectView(R.id.button_get_code)
    TextView getCode;//获取验证码按钮
    @InjectView(R.id.recover_submit)
    Button submitBtn;//提交按钮
    @InjectView(R.id.sms_code)
    EditText smsCodeEdit;//验证码
    @InjectView(R.id.main_toobar_title)
    TextView title;
    /**
     * Holds the normalized number from the latest getCode or submitRecovery call; the success
     * callback passes it on as resetNumber.
     */
    private String mobileNumber;
    private String smsCode;
    /**
     * Starts empty so that cacel's check has a value before onCreate replaces it with the
     * logoutnumber extra.
     */
    private String numberFromLoginAgain = "";
    //根据qrySystemParam查出的value判断短信超时时间
    private long smsTimeout = 120;
    /**
     * Each getCode call replaces this countdown thread, and it is started only in the success
     * callback. onDestroy interrupts it so that its sleep throws and the loop stops.
     */
    private Thread mThread;

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so network changes are only handled while the
        // screen is in front.
        registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        this.unregisterReceiver(mReceiver);
        // Dismisses any network-state dialog the receiver may have shown, so it does not stay up
        // over a paused screen.
        ShowDialogForNetWorkState.hideDialog();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mThread != null) {
            mThread.interrupt();
        }
        // A null token removes every queued message, so countdown ticks already posted are never
        // handled after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_recover_passwod_reset);
        setView();
        initData();
        title.setText(getString(R.string.recover_by_mobile_number_title));
        mobile_number.setText(AppContext.getInstance().getProperty("user.loginnumber"));
        numberFromLoginAgain = this.getIntent().getStringExtra("logoutnumber");
        // A non-empty logoutnumber extra replaces the stored login number in the field and also
        // clears the shared alert dialog list.
        if (!StringUtil.isEmpty(numberFromLoginAgain)) {
            AppContext.alertDialogList.clear();
            mobile_number.setText(numberFromLoginAgain);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // 获取超时时间
        Map<String, String> param = new HashMap<>();
        // Asks only for the SMS code timeout parameter; smsTimeout keeps its 120 default until the
        // response overwrites it.
        param.put("codeList", "SMS_CHECK_CODE_TIMEOUT");
        showWaitDialog();
        RequestApi.qrySystemParam("BalanceTransfer.qryTransferBalance", param, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                AppContext.dealWithError(e);
            }

            @Override
            public void onResponse(String response) {
                hideWaitDialog();
                Logger.json(response);
                if (response != null) {
                    JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                    JsonArray jsonArr = jsonObject.getAsJsonArray("resultList");
                    for (int i = 0; i < jsonArr.size(); i++) {
                        // Each entry in resultList overwrites the timeout, so the last entry wins;
                        // an empty list or a null value keeps the previous value.
                        smsTimeout = Long.parseLong((jsonArr.get(i).getAsJsonObject().get("value").isJsonNull()) ? String.valueOf(smsTimeout) : jsonArr.get(i).getAsJsonObject().get("value").getAsString());
                    }
                }

            }
        });
    }

    /**
     * The handler is created together with the activity on the main thread, so labels posted by
     * the countdown thread are applied there. Only the exact text "0S", posted by the last tick,
     * restores the button; every other tick just shows the remaining seconds.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj.toString().equals("0S")) {
                getCode.setEnabled(true);
                getCode.setText("GET");
                getCode.setBackgroundColor(getResources().getColor(R.color.get_sms_color_normal));
            } else {
                getCode.setText(msg.obj.toString());
            }
        }

    };

    @OnClick(R.id.button_get_code)
    public void getCode() {

        // The thread is built before the number is checked. An empty number or a failed request
        // leaves it unstarted.
        mThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // Ticks once a second for smsTimeout seconds; with 120 the labels run "119S"
                // down to "0S".
                for (int i = 1; i <= smsTimeout; i++) {
                    try {
                        // Sleeping before each post means the first label appears one second after
                        // the start. An interrupt from onDestroy throws here, and the break ends
                        // the countdown.
                        Thread.sleep(1000);
                        Message msg = new Message();
                        msg.obj = smsTimeout - i + "S";
                        mHandler.sendMessage(msg);
                    } catch (Exception e) {

                        e.printStackTrace();
                        break;
                    }
                }

            }
        });
        mobileNumber = mobile_number.getText().toString().trim();
        // The number is normalized before the emptiness check, so input that normalization reduces
        // to empty is rejected with the toast.
        mobileNumber = StringUtil.commonMobileNumber(mobileNumber);
        if (!StringUtil.isEmpty(mobileNumber)) {
            // Disabled while the request is pending. onError re-enables it, and on success it
            // stays disabled until the countdown posts "0S".
            getCode.setEnabled(false);
            Map<String, String> params = new HashMap<>();
            params.put("prefix", Constants.PREFIX);
            params.put("sdn", mobileNumber);
            showWaitDialog();
            RequestApi.getSMSCheckCode("Login.smsGet", params, new StringCallback() {

                @Override
                public void onError(Request request, Exception e) {
                    hideWaitDialog();
                    getCode.setEnabled(true);
                    smsCodeEdit.setEnabled(false);
                    AppContext.dealWithError(e);
                }

                @Override
                public void onResponse(String response) {
                    hideWaitDialog();
                    Logger.i("bingo!get sms code");
                    // A successful request unlocks the code field and the submit button. The
                    // countdown only starts after these changes.
                    smsCodeEdit.setEnabled(true);
                    submitBtn.setEnabled(true);
                    getCode.setBackgroundColor(getResources().getColor(R.color.home_fragment_window));
                    mThread.start();
                    BaseApplication.showToast(getString(R.string.get_sms_code_successful));
                }
            });
        } else {
            BaseApplication.showToast(getString(R.string.please_enter_your_account));
        }
    }

    @OnClick(R.id.recover_submit)
    public void submitRecovery() {

        // Clears the shared alert dialog list on every submit attempt, even when validation then
        // fails.
        AppContext.alertDialogList.clear();
        mobileNumber = mobile_number.getText().toString().trim();
        mobileNumber = StringUtil.commonMobileNumber(mobileNumber);
        smsCode = smsCodeEdit.getText().toString().trim();

        // The number is checked before the code, so only one toast is shown when both are missing.
        if (StringUtil.isEmpty(mobileNumber)) {
            BaseApplication.showToast(getString(R.string.please_enter_your_account));
        } else if (StringUtil.isEmpty(smsCode)) {
            BaseApplication.showToast(getString(R.string.please_enter_sms_code));
        } else {
            // Disabled so that only one recovery request is in flight; both callbacks enable it
            // again.
            submitBtn.setEnabled(false);
            Map<String, String> recoverParam = new HashMap<>();
            recoverParam.put("meid", DeviceInfo.getMeid());
            recoverParam.put("prefix", Constants.PREFIX);
            recoverParam.put("sdn", mobileNumber);
            recoverParam.put("SMSCheckCode", smsCode);
            showWaitDialog();
            RequestApi.recoverPwd("Login.forgetSubmit", recoverParam, new StringCallback() {

                @Override
                public void onError(Request request, Exception e) {
                    hideWaitDialog();
                    submitBtn.setEnabled(true);
                    AppContext.dealWithError(e);
                }

                @Override
                public void onResponse(String response) {
                    hideWaitDialog();
                    submitBtn.setEnabled(true);
                    Logger.i(response);
                    BaseApplication.showToast("Recover password successfully");
                    Intent intent = new Intent();
                    // The normalized number goes to the success screen, and finish takes this
                    // screen off the back stack.
                    intent.putExtra("resetNumber", mobileNumber);
                    intent.setClass(RecoverPasswordActivity.this, PasswordResetSuccessActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    @OnClick(R.id.menu_left)
    public void cacel() {
        // Only when the screen was opened with a logoutnumber extra does cancel return to
        // LoginAgainActivity. That screen gets the stored login number, not the extra. Either way
        // this screen finishes.
        if (!StringUtil.isEmpty(numberFromLoginAgain)) {
            Intent intent = new Intent();
            intent.putExtra("logoutnumber", AppContext.getInstance().getProperty("user.loginnumber"));
            intent.setClass(RecoverPasswordActivity.this, LoginAgainActivity.class);
            startActivity(intent);
        }

        finish();
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        private final static String TAG = "我是忘记密码呀";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Hands every connectivity change to DealWithNetWoifkChange, together with this
            // activity and both tag strings.
            DealWithNetWoifkChange.deal(context, intent, RecoverPasswordActivity.this, TAG, TAG1);
        }

        public static final String TAG1 = "我是忘记密码呀";

    };

}
