/*
 * Binds PurchaseSuccessFragment's title and success tip text views by id from the source. It sends
 * clicks on the back and home_open_drawer views to the fragment's single onClick, which tells them
 * apart by view id. Each lookup uses findRequiredView, so a layout missing any of these ids fails
 * injection with the given description. reset clears the two fields only and leaves the listeners
 * on the views.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class PurchaseSuccessFragment$$ViewInjector<T extends PurchaseSuccessFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.success_tip, "field 'successTip'");
    target.successTip = finder.castView(view, R.id.success_tip, "field 'successTip'");
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_open_drawer, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.title = null;
    target.successTip = null;
  }
}
