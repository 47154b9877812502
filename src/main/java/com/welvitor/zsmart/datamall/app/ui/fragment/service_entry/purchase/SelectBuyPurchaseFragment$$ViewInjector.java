/*
 * Binds the views of SelectBuyPurchaseFragment and wires their clicks for ButterKnife. inject
 * looks up each view by id in the given source, casts it to the field's type and stores it on the
 * target. The four payment and next buttons, plus menu_left, also send clicks to the single
 * target.onClick. reset clears the stored fields so the target stops holding views after they are
 * torn down.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class SelectBuyPurchaseFragment$$ViewInjector<T extends com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase.SelectBuyPurchaseFragment> implements ButterKnife.Injector<T> {
  /**
   * Runs once per bind. The order of lookups follows the order in which the fields are declared.
   * Any missing or wrongly typed view makes the Finder throw, and the quoted description names the
   * field in that error message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so every field assigned here is non-null
    // after inject returns.
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.bundle_image, "field 'bundleImage'");
    target.bundleImage = finder.castView(view, R.id.bundle_image, "field 'bundleImage'");
    view = finder.findRequiredView(source, R.id.list_item_bundle_name, "field 'listItemBundleName'");
    target.listItemBundleName = finder.castView(view, R.id.list_item_bundle_name, "field 'listItemBundleName'");
    view = finder.findRequiredView(source, R.id.list_item_bundle_price, "field 'listItemBundlePrice'");
    target.listItemBundlePrice = finder.castView(view, R.id.list_item_bundle_price, "field 'listItemBundlePrice'");
    view = finder.findRequiredView(source, R.id.list_item_bundle_tips, "field 'listItemBundleTips'");
    target.listItemBundleTips = finder.castView(view, R.id.list_item_bundle_tips, "field 'listItemBundleTips'");
    view = finder.findRequiredView(source, R.id.mobile_number, "field 'mobileNumber'");
    target.mobileNumber = finder.castView(view, R.id.mobile_number, "field 'mobileNumber'");
    view = finder.findRequiredView(source, R.id.acct_number, "field 'acctNumber'");
    target.acctNumber = finder.castView(view, R.id.acct_number, "field 'acctNumber'");
    view = finder.findRequiredView(source, R.id.topup_top_tips, "field 'topupTopTips'");
    target.topupTopTips = finder.castView(view, R.id.topup_top_tips, "field 'topupTopTips'");
    // This description names both the field and the method because the view is needed for the
    // assignment and for the listener.
    view = finder.findRequiredView(source, R.id.purchase_by_main_balance, "field 'purchaseByMainBalance' and method 'onClick'");
    target.purchaseByMainBalance = finder.castView(view, R.id.purchase_by_main_balance, "field 'purchaseByMainBalance'");
    // DebouncingOnClickListener drops further clicks that arrive before the previous click has
    // been handled, so rapid taps cannot run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.purchase_by_acs, "field 'purchaseByACS' and method 'onClick'");
    target.purchaseByACS = finder.castView(view, R.id.purchase_by_acs, "field 'purchaseByACS'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.purchase_by_econ_cash, "field 'purchaseByEconCash' and method 'onClick'");
    target.purchaseByEconCash = finder.castView(view, R.id.purchase_by_econ_cash, "field 'purchaseByEconCash'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_pay_tips, "field 'accountPayTips'");
    target.accountPayTips = finder.castView(view, R.id.account_pay_tips, "field 'accountPayTips'");
    view = finder.findRequiredView(source, R.id.ecocash_account_et, "field 'ecocashAccountEt'");
    target.ecocashAccountEt = finder.castView(view, R.id.ecocash_account_et, "field 'ecocashAccountEt'");
    view = finder.findRequiredView(source, R.id.buy_purchase_next, "field 'buyPurchaseNext' and method 'onClick'");
    target.buyPurchaseNext = finder.castView(view, R.id.buy_purchase_next, "field 'buyPurchaseNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // menu_left has no field on the target. It is looked up only to attach the click listener, so
    // reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.menu_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every injected field but leaves the click listeners on the views. A later inject
   * overwrites both the fields and the listeners.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.bundleImage = null;
    target.listItemBundleName = null;
    target.listItemBundlePrice = null;
    target.listItemBundleTips = null;
    target.mobileNumber = null;
    target.acctNumber = null;
    target.topupTopTips = null;
    target.purchaseByMainBalance = null;
    target.purchaseByACS = null;
    target.purchaseByEconCash = null;
    target.accountPayTips = null;
    target.ecocashAccountEt = null;
    target.buyPurchaseNext = null;
  }
}
