/*
 * Binds the views of an inflated help-center layout to fields of a HelpCenterFragment and routes
 * their clicks to it. inject looks up each view by id in the given source, casts it to the field's
 * type and stores it on the target. Views with a click binding get a debouncing listener that
 * forwards to the single target.onClick. reset clears the stored view fields so the target holds
 * no views after unbinding.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.help_center;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class HelpCenterFragment$$ViewInjector<T extends com.welvitor.zsmart.datamall.app.ui.fragment.help_center.HelpCenterFragment> implements ButterKnife.Injector<T> {
    /**
     * Runs every lookup in a fixed sequence and reuses one local, so each setOnClickListener
     * attaches to the view found just before it; a lookup and its listener must stay together.
     * findRequiredView fails with the given description when the id is absent, so every id here
     * must exist in the layout passed as source.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
        target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.contact_us, "field 'contactMobile' and method 'onClick'");
        target.contactMobile = finder.castView(view, R.id.contact_us, "field 'contactMobile'");
        // The debouncing wrapper ignores a click that follows another too quickly, then hands the
        // clicked view to onClick, which tells the buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mailTo, "field 'mailTo' and method 'onClick'");
        target.mailTo = finder.castView(view, R.id.mailTo, "field 'mailTo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.email_line, "field 'mailLinear'");
        target.mailLinear = finder.castView(view, R.id.email_line, "field 'mailLinear'");
        view = finder.findRequiredView(source, R.id.contact_us_facebook, "field 'contactFacebook' and method 'onClick'");
        target.contactFacebook = finder.castView(view, R.id.contact_us_facebook, "field 'contactFacebook'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.contact_us_viber, "field 'contactViber' and method 'onClick'");
        target.contactViber = finder.castView(view, R.id.contact_us_viber, "field 'contactViber'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.contact_us_line, "field 'contactLine' and method 'onClick'");
        target.contactLine = finder.castView(view, R.id.contact_us_line, "field 'contactLine'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.contact_us_lotaya, "field 'contactLotaya' and method 'onClick'");
        target.contactLotaya = finder.castView(view, R.id.contact_us_lotaya, "field 'contactLotaya'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        // The drawer and switch buttons get only a listener and no field, so reset has nothing of
        // theirs to clear.
        view = finder.findRequiredView(source, R.id.home_open_drawer, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.home_linked_switch_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls only the eight view fields; listeners already set on the views are left in place.
     */
    @Override public void reset(T target) {
        target.title = null;
        target.contactMobile = null;
        target.mailTo = null;
        target.mailLinear = null;
        target.contactFacebook = null;
        target.contactViber = null;
        target.contactLine = null;
        target.contactLotaya = null;
    }
}
