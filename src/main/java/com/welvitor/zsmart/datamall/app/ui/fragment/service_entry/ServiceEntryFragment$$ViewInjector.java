/*
 * Binds the service-entry fragment's title and grid view to its fields and wires two buttons, the
 * drawer opener and the linked-switch button, to its onClick handler. inject looks up each view by
 * id in source. The two buttons get debounced listeners but no fields, so reset nulls only title
 * and gridview.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class ServiceEntryFragment$$ViewInjector<T extends com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.ServiceEntryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    // This button is looked up only to attach a listener; failing to find it breaks binding just
    // as a missing field view would.
    view = finder.findRequiredView(source, R.id.home_open_drawer, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_linked_switch_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the only two fields inject assigns; the button listeners stay on views that are no
   * longer referenced.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.gridview = null;
  }
}
