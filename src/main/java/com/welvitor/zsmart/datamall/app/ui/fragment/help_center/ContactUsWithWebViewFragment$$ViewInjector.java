/*
 * Binds ContactUsWithWebViewFragment for ButterKnife. inject stores the required toolbar title and
 * web view in the fragment's fields and sends clicks on the drawer and switch buttons through
 * debouncing listeners to onClick. reset clears only the two fields and leaves the listeners in
 * place.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.help_center;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class ContactUsWithWebViewFragment$$ViewInjector<T extends com.welvitor.zsmart.datamall.app.ui.fragment.help_center.ContactUsWithWebViewFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");

    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");

    // Both buttons share one handler, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.home_open_drawer, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });

    view = finder.findRequiredView(source, R.id.home_linked_switch_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.title = null;
    target.mWebView = null;
  }
}
