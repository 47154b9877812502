/*
 * Shows a successful DIY purchase: the fee, the paying number from ECOCASH_ACCOUNT and the target
 * number, all read from arguments that PayWaitingFragment builds. The view is inflated and filled
 * once and cached in purchaseSuccessView. Later onCreateView calls reuse it, detach it from any
 * old parent and rebind the fields. The back button defers to the activity, and backHome goes home
 * through MenuHelper.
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
 * 注单购买成功界面
 */
public class PurchaseDiySuccessFragment extends BaseFragment {

    @InjectView(R.id.main_toobar_title)
    TextView title;
    /**
     * 用户号码
     */
    @InjectView(R.id.mobile_number)
    TextView mobileNumber;
    /**
     * 目标号码
     */
    @InjectView(R.id.to_mobile_number)
    TextView toMobileNumber;
    /**
     * 费用
     */
    @InjectView(R.id.fee)
    TextView fee;

    /**
     * Keeps its text across view recreation, so title and initView run only on first inflation.
     */
    private View purchaseSuccessView;


    public PurchaseDiySuccessFragment() {
    }

    public static PurchaseDiySuccessFragment newInstance(Bundle bundle) {
        PurchaseDiySuccessFragment fragment = new PurchaseDiySuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (purchaseSuccessView == null) {

            purchaseSuccessView = inflater.inflate(R.layout.fragment_purchase_diy_success, container, false);
            ButterKnife.inject(this, purchaseSuccessView);
            // The title text is set only here, since the cached view keeps it.
            title.setText(R.string.success);

            // Must follow inject, because initView writes to the bound text views.
            initView();
        }

        // Detaching first avoids IllegalStateException when the cached view is added to a new
        // container.
        ViewGroup parent = (ViewGroup) purchaseSuccessView.getParent();
        if (parent != null) {
            parent.removeView(purchaseSuccessView);
        }
        ButterKnife.inject(this, purchaseSuccessView);

        return purchaseSuccessView;
    }

    /**
     * Each missing or empty argument shows as empty text. For example, a null "fee" sets fee to
     * "".
     */
    private void initView() {
        String feeStr = (String) getArguments().get("fee");
        String targetMsisdn = (String) getArguments().get("targetMsisdn");
        String ECOCASH_ACCOUNT = (String) getArguments().get("ECOCASH_ACCOUNT");
        fee.setText(StringUtil.isEmpty(feeStr) ? "" : feeStr);
        mobileNumber.setText(StringUtil.isEmpty(ECOCASH_ACCOUNT) ? "" : ECOCASH_ACCOUNT);
        toMobileNumber.setText(StringUtil.isEmpty(targetMsisdn) ? "" : targetMsisdn);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the four view fields. The next onCreateView binds them again to the cached view.
        ButterKnife.reset(this);
    }

    /**
     * menu_left defers to the activity's back handling. backHome leaves this flow through
     * MenuHelper.goHome.
     */
    @OnClick({R.id.menu_left, R.id.backHome})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_left:
                getActivity().onBackPressed();
                break;
            case R.id.backHome:
                MenuHelper.goHome();
                break;
            default:
                break;
        }
    }


}
