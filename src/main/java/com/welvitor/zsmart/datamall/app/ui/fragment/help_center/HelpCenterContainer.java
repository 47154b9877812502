/*
 * Help center tab host: its view is the shared base_tab_container layout, and when the base class
 * calls initLazyView a new HelpCenterFragment is loaded into R.id.base_tab_container as the bottom
 * of the tab's stack of screens.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.help_center;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseLazyMainFragment;

/**
 * Help center tab: holds the tab's stack of screens, with HelpCenterFragment at its root.
 */
public class HelpCenterContainer extends BaseLazyMainFragment {

    public static HelpCenterContainer newInstance() {
        Bundle args = new Bundle();
        HelpCenterContainer fragment = new HelpCenterContainer();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_tab_container, container, false);
    }

    @Override
    protected void initLazyView() {
        // The target id has to exist in base_tab_container, which onCreateView has already
        // inflated before this runs.
        loadRootFragment(R.id.base_tab_container, HelpCenterFragment.newInstance());
    }
}
