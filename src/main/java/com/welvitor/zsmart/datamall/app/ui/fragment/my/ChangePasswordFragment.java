/*
 * Shows a form that changes the password of the stored login number. onClick reads and trims the
 * three text fields, and checkPassword validates them in a fixed order. If every check passes,
 * checkPassword passes the old and new values through SecurityUtil.dESEncrypt and sends them to
 * RequestApi.ChangePwd. The inputs, encoded values and request map are fields shared between these
 * methods. On success the saved password is removed, remind_me is cleared and LoginActivity is
 * started; a token failure on error also leads to LoginActivity.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.BaseApplication;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.util.SecurityUtil;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class ChangePasswordFragment extends BaseFragment {
    @InjectView(R.id.main_toobar_title)
    TextView actionBartitle;
    @InjectView(R.id.menu_left)
    ImageView menuLeft;
    @InjectView(R.id.oldpassword)
    EditText oldPassword;
    @InjectView(R.id.newpassword)
    EditText newPassword;
    @InjectView(R.id.confirmpassword)
    EditText confirmPassword;
    @InjectView(R.id.password_wrong_reminder)
    TextView passwordWrongReminder;
    private String oldPwd;
    private String newPwd;
    private String confirPwd;
    /**
     * Kept across view recreation so the same inflated layout, with its typed text, is reused when
     * the fragment is shown again.
     */
    private View rootView;
    private Context mContext;
    @InjectView(R.id.savenewpassword)
    Button saveNewPwd;
    private String desEnOldPassword;
    private String desEnNewPassword;
    private String desEnConfirmPassword;
    private Map<String, String> sdnChangePasswordParams;

    /**
     * Attaches an empty argument bundle; nothing in this class reads arguments.
     */
    public static ChangePasswordFragment newInstance() {
        Bundle args = new Bundle();
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        // Inflates and sets the toolbar title and back icon only on the first call; later calls
        // reuse rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.change_password, container, false);
            ButterKnife.inject(this, rootView);
            actionBartitle.setText(R.string.change_password);
            menuLeft.setImageResource(R.drawable.ic_nav_return);
        }
        // A reused rootView may still be attached to the previous container. Adding a view that
        // already has a parent throws IllegalStateException, so it is detached before being
        // returned.
        ViewGroup vg = (ViewGroup) rootView.getParent();
        if (vg != null) {
            vg.removeView(rootView);
        }
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @OnClick({R.id.savenewpassword, R.id.menu_left})
    public void onClick(View view) {
        // The save button and the back arrow both arrive here through the injector's listeners and
        // are told apart by id.
        switch (view.getId()) {
            case R.id.savenewpassword:
                // Clears any red error border left by a previous failed attempt before validating
                // again.
                oldPassword.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_edittext_frame_border));
                newPassword.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_edittext_frame_border));
                confirmPassword
                        .setBackgroundDrawable((getResources().getDrawable(R.drawable.grey_edittext_frame_border)));

                // Trimmed, so input made only of spaces counts as empty, and leading or trailing
                // spaces are not part of what is encoded and sent.
                oldPwd = oldPassword.getText().toString().trim();
                newPwd = newPassword.getText().toString().trim();
                confirPwd = confirmPassword.getText().toString().trim();

                checkPassword();
                break;
            case R.id.menu_left:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in this order: old empty, new empty, confirm empty, new differs from confirm,
     * isPassWord format, old equals new. Only the first failure is reported, and only its fields
     * get the error border. For example, old "abc", new "x1" and confirm "x2" fail the equality
     * check, which reddens new and confirm without reaching the format check.
     */
    private void checkPassword() {
        if (StringUtil.isEmpty(oldPwd)) {
            BaseApplication.showToast(getString(R.string.please_enter_your_old_password));
            oldPassword.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_wrong_reminder_border));
        }
        else if (StringUtil.isEmpty(newPwd)) {
            BaseApplication.showToast(getString(R.string.please_enter_your_new_password));
            newPassword.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_wrong_reminder_border));
        }
        else if (StringUtil.isEmpty(confirPwd)) {
            BaseApplication.showToast(getString(R.string.please_enter_your_confirm_password));
            confirmPassword.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_wrong_reminder_border));
        }
        else if (!newPwd.equals(confirPwd)) {
            BaseApplication.showToast(getString(R.string.the_new_password_is_not_consistent));
            newPassword.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_wrong_reminder_border));
            confirmPassword.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_wrong_reminder_border));
        }
        else if (!StringUtil.isPassWord(newPwd) || !StringUtil.isPassWord(confirPwd)) {
            passwordWrongReminder.setText(R.string.password_length_wrong_tip);
            newPassword.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_wrong_reminder_border));
            confirmPassword.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_wrong_reminder_border));
        }
        else if (oldPwd.equals(newPwd)) {
            BaseApplication.showToast(getString(R.string.the_new_password_and_old_password_cannot_be_the_same));
            oldPassword.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_wrong_reminder_border));
            newPassword.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_wrong_reminder_border));
        }
        else {
            desEnOldPassword = SecurityUtil.dESEncrypt(oldPwd);
            desEnNewPassword = SecurityUtil.dESEncrypt(newPwd);
            desEnConfirmPassword = SecurityUtil.dESEncrypt(confirPwd);
            // The request map holds the prefix constant, the sdn read from the stored login
            // number, and the encoded old and new passwords.
            sdnChangePasswordParams = new HashMap<>();
            sdnChangePasswordParams.put("prefix", Constants.PREFIX);
            sdnChangePasswordParams.put("sdn", AppContext.getInstance().getProperty("user.loginnumber"));
            sdnChangePasswordParams.put("userPwd", desEnOldPassword);
            sdnChangePasswordParams.put("newUserPwd", desEnNewPassword);
            // Save stays disabled until a callback re-enables it, so another request cannot be
            // started while one is pending.
            saveNewPwd.setEnabled(false);
            oldPassword.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_edittext_frame_border));
            newPassword.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_edittext_frame_border));
            confirmPassword.setBackgroundDrawable((getResources().getDrawable(R.drawable.grey_edittext_frame_border)));
            showWaitDialog();

            RequestApi.ChangePwd("ChangePassword.update", sdnChangePasswordParams, new StringCallback() {
                @Override
                public void onResponse(final String response) {
                    // Callbacks can arrive after the fragment is detached. The isAdded check
                    // guards getString, getResources and startActivity, which need an attached
                    // fragment.
                    if (isAdded()) {
                        hideWaitDialog();
                        saveNewPwd.setEnabled(true);
                        BaseApplication.showToast(getString(R.string.modify_the_password_successfully));
                        // Drops the stored password and clears remind_me before the user is sent
                        // to LoginActivity and this activity is finished.
                        AppContext.getInstance().removeProperty("user.password");
                        AppContext.set("remind_me", false);
                        startActivity(new Intent(mContext, LoginActivity.class));
                        _mActivity.finish();
                    }
                }

                @Override
                public void onError(Request request, Exception exception) {
                    if (!isAdded()) {
                        return;
                    }
                    // Marks the old password field as the likely cause. tokenfailed is read after
                    // dealWithError has handled the exception; when it is set, login is set false
                    // and the user is sent back to LoginActivity.
                    oldPassword.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_wrong_reminder_border));
                    hideWaitDialog();
                    saveNewPwd.setEnabled(true);
                    AppContext.dealWithError(exception);
                    if (AppContext.get("tokenfailed", false)) {
                        AppContext.set("login", false);
                        startActivity(new Intent(mContext, LoginActivity.class));
                        getActivity().finish();
                    }
                }
            });
        }
    }
}
