/*
 * Fills the title, listView and emptyView fields of the activity from the views found in source,
 * and sends clicks on menu_left to target.onClick through a DebouncingOnClickListener, which drops
 * clicks that follow another too closely. The menu_left view itself is not stored, and reset only
 * nulls the three fields, so the click listener stays on the view.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

/**
 * Binds the title, the list and its empty view; the back button goes to onClick.
 */
public class VoiceMailActivity2$$ViewInjector<T extends VoiceMailActivity2> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.voice_mail_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.voice_mail_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.voice_mail_empty, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.voice_mail_empty, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.menu_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.title = null;
    target.listView = null;
    target.emptyView = null;
  }
}
