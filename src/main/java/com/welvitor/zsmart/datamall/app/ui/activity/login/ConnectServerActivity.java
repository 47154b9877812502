/*
 * Lets the user enter the server's host and port, saves the entry under "cust_host_port", points
 * the shared HostConfig values at it and moves on to LoginActivity. initData pre-fills the field
 * with the last saved entry, or an empty string on first run.
 */
package com.welvitor.zsmart.datamall.app.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.LoginBaseActivity;
import com.welvitor.zsmart.datamall.app.net.HostConfig;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

public class ConnectServerActivity extends LoginBaseActivity {

    @InjectView(R.id.login_btn)
    Button loginBtn;
    @InjectView(R.id.connect_server_iput)
    AutoCompleteTextView connectServerIput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_server);
        ButterKnife.inject(this);
        initData();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // 客户host:port
        connectServerIput.setText(AppContext.get("cust_host_port", ""));
    }

    @OnClick(R.id.login_btn)
    public void onClick() {
        String hostAndPort = connectServerIput.getText().toString();

        // 判断输入的地址是否为空
        if (StringUtil.isEmpty(hostAndPort)) {
            connectServerIput.setError("Invalid url,please check.");
        } else {
            HostConfig.HOST_PORT = hostAndPort;
            HostConfig.URL = "https://" + HostConfig.HOST_PORT + "/api/services";
            AppContext.set("cust_host_port", hostAndPort);

            // 跳转到登录
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            // Finishing keeps this screen out of the back stack behind the login page.
            finish();
        }
    }
}
