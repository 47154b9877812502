/*
 * Re-login screen that prefills the phone number and, when auto login is on, the decrypted stored
 * password. It sends a login request with the password encrypted by SecurityUtil. On success it
 * saves the user, updates the remembered number and password, and queries the account profile;
 * only a non-null profile leads to MainActivity. The login button stays disabled and the wait
 * dialog stays up from the tap until a callback restores them. While the screen is in the
 * foreground, a receiver passes connectivity changes to DealWithNetWoifkChange.
 */
package com.welvitor.zsmart.datamall.app.ui.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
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
import com.welvitor.zsmart.datamall.app.bean.LoginRegisterInfo;
import com.welvitor.zsmart.datamall.app.bean.User;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.util.DeviceInfo;
import com.welvitor.zsmart.datamall.app.util.SecurityUtil;
import com.welvitor.zsmart.datamall.app.util.StringUtil;
import com.welvitor.zsmart.datamall.app.util.broadcast.DealWithNetWoifkChange;
import com.welvitor.zsmart.datamall.app.util.broadcast.ShowDialogForNetWorkState;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 重新登录页面
 */
public class LoginAgainActivity extends LoginBaseActivity {

    @InjectView(R.id.recover_password)
    TextView recoverPassword;
    @InjectView(R.id.password)
    EditText password;
    @InjectView(R.id.login_btn)
    Button loginBtn;
    @InjectView(R.id.mobile_number)
    EditText mobileNumber;
    private String userPassword;
    private String acctName;
    /**
     * The encrypted form of the typed password. It is sent as "pwd" and also stored on the User
     * and as "user.password".
     */
    private String encryptPassword;
    /**
     * Rebuilt on each login attempt.
     */
    private Map<String, String> loginParams;

    /**
     * Registered only between onResume and onPause, so network changes are handled only while this
     * screen is in the foreground.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public static final String TAG1 = "我是LoginAgain呀!";
        private static final String TAG = "我是LoginAgain呀!";

        @Override
        public void onReceive(Context context, Intent intent) {
            DealWithNetWoifkChange.deal(context, intent, LoginAgainActivity.this, TAG, TAG1);

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        // This must mirror registerReceiver in onResume, because unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        unregisterReceiver(mReceiver);
        ShowDialogForNetWorkState.hideDialog();
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_again);
        ButterKnife.inject(this);

        // Only when the intent carries "logoutnumber" are the dialog list cleared and the fields
        // prefilled; otherwise the form starts empty.
        String numberFromLogout = getIntent().getStringExtra("logoutnumber");
        if (!StringUtil.isEmpty(numberFromLogout)) {
            //清空当前集合,以便其他界面重新被添加
            AppContext.alertDialogList.clear();
            mobileNumber.setText(numberFromLogout);
            //判断是否自动登录
            if (AppContext.get("autoLogin", false)) {
                // "user.password" holds the encrypted form saved after a successful login, so it
                // is decrypted before being shown.
                password.setText(SecurityUtil.dESDecrypt(AppContext.getInstance().getProperty("user.password")));
            }
        }

        initData();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    @OnClick({R.id.recover_password, R.id.login_btn, R.id.change_acct})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recover_password:
                Intent intent = new Intent();
                //传客户输入的手机号到找回密码页面
                intent.putExtra("logoutnumber", mobileNumber.getText().toString());
                intent.setClass(this, RecoverPasswordActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.login_btn:
                hideSoftInputFromWindow();
                //清空当前集合,以便其他界面重新被添加
                AppContext.alertDialogList.clear();
                login();
                break;
            case R.id.change_acct:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    private void login() {
        hideSoftInputFromWindow();
        // Both inputs are trimmed, so surrounding spaces are neither checked nor sent.
        userPassword = password.getText().toString().trim();
        acctName = mobileNumber.getText().toString().trim();

        // 判断用户名是否为空
        if (StringUtil.isEmpty(acctName)) {
            BaseApplication.showToast(getString(R.string.please_enter_your_account));
        } else if (StringUtil.isEmpty(userPassword)) {
            // 判断密码是否为空
            BaseApplication.showToast(getString(R.string.please_enter_your_password));
        } else {
            // 加密密码
            encryptPassword = SecurityUtil.dESEncrypt(userPassword);

            // The password goes into the request only in encrypted form, alongside device
            // identifiers and versions from DeviceInfo.
            loginParams = new HashMap<>();
            loginParams.put("prefix", Constants.PREFIX);
            loginParams.put("sdn", acctName);
            loginParams.put("pwd", encryptPassword);
            loginParams.put("meid", DeviceInfo.getMeid());
            loginParams.put("os", "Android");
            loginParams.put("os_version", DeviceInfo.getOsVersion());
            loginParams.put("app_version", String.valueOf(DeviceInfo.getAppVersion()));

            // 显示正在登录对话框
            loginBtn.setEnabled(false);
            showWaitDialog();

            RequestApi.loginSubs("Loginout.loginBtn", loginParams, new StringCallback() {

                @Override
                public void onResponse(String response) {
                    // On an empty response, only the button and dialog are restored; no message is
                    // shown here.
                    if (StringUtil.isEmpty(response)) {
                        Logger.d("Login response is null!");
                        loginBtn.setEnabled(true);
                        hideWaitDialog();
                    } else {
                        Logger.json(response);
                        Gson gson = new Gson();
                        User user = gson.fromJson(response, User.class);
                        // The number and encrypted password come from this screen's input and are
                        // attached before the user is saved.
                        user.setLoginNumber(acctName);
                        user.setUserPassword(encryptPassword);
                        AppContext.getInstance().saveUserInfo(user);

                        // 如果当前登录用户名与上次用户名不一致
                        String preLoginNumber = AppContext.getInstance().getProperty("user.loginnumber");
                        if (!user.getLoginNumber().equals(preLoginNumber)) {
                            // 保存当前登录用户名
                            AppContext.getInstance().setProperty("user.loginnumber", user.getLoginNumber());
                            getAutoRememberInfo();
                        }
                        // 保存当前登录用户名密码
                        AppContext.getInstance().setProperty("user.loginnumber", user.getLoginNumber());
                        // queryAccountProfile is started right after getAutoRememberInfo, without
                        // waiting for its reply.
                        AppContext.getInstance().setProperty("user.password", user.getUserPassword());

                        // 登录并跳转到首页Activity
                        queryAccountProfile();
                    }
                }

                @Override
                public void onError(Request request, Exception e) {
                    // On request failure, restore the button and dialog and leave reporting to
                    // AppContext.dealWithError.
                    loginBtn.setEnabled(true);
                    hideWaitDialog();
                    AppContext.dealWithError(e);
                }
            });
        }
    }

    /**
     * 4.1.9 获取自动登录信息
     */
    private void getAutoRememberInfo() {
        final Map<String, String> getMSISDNParams = new HashMap<String, String>();
        // Sent with an empty parameter map.
        RequestApi.getMSISDN("Login.getMSISDN", getMSISDNParams, new StringCallback() {

            @Override
            public void onResponse(String response) {
                if (!StringUtil.isEmpty(response)) {
                    Logger.d("4.1.9 获取自动登录信息");
                    Logger.json(response);
                    Gson gson = new Gson();
                    LoginRegisterInfo registerInfo = gson.fromJson(response, LoginRegisterInfo.class);
                    // Only register "1" changes anything. autoLogin becomes true when loginFlag is
                    // "1" and false otherwise; any other register value leaves the stored flag
                    // unchanged.
                    if (registerInfo.getRegister().equals("1")) {
                        // 只有标志为1时才自动登录
                        AppContext.set("autoLogin", registerInfo.getLoginFlag().equals("1"));
                        if (registerInfo.getLoginFlag().equals("0")) {// 非自动登录
                            // The wait dialog is hidden here only for loginFlag "0"; in other
                            // cases it is left for queryAccountProfile to hide.
                            hideWaitDialog();
                        }
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // On failure the dialog is hidden, but the login button's state is left to
                // queryAccountProfile.
                hideWaitDialog();
                AppContext.dealWithError(e);
            }
        });
    }

    /**
     * 查询账户登录信息
     */
    private void queryAccountProfile() {
        // The account number is read from the stored properties, not from the login response.
        String acctNbr = String.valueOf(AppContext.getInstance().getProperty("user.acctNbr"));
        final HashMap<String, String> accountIdParams = new HashMap<String, String>();
        RequestApi.queryAccountProfile("Loginout.accountProfile", acctNbr, accountIdParams, new StringCallback() {

            @Override
            public void onResponse(String response) {
                // The button and dialog are restored on every response, whether or not the profile
                // parses.
                loginBtn.setEnabled(true);
                hideWaitDialog();

                Logger.json(response);
                Gson gson = new Gson();
                AccountProfile acctProfile = gson.fromJson(response, AccountProfile.class);
                // A null profile leaves the user on this screen with only a log entry.
                if (acctProfile == null) {
                    Logger.d("AccountProfile is null!");
                } else {
                    // acctType is persisted before MainActivity starts, so it is already stored
                    // when that screen opens.
                    AppContext.set("acctType", acctProfile.getAcctType());
                    gotoMainActivity();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                loginBtn.setEnabled(true);
                hideWaitDialog();
                AppContext.dealWithError(e);
            }
        });
    }

    /*
     * 进入主页面
	 */
    private void gotoMainActivity() {
        // 跳转到首页
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();

        // In-memory flag on the AppContext instance; the next line persists the same state.
        AppContext.getInstance().login = true;
        // 把登录状态也保存起来
        AppContext.set("login", true);
    }
}
