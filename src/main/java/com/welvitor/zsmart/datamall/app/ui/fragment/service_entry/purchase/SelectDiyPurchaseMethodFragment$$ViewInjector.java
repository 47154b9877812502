/*
 * Binds SelectDiyPurchaseMethodFragment's title and bundle list from the given source, and
 * forwards list item taps to onListViewItemClick and back-view clicks to onClick; reset drops only
 * the two view fields and leaves the listeners in place.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase;

import android.view.View;

import butterknife.ButterKnife;

import com.welvitor.zsmart.datamall.app.R;

public class SelectDiyPurchaseMethodFragment$$ViewInjector<T extends com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase.SelectDiyPurchaseMethodFragment>
        implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.all_bundle_list, "field 'allBundleList' and method 'onListViewItemClick'");
    target.allBundleList = finder.castView(view, R.id.all_bundle_list, "field 'allBundleList'");
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          target.onListViewItemClick(p0, p1, p2, p3);
        }
      });
    // menu_left is required as well, so a layout without it fails the whole inject before its
    // click listener is set.
    view = finder.findRequiredView(source, R.id.menu_left, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.title = null;
    target.allBundleList = null;
  }
}
