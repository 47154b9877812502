/*
 * Binds the six views of one balance row to the fields of an
 * AccountDetailChildBalanceListAdapter.ViewHolder, and clears them again. inject looks up each
 * view by id under the source object through the ButterKnife Finder, then casts it to the type of
 * its field. Every lookup is required, so a layout without one of these ids fails with the quoted
 * field description. reset sets the same six fields to null so the holder drops its references to
 * the row views.
 */
package com.welvitor.zsmart.datamall.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvitor.zsmart.datamall.app.R;

public class AccountDetailChildBalanceListAdapter$ViewHolder$$ViewInjector<T extends AccountDetailChildBalanceListAdapter.ViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The Finder resolves the id against the source, which here is the row view given to
        // ButterKnife.inject in the ViewHolder constructor.
        view = finder.findRequiredView(source, R.id.home_accbook_bundle_name, "field 'bundleName'");
        target.bundleName = finder.castView(view, R.id.home_accbook_bundle_name, "field 'bundleName'");
        view = finder.findRequiredView(source, R.id.home_accbook_bundle_amount, "field 'bundleAmount'");
        target.bundleAmount = finder.castView(view, R.id.home_accbook_bundle_amount, "field 'bundleAmount'");
        view = finder.findRequiredView(source, R.id.home_accbook_bundle_date, "field 'bundleDate'");
        target.bundleDate = finder.castView(view, R.id.home_accbook_bundle_date, "field 'bundleDate'");
        view = finder.findRequiredView(source, R.id.home_accbook_bundle_state, "field 'bundleState'");
        target.bundleState = finder.castView(view, R.id.home_accbook_bundle_state, "field 'bundleState'");
        view = finder.findRequiredView(source, R.id.home_accbook_progressbar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.home_accbook_progressbar, "field 'progressBar'");

        // The booster view is bound like the others, and getView later shows or hides it and sets
        // its click handler.
        view = finder.findRequiredView(source, R.id.booster, "field 'booster'");
        target.booster = finder.castView(view, R.id.booster, "field 'booster'");
    }

    @Override
    public void reset(T target) {
        // Nulls exactly the fields that inject sets, so the two methods must list the same fields.
        target.bundleName = null;
        target.bundleAmount = null;
        target.bundleDate = null;
        target.bundleState = null;
        target.progressBar = null;
        target.booster = null;
    }
}
