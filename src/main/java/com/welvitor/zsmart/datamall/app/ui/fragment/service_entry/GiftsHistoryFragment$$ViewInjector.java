/*
 * Binds the gift-history fragment's views to its fields and sends clicks on four views to its one
 * onClick handler. inject looks up each required view by id in source, casts it to the field's
 * type and stores it on target. menu_left gets a click listener but no field. Each listener is a
 * DebouncingOnClickListener whose doClick passes the tapped view on to target.onClick, which tells
 * the views apart by id. reset nulls the same seven fields that inject fills.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.widget.SuperSwipeRefreshLayout;

public class GiftsHistoryFragment$$ViewInjector<T extends com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.GiftsHistoryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field or method in that error, so a layout without one of these ids breaks binding at once.
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    // The description names both the field and the method because this one lookup serves both: the
    // view is stored on menuRight and also given a listener.
    view = finder.findRequiredView(source, R.id.menu_right, "field 'menuRight' and method 'onClick'");
    target.menuRight = view;
    // The listener captures the final target, so every click reaches the same fragment instance
    // that was bound here.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_gifts_sent, "field 'historySent' and method 'onClick'");
    target.historySent = finder.castView(view, R.id.tv_gifts_sent, "field 'historySent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_gifts_received, "field 'historyReceived' and method 'onClick'");
    target.historyReceived = finder.castView(view, R.id.tv_gifts_received, "field 'historyReceived'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lv_send, "field 'historySentLv'");
    target.historySentLv = finder.castView(view, R.id.lv_send, "field 'historySentLv'");
    view = finder.findRequiredView(source, R.id.lv_received, "field 'historyReceivedLv'");
    target.historyReceivedLv = finder.castView(view, R.id.lv_received, "field 'historyReceivedLv'");
    // Only a listener is needed for menu_left, so the view is looked up but not stored, and reset
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.menu_left, "method 'onClick'");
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
   * Clears every field that inject set, so the fragment holds no reference to these views until
   * inject runs again.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.menuRight = null;
    target.mRefreshLayout = null;
    target.historySent = null;
    target.historyReceived = null;
    target.historySentLv = null;
    target.historyReceivedLv = null;
  }
}
