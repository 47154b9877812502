/*
 * Wires SMSRecoverPasswordActivity to its layout: inject finds each view by id, casts it into the
 * activity's package-visible field and sets click listeners that call the activity's methods,
 * while reset clears the fields again. The description strings are what a failed lookup or cast
 * reports, so they name the field or method each id belongs to.
 */
package com.welvitor.zsmart.datamall.app.ui.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

/**
 * Binds SMSRecoverPasswordActivity's views and click handlers to activity_sms_login; a missing
 * required view fails at bind time.
 */
public class SMSRecoverPasswordActivity$$ViewInjector<T extends SMSRecoverPasswordActivity>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
        target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.sms_login_number, "field 'mobileNumberEdit'");
        target.mobileNumberEdit = finder.castView(view, R.id.sms_login_number,
                "field 'mobileNumberEdit'");
        // One lookup serves both the getCode field and the click that calls getCode().
        view = finder.findRequiredView(source, R.id.sms_login_get_code,
                "field 'getCode' and method 'getCode'");
        target.getCode = finder.castView(view, R.id.sms_login_get_code, "field 'getCode'");
        // ButterKnife's debouncing listener drops a click that follows another before the next
        // frame, so a quick double tap calls the method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCode();
            }
        });
        view = finder.findRequiredView(source, R.id.sms_login_code, "field 'smsCodeEdit'");
        target.smsCodeEdit = finder.castView(view, R.id.sms_login_code, "field 'smsCodeEdit'");
        view = finder.findRequiredView(source, R.id.sms_login_btn, "field 'loginBtn' and method 'login'");
        target.loginBtn = finder.castView(view, R.id.sms_login_btn, "field 'loginBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        // The back arrow has only a click handler and no field, so reset has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.menu_left, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the five fields are nulled; the listeners stay on the views.
        target.title = null;
        target.mobileNumberEdit = null;
        target.getCode = null;
        target.smsCodeEdit = null;
        target.loginBtn = null;
    }
}
