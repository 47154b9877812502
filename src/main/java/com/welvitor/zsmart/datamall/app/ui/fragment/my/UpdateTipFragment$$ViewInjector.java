/*
 * Binds UpdateTipFragment's views from a layout root: the title, the new-version panel, the
 * already-latest label and the version label are each looked up by id and cast to their field
 * types. Taps on menu_left and version_update are both forwarded to the single target.onClick,
 * which tells them apart by view id. reset clears the four view fields.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.view.View;

import butterknife.ButterKnife;

import com.welvitor.zsmart.datamall.app.R;

public class UpdateTipFragment$$ViewInjector<T extends UpdateTipFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.new_version, "field 'new_version'");
    target.new_version = finder.castView(view, R.id.new_version, "field 'new_version'");
    view = finder.findRequiredView(source, R.id.already_latest, "field 'already_latest'");
    target.already_latest = finder.castView(view, R.id.already_latest, "field 'already_latest'");
    view = finder.findRequiredView(source, R.id.version_name, "field 'version_name'");
    target.version_name = finder.castView(view, R.id.version_name, "field 'version_name'");
    // Each click view is only given a debouncing listener, so rapid repeated taps do not fire
    // onClick more than once; no field keeps these views.
    view = finder.findRequiredView(source, R.id.menu_left, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.version_update, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.title = null;
    target.new_version = null;
    target.already_latest = null;
    target.version_name = null;
  }
}
