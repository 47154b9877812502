/*
 * Binds the fragment's title, notice and list views by id in the given source and routes clicks on
 * the drawer-opening view to the fragment's onClick. reset clears only the three view fields.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class ChangeBrandFragment$$ViewInjector<T extends ChangeBrandFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
        target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.brand_notice, "field 'brandNotice'");
        target.brandNotice = finder.castView(view, R.id.brand_notice, "field 'brandNotice'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
        target.listView = finder.castView(view, R.id.listview, "field 'listView'");
        view = finder.findRequiredView(source, R.id.home_open_drawer, "method 'onClick'");
        // ButterKnife's debouncing listener filters out rapid repeat clicks before calling
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The view passed on lets the fragment's onClick switch on its id.
                target.onClick(p0);
            }
        });
    }

    /**
     * The click listener set in inject is left on the view.
     */
    @Override public void reset(T target) {
        target.title = null;
        target.brandNotice = null;
        target.listView = null;
    }
}
