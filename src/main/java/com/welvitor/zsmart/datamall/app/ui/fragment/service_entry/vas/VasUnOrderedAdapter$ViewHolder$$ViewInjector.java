/*
 * Looks up the vas_name and vas_price views in the row given as source, casts them to the holder's
 * field types and stores them on vasName and vasPrice. Required lookups fail with the quoted field
 * text when an id is missing from the row.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.view.View;

import butterknife.ButterKnife;

import com.welvitor.zsmart.datamall.app.R;

/**
 * Binds the row's name and price views by id.
 */
public class VasUnOrderedAdapter$ViewHolder$$ViewInjector<T extends VasUnOrderedAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vas_name, "field 'vasName'");
        target.vasName = finder.castView(view, R.id.vas_name, "field 'vasName'");
        view = finder.findRequiredView(source, R.id.vas_price, "field 'vasPrice'");
        target.vasPrice = finder.castView(view, R.id.vas_price, "field 'vasPrice'");
    }

    /**
     * Clears both holder fields again.
     */
    public void reset(T target) {
        target.vasName = null;
        target.vasPrice = null;
    }
}
