/*
 * Binds the password recovery screen's views and click handlers to a RecoverPasswordActivity.
 * inject looks up each view by resource id in the source, casts it into the target's field and,
 * for clickable views, attaches a debounced listener that calls the matching target method. reset
 * sets those fields back to null. The description strings given to the finder name the field or
 * method each id feeds.
 */
package com.welvitor.zsmart.datamall.app.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class RecoverPasswordActivity$$ViewInjector<T extends RecoverPasswordActivity>
                                                                                     implements
                                                                                     ButterKnife.Injector<T> {

    /**
     * The same local view variable is reused for every lookup, so each setOnClickListener call
     * applies to the view fetched just before it. Every id is looked up with findRequiredView, so
     * the layout must already contain all of them.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recover_mobile_number, "field 'mobile_number'");
        target.mobile_number = finder.castView(view, R.id.recover_mobile_number,
                "field 'mobile_number'");
        view = finder.findRequiredView(source, R.id.button_get_code,
                "field 'getCode' and method 'getCode'");
        target.getCode = finder.castView(view, R.id.button_get_code, "field 'getCode'");
        // A DebouncingOnClickListener ignores clicks that arrive right after one it accepted, so a
        // quick double tap runs getCode only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCode();
            }
        });
        view = finder.findRequiredView(source, R.id.recover_submit,
                "field 'submitBtn' and method 'submitRecovery'");
        target.submitBtn = finder.castView(view, R.id.recover_submit, "field 'submitBtn'");
        // Debounced for the same reason, so submitRecovery is not started twice by one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitRecovery();
            }
        });
        view = finder.findRequiredView(source, R.id.sms_code, "field 'smsCodeEdit'");
        target.smsCodeEdit = finder.castView(view, R.id.sms_code, "field 'smsCodeEdit'");
        view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
        target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
        // menu_left gets only a click listener and no field, so reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.menu_left, "method 'cacel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cacel();
            }
        });
    }

    /**
     * Clears the five fields that inject assigned; the click listeners stay on the views.
     */
    @Override
    public void reset(T target) {
        target.mobile_number = null;
        target.getCode = null;
        target.submitBtn = null;
        target.smsCodeEdit = null;
        target.title = null;
    }
}
