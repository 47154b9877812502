/*
 * Connects the views of the fragment's layout to the fragment. inject looks up each required view
 * in source, stores it in the matching target field, and wires click and item-click listeners that
 * forward to target.onClick and target.onListViewItemClick. Both tabs and the back item share one
 * onClick, and both lists share one item handler, so the target tells them apart by the view or
 * AdapterView passed in. reset clears only the stored fields and leaves the listeners attached to
 * the views.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class SelectPurchaseMethodFragment$$ViewInjector<T extends com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase.SelectPurchaseMethodFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from source, and the quoted text names the
        // field or method that needed the view in that message.
        view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
        target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.all_bundle, "field 'allBundle' and method 'onClick'");
        target.allBundle = finder.castView(view, R.id.all_bundle, "field 'allBundle'");
        // DebouncingOnClickListener drops clicks that arrive before the current one has finished
        // dispatching, so a quick double tap on a tab runs onClick only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.hot_bundle, "field 'hotBundle' and method 'onClick'");
        target.hotBundle = finder.castView(view, R.id.hot_bundle, "field 'hotBundle'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.all_bundle_list, "field 'allBundleList' and method 'onListViewItemClick'");
        // The cast to AdapterView is needed because setOnItemClickListener belongs to AdapterView,
        // not View, and item clicks get no debouncing.
        target.allBundleList = finder.castView(view, R.id.all_bundle_list, "field 'allBundleList'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(
                            android.widget.AdapterView<?> p0,
                            android.view.View p1,
                            int p2,
                            long p3
                    ) {
                        target.onListViewItemClick(p0, p1, p2, p3);
                    }
                });
        view = finder.findRequiredView(source, R.id.hot_bundle_list, "field 'hotBundleList' and method 'onListViewItemClick'");
        target.hotBundleList = finder.castView(view, R.id.hot_bundle_list, "field 'hotBundleList'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(
                            android.widget.AdapterView<?> p0,
                            android.view.View p1,
                            int p2,
                            long p3
                    ) {
                        target.onListViewItemClick(p0, p1, p2, p3);
                    }
                });
        // menu_left is looked up only for its listener, and the fragment keeps no field for it, so
        // reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.menu_left, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Nulls the five view fields so the fragment holds no views after its view is torn down; the
     * fragment reaches this through ButterKnife.reset in onDestroyView.
     */
    @Override public void reset(T target) {
        target.title = null;
        target.allBundle = null;
        target.hotBundle = null;
        target.allBundleList = null;
        target.hotBundleList = null;
    }
}
