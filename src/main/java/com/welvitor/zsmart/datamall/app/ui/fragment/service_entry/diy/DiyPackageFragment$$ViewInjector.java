/*
 * Binds the views of DiyPackageFragment's layout to its fields through ButterKnife's Finder and
 * routes clicks on the back menu button to its onClick. inject runs once per created view; reset
 * clears the bound fields when the view goes away.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.diy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class DiyPackageFragment$$ViewInjector<T extends DiyPackageFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the quoted description names the field
        // in that error; castView then casts to the field's declared type.
        view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
        target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.diy_package, "field 'myDIyPackage'");
        target.myDIyPackage = finder.castView(view, R.id.diy_package, "field 'myDIyPackage'");
        view = finder.findRequiredView(source, R.id.totalPrice, "field 'totalPrice'");
        target.totalPrice = finder.castView(view, R.id.totalPrice, "field 'totalPrice'");
        view = finder.findRequiredView(source, R.id.discountPrice, "field 'discountPrice'");
        target.discountPrice = finder.castView(view, R.id.discountPrice, "field 'discountPrice'");
        view = finder.findRequiredView(source, R.id.percentOfDiscount, "field 'percentOfDiscount'");
        target.percentOfDiscount = finder.castView(view, R.id.percentOfDiscount, "field 'percentOfDiscount'");
        // Only the click handler is wired here; the debouncing listener drops rapid repeat clicks
        // before forwarding the view to onClick.
        view = finder.findRequiredView(source, R.id.menu_left, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Only the five view fields are nulled; the listener set on menu_left stays on its view.
     */
    @Override
    public void reset(T target) {
        target.title = null;
        target.myDIyPackage = null;
        target.totalPrice = null;
        target.discountPrice = null;
        target.percentOfDiscount = null;
    }
}
