/*
 * Shows the result of a completed purchase: the offer name, its price and the logged-in number,
 * read from the "param" argument and the app properties. onCreate unpacks the arguments into
 * selectedOffer and type, and onCreateView inflates the layout once and fills it through initView.
 * The back key and the three buttons leave the screen. When type is empty or "booster", leaving
 * clears the service-entry and home stacks and opens the account-info screen on the home tab;
 * otherwise the activity's own back handling runs.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.BoLite;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.fragment.home.HomeAccountInfoFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.home.HomeFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.ServiceEntryFragment;
import com.welvitor.zsmart.datamall.app.util.NumberThousandFormat;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

public class PurchaseSuccessFragment extends BaseFragment {

    /**
     * Kept across view recreation so the layout is inflated and filled only once per fragment
     * instance.
     */
    private  View purchaseSuccessView;
    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.mobile_number)
    TextView mobileNumber;
    @InjectView(R.id.purchase_offer)
    TextView purchaseOffer;
    @InjectView(R.id.fee)
    TextView fee;

    private Context context;
    private Activity parentActivity;
    /**
     * Starts as "" and stays so when no "param" argument arrives, which selects the home
     * navigation path in both back and click handling.
     */
    private String type = "";
    private BoLite transferParam;
    private BoLite selectedOffer;

    public static PurchaseSuccessFragment newInstance(Bundle args) {
        PurchaseSuccessFragment fragment = new PurchaseSuccessFragment();
        fragment.setArguments(args);
        return fragment;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            transferParam = getArguments().getParcelable("param"); //真正的携带过来的参数
        }
        // Without a "param" argument an empty BoLite is used, so initView still has an offer
        // object to read.
        selectedOffer = transferParam != null ? transferParam.getBO("purchase") : new BoLite();
        type = transferParam != null ? transferParam.getString("tab") : "";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        context = getContext();
        parentActivity = getActivity();
        // The cached view is built once; later calls only reattach it, keeping the texts set by
        // initView.
        if (purchaseSuccessView == null) {
            purchaseSuccessView = inflater.inflate(R.layout.fragment_success_purchase_bundle, container, false);
            ButterKnife.inject(this, purchaseSuccessView);
            title.setText(R.string.success);
            initView();
        }

        // A reused view may still be attached to the previous container, and adding a child that
        // already has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) purchaseSuccessView.getParent();
        if (parent != null) {
            parent.removeView(purchaseSuccessView);
        }
        // onDestroyView resets the injected fields to null, so they are bound again each time the
        // cached view is returned.
        ButterKnife.inject(this, purchaseSuccessView);
        return purchaseSuccessView;


    }

    private void initView() {
        purchaseOffer.setText(selectedOffer.getString("name"));
        // An empty price becomes "0" before thousand formatting; the fee line is the MONEY_PREFIX
        // string, one space, then the formatted amount.
        String money = StringUtil.isEmpty(selectedOffer.getString("price")) ? "0" : selectedOffer.getString("price");
        fee.setText(getResources().getString(R.string.MONEY_PREFIX) + " " + NumberThousandFormat.number2Thousand(money));
        String msisdn =  AppContext.getInstance().getProperty("user.loginnumber");
        mobileNumber.setText(msisdn);


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Empty type and "booster" both take the home route: the service-entry stack is cut back
        // to ServiceEntryFragment, then the home stack to HomeFragment, and
        // HomeAccountInfoFragment is started on the top child only once that second pop finishes.
        if (StringUtil.isEmpty(type) || type.equals("booster")) {
            MainActivity.bottomNavigationBar.selectTab(Constants.SERVICE_ENTRY_TAB_POSITION);
            MainActivity.currentFragment.popToChild(ServiceEntryFragment.class, false);
            MainActivity.bottomNavigationBar.selectTab(Constants.HOME_TAB_POSITION);
            MainActivity.currentFragment.popToChild(HomeFragment.class, false, () -> MainActivity.currentFragment.getTopChildFragment().start(HomeAccountInfoFragment.newInstance()));
            // This navigation is the whole back step.
            return true;
        } else {
            getActivity().onBackPressed();

        }


        // Returning false leaves the back event unconsumed by this method, so the container pops
        // this screen.
        return false;
    }


    /**
     * One handler serves all three buttons, keyed by view id; menu_left and try_again apply the
     * same type check as the back key, while view_acccount always takes the home route whatever
     * the type.
     */
    @OnClick({R.id.menu_left, R.id.view_acccount, R.id.try_again})
    public void onClick(View target) {


        switch (target.getId()) {
            case R.id.menu_left:
            case R.id.try_again://点击label重新购买
                if (StringUtil.isEmpty(type) || type.equals("booster")) {
                    //首先切换标签到主界面，然后清空 servicentry,然后找到主界面的根布局，然后跳转到accountinfofragment
                    MainActivity.bottomNavigationBar.selectTab(Constants.SERVICE_ENTRY_TAB_POSITION);
                    MainActivity.currentFragment.popToChild(ServiceEntryFragment.class, false);
                    MainActivity.bottomNavigationBar.selectTab(Constants.HOME_TAB_POSITION);
                    MainActivity.currentFragment.popToChild(HomeFragment.class, false, () -> MainActivity.currentFragment.getTopChildFragment().start(HomeAccountInfoFragment.newInstance()));

                } else {
                    getActivity().onBackPressed();
                }

                break;
            case R.id.view_acccount:
                MainActivity.bottomNavigationBar.selectTab(Constants.SERVICE_ENTRY_TAB_POSITION);
                MainActivity.currentFragment.popToChild(ServiceEntryFragment.class, false);
                MainActivity.bottomNavigationBar.selectTab(Constants.HOME_TAB_POSITION);
                MainActivity.currentFragment.popToChild(HomeFragment.class, false, () -> MainActivity.currentFragment.getTopChildFragment().start(HomeAccountInfoFragment.newInstance()));
                break;

        }
    }


}
