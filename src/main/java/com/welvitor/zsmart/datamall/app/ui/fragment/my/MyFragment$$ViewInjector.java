/*
 * Binds MyFragment's view fields and click handlers to the views found under a source, and clears
 * those fields again. inject looks each id up through the Finder, casts the view to the field's
 * declared type and stores it on the target. Nine clickable views get a debounced listener that
 * forwards to target.onClick; the drawer opener and the linked switch get only the listener and no
 * field. reset nulls the eighteen field references but leaves the listeners on the views, so a
 * later inject on the same views replaces them. MyFragment calls inject when it builds or reuses
 * its root view, and reset from onDestroyView.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

/**
 * The type bound T extends MyFragment lets the injector write MyFragment's package-private fields
 * directly on any subclass instance.
 */
public class MyFragment$$ViewInjector<T extends MyFragment> implements ButterKnife.Injector<T> {
  /**
   * The source is the view (or other object) the Finder searches. Lookups run in a fixed order,
   * and a missing required id stops the injection at that point, so the fields bound before it
   * stay set and the later ones are not.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout.
    // The description names the field so the error points to the MyFragment member that has no
    // view.
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    // castView converts the found View to the field's type. Here that is a TextView, and a layout
    // view of another class makes this step fail.
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.balance_text, "field 'balanceTitle'");
    target.balanceTitle = finder.castView(view, R.id.balance_text, "field 'balanceTitle'");
    view = finder.findRequiredView(source, R.id.my_greetings, "field 'myGreetings'");
    target.myGreetings = finder.castView(view, R.id.my_greetings, "field 'myGreetings'");
    view = finder.findRequiredView(source, R.id.my_account_number, "field 'acctNumber'");
    target.acctNumber = finder.castView(view, R.id.my_account_number, "field 'acctNumber'");
    view = finder.findRequiredView(source, R.id.amount_balance, "field 'amountBalance'");
    target.amountBalance = finder.castView(view, R.id.amount_balance, "field 'amountBalance'");
    // This description names both the field and the click method, because the same view feeds the
    // field and the onClick handler.
    view = finder.findRequiredView(source, R.id.my_bill, "field 'billLayout' and method 'onClick'");
    target.billLayout = finder.castView(view, R.id.my_bill, "field 'billLayout'");
    // DebouncingOnClickListener drops extra clicks that arrive before the first click has been
    // handled. A fast double tap therefore opens the target screen once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Every debounced listener in this method calls the single onClick, which branches on
          // the clicked view's id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.offer_history, "field 'offerHisLayout' and method 'onClick'");
    target.offerHisLayout = finder.castView(view, R.id.offer_history, "field 'offerHisLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_topup_history, "field 'topupHistroyLayout' and method 'onClick'");
    target.topupHistroyLayout = finder.castView(view, R.id.my_topup_history, "field 'topupHistroyLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_profile, "field 'myProfileLayout' and method 'onClick'");
    target.myProfileLayout = finder.castView(view, R.id.my_profile, "field 'myProfileLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.change_password, "field 'change_passwordLayout' and method 'onClick'");
    target.change_passwordLayout = finder.castView(view, R.id.change_password, "field 'change_passwordLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.query_puk, "field 'query_puk' and method 'onClick'");
    target.query_puk = finder.castView(view, R.id.query_puk, "field 'query_puk'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_setting, "field 'my_settingLayout' and method 'onClick'");
    target.my_settingLayout = finder.castView(view, R.id.my_setting, "field 'my_settingLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The divider lines are kept as plain Views, so no cast is needed. MyFragment only toggles
    // their visibility.
    view = finder.findRequiredView(source, R.id.mybill_line, "field 'mybillLine'");
    target.mybillLine = view;
    view = finder.findRequiredView(source, R.id.offerhis_line, "field 'offerhisLine'");
    target.offerhisLine = view;
    view = finder.findRequiredView(source, R.id.my_topup_history_line, "field 'topuphistroyLine'");
    target.topuphistroyLine = view;
    view = finder.findRequiredView(source, R.id.my_profile_line, "field 'my_profile_line'");
    target.my_profile_line = view;
    view = finder.findRequiredView(source, R.id.change_password_underline, "field 'change_password_underline'");
    target.change_password_underline = view;
    view = finder.findRequiredView(source, R.id.setting_underline, "field 'setting_underline'");
    target.setting_underline = view;
    // No field holds these two views, so reset has nothing to clear for them. Their listeners stay
    // attached for as long as the views exist.
    view = finder.findRequiredView(source, R.id.home_open_drawer, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_linked_switch_btn, "method 'onClick'");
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
   * Nulling the references lets the fragment drop its view fields while the fragment itself lives
   * on. Any use of these fields between reset and the next inject would hit null.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.balanceTitle = null;
    target.myGreetings = null;
    target.acctNumber = null;
    target.amountBalance = null;
    target.billLayout = null;
    target.offerHisLayout = null;
    target.topupHistroyLayout = null;
    target.myProfileLayout = null;
    target.change_passwordLayout = null;
    target.query_puk = null;
    target.my_settingLayout = null;
    target.mybillLine = null;
    target.offerhisLine = null;
    target.topuphistroyLine = null;
    target.my_profile_line = null;
    target.change_password_underline = null;
    target.setting_underline = null;
  }
}
