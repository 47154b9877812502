/*
 * Hosts the service entry tab: it inflates a bare container layout and later puts
 * ServiceEntryFragment at the root of that container's fragment stack.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseLazyMainFragment;

/**
 * Service entry tab: holds the tab's stack of screens, with ServiceEntryFragment at its root.
 */
public class ServiceEntryContainer extends BaseLazyMainFragment {

    public static ServiceEntryContainer newInstance() {
        Bundle args = new Bundle();
        ServiceEntryContainer fragment = new ServiceEntryContainer();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_tab_container, container, false);
    }

    @Override
    protected void initLazyView() {
        // Done in the base class's lazy hook, not in onCreateView, so the root screen is added
        // only when that hook fires; base_tab_container must be the id of a view inside the
        // inflated layout.
        loadRootFragment(R.id.base_tab_container, ServiceEntryFragment.newInstance());
    }
}
