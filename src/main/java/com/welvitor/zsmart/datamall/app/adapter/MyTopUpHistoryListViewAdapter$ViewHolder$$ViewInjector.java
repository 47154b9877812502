/*
 * Binds the five TextViews of a top-up history row's ViewHolder to views found by resource ID in
 * the row, and clears them again. inject must run before the holder's fields are read, and reset
 * drops the references.
 */
package com.welvitor.zsmart.datamall.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvitor.zsmart.datamall.app.R;

public class MyTopUpHistoryListViewAdapter$ViewHolder$$ViewInjector<T extends MyTopUpHistoryListViewAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the ID is absent, so each of
    // these IDs must exist in the inflated row layout.
    view = finder.findRequiredView(source, R.id.recharge_amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.recharge_amount, "field 'amount'");
    view = finder.findRequiredView(source, R.id.my_recharge_account, "field 'myRechargeAccount'");
    target.myRechargeAccount = finder.castView(view, R.id.my_recharge_account, "field 'myRechargeAccount'");
    view = finder.findRequiredView(source, R.id.tradeTime, "field 'tradeTime'");
    target.tradeTime = finder.castView(view, R.id.tradeTime, "field 'tradeTime'");
    view = finder.findRequiredView(source, R.id.expiredTime, "field 'expiredTime'");
    target.expiredTime = finder.castView(view, R.id.expiredTime, "field 'expiredTime'");
    view = finder.findRequiredView(source, R.id.tradeMethod, "field 'tradeMethod'");
    target.tradeMethod = finder.castView(view, R.id.tradeMethod, "field 'tradeMethod'");
  }

  /**
   * Sets every bound field back to null so the holder stops referencing the row's views.
   */
  @Override public void reset(T target) {
    target.amount = null;
    target.myRechargeAccount = null;
    target.tradeTime = null;
    target.expiredTime = null;
    target.tradeMethod = null;
  }
}
