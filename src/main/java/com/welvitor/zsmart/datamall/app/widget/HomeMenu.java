/*
 * Builds a horizontal strip of equal-width menu entries: each addMenu call inflates an
 * icon-and-label item and appends it, and a click passes the item's target code to goToPage.
 * Navigation goes through static members of MainActivity: bottomNavigationBar, the tabSecond and
 * tabFourth flags, currentFragment, popToTab and popDelayTo. When the flag is unset, a flow target
 * selects its tab and pushes the flow's first screen. When the flag is set, it returns to the tab
 * and pushes that screen only if the top child is not already a screen of the same flow.
 */
package com.welvitor.zsmart.datamall.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.MyBillFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.MyFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.ServiceEntryFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.loan.LoanBalanceFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.loan.LoanBalanceSucessFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase.PurchaseSuccessFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase.SelectBuyPurchaseFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase.SelectPurchaseMethodFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.topup.SelectTopupMethodFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.topup.TopUpSuccessFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.transfer.TransferBalanceFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.transfer.TransferBalanceSuccessFragment;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import me.yokeyword.fragmentation.SupportFragment;

public class HomeMenu extends LinearLayout {
    /**
     * Inner white horizontal row that receives every menu item; init adds it as this layout's own
     * child.
     */
    private LinearLayout mLayout;
    /**
     * One params object shared by every item: width 0 with weight 1, so the row width is split
     * evenly. For example, four items on a 400 px row get 100 px each.
     */
    private LayoutParams mMenuParams;

    public HomeMenu(Context context) {
        // Chains to the two-argument constructor, so init runs once per instance.
        this(context, null);
    }

    public HomeMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HomeMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mLayout = new LinearLayout(context);
        mLayout.setBackgroundColor(Color.WHITE);
        mLayout.setOrientation(HORIZONTAL);
        addView(mLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mMenuParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        mMenuParams.weight = 1;
    }

    /**
     * Adds an item that keeps its line view, the same as passing isLast as false.
     */
    public void addMenu(final SupportFragment fragment, final int target, String menuName, @DrawableRes int menuIcon) {
        addMenu(fragment, target, menuName, menuIcon, false);
    }

    public void addMenu(final SupportFragment fragment, final int target, String menuName, @DrawableRes int menuIcon , boolean isLast) {
        // Inflated with a null parent, so the root layout params in the item XML are not applied;
        // mMenuParams, set below, supplies them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_menu_item, null);
        ImageView icon = (ImageView) view.findViewById(R.id.menu_icon);
        TextView name = (TextView) view.findViewById(R.id.menu_name);
        // A Resources.NotFoundException from setImageResource is swallowed, so the item is still
        // added with its label.
        try {
            icon.setImageResource(menuIcon);
        } catch (Resources.NotFoundException e) {

        }
        name.setText(menuName);
        // The fragment and target are captured when the item is added; each click runs goToPage
        // with them.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                goToPage(fragment, target);

            }
        });
        view.setLayoutParams(mMenuParams);
        // The last item hides its line view, so nothing is drawn after the final entry.
        if(isLast){
            view.findViewById(R.id.line).setVisibility(View.GONE);
        }
        // Items appear in the row in the order addMenu is called.
        mLayout.addView(view);
    }

    /**
     * Maps a target code to a navigation step; a code that matches no case does nothing.
     */
    private void goToPage(SupportFragment fragment, int target) {
        switch (target) {
            case Constants.ServiceTopUp: // top up
                // With tabSecond unset, the service tab is selected on the bottom bar first. Then
                // popDelayTo pops to ServiceEntryFragment and pushes the top-up method screen,
                // with a bundle whose type is ServiceTopUp.
                if(!MainActivity.tabSecond) {
                    MainActivity.bottomNavigationBar.selectTab(Constants.SERVICE_ENTRY_TAB_POSITION);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", Constants.ServiceTopUp);
                    MainActivity.popDelayTo(ServiceEntryFragment.class, SelectTopupMethodFragment.newInstance(bundle));
                }else{
                    // With tabSecond set, the app returns to the service tab and checks the top
                    // child. If it is already the top-up method screen or the top-up success
                    // screen, nothing is pushed, so repeated taps do not stack another copy of the
                    // flow.
                    MainActivity.popToTab(Constants.SERVICE_ENTRY_TAB_POSITION);
                    if (MainActivity.currentFragment.getTopChildFragment() instanceof SelectTopupMethodFragment ||
                            MainActivity.currentFragment.getTopChildFragment() instanceof TopUpSuccessFragment) //topupMethod
                    {

                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", Constants.ServiceTopUp);
                        MainActivity.popDelayTo(ServiceEntryFragment.class, SelectTopupMethodFragment.newInstance(bundle));
                    }
                }
                break;
            case Constants.ServicePurchase: // purchase
                // Same pattern as top-up; the purchase flow has three screens, and being on any of
                // them skips the push.
                if(!MainActivity.tabSecond) {
                    MainActivity.bottomNavigationBar.selectTab(Constants.SERVICE_ENTRY_TAB_POSITION);
                    MainActivity.popDelayTo(ServiceEntryFragment.class, SelectPurchaseMethodFragment.newInstance());
                }else{
                    MainActivity.popToTab(Constants.SERVICE_ENTRY_TAB_POSITION);
                    if (MainActivity.currentFragment.getTopChildFragment() instanceof SelectPurchaseMethodFragment ||
                            MainActivity.currentFragment.getTopChildFragment() instanceof SelectBuyPurchaseFragment||
                            MainActivity.currentFragment.getTopChildFragment() instanceof PurchaseSuccessFragment) {

                    } else {
                        MainActivity.popDelayTo(ServiceEntryFragment.class, SelectPurchaseMethodFragment.newInstance());
                    }
                }
                break;
            case Constants.ServiceTransfer: // balance transfer
                // The transfer screens open only when the privilege value for
                // ServiceEntry.BalanceTransfer equals Privilege_Operate; any other value makes the
                // tap do nothing.
                if(StringUtil.getPrivilegeNb("ServiceEntry.BalanceTransfer").equals(Constants.Privilege_Operate)) { //判断管理权限
                    if (!MainActivity.tabSecond) {
                        MainActivity.bottomNavigationBar.selectTab(Constants.SERVICE_ENTRY_TAB_POSITION);
                        MainActivity.popDelayTo(ServiceEntryFragment.class, TransferBalanceFragment.newInstance());
                    } else {
                        MainActivity.popToTab(Constants.SERVICE_ENTRY_TAB_POSITION);
                        if (MainActivity.currentFragment.getTopChildFragment() instanceof TransferBalanceFragment ||
                                MainActivity.currentFragment.getTopChildFragment() instanceof TransferBalanceSuccessFragment) {

                        } else {
                            MainActivity.popDelayTo(ServiceEntryFragment.class, TransferBalanceFragment.newInstance());
                        }
                    }
                }
                break;
            case Constants.ServiceLoan: // loan balance
                // Same privilege gate and tab pattern as the transfer case, keyed on
                // ServiceEntry.LoanBalance.
                if(StringUtil.getPrivilegeNb("ServiceEntry.LoanBalance").equals(Constants.Privilege_Operate)) { //判断管理权限
                    if (!MainActivity.tabSecond) {
                        MainActivity.bottomNavigationBar.selectTab(Constants.SERVICE_ENTRY_TAB_POSITION);
                        MainActivity.popDelayTo(ServiceEntryFragment.class, LoanBalanceFragment.newInstance());
                    } else {
                        MainActivity.popToTab(Constants.SERVICE_ENTRY_TAB_POSITION);
                        if (MainActivity.currentFragment.getTopChildFragment() instanceof LoanBalanceFragment ||
                                MainActivity.currentFragment.getTopChildFragment() instanceof LoanBalanceSucessFragment) //loanbalance
                        {

                        } else {
                            MainActivity.popDelayTo(ServiceEntryFragment.class, LoanBalanceFragment.newInstance());
                        }
                    }
                }
                break;
            // Asks the activity of currentFragment to show the package dialog, passing false; no
            // tab or fragment change happens in this case.
            case Constants.DiyPackage: // create package
                ((MainActivity)MainActivity.currentFragment.getActivity()).showDiyPackageTargetDialog(false);
                break;
            case Constants.My_Bills: // view bill
                // Gated on the My.Bill privilege. This case uses the My tab, the tabFourth flag
                // and MyFragment in place of the service ones, and skips the push when the bill
                // screen is already on top.
                if(StringUtil.getPrivilegeNb("My.Bill").equals(Constants.Privilege_Operate)) {
                    if (!MainActivity.tabFourth) {
                        MainActivity.bottomNavigationBar.selectTab(Constants.MY_TAB_POSITION);
                        MainActivity.popDelayTo(MyFragment.class, MyBillFragment.newInstance());
                    } else {
                        MainActivity.popToTab(Constants.MY_TAB_POSITION);
                        if (MainActivity.currentFragment.getTopChildFragment() instanceof MyBillFragment) {

                        } else {
                            MainActivity.popDelayTo(MyFragment.class, MyBillFragment.newInstance());
                        }
                    }
                }
                break;

        }
    }
}
