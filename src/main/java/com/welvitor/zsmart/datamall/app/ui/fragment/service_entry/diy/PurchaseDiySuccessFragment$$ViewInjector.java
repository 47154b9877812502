/*
 * Binds PurchaseDiySuccessFragment's views. inject looks up the title, mobile_number,
 * to_mobile_number and fee text views and stores each in the field of the same role. It gives
 * menu_left and backHome debouncing listeners that both call target.onClick. reset nulls the four
 * view fields and leaves the listeners on the views.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.diy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class PurchaseDiySuccessFragment$$ViewInjector<T extends PurchaseDiySuccessFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.mobile_number, "field 'mobileNumber'");
    target.mobileNumber = finder.castView(view, R.id.mobile_number, "field 'mobileNumber'");
    view = finder.findRequiredView(source, R.id.to_mobile_number, "field 'toMobileNumber'");
    target.toMobileNumber = finder.castView(view, R.id.to_mobile_number, "field 'toMobileNumber'");
    view = finder.findRequiredView(source, R.id.fee, "field 'fee'");
    target.fee = finder.castView(view, R.id.fee, "field 'fee'");
    // Both buttons share one handler, so onClick must tell them apart by view id. Adding a button
    // here needs a matching case there.
    view = finder.findRequiredView(source, R.id.menu_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.backHome, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * onCreateView injects again after this, which restores the fields when the cached view is
   * reused.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.mobileNumber = null;
    target.toMobileNumber = null;
    target.fee = null;
  }
}
