/*
 * Binds VasDetailFragment's title, offer name and description text views and its subscribe button
 * by id. Clicks on home_open_drawer and back_btn go to the fragment's onClick. The subscribe
 * button gets no listener here; the fragment adds one itself when an offer is present. Missing ids
 * fail injection through findRequiredView, and reset nulls the four fields while the listeners
 * stay on the views.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class VasDetailFragment$$ViewInjector<T extends VasDetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.vas_name, "field 'vasName'");
    target.vasName = finder.castView(view, R.id.vas_name, "field 'vasName'");
    view = finder.findRequiredView(source, R.id.vas_detail, "field 'vasDetail'");
    target.vasDetail = finder.castView(view, R.id.vas_detail, "field 'vasDetail'");
    view = finder.findRequiredView(source, R.id.subscribe, "field 'subscribe'");
    // castView returns the view as the field's type, Button here; a view of any other type fails
    // with the given description.
    target.subscribe = finder.castView(view, R.id.subscribe, "field 'subscribe'");
    view = finder.findRequiredView(source, R.id.home_open_drawer, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.title = null;
    target.vasName = null;
    target.vasDetail = null;
    target.subscribe = null;
  }
}
