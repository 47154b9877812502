/*
 * Binds the bundle name, tips and price TextViews of a VasBundleListAdapter row holder by resource
 * ID, and nulls them on reset.
 */
package com.welvitor.zsmart.datamall.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvitor.zsmart.datamall.app.R;

public class VasBundleListAdapter$ViewHolder$$ViewInjector<T extends VasBundleListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing ID makes findRequiredView fail with the quoted field name, so the item layout must
    // define all three.
    view = finder.findRequiredView(source, R.id.list_item_bundle_name, "field 'bundleName'");
    target.bundleName = finder.castView(view, R.id.list_item_bundle_name, "field 'bundleName'");
    view = finder.findRequiredView(source, R.id.list_item_bundle_tips, "field 'bundleTips'");
    target.bundleTips = finder.castView(view, R.id.list_item_bundle_tips, "field 'bundleTips'");
    view = finder.findRequiredView(source, R.id.list_item_bundle_price, "field 'bundlePrice'");
    target.bundlePrice = finder.castView(view, R.id.list_item_bundle_price, "field 'bundlePrice'");
  }

  /**
   * Drops the holder's view references.
   */
  @Override public void reset(T target) {
    target.bundleName = null;
    target.bundleTips = null;
    target.bundlePrice = null;
  }
}
