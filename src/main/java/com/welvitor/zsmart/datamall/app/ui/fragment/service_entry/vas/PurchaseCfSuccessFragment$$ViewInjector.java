/*
 * Binds PurchaseCfSuccessFragment's views for ButterKnife. inject finds the title, success tip and
 * website text views by id in the source and assigns them to the fragment's package-visible
 * fields. It then sends clicks on the ok and home_open_drawer views to the fragment's single
 * onClick. findRequiredView fails with the given description when an id is absent. reset clears
 * only the three fields and leaves the click listeners on the views.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class PurchaseCfSuccessFragment$$ViewInjector<T extends PurchaseCfSuccessFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.success_tip, "field 'successTip'");
    target.successTip = finder.castView(view, R.id.success_tip, "field 'successTip'");
    view = finder.findRequiredView(source, R.id.web_site, "field 'webSite'");
    target.webSite = finder.castView(view, R.id.web_site, "field 'webSite'");
    view = finder.findRequiredView(source, R.id.ok, "method 'onClick'");
    // The debouncing listener ignores a click that follows too quickly after the last one, so a
    // double tap runs onClick once.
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
    target.webSite = null;
  }
}
