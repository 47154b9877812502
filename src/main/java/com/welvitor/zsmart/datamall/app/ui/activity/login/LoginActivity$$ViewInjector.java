/*
 * Connects LoginActivity's fields and click handling to the views of its layout, following
 * ButterKnife's Injector contract. inject looks up each view by resource id in the source, casts
 * it into the matching field of the target, and gives the clickable ones a
 * DebouncingOnClickListener that forwards every tap to the target's single onClick. reset sets the
 * same fields back to null. inject has to run before the activity reads any of these fields.
 */
package com.welvitor.zsmart.datamall.app.ui.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.welvitor.zsmart.datamall.app.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is missing from the source, and the quoted text names the
   * field or method in that error, so every id listed here must exist in the inflated layout. The
   * one local `view` is reused for each lookup in turn.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field mobileNumber is bound to the view with id accountName. The field name and the id
    // differ, so renaming either one means changing this line and the annotation in LoginActivity.
    view = finder.findRequiredView(source, R.id.accountName, "field 'mobileNumber'");
    target.mobileNumber = finder.castView(view, R.id.accountName, "field 'mobileNumber'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn_Mobile' and method 'onClick'");
    target.loginBtn_Mobile = finder.castView(view, R.id.login_btn, "field 'loginBtn_Mobile'");
    // ButterKnife's DebouncingOnClickListener suppresses clicks that come in quick succession, so
    // a fast double tap on the login button reaches onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Every clickable view here forwards to the same target.onClick, which tells the views
          // apart by their ids.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.checkbox_remind_me, "field 'remindMe'");
    target.remindMe = finder.castView(view, R.id.checkbox_remind_me, "field 'remindMe'");
    view = finder.findRequiredView(source, R.id.forgot_password, "field 'forgotPwd' and method 'onClick'");
    target.forgotPwd = finder.castView(view, R.id.forgot_password, "field 'forgotPwd'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sms_code_login, "field 'smsCodeLogin' and method 'onClick'");
    target.smsCodeLogin = finder.castView(view, R.id.sms_code_login, "field 'smsCodeLogin'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.register, "field 'register'");
    target.register = finder.castView(view, R.id.register, "field 'register'");
    view = finder.findRequiredView(source, R.id.pwd_mobile_login_linear, "field 'pwd_mobile_login_linear'");
    target.pwd_mobile_login_linear = finder.castView(view, R.id.pwd_mobile_login_linear, "field 'pwd_mobile_login_linear'");
    view = finder.findRequiredView(source, R.id.cust_host_port, "field 'cust_host_port' and method 'onClick'");
    target.cust_host_port = finder.castView(view, R.id.cust_host_port, "field 'cust_host_port'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.logoImage, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.logoImage, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.english_language_text, "field 'englishLanguageText' and method 'onClick'");
    target.englishLanguageText = finder.castView(view, R.id.english_language_text, "field 'englishLanguageText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mpt_language_text, "field 'mptLanguageText' and method 'onClick'");
    target.mptLanguageText = finder.castView(view, R.id.mpt_language_text, "field 'mptLanguageText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The radio group is only stored in a field. Its two buttons get click listeners of their own
    // above.
    view = finder.findRequiredView(source, R.id.rg, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.rg, "field 'radioGroup'");
    // register_ll and register_tip are bound only for clicks and have no field, which is why reset
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.register_ll, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.register_tip, "method 'onClick'");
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
   * reset only nulls the 13 fields. The listeners attached in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.mobileNumber = null;
    target.password = null;
    target.loginBtn_Mobile = null;
    target.remindMe = null;
    target.forgotPwd = null;
    target.smsCodeLogin = null;
    target.register = null;
    target.pwd_mobile_login_linear = null;
    target.cust_host_port = null;
    target.imageView = null;
    target.englishLanguageText = null;
    target.mptLanguageText = null;
    target.radioGroup = null;
  }
}
