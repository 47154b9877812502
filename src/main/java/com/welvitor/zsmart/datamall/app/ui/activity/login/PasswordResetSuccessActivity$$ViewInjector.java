/*
 * Binds the back-to-login button of the reset-success layout to the backToLogin field and sends
 * its clicks, through a debouncing listener, to the activity's backToLogin method. reset clears
 * the field but leaves the listener on the view.
 */
package com.welvitor.zsmart.datamall.app.ui.activity.login;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class PasswordResetSuccessActivity$$ViewInjector<T extends PasswordResetSuccessActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.Back_to_Log_in_Screen, "field 'backToLogin' and method 'backToLogin'");
    target.backToLogin = finder.castView(view, R.id.Back_to_Log_in_Screen, "field 'backToLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.backToLogin();
      }
    });
  }

  @Override public void reset(T target) {
    target.backToLogin = null;
  }
}
