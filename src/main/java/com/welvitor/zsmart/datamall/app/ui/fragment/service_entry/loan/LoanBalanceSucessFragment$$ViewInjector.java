/*
 * Wires LoanBalanceSucessFragment to fragment_loan_balance_success for ButterKnife. inject binds
 * five text views by id and sends clicks on menu_left and back_home to onClick. reset nulls the
 * five fields when the fragment's view is destroyed, so no destroyed views stay referenced.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.loan;

import android.view.View;

import butterknife.ButterKnife;

import com.welvitor.zsmart.datamall.app.R;

/**
 * Binds the loan success page; both buttons go to onClick.
 */
public class LoanBalanceSucessFragment$$ViewInjector<T extends com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.loan.LoanBalanceSucessFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    // findRequiredView throws with the quoted description when an id is absent from the layout, so
    // every bound id here must exist in it.
    view = finder.findRequiredView(source, R.id.mobile_number, "field 'mobileNumber'");
    target.mobileNumber = finder.castView(view, R.id.mobile_number, "field 'mobileNumber'");
    view = finder.findRequiredView(source, R.id.loan_amount, "field 'loanAmount'");
    target.loanAmount = finder.castView(view, R.id.loan_amount, "field 'loanAmount'");
    view = finder.findRequiredView(source, R.id.loan_fee, "field 'loanFee'");
    target.loanFee = finder.castView(view, R.id.loan_fee, "field 'loanFee'");
    view = finder.findRequiredView(source, R.id.loan_new_balance, "field 'newBalance'");
    target.newBalance = finder.castView(view, R.id.loan_new_balance, "field 'newBalance'");
    // Neither button is stored in a field; each gets a debouncing listener that drops a repeat tap
    // arriving before the previous one is handled, and onClick tells them apart by view id.
    view = finder.findRequiredView(source, R.id.menu_left, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back_home, "method 'onClick'");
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
    target.loanAmount = null;
    target.loanFee = null;
    target.newBalance = null;
  }
}
