/*
 * Shows a plain success screen that names the bought offer. newInstance stores that name under
 * offerName. onCreateView inflates the layout once, binds it again on every call and formats the
 * name into the vas_purchase_success string. The back button and the system back key both pop to
 * VasFragment, and the drawer button opens the main navigation drawer.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;

public class PurchaseSuccessFragment extends BaseFragment {
    @InjectView(R.id.main_toobar_title)
    TextView title;
    private View rootView;
    @InjectView(R.id.success_tip)
    TextView successTip;

    public static PurchaseSuccessFragment newInstance(String offerName) {
        Bundle bundle = new Bundle();
        bundle.putString("offerName", offerName);
        PurchaseSuccessFragment fragment = new PurchaseSuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout and the title are set up only on the first creation; after that the kept
        // rootView is detached from any old parent and bound again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.vas_purchase_success, container, false);
            ButterKnife.inject(this, rootView);

            title.setText(getString(R.string.success));
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.inject(this, rootView);
        // The tip is rebuilt on every creation from the arguments, so it relies on newInstance
        // having set offerName; String.format fills the string's placeholder with that single
        // value.
        String format = getString(R.string.vas_purchase_success);
        successTip.setText(String.format(format, getArguments().getString("offerName")));
        return rootView;
    }

    @OnClick({R.id.back, R.id.home_open_drawer})
    public void onClick(View view) {
        switch (view.getId()) {
            // The drawer and navigation views are read from MainActivity's static fields.
            case R.id.home_open_drawer:
                MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
                break;
            case R.id.back:
                popTo(VasFragment.class, false);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Popping back to VasFragment and returning true handles the back key here instead of
        // leaving it to the default behaviour.
        popTo(VasFragment.class, false);
        return true;
    }
}
