/*
 * Wires LoanBalanceFragment to fragment_loan_balance for ButterKnife: inject binds four view
 * fields and routes clicks on the loan button and menu_left to onClick, and reset nulls those four
 * fields when the view is destroyed.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.loan;

import android.view.View;

import butterknife.ButterKnife;

import com.welvitor.zsmart.datamall.app.R;

/**
 * Binds the loan screen's views; menu_left and loan both go to onClick.
 */
public class LoanBalanceFragment$$ViewInjector<T extends com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.loan.LoanBalanceFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.mobile_number, "field 'mobileNumber'");
    target.mobileNumber = finder.castView(view, R.id.mobile_number, "field 'mobileNumber'");
    view = finder.findRequiredView(source, R.id.account_balance, "field 'acctBalance'");
    target.acctBalance = finder.castView(view, R.id.account_balance, "field 'acctBalance'");
    // The loan view is both a field and a click target, so one lookup serves both; btnLoan is kept
    // so loan() can disable it during the request.
    view = finder.findRequiredView(source, R.id.loan, "field 'btnLoan' and method 'onClick'");
    target.btnLoan = finder.castView(view, R.id.loan, "field 'btnLoan'");
    // Debouncing drops a second tap that is delivered before the first one is handled.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // menu_left is not kept in a field; only its listener is set, and onClick separates it from
    // the loan button by id.
    view = finder.findRequiredView(source, R.id.menu_left, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.title = null;
    target.mobileNumber = null;
    target.acctBalance = null;
    target.btnLoan = null;
  }
}
