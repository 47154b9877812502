/*
 * ButterKnife binding for LoginAgainActivity. inject fills four fields: recoverPassword, password,
 * loginBtn and mobileNumber. It also routes taps on the recover-password link, the login button
 * and the change-account view to the single target.onClick(View), which tells them apart by id.
 * reset clears the four fields.
 */
package com.welvitor.zsmart.datamall.app.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class LoginAgainActivity$$ViewInjector<T extends com.welvitor.zsmart.datamall.app.ui.activity.login.LoginAgainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recover_password, "field 'recoverPassword' and method 'onClick'");
    target.recoverPassword = finder.castView(view, R.id.recover_password, "field 'recoverPassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // p0 is the tapped view, passed through so that onClick can switch on its id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mobile_number, "field 'mobileNumber'");
    target.mobileNumber = finder.castView(view, R.id.mobile_number, "field 'mobileNumber'");
    // change_acct is looked up only to attach the listener. The target has no field for it, so
    // reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.change_acct, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.recoverPassword = null;
    target.password = null;
    target.loginBtn = null;
    target.mobileNumber = null;
  }
}
