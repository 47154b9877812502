/*
 * Binder that ButterKnife.inject runs for HelpInfoFragment. It looks up each id under source,
 * casts main_toobar_title into the package-private title field, and puts a
 * DebouncingOnClickListener on the back view and on the portal row. Both listeners forward to the
 * same onViewClicked, which picks its action from the view id.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.help_center;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

/**
 * Binds the title field and wires the back button and the portal row to onViewClicked; every id
 * is required.
 */
public class HelpInfoFragment$$ViewInjector<T extends HelpInfoFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
        target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.menu_left, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.help_info_portal_container, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the field is cleared; both click listeners stay on their views.
        target.title = null;
    }
}
