/*
 * Binds PayWaitingFragment's views. inject looks up main_toobar_title and stores it in
 * target.title, and routes clicks on menu_left to target.onClick through a debouncing listener.
 * reset nulls title so the fragment drops its view reference.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.diy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class PayWaitingFragment$$ViewInjector<T extends PayWaitingFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the binding in the string argument if the id is
    // not in the layout.
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.menu_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void reset(T target) {
    target.title = null;
  }
}
