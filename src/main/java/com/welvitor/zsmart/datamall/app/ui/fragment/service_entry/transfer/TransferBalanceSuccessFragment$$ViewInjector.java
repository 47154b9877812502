/*
 * Binds the transfer success screen's text views and click handlers to a
 * TransferBalanceSuccessFragment. inject finds each required view by resource id and casts it into
 * one of seven fields: title, date, both phone numbers, amount, fee and balance. It then attaches
 * debouncing listeners on three ids that all call target.onClick. reset nulls those seven fields.
 * The fragment runs inject on each onCreateView and reset on each onDestroyView.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.transfer;

import android.view.View;

import butterknife.ButterKnife;

import com.welvitor.zsmart.datamall.app.R;

public class TransferBalanceSuccessFragment$$ViewInjector<T extends com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.transfer.TransferBalanceSuccessFragment> implements ButterKnife.Injector<T> {

  /**
   * findRequiredView fails with the quoted field or method text in its message if the id is
   * absent. The transfer_success layout must therefore hold every id used below.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.transaction_date, "field 'transactionDate'");
    target.transactionDate = finder.castView(view, R.id.transaction_date, "field 'transactionDate'");
    view = finder.findRequiredView(source, R.id.from_mobile_number, "field 'fromMobileNumber'");
    target.fromMobileNumber = finder.castView(view, R.id.from_mobile_number, "field 'fromMobileNumber'");
    view = finder.findRequiredView(source, R.id.to_mobile_number, "field 'toMobileNumber'");
    target.toMobileNumber = finder.castView(view, R.id.to_mobile_number, "field 'toMobileNumber'");
    view = finder.findRequiredView(source, R.id.transfer_amount, "field 'transferAmount'");
    target.transferAmount = finder.castView(view, R.id.transfer_amount, "field 'transferAmount'");
    view = finder.findRequiredView(source, R.id.transfer_fee, "field 'transferFee'");
    target.transferFee = finder.castView(view, R.id.transfer_fee, "field 'transferFee'");
    view = finder.findRequiredView(source, R.id.my_balance, "field 'myBalance'");
    target.myBalance = finder.castView(view, R.id.my_balance, "field 'myBalance'");
    // The back, home and try-again buttons share one handler; the debouncing listener drops a
    // repeat click that arrives before the previous click has been handled.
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
   * Only the view fields are nulled; the listeners stay attached to the views, which keep a
   * reference to the target.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.transactionDate = null;
    target.fromMobileNumber = null;
    target.toMobileNumber = null;
    target.transferAmount = null;
    target.transferFee = null;
    target.myBalance = null;
  }
}
