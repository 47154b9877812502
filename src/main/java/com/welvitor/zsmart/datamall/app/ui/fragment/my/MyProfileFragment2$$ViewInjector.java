/*
 * Binds the profile fragment's views by resource id and wires its back button. inject looks up
 * each required view in source, casts it to the field's type and stores it on target. It then
 * attaches a click listener on menu_left that forwards to target.onClick. reset clears the stored
 * view fields when the binding is torn down.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.widget.SuperSwipeRefreshLayout;

public class MyProfileFragment2$$ViewInjector<T extends MyProfileFragment2> implements ButterKnife.Injector<T> {
  /**
   * Each step finds the view, then casts it. The quoted text names the field so that a lookup or
   * cast failure can say which binding broke.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'actionBartitle'");
    target.actionBartitle = finder.castView(view, R.id.main_toobar_title, "field 'actionBartitle'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.my_profile_cust_name, "field 'custName'");
    target.custName = finder.castView(view, R.id.my_profile_cust_name, "field 'custName'");
    view = finder.findRequiredView(source, R.id.nrc_passport_number, "field 'nrc_passport_number'");
    target.nrc_passport_number = finder.castView(view, R.id.nrc_passport_number, "field 'nrc_passport_number'");
    view = finder.findRequiredView(source, R.id.accout_number, "field 'accoutNumber'");
    target.accoutNumber = finder.castView(view, R.id.accout_number, "field 'accoutNumber'");
    view = finder.findRequiredView(source, R.id.account_type, "field 'accountType'");
    target.accountType = finder.castView(view, R.id.account_type, "field 'accountType'");
    view = finder.findRequiredView(source, R.id.bill_delivery_mode, "field 'billDeliveryMode'");
    target.billDeliveryMode = finder.castView(view, R.id.bill_delivery_mode, "field 'billDeliveryMode'");
    view = finder.findRequiredView(source, R.id.bill_fle_format, "field 'billFleFormat'");
    target.billFleFormat = finder.castView(view, R.id.bill_fle_format, "field 'billFleFormat'");
    view = finder.findRequiredView(source, R.id.bill_address, "field 'billAddress'");
    target.billAddress = finder.castView(view, R.id.bill_address, "field 'billAddress'");
    view = finder.findRequiredView(source, R.id.email_address, "field 'emailAddress'");
    target.emailAddress = finder.castView(view, R.id.email_address, "field 'emailAddress'");
    view = finder.findRequiredView(source, R.id.iccid, "field 'iccid'");
    target.iccid = finder.castView(view, R.id.iccid, "field 'iccid'");
    view = finder.findRequiredView(source, R.id.msisdn, "field 'msisdn'");
    target.msisdn = finder.castView(view, R.id.msisdn, "field 'msisdn'");
    view = finder.findRequiredView(source, R.id.language, "field 'language'");
    target.language = finder.castView(view, R.id.language, "field 'language'");
    // menu_left is not kept in a field; only its listener refers to target, so reset has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.menu_left, "method 'onClick'");
    // The debouncing listener drops rapid repeat clicks before forwarding, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the view fields are nulled. The listener set on menu_left stays on that view and still
   * holds target.
   */
  @Override public void reset(T target) {
    target.actionBartitle = null;
    target.mRefreshLayout = null;
    target.custName = null;
    target.nrc_passport_number = null;
    target.accoutNumber = null;
    target.accountType = null;
    target.billDeliveryMode = null;
    target.billFleFormat = null;
    target.billAddress = null;
    target.emailAddress = null;
    target.iccid = null;
    target.msisdn = null;
    target.language = null;
  }
}
