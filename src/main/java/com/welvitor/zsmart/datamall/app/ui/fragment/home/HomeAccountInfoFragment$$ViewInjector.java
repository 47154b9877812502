package com.welvitor.zsmart.datamall.app.ui.fragment.home;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.widget.SuperSwipeRefreshLayout;

/**
 * Binds the fragment's view fields and the back click to fragment_home_account_info; every id is
 * required.
 */
public class HomeAccountInfoFragment$$ViewInjector<T extends HomeAccountInfoFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.main_toobar_title, "field 'title'");
        view = (View) finder.findRequiredView(source, R.id.swipe_refresh, "field 'mRefreshLayout'");
        target.mRefreshLayout = (SuperSwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh, "field 'mRefreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.home_accbook_listview, "field 'balanceListView'");
        target.balanceListView = (ListView) finder.castView(view, R.id.home_accbook_listview, "field 'balanceListView'");
        view = (View) finder.findRequiredView(source, R.id.no_data_tips_oh, "field 'nodataTipsView'");
        target.nodataTipsView = (TextView) finder.castView(view, R.id.no_data_tips_oh, "field 'nodataTipsView'");
        // menu_left has only a click handler and no field.
        view = (View) finder.findRequiredView(source, R.id.menu_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.title = null;
        target.mRefreshLayout = null;
        target.balanceListView = null;
        target.nodataTipsView = null;
    }
}
