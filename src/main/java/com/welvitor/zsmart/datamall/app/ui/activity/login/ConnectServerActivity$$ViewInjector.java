/*
 * ButterKnife binding for ConnectServerActivity. inject stores the login button and the server
 * address input in the target's fields and routes taps on the button to target.onClick(). reset
 * clears both fields.
 */
package com.welvitor.zsmart.datamall.app.ui.activity.login;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class ConnectServerActivity$$ViewInjector<T extends com.welvitor.zsmart.datamall.app.ui.activity.login.ConnectServerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    // DebouncingOnClickListener ignores a tap that arrives immediately after another, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.connect_server_iput, "field 'connectServerIput'");
    target.connectServerIput = finder.castView(view, R.id.connect_server_iput, "field 'connectServerIput'");
  }

  @Override public void reset(T target) {
    target.loginBtn = null;
    target.connectServerIput = null;
  }
}
