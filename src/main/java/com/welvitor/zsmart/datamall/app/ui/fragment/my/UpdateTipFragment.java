/*
 * Settings screen that compares the installed app version with the version the server reported and
 * lets the user open the update link. The layout is inflated and bound once per instance and
 * cached in rootView. On that first pass, initDataAndView picks which of the two version views is
 * shown and records the outcome in hasNew. onClick reads hasNew later, so the update button does
 * nothing unless the comparison found a different server version and an update URL is stored.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.util.DeviceInfo;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

public class UpdateTipFragment extends BaseFragment {
    @InjectView(R.id.main_toobar_title)
    TextView title;

    @InjectView(R.id.new_version)
    LinearLayout new_version;

    @InjectView(R.id.already_latest)
    TextView already_latest;

    @InjectView(R.id.version_name)
    TextView version_name;

    private View rootView;
    /**
     * Set only in initDataAndView; true when a server version exists and differs from the
     * installed one.
     */
    private boolean hasNew;

    public static UpdateTipFragment newInstance() {
        Bundle args = new Bundle();
        UpdateTipFragment fragment = new UpdateTipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_update_tip, container, false);
            ButterKnife.inject(this, rootView);
            // 初始化数据
            initDataAndView();
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，
        // 要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    private void initDataAndView() {
        String serverVersion = AppContext.getInstance().getProperty("appVersion");
        AppContext.getInstance().getProperty("updateUrl");
        String currVersion = DeviceInfo.getVersionName();

        // Any text difference counts as new, not only a higher number: server "1.9" with installed
        // "2.0" still shows the update panel, while an empty server value, or "2.0" against "2.0",
        // shows the already-latest label.
        if (!StringUtil.isEmpty(serverVersion) && !serverVersion.equals(currVersion)) {
            already_latest.setVisibility(View.GONE);
            new_version.setVisibility(View.VISIBLE);
            hasNew = true;
        } else {
            already_latest.setVisibility(View.VISIBLE);
            new_version.setVisibility(View.GONE);
            hasNew = false;
        }
        
        title.setText(R.string.settings);
        version_name.setText(currVersion);
    }

    @OnClick({R.id.menu_left, R.id.version_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_left: {
                getActivity().onBackPressed();
                break;
            }
            case R.id.version_update: {
                String url = AppContext.getInstance().getProperty("updateUrl");

                // The URL is read again at click time; an empty URL or no differing version makes
                // the tap a no-op.
                if (!StringUtil.isEmpty(url) && hasNew) {
                    DeviceInfo.openWithDefaultBrowser(AppContext.getInstance(), url);
                }

                break;
            }
        }
    }
}
