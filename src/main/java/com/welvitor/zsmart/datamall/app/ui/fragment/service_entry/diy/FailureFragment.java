/*
 * The inflated view is kept in rootView, so the title and tip are set once per fragment instance.
 * Later onCreateView calls only detach that view from its old parent and rebind the ButterKnife
 * fields.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.diy;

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
import com.welvitor.zsmart.datamall.app.util.MenuHelper;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

/**
 * 注单购买失败界面
 * Shows the "errorTip" text given by BundleVasSelectFragment or PayWaitingFragment. Try again pops
 * back to the purchase screen; back home returns to the tab's root.
 */
public class FailureFragment extends BaseFragment {

    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.failure_tip)
    TextView failureTip;

    private View rootView;

    public FailureFragment() {
    }

    public static FailureFragment newInstance(Bundle bundle) {
        FailureFragment fragment = new FailureFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_diy_failure, container, false);
            ButterKnife.inject(this, rootView);
            title.setText(R.string.failure);
            initView();
        }
        // A view can have only one parent, and the cached view may still be attached to the
        // previous container, so it is removed before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Rebinding is needed because onDestroyView's reset nulls the fields; on the first pass
        // this binds the same views a second time.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    /**
     * An empty tip keeps the layout's default text.
     */
    private void initView() {
        // Reads the tip only when arguments exist; otherwise errorTip stays null.
        String errorTip = getArguments() != null ? getArguments().getString("errorTip") : null;
        if (!StringUtil.isEmpty(errorTip)) {
            failureTip.setText(errorTip);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @OnClick({R.id.menu_left, R.id.try_again, R.id.back_home})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_left:
                // Goes through the activity's back handling rather than pop(), unlike try_again.
                getActivity().onBackPressed();
                break;
            case R.id.try_again:
                pop();
                break;
            case R.id.back_home:
                MenuHelper.goHome();
                break;
            default:
                break;
        }
    }
}
