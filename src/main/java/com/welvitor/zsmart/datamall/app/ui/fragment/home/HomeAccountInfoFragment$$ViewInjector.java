/*
 * Binder that ButterKnife.inject runs for HomeAccountInfoFragment. Each id under source is found
 * and cast into its package-private field: the toolbar title, the SuperSwipeRefreshLayout, the
 * balance ListView and the no-data tip. The back view gets a DebouncingOnClickListener that
 * forwards to onClick. The quoted strings only label the error thrown when a view is absent or has
 * the wrong type.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

/**
 * Binds the fragment's view fields and the back click to fragment_home_account_info; every id is
 * required.
 */
public class HomeAccountInfoFragment$$ViewInjector<T extends HomeAccountInfoFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
        target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.home_accbook_listview, "field 'balanceListView'");
        target.balanceListView = finder.castView(view, R.id.home_accbook_listview, "field 'balanceListView'");
        view = finder.findRequiredView(source, R.id.no_data_tips_oh, "field 'nodataTipsView'");
        target.nodataTipsView = finder.castView(view, R.id.no_data_tips_oh, "field 'nodataTipsView'");
        // menu_left has only a click handler and no field.
        view = finder.findRequiredView(source, R.id.menu_left, "method 'onClick'");
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        // The four fields are nulled, but the click listener stays on menu_left.
        target.title = null;
        target.mRefreshLayout = null;
        target.balanceListView = null;
        target.nodataTipsView = null;
    }
}
