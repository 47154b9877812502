/*
 * Binds the fragment's widgets and listeners to the inflated layout. inject looks up each view id
 * in source through the finder and stores eleven of those views in the fragment's fields. It also
 * routes one text-change event to the fragment's editChange method and five click events to its
 * onClick method. reset clears those same fields so the fragment no longer holds the views after
 * teardown, but the listeners stay attached to the views.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.topup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class SelectTopupMethodFragment$$ViewInjector<T extends SelectTopupMethodFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a layout without one of these ids fails here instead of leaving a
   * null field. The quoted text names the field or method for that failure message. One local view
   * variable is reused for each lookup and cast in turn.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.topup_voucher_card_pin, "field 'topupVoucherCardPIN' and method 'editChange'");
    target.topupVoucherCardPIN = finder.castView(view, R.id.topup_voucher_card_pin, "field 'topupVoucherCardPIN'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int count, int after) {
        target.editChange(s, start, count, after);
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.mobile_number, "field 'mobileNumber'");
    target.mobileNumber = finder.castView(view, R.id.mobile_number, "field 'mobileNumber'");
    view = finder.findRequiredView(source, R.id.account_balance, "field 'acctBalance'");
    target.acctBalance = finder.castView(view, R.id.account_balance, "field 'acctBalance'");
    view = finder.findRequiredView(source, R.id.topup_voucher_pay, "field 'topupVoucherPay' and method 'onClick'");
    target.topupVoucherPay = finder.castView(view, R.id.topup_voucher_pay, "field 'topupVoucherPay'");
    // A debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, so a quick double tap calls onClick only once. Every clickable view here shares the
    // same onClick, which branches on the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.top_up, "field 'btnTopUp' and method 'onClick'");
    target.btnTopUp = finder.castView(view, R.id.top_up, "field 'btnTopUp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_query1, "field 'layout_query1'");
    target.layout_query1 = finder.castView(view, R.id.layout_query1, "field 'layout_query1'");
    view = finder.findRequiredView(source, R.id.serialNo, "field 'serialNo'");
    target.serialNo = finder.castView(view, R.id.serialNo, "field 'serialNo'");
    view = finder.findRequiredView(source, R.id.batchNo, "field 'batchNo'");
    target.batchNo = finder.castView(view, R.id.batchNo, "field 'batchNo'");
    view = finder.findRequiredView(source, R.id.query_tip, "field 'query_tip'");
    target.query_tip = finder.castView(view, R.id.query_tip, "field 'query_tip'");
    view = finder.findRequiredView(source, R.id.query, "field 'query' and method 'onClick'");
    target.query = finder.castView(view, R.id.query, "field 'query'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // menu_left and scan_btn only get click listeners and have no field, which is why reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.menu_left, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.scan_btn, "method 'onClick'");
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
   * Nulls exactly the fields that inject sets, so the fragment stops referencing the view
   * hierarchy. The listeners are not detached, and a later inject must assign the fields again
   * before anything uses them.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.topupVoucherCardPIN = null;
    target.mobileNumber = null;
    target.acctBalance = null;
    target.topupVoucherPay = null;
    target.btnTopUp = null;
    target.layout_query1 = null;
    target.serialNo = null;
    target.batchNo = null;
    target.query_tip = null;
    target.query = null;
  }
}
