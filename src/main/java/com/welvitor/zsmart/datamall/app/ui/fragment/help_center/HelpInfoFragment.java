/*
 * Help information screen with a back button and a portal row. The view is inflated and bound once
 * per fragment instance and cached in rootView. Each later onCreateView returns that same view,
 * detached from any old parent and bound again. ButterKnife routes both clicks to onViewClicked,
 * which goes back or opens Constants.REGISTER_URL through DeviceInfo.openWithDefaultBrowser.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.help_center;

import android.content.Context;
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
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.util.DeviceInfo;

/**
 * Help information from the side menu: static help texts from the string resources, and a link
 * that opens the self-service portal in the browser, as ContactUsFragment opens its links.
 */
public class HelpInfoFragment extends BaseFragment {
    @InjectView(R.id.main_toobar_title)
    TextView title;

    private Context mContext;
    private View rootView;

    public static HelpInfoFragment newInstance() {
        Bundle args = new Bundle();
        HelpInfoFragment fragment = new HelpInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        // Only the first call inflates the layout and sets the title; later calls reuse the cached
        // view as it was left.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_help_info, container, false);
            ButterKnife.inject(this, rootView);
            title.setText(R.string.help_info_title);
        }
        // A cached view may still be attached to its former container, and Android will not add a
        // view that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // This is needed on reuse, because onDestroyView called ButterKnife.reset, which set title
        // back to null.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @OnClick({R.id.menu_left, R.id.help_info_portal_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_left:
                getActivity().onBackPressed();
                break;
            case R.id.help_info_portal_container:
                DeviceInfo.openWithDefaultBrowser(mContext, Constants.REGISTER_URL);
                break;
        }
    }
}
