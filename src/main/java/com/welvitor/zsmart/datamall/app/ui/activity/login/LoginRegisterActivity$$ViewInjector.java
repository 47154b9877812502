/*
 * Binds the seven views of the registration layout to the matching fields of a
 * LoginRegisterActivity by resource id. Clicks on three of them, the back icon, the get-code text
 * and the sign-up button, go to the activity's single onClick, which tells them apart by view id.
 * inject needs the layout to be set first, because every lookup is required. reset clears the same
 * seven fields afterwards.
 */
package com.welvitor.zsmart.datamall.app.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class LoginRegisterActivity$$ViewInjector<T extends LoginRegisterActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the quoted text names the
    // field and method for that error message. castView then casts the view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.menu_left, "field 'menuLeft' and method 'onClick'");
    target.menuLeft = finder.castView(view, R.id.menu_left, "field 'menuLeft'");
    // The debouncing listener filters out rapid repeat clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mobile_number_et, "field 'mobileNumberEt'");
    target.mobileNumberEt = finder.castView(view, R.id.mobile_number_et, "field 'mobileNumberEt'");
    view = finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'");
    target.passwordEt = finder.castView(view, R.id.password_et, "field 'passwordEt'");
    view = finder.findRequiredView(source, R.id.confirm_password_et, "field 'confirmPasswordEt'");
    target.confirmPasswordEt = finder.castView(view, R.id.confirm_password_et, "field 'confirmPasswordEt'");
    view = finder.findRequiredView(source, R.id.sms_code_et, "field 'smsCodeEt'");
    target.smsCodeEt = finder.castView(view, R.id.sms_code_et, "field 'smsCodeEt'");
    view = finder.findRequiredView(source, R.id.sms_code_get_tv, "field 'smsCodeGetTv' and method 'onClick'");
    target.smsCodeGetTv = finder.castView(view, R.id.sms_code_get_tv, "field 'smsCodeGetTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_up_btn, "field 'signUpBtn' and method 'onClick'");
    target.signUpBtn = finder.castView(view, R.id.sign_up_btn, "field 'signUpBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.menuLeft = null;
    target.mobileNumberEt = null;
    target.passwordEt = null;
    target.confirmPasswordEt = null;
    target.smsCodeEt = null;
    target.smsCodeGetTv = null;
    target.signUpBtn = null;
  }
}
