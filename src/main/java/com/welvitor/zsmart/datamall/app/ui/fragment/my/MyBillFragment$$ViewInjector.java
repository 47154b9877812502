/*
 * Binds the bill screen's views and click handlers onto a MyBillFragment, and clears those view
 * references again. MyBillFragment.onCreateView calls ButterKnife.inject, which runs inject here.
 * Each view is looked up by id in the inflated root and cast into the fragment field of the same
 * role. The six month tabs and the menu_left view also get click listeners that call back into the
 * fragment. MyBillFragment.onDestroyView calls ButterKnife.reset, which runs reset to drop the
 * view fields.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.view.View;

import butterknife.ButterKnife;

import com.welvitor.zsmart.datamall.app.R;

/**
 * The generic bound lets inject and reset write the package-private view fields and call the
 * handler methods of MyBillFragment or a subclass.
 */
public class MyBillFragment$$ViewInjector<T extends MyBillFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The title only gets a field; the fragment sets its text itself.
        view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
        target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
        // The description names both the field and the method, because this one view feeds both
        // bindings; the same pattern repeats for btn_2 to btn_6.
        view = finder.findRequiredView(source, R.id.btn_1, "field 'firstBtn' and method 'firstMonth'");
        target.firstBtn = finder.castView(view, R.id.btn_1, "field 'firstBtn'");
        // The debouncing listener forwards each accepted click to firstMonth. MyBillFragment's
        // firstBtn.performClick() after a bill list loads goes through this listener too.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.firstMonth();
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_2, "field 'secondBtn' and method 'secondMonth'");
        target.secondBtn = finder.castView(view, R.id.btn_2, "field 'secondBtn'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.secondMonth();
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_3, "field 'thirdBtn' and method 'thirdMonth'");
        target.thirdBtn = finder.castView(view, R.id.btn_3, "field 'thirdBtn'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.thirdMonth();
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_4, "field 'forthBtn' and method 'fourthMonth'");
        target.forthBtn = finder.castView(view, R.id.btn_4, "field 'forthBtn'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.fourthMonth();
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_5, "field 'fifthBtn' and method 'fifthMonth'");
        target.fifthBtn = finder.castView(view, R.id.btn_5, "field 'fifthBtn'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.fifthMonth();
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_6, "field 'sixBtn' and method 'sixMonth'");
        target.sixBtn = finder.castView(view, R.id.btn_6, "field 'sixBtn'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.sixMonth();
                    }
                });
        // From here to the swipe layout, views are bound to fields only, with no listeners.
        view = finder.findRequiredView(source, R.id.month_space, "field 'monthSpace'");
        target.monthSpace = finder.castView(view, R.id.month_space, "field 'monthSpace'");
        view = finder.findRequiredView(source, R.id.no_data_tips_oh, "field 'nodataTipsView'");
        target.nodataTipsView = finder.castView(view
                , R.id.no_data_tips_oh, "field 'nodataTipsView'");
        view = finder.findRequiredView(source, R.id.list_item, "field 'list_item'");
        target.list_item = finder.castView(view, R.id.list_item, "field 'list_item'");
        view = finder.findRequiredView(source, R.id.cust_name, "field 'custName'");
        target.custName = finder.castView(view, R.id.cust_name, "field 'custName'");
        view = finder.findRequiredView(source, R.id.mybill_account_nbr, "field 'mybillAccountNbr'");
        target.mybillAccountNbr = finder.castView(view, R.id.mybill_account_nbr, "field " +
                "'mybillAccountNbr'");
        view = finder.findRequiredView(source, R.id.mybill_month, "field 'mybillMonth'");
        target.mybillMonth = finder.castView(view, R.id.mybill_month, "field 'mybillMonth'");
        view = finder.findRequiredView(source, R.id.mybill_no, "field 'mybillNo'");
        target.mybillNo = finder.castView(view, R.id.mybill_no, "field 'mybillNo'");
        view = finder.findRequiredView(source, R.id.mybill_amout, "field 'mybillAmout'");
        target.mybillAmout = finder.castView(view, R.id.mybill_amout, "field 'mybillAmout'");
        view = finder.findRequiredView(source, R.id.my_bill_scroll, "field 'myScrollView'");
        target.myScrollView = finder.castView(view, R.id.my_bill_scroll, "field 'myScrollView'");
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'mRefreshLayout'");
        // menu_left is bound only to a method and has no field, so reset has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.menu_left, "method 'onClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        // The clicked view is passed on so that onClick can switch on its id.
                        target.onClick(p0);
                    }
                });
    }

    @Override
    public void reset(T target) {
        target.title = null;
        target.firstBtn = null;
        target.secondBtn = null;
        target.thirdBtn = null;
        target.forthBtn = null;
        target.fifthBtn = null;
        target.sixBtn = null;
        target.monthSpace = null;
        target.nodataTipsView = null;
        target.list_item = null;
        target.custName = null;
        target.mybillAccountNbr = null;
        target.mybillMonth = null;
        target.mybillNo = null;
        target.mybillAmout = null;
        target.myScrollView = null;
        target.mRefreshLayout = null;
    }
}
