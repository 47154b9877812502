/*
 * inject looks up each id in the given source and casts it to the field's type, failing with the
 * quoted description if an id is absent. reset runs when the fragment's view is destroyed and
 * nulls the five fields so they hold no destroyed views.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

/**
 * Binds the title, the two tabs and the two list layouts. The back button and both tabs go to
 * onClick.
 */
public class VasFragment$$ViewInjector<T extends VasFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    // The tab views serve both as fields, for showOrderedTab's selected state, and as click
    // targets, so one lookup covers both uses.
    view = finder.findRequiredView(source, R.id.vas_ordered_tab, "field 'orderedTab' and method 'onClick'");
    target.orderedTab = finder.castView(view, R.id.vas_ordered_tab, "field 'orderedTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vas_unordered_tab, "field 'unOrderedTab' and method 'onClick'");
    target.unOrderedTab = finder.castView(view, R.id.vas_unordered_tab, "field 'unOrderedTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vas_ordered_layout, "field 'orderedLayout'");
    // castView casts to the fields' declared types, VasOrderedLayout and VasUnOrderedLayout, so
    // the layout must use those custom views at these ids.
    target.orderedLayout = finder.castView(view, R.id.vas_ordered_layout, "field 'orderedLayout'");
    view = finder.findRequiredView(source, R.id.vas_unordered_layout, "field 'unOrderedLayout'");
    target.unOrderedLayout = finder.castView(view, R.id.vas_unordered_layout, "field 'unOrderedLayout'");
    // The back button is not kept in a field; its debouncing listener drops a repeat tap that
    // arrives before the previous one is handled.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.title = null;
    target.orderedTab = null;
    target.unOrderedTab = null;
    target.orderedLayout = null;
    target.unOrderedLayout = null;
  }
}
