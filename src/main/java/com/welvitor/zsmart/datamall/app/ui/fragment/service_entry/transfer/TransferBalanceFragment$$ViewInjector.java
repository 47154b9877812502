/*
 * Binds the transfer screen's views to the fragment's fields and wires their listeners. inject
 * looks up each view by id in the given source and casts it into the matching field. It adds text
 * watchers to the friend-number and other-amount fields, and debounced click listeners to the
 * transfer, back and contact-picker views, all routed to the fragment's onClick. reset then clears
 * the field references, while the listeners stay on the views. The fragment calls inject every
 * time onCreateView returns its cached root, and calls reset from onDestroyView.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.transfer;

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
import com.welvitor.zsmart.datamall.app.widget.MyRadioGroup;

public class TransferBalanceFragment$$ViewInjector<T extends TransferBalanceFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout lacking any of these ids fails here
   * with the quoted field or method description instead of leaving a null field for later code to
   * reach.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.mobile_number, "field 'mobileNumber'");
    target.mobileNumber = finder.castView(view, R.id.mobile_number, "field 'mobileNumber'");
    view = finder.findRequiredView(source, R.id.account_balance, "field 'acctBalance'");
    target.acctBalance = finder.castView(view, R.id.account_balance, "field 'acctBalance'");
    view = finder.findRequiredView(source, R.id.friend_number, "field 'friendNumberEdit' and method 'onAccountTextChanged'");
    target.friendNumberEdit = finder.castView(view, R.id.friend_number, "field 'friendNumberEdit'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      // Only onTextChanged forwards the current text to the fragment; the before and after hooks
      // are left empty.
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onAccountTextChanged(s);
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.my_radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.my_radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.transfer_other_edit, "field 'otherTransfer' and method 'onOtherTransferEditTextChanged'");
    target.otherTransfer = finder.castView(view, R.id.transfer_other_edit, "field 'otherTransfer'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onOtherTransferEditTextChanged(s);
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.transfer_other_tips, "field 'tips'");
    target.tips = finder.castView(view, R.id.transfer_other_tips, "field 'tips'");
    view = finder.findRequiredView(source, R.id.check_code_area, "field 'friendNbLinear'");
    target.friendNbLinear = finder.castView(view, R.id.check_code_area, "field 'friendNbLinear'");
    view = finder.findRequiredView(source, R.id.transfer, "field 'transferBtn' and method 'onClick'");
    target.transferBtn = finder.castView(view, R.id.transfer, "field 'transferBtn'");
    // DebouncingOnClickListener drops a click that follows another in quick succession, so a
    // double tap on transfer runs the validation path in onClick once rather than twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The back and contact-picker views have no field; they are looked up only to receive a click
    // listener, and onClick tells them apart by view id.
    view = finder.findRequiredView(source, R.id.menu_left, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.select_friend_number, "method 'onClick'");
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
   * Nulls only the field references, so the fragment holds no views between onDestroyView and the
   * next inject; the two click-only views had no field to clear.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.mobileNumber = null;
    target.acctBalance = null;
    target.friendNumberEdit = null;
    target.radioGroup = null;
    target.otherTransfer = null;
    target.tips = null;
    target.friendNbLinear = null;
    target.transferBtn = null;
  }
}
