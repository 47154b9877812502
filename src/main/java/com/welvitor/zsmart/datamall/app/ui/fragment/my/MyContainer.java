/*
 * My tab host: it inflates the shared base_tab_container layout and, once the base class calls
 * initLazyView, loads a new MyFragment as the root screen of the tab.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseLazyMainFragment;

/**
 * My tab: holds the tab's stack of screens, with MyFragment at its root.
 */
public class MyContainer extends BaseLazyMainFragment {

    public static MyContainer newInstance() {
        Bundle args = new Bundle();
        MyContainer fragment = new MyContainer();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_tab_container, container, false);
    }

    @Override
    protected void initLazyView() {
        // The container id comes from the layout inflated in onCreateView, so that view must exist
        // first.
        loadRootFragment(R.id.base_tab_container, MyFragment.newInstance());
    }
}
