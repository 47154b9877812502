/*
 * Binds the top-up success screen's text views and click handlers to a TopUpSuccessFragment.
 * inject looks up each required view in the source by resource id, casts it into the matching
 * field, and then gives three clickable views debouncing listeners that all forward to the one
 * target.onClick. reset undoes only the field bindings. The fragment calls inject again each time
 * it hands out its view, so fields nulled by reset are filled again.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.topup;

import android.view.View;

import butterknife.ButterKnife;

import com.welvitor.zsmart.datamall.app.R;

public class TopUpSuccessFragment$$ViewInjector<T extends com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.topup.TopUpSuccessFragment> implements ButterKnife.Injector<T> {

  /**
   * Each findRequiredView call fails, with the quoted field or method text in its message, if the
   * layout lacks that id. So the layout must contain all five text views and all three buttons.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.topup_number, "field 'number'");
    target.number = finder.castView(view, R.id.topup_number, "field 'number'");
    view = finder.findRequiredView(source, R.id.topup_date, "field 'topupDate'");
    target.topupDate = finder.castView(view, R.id.topup_date, "field 'topupDate'");
    view = finder.findRequiredView(source, R.id.topup_balance, "field 'topupBalance'");
    target.topupBalance = finder.castView(view, R.id.topup_balance, "field 'topupBalance'");
    view = finder.findRequiredView(source, R.id.topup_transaction_id, "field 'topupTransactionId'");
    target.topupTransactionId = finder.castView(view, R.id.topup_transaction_id, "field 'topupTransactionId'");
    // The three listeners are identical; onClick tells the buttons apart by view id. The
    // debouncing base class swallows a second click that arrives before the first has been
    // handled.
    view = finder.findRequiredView(source, R.id.menu_left, "method 'onClick'");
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
    view = finder.findRequiredView(source, R.id.try_again, "method 'onClick'");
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
   * Only the five view fields are cleared here. The click listeners stay on the views, which still
   * reference the target.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.number = null;
    target.topupDate = null;
    target.topupBalance = null;
    target.topupTransactionId = null;
  }
}
