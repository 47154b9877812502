package com.welvitor.zsmart.datamall.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvitor.zsmart.datamall.app.R;

/**
 * Injects the four bundle row views by id; every id must exist in the row layout, or injection
 * fails.
 */
public class BundleListAdapter$ViewHolder$$ViewInjector<T extends BundleListAdapter.ViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // bundleImage is bound here but the adapter never sets it, so it keeps the layout's image.
        view = (View) finder.findRequiredView(source, R.id.bundle_image, "field 'bundleImage'");
        target.bundleImage = (ImageView) finder.castView(view, R.id.bundle_image, "field 'bundleImage'");
        view = (View) finder.findRequiredView(source, R.id.list_item_bundle_name, "field 'bundleName'");
        target.bundleName = (TextView) finder.castView(view, R.id.list_item_bundle_name, "field 'bundleName'");
        view = (View) finder.findRequiredView(source, R.id.list_item_bundle_tips, "field 'bundleTips'");
        target.bundleTips = (TextView) finder.castView(view, R.id.list_item_bundle_tips, "field 'bundleTips'");
        view = (View) finder.findRequiredView(source, R.id.list_item_bundle_price, "field 'bundlePrice'");
        target.bundlePrice = (TextView) finder.castView(view, R.id.list_item_bundle_price, "field 'bundlePrice'");
    }

    @Override
    public void reset(T target) {
        target.bundleImage = null;
        target.bundleName = null;
        target.bundleTips = null;
        target.bundlePrice = null;
    }
}
