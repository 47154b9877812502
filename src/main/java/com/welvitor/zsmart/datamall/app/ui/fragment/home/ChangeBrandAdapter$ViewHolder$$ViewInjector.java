/*
 * Binds the three TextViews of a ChangeBrandAdapter row holder to the views with matching ids in
 * the given source, and nulls them again on reset.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvitor.zsmart.datamall.app.R;

public class ChangeBrandAdapter$ViewHolder$$ViewInjector<T extends ChangeBrandAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, and the quoted field
        // description goes into that error message.
        view = finder.findRequiredView(source, R.id.plan_name, "field 'planName'");
        target.planName = finder.castView(view, R.id.plan_name, "field 'planName'");
        view = finder.findRequiredView(source, R.id.plan_desc, "field 'planDesc'");
        target.planDesc = finder.castView(view, R.id.plan_desc, "field 'planDesc'");
        view = finder.findRequiredView(source, R.id.select, "field 'select'");
        target.select = finder.castView(view, R.id.select, "field 'select'");
    }

    @Override public void reset(T target) {
        target.planName = null;
        target.planDesc = null;
        target.select = null;
    }
}
