/*
 * Binds the failure fragment's three text fields and its two clickable views to the views found in
 * the inflated layout. inject looks up each id as a required view, casts it into the matching
 * field, and hooks both the left toolbar menu and the back button to the same target.onClick
 * through a debouncing listener. reset clears only the three fields and leaves the click listeners
 * on the views.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class ServiceEntryPublicFailedFragment$$ViewInjector<T extends ServiceEntryPublicFailedFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.service_entry_fail_title, "field 'serviceEntryFailTitle'");
    target.serviceEntryFailTitle = finder.castView(view, R.id.service_entry_fail_title, "field 'serviceEntryFailTitle'");
    view = finder.findRequiredView(source, R.id.service_entry_fail_detail, "field 'serviceEntryFailDetail'");
    target.serviceEntryFailDetail = finder.castView(view, R.id.service_entry_fail_detail, "field 'serviceEntryFailDetail'");
    // Both click targets share one handler, so onClick must tell them apart by view id.
    view = finder.findRequiredView(source, R.id.menu_left, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.service_entry_fail_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulling the fields keeps the fragment from holding views after its view is destroyed; the next
   * inject fills them again.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.serviceEntryFailTitle = null;
    target.serviceEntryFailDetail = null;
  }
}
