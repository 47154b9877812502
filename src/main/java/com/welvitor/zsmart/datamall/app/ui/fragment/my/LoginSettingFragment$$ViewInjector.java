/*
 * Binds the login-setting screen's title, current-option label, two option radio buttons and OK
 * button to the fragment's fields. Clicks from six views (both radio buttons, OK, cancel and two
 * toolbar controls) go to the fragment's one onClick, and reset clears the bound fields.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.view.View;

import butterknife.ButterKnife;

import com.welvitor.zsmart.datamall.app.R;

public class LoginSettingFragment$$ViewInjector<T extends LoginSettingFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup fails with the quoted description when the id is missing under source or the
   * view's type does not match the field. The layout must therefore contain all six ids.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.current_login_option, "field 'currentLoginOption'");
    target.currentLoginOption = finder.castView(view, R.id.current_login_option, "field 'currentLoginOption'");
    view = finder.findRequiredView(source, R.id.auto_login, "field 'autoLogin' and method 'onClick'");
    target.autoLogin = finder.castView(view, R.id.auto_login, "field 'autoLogin'");
    // Every listener forwards to the same onClick, which switches on the view id. The debouncing
    // base class filters out rapid repeated clicks first.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pwd_login, "field 'pwdLogin' and method 'onClick'");
    target.pwdLogin = finder.castView(view, R.id.pwd_login, "field 'pwdLogin'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The toolbar switch, drawer and cancel views get a listener but no field, because the
    // fragment only handles their clicks.
    view = finder.findRequiredView(source, R.id.home_linked_switch_btn, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_open_drawer, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the five fields are nulled, since the three listener-only views were never stored. The
   * listeners remain attached to their views.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.currentLoginOption = null;
    target.autoLogin = null;
    target.pwdLogin = null;
    target.btnOk = null;
  }
}
