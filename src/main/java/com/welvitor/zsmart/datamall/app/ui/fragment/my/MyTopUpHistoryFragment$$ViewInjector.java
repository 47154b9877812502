/*
 * Binder that ButterKnife.inject runs for MyTopUpHistoryFragment. It finds each id under source
 * and casts the title TextView, the history ListView and the no-data tip into the fragment's
 * package-private fields. It then sets a DebouncingOnClickListener on menu_left that forwards to
 * onClick. A missing or mistyped view makes the lookup throw, and the quoted string names the
 * field or method concerned.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

/**
 * Binds the fragment's view fields and the back click to fragment_my_topup_history; every id is
 * required.
 */
public class MyTopUpHistoryFragment$$ViewInjector<T extends MyTopUpHistoryFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
        target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.my_topup_history_listview, "field 'topUpHistoryListView'");
        target.topUpHistoryListView = finder.castView(view, R.id.my_topup_history_listview, "field 'topUpHistoryListView'");
        view = finder.findRequiredView(source, R.id.no_data_tips_oh, "field 'nodataTipsView'");
        target.nodataTipsView = finder.castView(view, R.id.no_data_tips_oh, "field 'nodataTipsView'");
        // menu_left has only a click handler and no field.
        view = finder.findRequiredView(source, R.id.menu_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the three fields are cleared; the back listener stays on its view.
        target.title = null;
        target.topUpHistoryListView = null;
        target.nodataTipsView = null;
    }
}
