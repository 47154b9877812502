/*
 * ButterKnife view binding for HomeAdsActivity. inject looks up six views by id in the source and
 * stores each in the matching package-visible field of the target. reset sets those fields back to
 * null so the activity no longer holds its views.
 */
package com.welvitor.zsmart.datamall.app.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvitor.zsmart.datamall.app.R;

public class HomeAdsActivity$$ViewInjector<T extends com.welvitor.zsmart.datamall.app.ui.activity.HomeAdsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and the quoted text names the
    // field in that error. castView converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.home_open_drawer, "field 'openDrawer'");
    target.openDrawer = finder.castView(view, R.id.home_open_drawer, "field 'openDrawer'");
    view = finder.findRequiredView(source, R.id.home_linked_switch_btn, "field 'home_linked_switch_btn'");
    target.home_linked_switch_btn = finder.castView(view, R.id.home_linked_switch_btn, "field 'home_linked_switch_btn'");
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.fullscreen_loading_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.fullscreen_loading_indicator, "field 'indicator'");
  }

  @Override public void reset(T target) {
    // Only the target's references are cleared; the views themselves are left untouched.
    target.openDrawer = null;
    target.home_linked_switch_btn = null;
    target.title = null;
    target.webView = null;
    target.toolbar = null;
    target.indicator = null;
  }
}
