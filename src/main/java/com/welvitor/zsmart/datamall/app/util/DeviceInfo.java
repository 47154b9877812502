package com.welvitor.zsmart.datamall.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.welvitor.zsmart.datamall.app.BaseApplication;

import java.util.Locale;

/**
 * Facts about the phone and the installed app, read through the application context.
 */
public class DeviceInfo {

    /**
     * The application context, so these statics never hold on to an activity.
     */
    private static Context context() {
        return BaseApplication.context();
    }

    private static PackageInfo getPackageInfo() {
        try {
            // Flags 0 are enough for versionName and versionCode. Callers turn a null result into
            // a default.
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Opens the url in the browser. A context that is not an Activity (the application) starts it
     * in a new task.
     */
    public static void openWithDefaultBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an Activity without
        // FLAG_ACTIVITY_NEW_TASK throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The device id (IMEI/MEID). When the system refuses it (newer Android versions, permission
     * not granted) the Android id stands in; never null.
     */
    public static String getMeid() {
        String meid = null;
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                meid = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            meid = null;
        }
        if (StringUtil.isEmpty(meid)) {
            meid = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // The Android id can be null too, so "" is the last fallback.
        return meid == null ? "" : meid;
    }

    /**
     * The app's versionName, e.g. "1.0.0"; "" when unknown.
     */
    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * Same as getVersionName.
     */
    public static String getAppVersionName() {
        return getVersionName();
    }

    /**
     * The app's versionCode; 0 when unknown.
     */
    public static int getAppVersion() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Maker, model and Android version, e.g. "Google Pixel; Android 15", kept to printable ASCII
     * because it is sent as a header value.
     */
    public static String getUserAgent() {
        String agent = Build.MANUFACTURER + " " + Build.MODEL + "; Android " + Build.VERSION.RELEASE;
        // Keeps only characters from space to '~'. For example, "Café X" becomes "Caf X".
        return agent.replaceAll("[^\\x20-\\x7E]", "");
    }

    /**
     * The current language and country, e.g. "en-US" (just "en" without a country).
     */
    public static String getCurCountryLan() {
        Locale locale = Locale.getDefault();
        // getCountry is "" when the locale has no region.
        String country = locale.getCountry();
        return StringUtil.isEmpty(country) ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth() {
        // Taken from the current display metrics, so the value follows the orientation at the time
        // of the call.
        return context().getResources().getDisplayMetrics().widthPixels;
    }
}
