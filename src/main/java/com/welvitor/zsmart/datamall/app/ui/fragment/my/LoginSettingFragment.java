/*
 * Lets the user choose between automatic login and password login and save the choice on the
 * server. initData shows the stored autoLogin preference and checks the matching radio button.
 * onClick tracks the new choice in loginFlag and selectStr, and enables OK only when that choice
 * differs from the shown one. OK sends the flag through RequestApi.userPreferenceSetting. The
 * local autoLogin preference, the label and the baseline string change only after the server
 * confirms.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.BaseApplication;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.BoLite;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;

import okhttp3.Request;

public class LoginSettingFragment extends BaseFragment {
    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.current_login_option)
    TextView currentLoginOption;
    @InjectView(R.id.auto_login)
    RadioButton autoLogin;
    @InjectView(R.id.pwd_login)
    RadioButton pwdLogin;
    @InjectView(R.id.btn_ok)
    Button btnOk;
    /**
     * orignStr is the label of the option currently in effect, and selectStr the label of the one
     * last tapped. Comparing them decides whether OK is enabled.
     */
    private String orignStr = "";
    private String selectStr = "";
    /**
     * Set at construction from the stored preference: "1" for auto login, "0" for password login.
     * onClick overwrites it when a radio button is tapped.
     */
    private String loginFlag = AppContext.get("autoLogin", true) ? "1" : "0";
    private View rootView;
    private Context mContext;

    public static LoginSettingFragment newInstance() {
        Bundle args = new Bundle();
        LoginSettingFragment fragment = new LoginSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        // Inflates, sets the title and loads the stored option only once; a reused rootView keeps
        // its checked button and label.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.my_login_setting_fragment, container, false);
            ButterKnife.inject(this, rootView);
            title.setText(R.string.settings);
            initData();
        }
        // Detaches a reused rootView from its previous parent, since adding a view that already
        // has one throws IllegalStateException.
        ViewGroup vg = (ViewGroup) rootView.getParent();
        if (vg != null) {
            vg.removeView(rootView);
        }
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    /**
     * The label and the checked button both come from autoLogin, which defaults to true when
     * unset. orignStr gets the same label, so tapping the option already in effect keeps OK
     * disabled.
     */
    public void initData() {
        orignStr = AppContext.get("autoLogin", true) ? getString(R.string.my_login_setting_auto_login)
                : getString(R.string.my_login_setting_password_login);
        currentLoginOption.setText(orignStr);
        if (AppContext.get("autoLogin", true))
            autoLogin.setChecked(true);
        else
            pwdLogin.setChecked(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields through the injector's reset. rootView is kept, so onCreateView
        // binds it again on the next call.
        ButterKnife.reset(this);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_ok, R.id.auto_login, R.id.pwd_login, R.id.home_linked_switch_btn,
            R.id.home_open_drawer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.auto_login:
                loginFlag = "1";
                selectStr = getString(R.string.my_login_setting_auto_login);
                // Example: the stored option is auto login and the user taps password login, so
                // orignStr differs from selectStr and OK becomes enabled. Tapping auto login again
                // makes them equal and disables it.
                btnOk.setEnabled(orignStr.equals(selectStr) ? false : true);
                break;
            case R.id.pwd_login:
                loginFlag = "0";
                selectStr = getString(R.string.my_login_setting_password_login);
                btnOk.setEnabled(orignStr.equals(selectStr) ? false : true);
                break;
            case R.id.btn_cancel:
                _mActivity.onBackPressed();
                break;
            case R.id.home_open_drawer:
                MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
                break;
            case R.id.home_linked_switch_btn:

                setLogoOnClickListener();

                break;
            // 登录设置要调用接口
            case R.id.btn_ok:
                // Settings are sent as a JSON array of code/value objects, here a single entry
                // with code "loginFlag" and value "1" or "0".
                JsonArray jsonArr = new JsonArray();
                JsonObject jo = new JsonObject();
                jo.addProperty("code", "loginFlag");
                jo.addProperty("value", loginFlag);
                jsonArr.add(jo);

                BoLite paramBo = new BoLite();
                paramBo.set("prefix", Constants.PREFIX);
                paramBo.set("sdn", AppContext.getInstance().getProperty("user.loginnumber"));
                paramBo.set("settings", jsonArr);

                showWaitDialog();
                RequestApi.userPreferenceSetting("Setting.ok", paramBo, new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        if (isAdded()) {
                            hideWaitDialog();
                            BaseApplication.showToast("Setting update Successfully");
                            // The local preference follows selectStr, not loginFlag. Choosing
                            // password login also removes the stored password.
                            if (selectStr.equals(getString(R.string.my_login_setting_auto_login))) {
                                AppContext.set("autoLogin", true);
                            }
                            else {
                                AppContext.set("autoLogin", false);
                                AppContext.getInstance().removeProperty("user.password");
                            }
                            currentLoginOption.setText(selectStr);
                            // The saved choice becomes the new baseline, so OK stays disabled
                            // until a different option is tapped.
                            orignStr = selectStr;
                            btnOk.setEnabled(false);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception exception) {
                        if (!isAdded()) {
                            return;
                        }
                        // On failure no local setting changes and OK stays enabled, so the user
                        // can retry. If tokenfailed is set after dealWithError, login is set false
                        // and the user is sent to LoginActivity.
                        BaseApplication.showToast("Setting update failed");
                        hideWaitDialog();
                        AppContext.dealWithError(exception);
                        if (AppContext.get("tokenfailed", false)) {
                            AppContext.set("login", false);
                            startActivity(new Intent(mContext, LoginActivity.class));
                            getActivity().finish();
                        }
                    }
                });
                break;
        }
    }
}
