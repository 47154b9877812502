package com.welvitor.zsmart.datamall.app;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.bean.AccountProfile;
import com.welvitor.zsmart.datamall.app.bean.AcctBalanceList;
import com.welvitor.zsmart.datamall.app.bean.SubsIdentify;
import com.welvitor.zsmart.datamall.app.bean.SubscirberProfile;
import com.welvitor.zsmart.datamall.app.bean.User;
import com.welvitor.zsmart.datamall.app.bean.vas.CfInfo;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Request;

/**
 * The application. It holds two stores: the settings (static get/set, one SharedPreferences file)
 * and the user properties (getProperty/setProperty, a second file), plus the profiles and balances
 * loaded after login.
 */
public class AppContext extends BaseApplication {

    /**
     * The two names are separate files, so a key written with set() is never seen by
     * getProperty(), and removeSp() leaves every property in place.
     */
    private static final String PREF_NAME = "datamall_settings";
    private static final String PROPERTY_NAME = "datamall_properties";
    private static final String PLAN_NAME_CODE = "SUBS_PRICEPLAN_NAME_REPLACE";

    /**
     * Settings that survive removeSp().
     */
    private static final Set<String> KEPT_SETTINGS = new HashSet<String>(Arrays.asList(
            "logout", "showPolicy", "autoLogin", "language", "cust_host_port"));

    /**
     * Set in onCreate. The static get/set, getError and the toast helpers dereference it, so they
     * must not run before Application.onCreate.
     */
    private static AppContext instance;

    /**
     * Dialogs shown for network state changes; cleared when the user leaves for a login screen.
     */
    public static List<Dialog> alertDialogList = new ArrayList<Dialog>();

    public boolean login;
    public String signUpMobileNumber;

    private AcctBalanceList acctBalanceList;
    private SubscirberProfile subscirberProfile;
    private AccountProfile accountProfile;
    private CfInfo planNameConfig;
    private boolean planNameConfigLoading;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned after super.onCreate(), so BaseApplication's context is already set by the time
        // this instance becomes visible.
        instance = this;
    }

    public static AppContext getInstance() {
        return instance;
    }

    /* ---------------------------- settings ---------------------------- */

    private static SharedPreferences getPreferences() {
        return instance.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String get(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static boolean get(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void set(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static void set(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    /**
     * Like set, but written to disk before returning.
     */
    public static void setCommit(String key, String value) {
        // commit() writes synchronously on the calling thread, unlike apply(). Use it only where
        // the value must be on disk before the next step.
        getPreferences().edit().putString(key, value).commit();
    }

    /**
     * Removes every setting except logout, showPolicy, autoLogin, language and cust_host_port.
     */
    public static void removeSp() {
        SharedPreferences sp = getPreferences();
        SharedPreferences.Editor editor = sp.edit();
        // Removals go to the editor, not to the map returned by getAll(), so iterating its key set
        // while calling remove is safe.
        for (String key : sp.getAll().keySet()) {
            if (!KEPT_SETTINGS.contains(key)) {
                editor.remove(key);
            }
        }
        // One apply() stores all the removals together.
        editor.apply();
    }

    /* ---------------------------- properties ---------------------------- */

    private SharedPreferences getPropertyStore() {
        return getSharedPreferences(PROPERTY_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or null when the key was never set or has been removed.
     */
    public String getProperty(String key) {
        return getPropertyStore().getString(key, null);
    }

    /**
     * A null value removes the key.
     */
    public void setProperty(String key, String value) {
        getPropertyStore().edit().putString(key, value).apply();
    }

    public void removeProperty(String... keys) {
        SharedPreferences.Editor editor = getPropertyStore().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * Stores what the login answer carries. The login number and the password are set by the
     * callers themselves.
     */
    public void saveUserInfo(User user) {
        setProperty("user.acctNbr", user.getAcctNbr());
        setProperty("user.accesstoken", user.getAccessToken());
        setProperty("user.securityKey", user.getSecurityKey());
        setProperty("user.userid", user.getUserId());
        setProperty("user.subsid", user.getSubsId());
        setProperty("user.custCode", user.getCustCode());
    }

    /**
     * Replaces the subscriber, account and customer identifiers with the ones just read for the
     * login number. Identifiers the answer leaves empty keep their stored value.
     */
    public void refreshUser(SubsIdentify subsIdentify) {
        if (subsIdentify == null) {
            return;
        }
        if (!StringUtil.isEmpty(subsIdentify.getAcctNbr())) {
            setProperty("user.acctNbr", subsIdentify.getAcctNbr());
        }
        if (!StringUtil.isEmpty(subsIdentify.getUserId())) {
            setProperty("user.userid", subsIdentify.getUserId());
        }
        if (!StringUtil.isEmpty(subsIdentify.getSubsId())) {
            setProperty("user.subsid", subsIdentify.getSubsId());
        }
        if (!StringUtil.isEmpty(subsIdentify.getCustCode())) {
            setProperty("user.custCode", subsIdentify.getCustCode());
        }
    }

    /* ---------------------------- cached data ---------------------------- */

    public AcctBalanceList getAcctBalanceList() {
        return acctBalanceList;
    }

    public void setAcctBalanceList(AcctBalanceList acctBalanceList) {
        this.acctBalanceList = acctBalanceList;
    }

    public SubscirberProfile getSubscirberProfile() {
        return subscirberProfile;
    }

    public void setSubscirberProfile(SubscirberProfile subscirberProfile) {
        this.subscirberProfile = subscirberProfile;
    }

    public AccountProfile getAccountProfile() {
        return accountProfile;
    }

    public void setAccountProfile(AccountProfile accountProfile) {
        this.accountProfile = accountProfile;
    }

    /**
     * The plan-name replacement (SUBS_PRICEPLAN_NAME_REPLACE) read from the system parameters.
     * While none is stored, each call starts loading it unless a load is already running, and
     * returns null; the answer is stored when it arrives.
     */
    public CfInfo getPlanNameConfig() {
        // The flag keeps at most one request in flight. Both callbacks clear it, so an empty or
        // failed load lets a later call try again.
        if (planNameConfig == null && !planNameConfigLoading) {
            loadPlanNameConfig();
        }
        return planNameConfig;
    }

    public void setPlanNameConfig(CfInfo planNameConfig) {
        this.planNameConfig = planNameConfig;
    }

    private void loadPlanNameConfig() {
        // Set before the request starts, so a call made while it runs returns null without sending
        // a second request.
        planNameConfigLoading = true;
        RequestApi.getNotice("Brand.notice", PLAN_NAME_CODE, new HashMap<String, String>(), new StringCallback() {
            @Override
            public void onResponse(String response) {
                // Cleared first, so the early returns and the catch below still leave a retry
                // possible.
                planNameConfigLoading = false;
                if (StringUtil.isEmpty(response)) {
                    return;
                }
                try {
                    JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                    List<CfInfo> resultList = new Gson().fromJson(jsonObject.get("resultList"),
                            new TypeToken<List<CfInfo>>() {
                            }.getType());
                    if (resultList == null) {
                        return;
                    }
                    // Entries with another code, or with a null valueLocal, are skipped. When
                    // several match, the last one wins. When none match, the value stays null and
                    // the next get starts a new load.
                    for (CfInfo cfInfo : resultList) {
                        if (PLAN_NAME_CODE.equals(cfInfo.getCode()) && cfInfo.getValueLocal() != null) {
                            planNameConfig = cfInfo;
                        }
                    }
                } catch (RuntimeException e) {
                    // Malformed JSON, or a body that is not an object, makes Gson throw a
                    // RuntimeException. Only the message is logged and the value stays null.
                    Logger.e("plan name config: " + e.getMessage());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // A background load: the screen's own requests report errors, so this one is only
                // logged.
                planNameConfigLoading = false;
                Logger.e("plan name config: " + (e == null ? "" : e.getLocalizedMessage()));
            }
        });
    }

    /* ---------------------------- errors ---------------------------- */

    /**
     * Shows the text getError gives as a toast. Errors that are neither a connection failure nor
     * an error body with errorCode/errorDetail are only logged.
     */
    public static void dealWithError(Exception e) {
        String message = getError(e);
        if (!StringUtil.isEmpty(message) && isReported(e)) {
            showToast(message);
        }
    }

    /**
     * The text for an error: the connection or timeout message, the token failure message, the
     * errorDetail of an error body (its errorCode when the detail is empty), or else the
     * exception's own message. Sets the "tokenfailed" setting to whether this error is a token
     * failure (errorCode "401" or errorDetail "token sign check failed").
     */
    public static String getError(Exception e) {
        // Written on every call, so a later error that is not a token failure clears a token
        // failure recorded earlier.
        boolean tokenFailed = false;
        String message = "";
        // A null exception yields "" and records tokenfailed as false.
        if (e == null) {
            Logger.e("Exception is null");
        } else {
            Logger.e(String.valueOf(e.getLocalizedMessage()));
            // Connection and timeout are checked before the message is parsed as JSON, so those
            // two always get the fixed texts.
            if (e instanceof ConnectException) {
                message = instance.getString(R.string.the_network_is_not_connected);
            } else if (e instanceof SocketTimeoutException) {
                message = instance.getString(R.string.connect_server_time_out);
            } else if (StringUtil.isJson(e.getLocalizedMessage())) {
                JsonObject jsonObject = new JsonParser().parse(e.getLocalizedMessage()).getAsJsonObject();
                String errCode = jsonString(jsonObject, "errorCode");
                String errDetail = jsonString(jsonObject, "errorDetail");
                // Either marker is enough. {"errorCode":"401"} and
                // {"errorCode":"E1","errorDetail":"token sign check failed"} both give the token
                // text.
                if ("401".equals(errCode) || "token sign check failed".equals(errDetail)) {
                    tokenFailed = true;
                    message = instance.getString(R.string.token_sign_check_failed);
                } else {
                    // {"errorCode":"E01","errorDetail":""} gives "E01". When both are absent the
                    // result is "".
                    message = StringUtil.isEmpty(errDetail) ? errCode : errDetail;
                }
            } else if (e.getLocalizedMessage() != null) {
                message = e.getLocalizedMessage();
            }
        }
        set("tokenfailed", tokenFailed);
        return message;
    }

    /**
     * Mirrors the first three branches of getError. Any other exception's message is returned by
     * getError but not shown as a toast.
     */
    private static boolean isReported(Exception e) {
        return e instanceof ConnectException || e instanceof SocketTimeoutException
                || StringUtil.isJson(e.getLocalizedMessage());
    }

    private static String jsonString(JsonObject jsonObject, String key) {
        // An absent key and a JSON null both give "". An object or array value makes getAsString
        // throw.
        if (jsonObject.get(key) == null || jsonObject.get(key).isJsonNull()) {
            return "";
        }
        return jsonObject.get(key).getAsString();
    }

    /* ---------------------------- ui helpers ---------------------------- */

    public static void showMidToast(String message) {
        Toast toast = Toast.makeText(instance, message, Toast.LENGTH_LONG);
        // Centred on screen instead of the default position near the bottom.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showMidToast(int resId) {
        showMidToast(instance.getString(resId));
    }

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Scales by the horizontal dpi over 160. For example, xdpi 320 turns 10 dp into 20 px.
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }
}
