/*
 * Home tab host: its view is the shared base_tab_container layout, and initLazyView puts a new
 * HomeFragment at the bottom of the tab's stack of screens.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseLazyMainFragment;

/**
 * Home tab: holds the tab's stack of screens, with HomeFragment at its root.
 */
public class HomeContainer extends BaseLazyMainFragment {

    public static HomeContainer newInstance() {
        Bundle args = new Bundle();
        HomeContainer fragment = new HomeContainer();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_tab_container, container, false);
    }

    @Override
    protected void initLazyView() {
        // This relies on onCreateView having already inflated the layout that holds
        // R.id.base_tab_container.
        loadRootFragment(R.id.base_tab_container, HomeFragment.newInstance());
    }
}
