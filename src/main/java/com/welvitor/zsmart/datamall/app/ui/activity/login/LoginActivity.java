/*
 * Runs the login screen: it reads a mobile number and password, keeps login and language settings
 * in AppContext, and signs the user in through a chain of requests. onCreate applies the default
 * language, inflates the layout, injects the views, checks the phone-state permission and fetches
 * the privilege list, whose codes are stored after most other stored settings are wiped. A login
 * tap runs loginProcess, then qrySubscriberProfile, then queryAccountProfile, then
 * go2MainActivity, and each step starts inside the previous step's success callback. The stored
 * keys "language", "login", "remind_me" and "autoLogin" and the properties "user.loginnumber" and
 * "user.password" are shared across these steps. A connectivity receiver is registered only while
 * the activity is resumed.
 */
package com.welvitor.zsmart.datamall.app.ui.activity.login;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.BaseApplication;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.LoginBaseActivity;
import com.welvitor.zsmart.datamall.app.bean.AccountProfile;
import com.welvitor.zsmart.datamall.app.bean.AppPrivilege;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.SubscirberProfile;
import com.welvitor.zsmart.datamall.app.bean.User;
import com.welvitor.zsmart.datamall.app.bean.vas.CfInfo;
import com.welvitor.zsmart.datamall.app.net.HostConfig;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.PermissionsActivity;
import com.welvitor.zsmart.datamall.app.util.DeviceInfo;
import com.welvitor.zsmart.datamall.app.util.PermissionsChecker;
import com.welvitor.zsmart.datamall.app.util.SecurityUtil;
import com.welvitor.zsmart.datamall.app.util.StringUtil;
import com.welvitor.zsmart.datamall.app.util.broadcast.DealWithNetWoifkChange;
import com.welvitor.zsmart.datamall.app.util.broadcast.ShowDialogForNetWorkState;
import com.welvitor.zsmart.datamall.app.util.language.FontHelper;
import com.welvitor.zsmart.datamall.app.widget.CheckBoxNoPersistentText;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends LoginBaseActivity {

    /**
     * These fields are package-visible rather than private so that the injector class can assign
     * them. They stay null until ButterKnife.inject runs in onCreate.
     */
    @InjectView(R.id.logoImage)
    ImageView imageView;
    @InjectView(R.id.accountName)
    EditText mobileNumber;
    @InjectView(R.id.password)
    EditText password;
    @InjectView(R.id.login_btn)
    Button loginBtn_Mobile;
    @InjectView(R.id.checkbox_remind_me)
    CheckBoxNoPersistentText remindMe;
    @InjectView(R.id.forgot_password)
    TextView forgotPwd;
    @InjectView(R.id.sms_code_login)
    TextView smsCodeLogin;
    @InjectView(R.id.register)
    TextView register;
    @InjectView(R.id.pwd_mobile_login_linear)
    LinearLayout pwd_mobile_login_linear;

    @InjectView(R.id.mpt_language_text)
    RadioButton mptLanguageText;
    @InjectView(R.id.english_language_text)
    RadioButton englishLanguageText;
    @InjectView(R.id.rg)
    RadioGroup radioGroup;

    @InjectView(R.id.cust_host_port)
    ImageView cust_host_port;

    /**
     * The same code starts PermissionsActivity and is matched in onActivityResult, so changing it
     * in one place only would break the denial handling.
     */
    private static final int REQUEST_CODE = 0;
    static final String[] PERMISSIONS = new String[] { Manifest.permission.READ_PHONE_STATE };
    private PermissionsChecker mPermissionsChecker; 
    /**
     * Set to false when the permission screen reports a denial, and set to true for any other
     * activity result.
     */
    private boolean allowToReadPhoneState;

    /**
     * These two hold the normalized number and the encrypted password between loginProcess and its
     * async callback, which copies them into the User.
     */
    private String encryptPassword;
    private String acctName_Mobile;
    private ArrayList<Integer> localImages;

    /**
     * Both typefaces are static, so the font asset is loaded once, when the class initializes,
     * through the AppContext singleton. After any language switch they are put back on the two
     * language buttons.
     */
    private static Typeface typefaceDefault = Typeface.DEFAULT;
    private static Typeface zawgyiFont = Typeface.createFromAsset(AppContext.getInstance().getAssets(), "font/zawgyi.ttf");

    /**
     * Hands each connectivity broadcast, together with this activity and the two tag strings, to
     * DealWithNetWoifkChange.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        private static final String TAG = "我是Login呀!";
        public final static String TAG1 = "我是Login呀!";

        @Override
        public void onReceive(Context context, Intent intent) {
            DealWithNetWoifkChange.deal(context, intent, LoginActivity.this, TAG, TAG1);
        }
    };

    @Override
    protected void onPause() {
        // Pairs with the register call in onResume, so the receiver is only active while the
        // screen is in the foreground. Any network-state dialog is also hidden before pausing.
        unregisterReceiver(mReceiver);
        ShowDialogForNetWorkState.hideDialog();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // A number left by the sign-up flow is used once: it fills the field and is then cleared
        // to "" so the next resume does not overwrite what the user typed.
        if (!StringUtil.isEmpty(AppContext.getInstance().signUpMobileNumber)) {
            mobileNumber.setText(AppContext.getInstance().signUpMobileNumber);
            AppContext.getInstance().signUpMobileNumber = "";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Called before super.onCreate and setContentView, so it runs before the layout is
        // inflated.
        setDefaultLanguage("en");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must come before any use of the injected fields, such as setTypeface and initView below.
        ButterKnife.inject(this);

        AppContext.set("shoudRecreated", true);

        // 检查权限
        mPermissionsChecker = new PermissionsChecker(this);
        
        englishLanguageText.setTypeface(typefaceDefault);
        mptLanguageText.setTypeface(zawgyiFont);

        initView();

        checkReadPhoneStatePermission();

        Logger.d("url:" + HostConfig.URL);

        // With the server-settings icon hidden, the cust_host_port branch of onClick cannot be
        // reached from this screen unless the icon's visibility is changed elsewhere.
        cust_host_port.setVisibility(View.GONE);

        getAppPrivilegeList();
    }

    /**
     * Asks for the notice config under one code and parses resultList into CfInfo objects with
     * Gson. Every entry whose code matches is written to AppContext, so when several match, the
     * last one wins. An empty response or an empty list returns after the wait dialog is hidden.
     */
    public void getPlanNameConfig() {

        String codeList = "SUBS_PRICEPLAN_NAME_REPLACE";

        HashMap<String, String> getResultParams = new HashMap<>();

        showWaitDialog();
        RequestApi.getNotice("Brand.notice", codeList, getResultParams, new StringCallback() {
            @Override
            public void onResponse(String response) {

                hideWaitDialog();
                if(StringUtil.isEmpty(response)) {
                    Logger.d("response is null!");
                    return;
                }

                try {
                    JSONObject json = new JSONObject(response);
                    // getJSONArray throws JSONException when the key is absent. That exception is
                    // caught below and only printed.
                    JSONArray jsonArray = json.getJSONArray("resultList");

                    Gson gson = new Gson();
                    List<CfInfo> resultList = gson.fromJson(jsonArray.toString(), new TypeToken<List<CfInfo>>() {
                    }.getType());
                    if (resultList == null || resultList.size() <= 0) {
                        return;
                    }

                    for (CfInfo cfInfo : resultList) {
                        if(cfInfo.getCode().equals("SUBS_PRICEPLAN_NAME_REPLACE")) {
                            AppContext.getInstance().setPlanNameConfig(cfInfo);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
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
     * Reads six settings, calls AppContext.removeSp, then writes the same six back. Any other
     * stored key that removeSp clears is not restored, for example privilege codes from an earlier
     * run, before the new list arrives. A stored language of "en", for instance, survives the
     * wipe.
     */
    private void getAppPrivilegeList() {
        //保存登出状态
        boolean logout = AppContext.get("logout", false);
        //保存首次隐私声明状态
        boolean showPolicy = AppContext.get("showPolicy", true);
        //保存autoLogin状态
        boolean autoLogin = AppContext.get("autoLogin", false);
        //保存language状态
        String language = AppContext.get("language", "my");
        // Falls back to HostConfig.HOST_PORT when no host/port has been saved yet.
        String custHostPort = AppContext.get("cust_host_port", HostConfig.HOST_PORT);
        //保存remind_me状态
        boolean remember = AppContext.get("remind_me", false);
        //清空配置
        AppContext.removeSp();
        //恢复保存的数据
        AppContext.set("logout", logout);
        AppContext.set("showPolicy", showPolicy);
        AppContext.set("autoLogin", autoLogin);
        AppContext.set("language", language);
        AppContext.set("cust_host_port", custHostPort);
        AppContext.set("remind_me", remember);

        Map<String, String> getAPListParams = new HashMap<>();
        //1：代表Android
        getAPListParams.put("terminalType", "1");
        //USER：代表普通用户
        getAPListParams.put("role", "USER");

        // For each parent privilege, its code is stored with its privLevel, followed by each of
        // its children. Codes share one flat key space with the settings above, so a repeated code
        // keeps the last level written. Errors are passed to AppContext.dealWithError and store
        // nothing.
        RequestApi.getAppPrivilegeList("Login.getAppPrivilegeList", getAPListParams, new StringCallback() {
            @Override
            public void onResponse(String response) {

                if (!StringUtil.isEmpty(response)) {
                    Logger.d("4.1.8 权限列表");
                    Logger.json(response);

                    Gson gson = new Gson();
                    //解析返回结果
                    AppPrivilege appPrivilege = gson.fromJson(response, AppPrivilege.class);
                    if (appPrivilege != null) {
                        if (appPrivilege.getGuiList().size() > 0) {
                            //获取父级权限集合
                            for (AppPrivilege.GuiListBean fatherGuiBean : appPrivilege.getGuiList()) {
                                //保存父级权限值
                                AppContext.set(fatherGuiBean.getCode(), fatherGuiBean.getPrivLevel());
                                if (fatherGuiBean.getElementList().size() > 0) {
                                    //同理，取出子级权限，操作与父级权限一致
                                    for (AppPrivilege.GuiListBean.ElementListBean childGuiBean : fatherGuiBean.getElementList()) {
                                        //保存子级权限值
                                        AppContext.set(childGuiBean.getCode(), childGuiBean.getPrivLevel());
                                    }
                                }
                            }
                        }
                    }
                }

            }

            @Override
            public void onError(Request request, Exception e) {
                AppContext.dealWithError(e);
            }
        });
    }

    private void checkReadPhoneStatePermission() {
        // 缺少权限时, 进入权限配置页面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            startPermissionsActivity();
        }
    }

    private void qrySubscriberProfile() {
        // Builds the msisdn from Constants.PREFIX plus the login number that loginProcess saved
        // with its prefix removed.
        String msisdn = Constants.PREFIX + AppContext.getInstance().getProperty("user.loginnumber");
        HashMap<String, String> params = new HashMap<String, String>();

        RequestApi.querySubscriberProfile("Home.subscriberProfile", msisdn, params, new StringCallback() {
            @Override
            public void onResponse(String response) {
                // The button is re-enabled as soon as any response arrives. The wait dialog stays
                // up when the chain goes on to queryAccountProfile.
                loginBtn_Mobile.setEnabled(true);
                if (StringUtil.isEmpty(response)) {
                    Logger.d("Login response is null!");
                    hideWaitDialog();
                } else {
                    Logger.json(response);

                    Gson gson = new Gson();
                    SubscirberProfile subscirberProfile = gson.fromJson(response, SubscirberProfile.class);
                    if (subscirberProfile == null) {
                        Logger.d("SubscirberProfile is null!");
                        hideWaitDialog();
                    } else {
                        String state = String.valueOf(subscirberProfile.getState());
                        // A state of "G" or "B" shows an alert whose OK button ends the process.
                        // Any other state continues the login.
                        switch (state){
                            case "G":
                                hideWaitDialog();
                                alertDialog(getString(R.string.login_Inactive));
                                break;
                            case "B":
                                hideWaitDialog();
                                alertDialog(getString(R.string.login_Disassemble));
                                break;
                            default:
                                queryAccountProfile();
                                break;
                        }

                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                loginBtn_Mobile.setEnabled(true);
                AppContext.dealWithError(e);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(AppContext.get("language", "my").equals("my") ? R.string.lack_permission_to_read_phone_state_mm
                                                                             : R.string.lack_permission_to_read_phone_state_en);
            builder.setNegativeButton(AppContext.get("language", "my").equals("my") ? getResources().getString(R.string.ok_mm)
                                                                                    : getResources().getString(R.string.ok_en), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    allowToReadPhoneState = false;
                    finish();
                }
            });
            builder.setCancelable(false);
            builder.create().show();
        } else {
            allowToReadPhoneState = true;
        }
    }

    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    @Override
    public void initView() {
       // The stored number is filled in before the text watchers are added, so the initial fill
       // triggers no watcher. That is why enableloginBtn is called explicitly when autoLogin
       // restores the password.
       mobileNumber.setText(AppContext.getInstance().getProperty("user.loginnumber"));

        if (AppContext.get("autoLogin", false)) {
            // The password is kept DES-encrypted by loginProcess and decrypted here only when
            // autoLogin is set.
            password.setText(SecurityUtil.dESDecrypt(AppContext.getInstance().getProperty("user.password")));
            enableloginBtn();
        }

        mobileNumber.addTextChangedListener(textWatcher);
        password.addTextChangedListener(textWatcher);

        localImages = new ArrayList<>();

        // Any stored language other than "en" (the default is "my") checks the second language
        // button.
        if (AppContext.get("language", "my").equals("en")) {
            englishLanguageText.setChecked(true);
        } else {
            mptLanguageText.setChecked(true);
        }

        // 获取屏幕宽度,设置图片ImageView的高度为宽度的2/3
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = (screenWidth * 2) / 3;
        imageView.setLayoutParams(params);


        // The listener is attached before the saved state is restored, so setChecked(true) below
        // writes "remind_me" true again through this listener.
        remindMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                AppContext.set("remind_me", isChecked);
            }
        });

        if (AppContext.get("remind_me", false)) {
            remindMe.setChecked(true);
        }

        loadLocalImageData();
    }

    /**
     * Both initView and initData call loadLocalImageData, and each call appends to localImages
     * again.
     */
    @Override
    public void initData() {
        loadLocalImageData();
    }

    private void loadLocalImageData() {
        // The loop runs once, for i = 1, adding the id of drawable "banner_1", or -1 if no such
        // field exists.
        for (int i = 1; i < 2; i++) {
            localImages.add(getResId("banner_" + i, R.drawable.class));
        }

    }

    /**
     * Looks up a static int field by name through reflection. Because the field is static, getInt
     * ignores its object argument. Any exception, such as a missing name, is printed and yields
     * -1.
     */
    public static int getResId(String variableName, Class<?> c) {
        try {
            Field idField = c.getDeclaredField(variableName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    @OnClick({ R.id.login_btn, R.id.forgot_password, R.id.sms_code_login, R.id.register_ll,
                            R.id.mpt_language_text, R.id.english_language_text, R.id.register_tip, R.id.cust_host_port })
    @Override
    public void onClick(View v) {
        // The language cases save the choice, update the texts, apply a font to the whole
        // main_activity tree and clear the login flag both in memory and in storage.
        switch (v.getId()) {
            case R.id.login_btn:
                hideSoftInputFromWindow();
                loginProcess();
                break;
            case R.id.forgot_password:
                startActivity(new Intent(this, RecoverPasswordActivity.class));
                break;
            case R.id.sms_code_login:
                startActivity(new Intent(this, SMSRecoverPasswordActivity.class));
                break;
            case R.id.register_tip:
                showToRegister();
                break;
            case R.id.register_ll:
                startActivity(new Intent(this, LoginRegisterActivity.class));
                break;
            case R.id.mpt_language_text:
                AppContext.set("language", "my");
                setComponentText("my");
                FontHelper.applyFont(this, findViewById(R.id.main_activity), "font/zawgyi.ttf");

                // Both language buttons are set again after the tree-wide font call, so they end
                // with their fixed typefaces whatever that call applied.
                englishLanguageText.setTypeface(typefaceDefault);
                mptLanguageText.setTypeface(zawgyiFont);

                AppContext.getInstance().login = false;
                AppContext.set("login", false);
                break;
            case R.id.english_language_text:
                AppContext.set("language", "en");
                setComponentText("en");
                FontHelper.applyDefaultFont(this, findViewById(R.id.main_activity), Typeface.DEFAULT);

                englishLanguageText.setTypeface(typefaceDefault);
                mptLanguageText.setTypeface(zawgyiFont);

                AppContext.getInstance().login = false;
                AppContext.set("login", false);
                break;
            case R.id.cust_host_port:
                // Opens the server settings screen and finishes this one, so Back does not return
                // here.
                startActivity(new Intent(this, ConnectServerActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a custom dialog whose tip text is followed by the self-service address. OK dismisses
     * the dialog and opens the same address in the default browser, and cancel only dismisses it.
     */
    private void showToRegister() {
        final Dialog dialog = new Dialog(this, R.style.pay_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.dialog_mpt, null);
        TextView tips = (TextView) view.findViewById(R.id.subscribe_tip);
        View cancel = view.findViewById(R.id.cancel);
        View ok = view.findViewById(R.id.ok);
        tips.setText(getResources().getString(R.string.register_dialog_tips)
                                                + "\nhttps://portal.example/selfservice/index.html");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                DeviceInfo.openWithDefaultBrowser(LoginActivity.this, "https://portal.example/selfservice/index.html");
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * The "en" case also sets the register text, while "my" leaves that text as it is. Any other
     * code changes nothing.
     */
    private void setComponentText(String code) {
        switch (code) {
            case "my":
                loginBtn_Mobile.setText(R.string.login_mm);
                mobileNumber.setHint(R.string.login_mobile_number_mm);
                password.setHint(R.string.Password_mm);
                remindMe.setText(R.string.remember_me_mm);
                forgotPwd.setText(R.string.forgot_password_mm);
                smsCodeLogin.setText(R.string.sms_code_login_whith_underline_mm);
                break;
            case "en":
                loginBtn_Mobile.setText(R.string.login_en);
                mobileNumber.setHint(R.string.login_mobile_number_en);
                password.setHint(R.string.Password_en);
                remindMe.setText(R.string.remember_me_en);
                forgotPwd.setText(R.string.forgot_password_en);
                smsCodeLogin.setText(R.string.sms_code_login_whith_underline_en);
                register.setText(R.string.new_user);
                break;
            default:break;
        }
    }

    /**
     * Both inputs are trimmed and checked in order, account first and then password. An empty
     * value shows a toast in the stored language and returns before any request is sent.
     */
    private void loginProcess() {
        acctName_Mobile = mobileNumber.getText().toString().trim();
        String pwd = password.getText().toString().trim();

        if (StringUtil.isEmpty(acctName_Mobile)) {
            BaseApplication.showToast(AppContext.get("language", "my").equals("my") ? getString(R.string.please_enter_your_account_mm)
                                                                                    : getString(R.string.please_enter_your_account_en));
            return;
        }

        if (StringUtil.isEmpty(pwd)) {
            BaseApplication.showToast(AppContext.get("language", "my").equals("my") ? getString(R.string.please_enter_your_password_mm)
                                                                                    : getString(R.string.please_enter_your_password_en));
            return;
        }

        acctName_Mobile = StringUtil.dealWithPrefixOfMsisdn(acctName_Mobile);
        // The anchored regex removes "263" only at the very start and only once. Example:
        // "263912345" becomes "912345", while "912345" is unchanged.
        acctName_Mobile = acctName_Mobile.replaceAll("^(263)", "");

        // This encrypted form is what gets saved as user.password and what initView later decrypts
        // for autoLogin.
        encryptPassword = SecurityUtil.dESEncrypt(pwd);

        Map<String, String> loginParams = new HashMap<>();
        loginParams.put("prefix", Constants.PREFIX);
        loginParams.put("sdn", acctName_Mobile);
        loginParams.put("pwd", encryptPassword);
        loginParams.put("meid", DeviceInfo.getMeid());
        loginParams.put("os", "Android");
        loginParams.put("os_version", DeviceInfo.getOsVersion());
        loginParams.put("app_version", DeviceInfo.getAppVersionName());

        // Disabled to block repeat submits. Each callback below, or a later step of the chain,
        // enables it again.
        loginBtn_Mobile.setEnabled(false);

        showWaitDialog();
        RequestApi.loginSubs("Login.loginBtn", loginParams, new StringCallback() {
            @Override
            public void onResponse(String response) {
                if (StringUtil.isEmpty(response)) {
                    Logger.d("Login response is null!");
                    hideWaitDialog();
                    loginBtn_Mobile.setEnabled(true);
                } else {
                    Logger.json(response);

                    Gson gson = new Gson();
                    // The number and password from the response are replaced by the local values.
                    // They are then saved both with the user info and as properties before
                    // qrySubscriberProfile reads "user.loginnumber".
                    User user = gson.fromJson(response, User.class);

                    user.setLoginNumber(acctName_Mobile);
                    user.setUserPassword(encryptPassword);

                    AppContext.getInstance().saveUserInfo(user);
                    AppContext.getInstance().setProperty("user.loginnumber", user.getLoginNumber());
                    AppContext.getInstance().setProperty("user.password", user.getUserPassword());

                    qrySubscriberProfile();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // On failure, the login flags are cleared and both inputs get the error
                // background.
                hideWaitDialog();
                AppContext.getInstance().login = false;
                AppContext.set("login", false);

                loginBtn_Mobile.setEnabled(true);
                mobileNumber.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.edittext_wrong_reminder));
                password.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.edittext_wrong_reminder));

                AppContext.dealWithError(e);
            }
        });
    }

    /**
     * Queries the account profile for the stored "user.acctNbr" property. On success it saves
     * acctType and moves on to the main screen. A null parse result only hides the wait dialog.
     */
    private void queryAccountProfile() {
        String acctNbr = String.valueOf(AppContext.getInstance().getProperty("user.acctNbr"));
        HashMap<String, String> params = new HashMap<String, String>();

        RequestApi.queryAccountProfile("Login.accountProfile", acctNbr, params, new StringCallback() {
            @Override
            public void onResponse(String response) {
                loginBtn_Mobile.setEnabled(true);

                Logger.json(response);

                Gson gson = new Gson();
                AccountProfile accountProfile = gson.fromJson(response, AccountProfile.class);
                if (accountProfile == null) {
                    Logger.d("AccountProfile is null!");
                    hideWaitDialog();
                } else {
                    AppContext.set("acctType", accountProfile.getAcctType());

                    go2MainActivity();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                loginBtn_Mobile.setEnabled(true);
                AppContext.dealWithError(e);
            }
        });
    }

    /**
     * The dialog is hidden before MainActivity starts. finish() does not end this method, so the
     * login flags are still set to true afterwards, both in memory and in storage.
     */
    private void go2MainActivity() {
        hideWaitDialog();
        Intent main = new Intent(this, MainActivity.class);
        startActivity(main);

        finish();

        AppContext.getInstance().login = true;
        AppContext.set("login", true);
    }

    /**
     * Only afterTextChanged does anything: it re-checks the button after every edit of either
     * field.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            enableloginBtn();
        }
    };

    private void enableloginBtn() {
        // Uses the raw lengths, so a field holding only spaces still enables the button.
        // loginProcess trims the values and rejects them then.
        loginBtn_Mobile.setEnabled(mobileNumber.getText().length() != 0 && password.getText().length() != 0);

        // The forgot-password link is hidden as soon as any password text is present.
        forgotPwd.setVisibility(password.getText().length() != 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Scales by xdpi / 160 (DENSITY_DEFAULT) and rounds. Example: 55 dp at an xdpi of 320 gives
     * round(55 * 2) = 110 px.
     */
    private int dpToPx(Context context, int dp){
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Builds a non-cancelable dialog with 55 dp of padding on the left and right. Its OK button
     * kills this app's whole process, not just the activity.
     */
    private void alertDialog(String msg){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = View.inflate(this,R.layout.login_dialog_finish_app,null);
        TextView message = (TextView)view.findViewById(R.id.msg1);
        message.setText(msg);
        dialog.setView(view,dpToPx(this,55),0,dpToPx(this,55),0);
        view.findViewById(R.id.dialog_finish_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }
}
