/*
 * Shown after a password reset: it keeps the account number passed in as the "resetNumber" extra.
 * When the button is pressed, it opens LoginActivity with that same extra and closes itself. While
 * resumed it listens for connectivity changes and hands each broadcast to
 * DealWithNetWoifkChange.deal. Pausing unregisters the receiver and hides any network-state
 * dialog.
 */
package com.welvitor.zsmart.datamall.app.ui.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.Button;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.LoginBaseActivity;
import com.welvitor.zsmart.datamall.app.util.broadcast.DealWithNetWoifkChange;
import com.welvitor.zsmart.datamall.app.util.broadcast.ShowDialogForNetWorkState;

public class PasswordResetSuccessActivity extends LoginBaseActivity {


    private String accountNumber;

    @InjectView(R.id.Back_to_Log_in_Screen)
    Button backToLogin;

    // 广播接收者
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        private static final String TAG = "重置密码成功呀";
        public static final String TAG1 = "重置密码成功呀";

        @Override
        public void onReceive(Context context, Intent intent) {
            DealWithNetWoifkChange.deal(context, intent, PasswordResetSuccessActivity.this, TAG, TAG1);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onPause, so the calls stay paired.
        // Unregistering a receiver that is not registered would throw.
        registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        unregisterReceiver(mReceiver);// 记得在onPause中注销
        ShowDialogForNetWorkState.hideDialog();

        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 选择相关的xml文件
        setContentView(R.layout.login_recover_passwod_reset_successful);
        setView();
        // Null when the starting intent carried no such extra; it is then forwarded as null.
        accountNumber = getIntent().getStringExtra("resetNumber");
    }


    @Override
    public void initView() {


    }


    @Override
    public void initData() {

    }

    @OnClick(R.id.Back_to_Log_in_Screen)
    public void backToLogin() {
        Intent intent = new Intent();
        // Forwards the number under the same key it arrived with.
        intent.putExtra("resetNumber", accountNumber);
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
