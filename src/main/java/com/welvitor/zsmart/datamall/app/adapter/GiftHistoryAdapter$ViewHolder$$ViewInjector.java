/*
 * Binds the name, price, tips and date views of a gift history row to a
 * GiftHistoryAdapter.ViewHolder, and clears them again. inject finds each required view by id
 * under the source through the Finder and casts it to its field's type. reset sets the four fields
 * to null.
 */
package com.welvitor.zsmart.datamall.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.welvitor.zsmart.datamall.app.R;

public class GiftHistoryAdapter$ViewHolder$$ViewInjector<T extends GiftHistoryAdapter.ViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_item_bundle_name, "field 'bundleName'");
        target.bundleName = finder.castView(view, R.id.list_item_bundle_name, "field 'bundleName'");
        view = finder.findRequiredView(source, R.id.list_item_bundle_price, "field 'bundlePrice'");
        target.bundlePrice = finder.castView(view, R.id.list_item_bundle_price, "field 'bundlePrice'");
        // The view with id list_item_bundle_tips fills the bundlePhone field, so the tips slot of
        // this layout shows the phone number.
        view = finder.findRequiredView(source, R.id.list_item_bundle_tips, "field 'bundlePhone'");
        target.bundlePhone = finder.castView(view, R.id.list_item_bundle_tips, "field 'bundlePhone'");
        view = finder.findRequiredView(source, R.id.tv_gift_date, "field 'bundleDate'");
        target.bundleDate = finder.castView(view, R.id.tv_gift_date, "field 'bundleDate'");
    }

    @Override
    public void reset(T target) {
        // Clears the same four fields that inject assigns.
        target.bundleName = null;
        target.bundlePrice = null;
        target.bundlePhone = null;
        target.bundleDate = null;
    }
}
