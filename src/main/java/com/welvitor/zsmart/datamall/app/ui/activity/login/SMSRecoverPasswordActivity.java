/*
 * getCode asks the server for a code for the typed number and starts a 120-second countdown on
 * success; login then sends number and code, saves the returned User through AppContext, queries
 * the account profile with the stored account number and opens the main screen. The wait dialog
 * stays up from the login request until the profile answer, and the login button is enabled again
 * on every failure. TimeCount touches the getCode view, so onDestroy cancels it.
 */
package com.welvitor.zsmart.datamall.app.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.BaseApplication;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.LoginBaseActivity;
import com.welvitor.zsmart.datamall.app.bean.AccountProfile;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.User;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.util.DeviceInfo;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * Log in with an SMS check code instead of the password: get a code for the number, type it, then
 * log in, load the account profile and open the main screen, as LoginActivity does after a
 * password login.
 */
public class SMSRecoverPasswordActivity extends LoginBaseActivity {
    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.sms_login_number)
    EditText mobileNumberEdit;
    @InjectView(R.id.sms_login_get_code)
    TextView getCode;
    @InjectView(R.id.sms_login_code)
    EditText smsCodeEdit;
    @InjectView(R.id.sms_login_btn)
    Button loginBtn;

    /**
     * The number as last read by typedNumber; the login answer's loginNumber is set from it.
     */
    private String mobileNumber;
    /**
     * Countdown length in seconds; getCode multiplies by 1000, so 120 gives a 120000 ms timer
     * ticking every 1000 ms.
     */
    private long smsTimeout = 120;
    private TimeCount time;

    @Override
    public void onDestroy() {
        // Cancelling stops pending ticks from reaching a destroyed screen; time is null until the
        // first code request.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_login);
        setView();
        initView();
    }

    @Override
    public void initView() {
        title.setText(getString(R.string.sms_login_title));
        // Prefills the number saved by the last successful login, if any.
        mobileNumberEdit.setText(AppContext.getInstance().getProperty("user.loginnumber"));
    }

    /**
     * Left empty; all setup is in initView.
     */
    @Override
    public void initData() {

    }

    /**
     * The national part of the typed number, as LoginActivity sends it in "sdn"; "" when nothing
     * was typed.
     */
    private String typedNumber() {
        String number = mobileNumberEdit.getText().toString().trim();
        if (StringUtil.isEmpty(number)) {
            return "";
        }
        // Only a leading 263 is removed, once: a result of 263771234567 becomes 771234567, while
        // 771234567 stays as it is.
        return StringUtil.dealWithPrefixOfMsisdn(number).replaceAll("^(263)", "");
    }

    @OnClick(R.id.sms_login_get_code)
    public void getCode() {
        mobileNumber = typedNumber();
        if (StringUtil.isEmpty(mobileNumber)) {
            BaseApplication.showToast(getString(R.string.please_enter_your_account));
            return;
        }
        // Disabled until the countdown ends, so a second code cannot be asked for meanwhile; the
        // error path enables it again.
        getCode.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("prefix", Constants.PREFIX);
        params.put("sdn", mobileNumber);
        // A new timer on each tap, but it starts only in onResponse, so a failed request never
        // counts down.
        time = new TimeCount(smsTimeout * 1000, 1000);
        showWaitDialog();
        RequestApi.getSMSCheckCode("Login.smsGet", params, new StringCallback() {

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                // Enabled again here so the user can retry at once, since no countdown was
                // started.
                getCode.setEnabled(true);
                AppContext.dealWithError(e);
            }

            @Override
            public void onResponse(String response) {
                hideWaitDialog();
                // A code was sent, so entering it and logging in are now allowed.
                smsCodeEdit.setEnabled(true);
                loginBtn.setEnabled(true);
                time.start();
                BaseApplication.showToast(getString(R.string.get_sms_code_successful));
            }
        });
    }

    @OnClick(R.id.sms_login_btn)
    public void login() {
        hideSoftInputFromWindow();
        // Read again rather than reused from getCode, so the number in the box at login time is
        // the one sent.
        mobileNumber = typedNumber();
        String smsCode = smsCodeEdit.getText().toString().trim();
        if (StringUtil.isEmpty(mobileNumber)) {
            BaseApplication.showToast(getString(R.string.please_enter_your_account));
            return;
        }
        if (StringUtil.isEmpty(smsCode)) {
            BaseApplication.showToast(getString(R.string.please_enter_sms_code));
            return;
        }

        // Device details go with the number, code and prefix; DeviceInfo supplies the meid and
        // versions.
        Map<String, String> loginParams = new HashMap<>();
        loginParams.put("prefix", Constants.PREFIX);
        loginParams.put("sdn", mobileNumber);
        loginParams.put("SMSCheckCode", smsCode);
        loginParams.put("meid", DeviceInfo.getMeid());
        loginParams.put("os", "Android");
        loginParams.put("os_version", DeviceInfo.getOsVersion());
        loginParams.put("app_version", DeviceInfo.getAppVersionName());

        // Disabled until one of the callbacks below, or the profile query's, enables it again.
        loginBtn.setEnabled(false);
        showWaitDialog();
        // The login by number and SMS code: POST /auth/v1/login/auto/subs answers the same User as
        // the password login.
        RequestApi.autoLoginWithMSISDN("Login.smsloginBtn", loginParams, new StringCallback() {
            @Override
            public void onResponse(String response) {
                Logger.json(response);
                User user = new Gson().fromJson(response, User.class);
                // Set from the number sent, overwriting anything Gson read into that field.
                user.setLoginNumber(mobileNumber);

                // Must come before queryAccountProfile, which reads user.acctNbr from the
                // properties this call stores.
                AppContext.getInstance().saveUserInfo(user);
                AppContext.getInstance().setProperty("user.loginnumber", user.getLoginNumber());

                // The wait dialog is left open; the profile callbacks or go2MainActivity close it.
                queryAccountProfile();
            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                // Clears the login flag both on the instance and in AppContext's stored value, so
                // neither says logged in after a failed attempt.
                AppContext.getInstance().login = false;
                AppContext.set("login", false);
                loginBtn.setEnabled(true);
                AppContext.dealWithError(e);
            }
        });
    }

    private void queryAccountProfile() {
        // Read back from the properties saved by saveUserInfo just before.
        String acctNbr = String.valueOf(AppContext.getInstance().getProperty("user.acctNbr"));
        HashMap<String, String> params = new HashMap<String, String>();

        RequestApi.queryAccountProfile("Login.smsAccountProfile", acctNbr, params, new StringCallback() {
            @Override
            public void onResponse(String response) {
                // Enabled first, so the button works again on every path of this answer.
                loginBtn.setEnabled(true);
                Logger.json(response);
                AccountProfile accountProfile = new Gson().fromJson(response, AccountProfile.class);
                // Gson gives null for an empty body; the user then stays on this screen with only
                // a log line.
                if (accountProfile == null) {
                    hideWaitDialog();
                    Logger.d("AccountProfile is null!");
                } else {
                    // Stored before the main screen opens, so it is there when that screen starts.
                    AppContext.set("acctType", accountProfile.getAcctType());
                    go2MainActivity();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                loginBtn.setEnabled(true);
                AppContext.dealWithError(e);
            }
        });
    }

    private void go2MainActivity() {
        hideWaitDialog();
        Intent main = new Intent(this, MainActivity.class);
        // LoginActivity, which opened this screen, is still below it; the main screen replaces
        // both.
        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(main);

        finish();

        // The login flags are set only here, after the profile answer, so a failed profile query
        // leaves them as they were.
        AppContext.getInstance().login = true;
        AppContext.set("login", true);
    }

    @OnClick(R.id.menu_left)
    public void back() {
        hideSoftInputFromWindow();
        finish();
    }

    /**
     * Inner, not static, so it reaches the activity's getCode view and strings.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // getCode is null once the injector's reset has run, so a late callback then does
            // nothing.
            if (getCode != null) {
                getCode.setText(getString(R.string.sms_login_get_code));
                // Enabling it again here is what ends the wait between two code requests.
                getCode.setEnabled(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (getCode != null) {
                // Whole seconds, rounded down: 45500 ms left shows 45S.
                getCode.setText(millisUntilFinished / 1000 + "S");
            }
        }
    }
}
