/*
 * Fills the list view and the swipe-refresh container of a VasUnOrderedLayout by id from its
 * inflated content, failing if either is missing; reset nulls both fields again.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.view.View;

import butterknife.ButterKnife;

import com.welvitor.zsmart.datamall.app.R;

public class VasUnOrderedLayout$$ViewInjector<T extends VasUnOrderedLayout> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
        target.listView = finder.castView(view, R.id.listview, "field 'listView'");
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'mRefreshLayout'");
    }

    public void reset(T target) {
        target.listView = null;
        target.mRefreshLayout = null;
    }
}
