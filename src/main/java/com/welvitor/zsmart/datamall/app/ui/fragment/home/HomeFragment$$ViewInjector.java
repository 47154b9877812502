/*
 * Binds HomeFragment's view fields and click handlers to the views of a given source tree, and
 * clears those fields again. inject looks up each required id through the finder, casts the found
 * view to the field's declared type and stores it on the target. It then attaches debounced click
 * listeners to five further ids, all of which forward to the target's single onClick. reset nulls
 * the same fields and leaves the listeners on the views. inject must run on a tree containing
 * every listed id before any field is read.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.widget.CircularProgressBar;
import com.welvitor.zsmart.datamall.app.widget.HomeMenu;
import com.welvitor.zsmart.datamall.app.widget.SuperSwipeRefreshLayout;

/**
 * The type parameter is bound to HomeFragment, so the field accesses below compile for that class
 * and any subclass of it.
 */
public class HomeFragment$$ViewInjector<T extends HomeFragment> implements ButterKnife.Injector<T> {
  /**
   * Bindings run in order, and findRequiredView fails on the first missing id, using the
   * description string (for example "field 'title'") to name the member. A failure partway leaves
   * the earlier fields already set on the target.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'topAdBanner'");
    target.topAdBanner = finder.castView(view, R.id.convenientBanner, "field 'topAdBanner'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.home_slide_recommend, "field 'reminderAd'");
    target.reminderAd = finder.castView(view, R.id.home_slide_recommend, "field 'reminderAd'");
    view = finder.findRequiredView(source, R.id.voice_circle, "field 'voiceCircle'");
    target.voiceCircle = finder.castView(view, R.id.voice_circle, "field 'voiceCircle'");
    view = finder.findRequiredView(source, R.id.voice_used, "field 'voiceUsed'");
    target.voiceUsed = finder.castView(view, R.id.voice_used, "field 'voiceUsed'");
    view = finder.findRequiredView(source, R.id.voice_unittype, "field 'voiceUnitType'");
    target.voiceUnitType = finder.castView(view, R.id.voice_unittype, "field 'voiceUnitType'");
    view = finder.findRequiredView(source, R.id.voice_total, "field 'voiceTotal'");
    target.voiceTotal = finder.castView(view, R.id.voice_total, "field 'voiceTotal'");
    view = finder.findRequiredView(source, R.id.data_circle, "field 'dataCircle'");
    target.dataCircle = finder.castView(view, R.id.data_circle, "field 'dataCircle'");
    view = finder.findRequiredView(source, R.id.data_used, "field 'dataUsed'");
    target.dataUsed = finder.castView(view, R.id.data_used, "field 'dataUsed'");
    view = finder.findRequiredView(source, R.id.data_unittype, "field 'dataUnitType'");
    target.dataUnitType = finder.castView(view, R.id.data_unittype, "field 'dataUnitType'");
    view = finder.findRequiredView(source, R.id.data_total, "field 'dataTotal'");
    target.dataTotal = finder.castView(view, R.id.data_total, "field 'dataTotal'");
    view = finder.findRequiredView(source, R.id.sms_circle, "field 'smsCircle'");
    target.smsCircle = finder.castView(view, R.id.sms_circle, "field 'smsCircle'");
    view = finder.findRequiredView(source, R.id.sms_used, "field 'smsUsed'");
    target.smsUsed = finder.castView(view, R.id.sms_used, "field 'smsUsed'");
    view = finder.findRequiredView(source, R.id.sms_unittype, "field 'smsUnitType'");
    target.smsUnitType = finder.castView(view, R.id.sms_unittype, "field 'smsUnitType'");
    view = finder.findRequiredView(source, R.id.sms_total, "field 'smsTotal'");
    target.smsTotal = finder.castView(view, R.id.sms_total, "field 'smsTotal'");
    view = finder.findRequiredView(source, R.id.balance_or_avail_credit_title, "field 'balanceTitle'");
    target.balanceTitle = finder.castView(view, R.id.balance_or_avail_credit_title, "field 'balanceTitle'");
    view = finder.findRequiredView(source, R.id.balance_or_avail, "field 'balanceOrAvail'");
    target.balanceOrAvail = finder.castView(view, R.id.balance_or_avail, "field 'balanceOrAvail'");
    // creditContainerLl is declared as a plain View, so the found view is stored as is without
    // castView.
    view = finder.findRequiredView(source, R.id.credit_container_ll, "field 'creditContainerLl'");
    target.creditContainerLl = view;
    view = finder.findRequiredView(source, R.id.tv_balance_acs, "field 'tvBalanceASC'");
    target.tvBalanceASC = finder.castView(view, R.id.tv_balance_acs, "field 'tvBalanceASC'");
    view = finder.findRequiredView(source, R.id.home_menu, "field 'homeMenu'");
    target.homeMenu = finder.castView(view, R.id.home_menu, "field 'homeMenu'");
    view = finder.findRequiredView(source, R.id.topup_layout, "field 'topupLayout'");
    target.topupLayout = finder.castView(view, R.id.topup_layout, "field 'topupLayout'");
    view = finder.findRequiredView(source, R.id.diy_too_low_tips_ll, "field 'diyTooLowTipsLl'");
    target.diyTooLowTipsLl = finder.castView(view, R.id.diy_too_low_tips_ll, "field 'diyTooLowTipsLl'");
    // These ids are looked up only to attach listeners and are not kept in fields. After one
    // click, DebouncingOnClickListener ignores further clicks until the main thread runs the
    // re-enable step it posted, so a rapid double tap reaches onClick once.
    view = finder.findRequiredView(source, R.id.account_detail, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // p0 is the clicked view, and onClick switches on its id to choose the action. All five
          // listeners share that one method.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_open_drawer, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_language, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.topup_layout_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.diy_too_low_tips_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field that inject set, so the fragment keeps no references into a detached view
   * tree. HomeFragment calls this from onDestroyView. The five click-only views were never stored,
   * so there is nothing to clear for them.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.topAdBanner = null;
    target.mRefreshLayout = null;
    target.reminderAd = null;
    target.voiceCircle = null;
    target.voiceUsed = null;
    target.voiceUnitType = null;
    target.voiceTotal = null;
    target.dataCircle = null;
    target.dataUsed = null;
    target.dataUnitType = null;
    target.dataTotal = null;
    target.smsCircle = null;
    target.smsUsed = null;
    target.smsUnitType = null;
    target.smsTotal = null;
    target.balanceTitle = null;
    target.balanceOrAvail = null;
    target.creditContainerLl = null;
    target.tvBalanceASC = null;
    target.homeMenu = null;
    target.topupLayout = null;
    target.diyTooLowTipsLl = null;
  }
}
