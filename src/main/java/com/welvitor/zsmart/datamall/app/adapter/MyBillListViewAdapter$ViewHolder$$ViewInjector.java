/*
 * Connects a bill row's views to a MyBillListViewAdapter.ViewHolder: inject looks each id up
 * through the Finder and stores it, and reset clears the same three fields so the holder drops its
 * views.
 */
package com.welvitor.zsmart.datamall.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.welvitor.zsmart.datamall.app.R;

public class MyBillListViewAdapter$ViewHolder$$ViewInjector<T extends MyBillListViewAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Binds the two bill TextViews and the separator line of a mybill_item row by id.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the row layout
    // must contain all three ids.
    view = finder.findRequiredView(source, R.id.mybilldetailname, "field 'mybilldetailname'");
    target.mybilldetailname = finder.castView(view, R.id.mybilldetailname, "field 'mybilldetailname'");
    view = finder.findRequiredView(source, R.id.mybilldetailaccount, "field 'mybilldetailaccount'");
    target.mybilldetailaccount = finder.castView(view, R.id.mybilldetailaccount, "field 'mybilldetailaccount'");
    view = finder.findRequiredView(source, R.id.sbsa, "field 'separatorLine'");
    target.separatorLine = view;
  }

  @Override public void reset(T target) {
    target.mybilldetailname = null;
    target.mybilldetailaccount = null;
    target.separatorLine = null;
  }
}
