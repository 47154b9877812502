/*
 * Binds the image, name, tips and price views of a bundle list row to a
 * BundleListAdapter.ViewHolder, and clears them again. inject finds each required view by id under
 * the source through the Finder and casts it to its field's type. reset sets the same four fields
 * to null.
 */
package com.welvitor.zsmart.datamall.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.welvitor.zsmart.datamall.app.R;

public class BundleListAdapter$ViewHolder$$ViewInjector<T extends BundleListAdapter.ViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup is required, so a missing id fails here with the quoted field description.
        view = finder.findRequiredView(source, R.id.bundle_image, "field 'bundleImage'");
        target.bundleImage = finder.castView(view, R.id.bundle_image, "field 'bundleImage'");
        view = finder.findRequiredView(source, R.id.list_item_bundle_name, "field 'bundleName'");
        target.bundleName = finder.castView(view, R.id.list_item_bundle_name, "field 'bundleName'");
        view = finder.findRequiredView(source, R.id.list_item_bundle_tips, "field 'bundleTips'");
        target.bundleTips = finder.castView(view, R.id.list_item_bundle_tips, "field 'bundleTips'");
        view = finder.findRequiredView(source, R.id.list_item_bundle_price, "field 'bundlePrice'");
        target.bundlePrice = finder.castView(view, R.id.list_item_bundle_price, "field 'bundlePrice'");
    }

    @Override
    public void reset(T target) {
        // Nulls the four fields that inject assigns.
        target.bundleImage = null;
        target.bundleName = null;
        target.bundleTips = null;
        target.bundlePrice = null;
    }
}
