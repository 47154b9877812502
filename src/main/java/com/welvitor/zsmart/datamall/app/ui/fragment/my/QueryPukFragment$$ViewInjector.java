/*
 * Binds QueryPukFragment's views from a layout root: inject looks up each required view by id,
 * casts it to the target field's type and stores it, then routes clicks on menu_left to
 * target.onClick, while reset clears the three view fields.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.view.View;

import butterknife.ButterKnife;

import com.welvitor.zsmart.datamall.app.R;

public class QueryPukFragment$$ViewInjector<T extends QueryPukFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.puk1, "field 'puk1'");
    target.puk1 = finder.castView(view, R.id.puk1, "field 'puk1'");
    view = finder.findRequiredView(source, R.id.puk2, "field 'puk2'");
    target.puk2 = finder.castView(view, R.id.puk2, "field 'puk2'");
    // The quoted string names the binding in the error raised when the id is absent; menu_left
    // only gets a listener and fills no field.
    view = finder.findRequiredView(source, R.id.menu_left, "method 'onClick'");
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
    target.puk1 = null;
    target.puk2 = null;
  }
}
