/*
 * Binds the change-password screen's views to the fragment's fields by resource id. Clicks on the
 * save button and the back arrow go to the fragment's single onClick handler, and reset clears
 * those fields again.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.view.View;

import butterknife.ButterKnife;

import com.welvitor.zsmart.datamall.app.R;

public class ChangePasswordFragment$$ViewInjector<T extends ChangePasswordFragment> implements ButterKnife.Injector<T> {
  /**
   * Looks up each id under source, which is the inflated root passed to ButterKnife.inject. A
   * lookup fails with the quoted field description if the id is absent or the view has the wrong
   * type; otherwise the view is stored on target. target is final so the anonymous listeners can
   * call it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'actionBartitle'");
    target.actionBartitle = finder.castView(view, R.id.main_toobar_title, "field 'actionBartitle'");
    view = finder.findRequiredView(source, R.id.oldpassword, "field 'oldPassword'");
    target.oldPassword = finder.castView(view, R.id.oldpassword, "field 'oldPassword'");
    view = finder.findRequiredView(source, R.id.newpassword, "field 'newPassword'");
    target.newPassword = finder.castView(view, R.id.newpassword, "field 'newPassword'");
    view = finder.findRequiredView(source, R.id.confirmpassword, "field 'confirmPassword'");
    target.confirmPassword = finder.castView(view, R.id.confirmpassword, "field 'confirmPassword'");
    view = finder.findRequiredView(source, R.id.password_wrong_reminder, "field 'passwordWrongReminder'");
    target.passwordWrongReminder = finder.castView(view, R.id.password_wrong_reminder, "field 'passwordWrongReminder'");
    view = finder.findRequiredView(source, R.id.savenewpassword, "field 'saveNewPwd' and method 'onClick'");
    target.saveNewPwd = finder.castView(view, R.id.savenewpassword, "field 'saveNewPwd'");
    // Both listeners forward to the same onClick, which tells the buttons apart by view id. The
    // debouncing base class filters out rapid repeated clicks before they are forwarded.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.menu_left, "field 'menuLeft' and method 'onClick'");
    target.menuLeft = finder.castView(view, R.id.menu_left, "field 'menuLeft'");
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
   * Nulls every field set by inject so the fragment stops referencing those views. The click
   * listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.actionBartitle = null;
    target.oldPassword = null;
    target.newPassword = null;
    target.confirmPassword = null;
    target.passwordWrongReminder = null;
    target.saveNewPwd = null;
    target.menuLeft = null;
  }
}
