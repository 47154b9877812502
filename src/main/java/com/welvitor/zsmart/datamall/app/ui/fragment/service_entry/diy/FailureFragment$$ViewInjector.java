/*
 * Wires FailureFragment to its layout for ButterKnife. inject looks up two text views and three
 * click targets in the given source. reset clears the two view fields again when the fragment's
 * view is destroyed.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.diy;

import android.view.View;

import butterknife.ButterKnife;

import com.welvitor.zsmart.datamall.app.R;

/**
 * Binds the title and tip; the three buttons go to onClick.
 */
public class FailureFragment$$ViewInjector<T extends com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.diy.FailureFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so renaming
    // an id in fragment_diy_failure breaks injection here.
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.failure_tip, "field 'failureTip'");
    target.failureTip = finder.castView(view, R.id.failure_tip, "field 'failureTip'");
    view = finder.findRequiredView(source, R.id.menu_left, "method 'onClick'");
    // Each debouncing listener drops a repeat click that arrives before the previous one is
    // handled; all three forward to the same onClick, which tells them apart by view id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.try_again, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back_home, "method 'onClick'");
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
   * Only the field bindings are cleared; the click listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.failureTip = null;
  }
}
