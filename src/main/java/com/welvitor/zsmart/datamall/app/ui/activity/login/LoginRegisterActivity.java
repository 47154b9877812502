/*
 * Drives the sign-up screen: the user enters a mobile number, requests an SMS code, then submits a
 * password, its confirmation and the code. One text watcher keeps the sign-up button disabled
 * until the password, confirmation and code fields are non-empty. onClick checks the number and
 * the password match before sending the register request. Requesting a code disables the get-code
 * text; on success a TimeCount countdown shows the remaining seconds and re-enables the text when
 * it ends. A successful sign-up stores the number in AppContext and closes the screen.
 */
package com.welvitor.zsmart.datamall.app.ui.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.BaseApplication;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.LoginBaseActivity;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.util.SecurityUtil;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * @功能描述:注册页面
 */
public class LoginRegisterActivity extends LoginBaseActivity {

    @InjectView(R.id.menu_left)
    ImageView menuLeft;
    @InjectView(R.id.mobile_number_et)
    EditText mobileNumberEt;
    @InjectView(R.id.password_et)
    EditText passwordEt;
    @InjectView(R.id.confirm_password_et)
    EditText confirmPasswordEt;
    @InjectView(R.id.sms_code_et)
    EditText smsCodeEt;
    @InjectView(R.id.sms_code_get_tv)
    TextView smsCodeGetTv;
    @InjectView(R.id.sign_up_btn)
    TextView signUpBtn;
    /**
     * Seconds the code stays valid. It is sent as the ttl parameter and multiplied by 1000 for the
     * countdown, so 120 gives a 120000 ms timer that ticks every second.
     */
    private long smsTimeout = 120;
    /**
     * Replaced on every code request, and started only once the server answers successfully.
     */
    private TimeCount time;


    @Override
    public void onDestroy() {
        // onFinish is called by hand because CountDownTimer.cancel does not trigger it, so the
        // get-code text is reset before the timer is stopped.
        if (time != null) {
            time.onFinish();
            time.cancel();
        }
        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_register_activity);
        ButterKnife.inject(this);
        // Starts disabled because the watcher only runs on later edits, not on the initial empty
        // state.
        signUpBtn.setEnabled(false);
        initView();
    }

    @Override
    public void initView() {
        // The three fields share one watcher, so any edit re-checks all of them. The mobile number
        // is not watched and is checked only on click.
        passwordEt.addTextChangedListener(pwdTextWatcher);
        confirmPasswordEt.addTextChangedListener(pwdTextWatcher);
        smsCodeEt.addTextChangedListener(pwdTextWatcher);
    }

    @Override
    public void initData() {

    }

    private TextWatcher pwdTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Lengths are not trimmed here, so a field holding only spaces still counts as filled
            // and can enable sign-up.
            if (passwordEt.getText().length() > 0 && confirmPasswordEt.getText().length() > 0
                    && smsCodeEt.getText().length() > 0) {
                signUpBtn.setEnabled(true);
            } else {
                signUpBtn.setEnabled(false);
            }
        }
    };

    @OnClick({R.id.menu_left, R.id.sms_code_get_tv, R.id.sign_up_btn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_left:
                // 返回
                hideSoftInputFromWindow();
                finish();
                break;

            case R.id.sms_code_get_tv:
                // 获取验证码
                if (mobileNumberEt.getText().toString().trim().length() <= 0) {
                    BaseApplication.showToast(getString(R.string.please_enter_your_account));
                    return;
                }

                String mobileNumber = StringUtil
                        .dealWithPrefixOfMsisdn(mobileNumberEt.getText().toString().trim());
                // After the prefix handling, a 12-character result that starts with 263 loses
                // those three digits, so "263" plus nine digits becomes the nine digits. Other
                // lengths pass through unchanged.
                if (mobileNumber.length() == 12) {
                    mobileNumber = mobileNumber.replaceAll("^(263)", "");
                }

                getSMSCodeApi(mobileNumber);
                break;

            case R.id.sign_up_btn:
                // 注册
                hideSoftInputFromWindow();

                if (mobileNumberEt.getText().toString().trim().length() <= 0) {
                    BaseApplication.showToast(getString(R.string.please_enter_your_account));
                    return;
                }

                if (passwordEt.getText().toString().trim().length() <= 0) {
                    BaseApplication.showToast(getString(R.string.please_enter_your_password));
                    return;
                }

                // Password and confirmation are compared after trimming, but the untrimmed
                // password text is what gets sent, so leading or trailing spaces reach the
                // request.
                if (!passwordEt.getText().toString().trim()
                        .equals(confirmPasswordEt.getText().toString().trim())) {
                    BaseApplication.showToast(
                            getString(R.string.the_new_password_is_not_consistent));
                    return;
                }

                String signUpNumber = StringUtil
                        .dealWithPrefixOfMsisdn(mobileNumberEt.getText().toString().trim());
                if (signUpNumber.length() == 12) {
                    signUpNumber = signUpNumber.replaceAll("^(263)", "");
                }

                // The SMS code gets no further check here; the watcher has already required it to
                // be non-empty.
                getSignUpApi(signUpNumber, passwordEt.getText().toString(),
                        smsCodeEt.getText().toString());
                break;

            default:
                break;
        }

    }


    private void getSMSCodeApi(final String mobileNumber) {
        // Disables the get-code text before the request, so further taps are ignored while it is
        // in flight.
        setSmsCodeGetTv(false);

        Map<String, String> params = new HashMap<String, String>();
        params.put("prefix", Constants.PREFIX);
        params.put("sdn", mobileNumber);
        params.put("operationType", "SIGN_UP");
        params.put("ttl", String.valueOf(smsTimeout));

        // Created before the request, but started only in onResponse.
        time = new TimeCount(smsTimeout * 1000, 1000);

        RequestApi.getSMSCheckCode("SignUp.smsGet", params, new StringCallback() {

            @Override
            public void onError(Request request, Exception e) {
                // On failure the countdown never started, so onFinish only restores the "get" text
                // and re-enables it.
                if (time != null) {
                    time.onFinish();
                    time.cancel();
                }

                setSmsCodeGetTv(true);

                AppContext.dealWithError(e);
            }

            @Override
            public void onResponse(String response) {
                if (time != null) {
                    time.start();// 开始计时
                }

                BaseApplication.showToast(getString(R.string.get_sms_code_successful));
            }
        });
    }


    private void getSignUpApi(final String mobileNumber, String password, String verificationCode) {

        // Only the password is encrypted; the number and the code go as plain parameters.
        String pwd = SecurityUtil.dESEncrypt(password);

        Map<String, String> params = new HashMap<String, String>();
        params.put("prefix", Constants.PREFIX);
        params.put("sdn", mobileNumber);
        params.put("pwd", pwd);
        params.put("SMSCheckCode", verificationCode);
        params.put("loginFlag", "0");

        // Both callbacks hide the wait dialog, so either outcome clears it.
        showWaitDialog();

        RequestApi.signUp("Login.signUp", params, new StringCallback() {

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();

                AppContext.dealWithError(e);
            }

            @Override
            public void onResponse(String response) {
                hideWaitDialog();

                // Leaves the registered number in the shared AppContext after this activity
                // finishes.
                AppContext.getInstance().signUpMobileNumber = mobileNumber;

                hideSoftInputFromWindow();
                finish();

                BaseApplication.showToast(getString(R.string.success));
            }
        });
    }


    /**
     * Shows the countdown on the get-code text. As an inner class it reaches the activity's views
     * and setSmsCodeGetTv directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            setSmsCodeGetTv(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            if (smsCodeGetTv != null) {
                // Integer division truncates, so 45500 ms remaining shows "45S".
                smsCodeGetTv.setText(millisUntilFinished / 1000 + "S");
                smsCodeGetTv.setEnabled(false);
            }
        }
    }


    /**
     * The null check covers calls that arrive after the view field is cleared. Disabling keeps the
     * current text, which the countdown ticks then overwrite.
     */
    private void setSmsCodeGetTv(boolean enabled) {
        if (smsCodeGetTv != null) {
            if (enabled) {
                smsCodeGetTv.setText(getString(R.string.get));
                smsCodeGetTv.setEnabled(true);
            } else {
                smsCodeGetTv.setEnabled(false);
            }
        }
    }

}
