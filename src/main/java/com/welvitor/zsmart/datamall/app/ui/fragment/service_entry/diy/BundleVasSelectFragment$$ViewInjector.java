/*
 * Binds the views of the VAS bundle selection screen to fields of the target fragment and routes
 * clicks to the fragment's single onClick handler. inject looks up each id in source and assigns
 * it to its field, casting it when the field has a narrower type. The three payment-method
 * buttons, the submit button and menu_left also get a click listener that forwards to
 * target.onClick. reset nulls the same fields so the fragment stops holding the views.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.diy;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class BundleVasSelectFragment$$ViewInjector<T extends BundleVasSelectFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent from the inflated
        // layout, so every id bound here must exist in the layout passed as source.
        view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
        target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.vas_top_tips_tv, "field 'vasTopTipsTv'");
        // vasTopTipsTv and noDataTips are plain View fields, so they are assigned without a cast.
        target.vasTopTipsTv = view;
        view = finder.findRequiredView(source, R.id.all_bundle_list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.all_bundle_list, "field 'mListView'");

        view = finder.findRequiredView(source, R.id.no_data_tips_tv, "field 'noDataTips'");
        target.noDataTips = view;

        view = finder.findRequiredView(source, R.id.purchase_by_main_balance, "field 'purchaseByMainBalance' and method 'onClick'");
        target.purchaseByMainBalance = finder.castView(view, R.id.purchase_by_main_balance, "field 'purchaseByMainBalance'");
        // The debouncing listener suppresses rapid repeat clicks. Each button passes its own view,
        // so onClick can switch on the id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.purchase_by_acs, "field 'purchaseByACS' and method 'onClick'");
        target.purchaseByACS = finder.castView(view, R.id.purchase_by_acs, "field 'purchaseByACS'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.purchase_by_econ_cash, "field 'purchaseByEconCash' and method 'onClick'");
        target.purchaseByEconCash = finder.castView(view, R.id.purchase_by_econ_cash, "field 'purchaseByEconCash'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.account_balances_tips, "field 'accountBalancesTips'");
        target.accountBalancesTips = finder.castView(view, R.id.account_balances_tips, "field 'accountBalancesTips'");

        view = finder.findRequiredView(source, R.id.ecocash_account_et, "field 'ecocashAccountEt'");
        target.ecocashAccountEt = finder.castView(view, R.id.ecocash_account_et, "field 'ecocashAccountEt'");

        view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
        target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // menu_left has no field; only its click route is bound.
        view = finder.findRequiredView(source, R.id.menu_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only fields are cleared. The listeners set in inject capture target, so the views keep a
        // reference to the fragment until the views themselves are released.
        target.title = null;
        target.vasTopTipsTv = null;
        target.mListView = null;
        target.noDataTips = null;
        target.purchaseByMainBalance = null;
        target.purchaseByACS = null;
        target.purchaseByEconCash = null;
        target.accountBalancesTips = null;
        target.ecocashAccountEt = null;
        target.submitBtn = null;
    }
}
