/*
 * Binds the seven views of an ordered-service list row onto a VasOrderedAdapter.ViewHolder, and
 * clears them again. inject looks up each id in the source view, casts it to the field's type and
 * stores it, pairing each field with its own id. reset nulls the same seven fields so the holder
 * no longer refers to the row's views.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.view.View;

import butterknife.ButterKnife;

import com.welvitor.zsmart.datamall.app.R;

public class VasOrderedAdapter$ViewHolder$$ViewInjector<T extends VasOrderedAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView fails when an id is absent, so the row layout must contain all seven ids;
     * the quoted field name only labels that failure.
     */
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vas_name, "field 'vasName'");
        target.vasName = finder.castView(view, R.id.vas_name, "field 'vasName'");
        view = finder.findRequiredView(source, R.id.unsubscirbe, "field 'unsubscirbeBtn'");
        target.unsubscirbeBtn = finder.castView(view, R.id.unsubscirbe, "field 'unsubscirbeBtn'");
        view = finder.findRequiredView(source, R.id.listen, "field 'listenBtn'");
        target.listenBtn = finder.castView(view, R.id.listen, "field 'listenBtn'");
        view = finder.findRequiredView(source, R.id.phone_num, "field 'phoneNum'");
        target.phoneNum = finder.castView(view, R.id.phone_num, "field 'phoneNum'");
        view = finder.findRequiredView(source, R.id.effective_date, "field 'effectiveDate'");
        target.effectiveDate = finder.castView(view, R.id.effective_date, "field 'effectiveDate'");
        view = finder.findRequiredView(source, R.id.phone_layout, "field 'phoneLayout'");
        target.phoneLayout = finder.castView(view, R.id.phone_layout, "field 'phoneLayout'");
        view = finder.findRequiredView(source, R.id.contact_pick, "field 'contactPick'");
        target.contactPick = finder.castView(view, R.id.contact_pick, "field 'contactPick'");
    }

    /**
     * Sets back to null every field that inject filled.
     */
    public void reset(T target) {
        target.vasName = null;
        target.unsubscirbeBtn = null;
        target.listenBtn = null;
        target.phoneNum = null;
        target.effectiveDate = null;
        target.phoneLayout = null;
        target.contactPick = null;
    }
}
