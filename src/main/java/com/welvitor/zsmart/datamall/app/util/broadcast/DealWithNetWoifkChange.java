package com.welvitor.zsmart.datamall.app.util.broadcast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.welvitor.zsmart.datamall.app.R;

/**
 * Shared handling of the connectivity broadcast of the screens: without a network the network
 * dialog is shown over the activity, and it is hidden again once a network is back.
 */
public class DealWithNetWoifkChange {

    /**
     * TAG is used only to tag the log line.
     */
    public static void deal(Context context, Intent intent, Activity activity, String TAG, String TAG1) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as disconnected.
        boolean connected = info != null && info.isConnected();
        Log.d(TAG, "network connected: " + connected);
        if (connected) {
            // Called on every broadcast that finds a network, whether or not the dialog is
            // showing.
            ShowDialogForNetWorkState.hideDialog();
        } else {
            // The text comes from the activity, so it is in the activity's current language.
            ShowDialogForNetWorkState.showDialog(activity, activity.getString(R.string.base_network_unavailable));
        }
    }
}
