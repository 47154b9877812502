/*
 * Drives navigation on the main screen through static calls that read MainActivity's static
 * currentFragment (the active tab container) and bottomNavigationBar. Each method does one of
 * three things: switch tabs through the bar, pop a container back to its root screen, or push a
 * new screen onto the container's top child. Methods that open a screen hide the bottom bar first.
 * They skip the push when the requested fragment is already on top, so repeated taps don't stack
 * copies. Several of them first look up a named privilege through StringUtil and do nothing unless
 * it equals Constants.Privilege_Operate.
 */
package com.welvitor.zsmart.datamall.app.util;

import android.os.Bundle;
import android.view.View;

import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.fragment.help_center.ContactUsFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.help_center.HelpInfoFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.home.ChangeBrandFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.home.HomeAccountInfoFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.home.HomeContainer;
import com.welvitor.zsmart.datamall.app.ui.fragment.home.HomeFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.ChangePasswordFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.MyAddOnOfferHistoryFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.MyBillFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.MyContainer;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.MyFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.MyProfileFragment2;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.MyTopUpHistoryFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.QueryPukFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.UpdateTipFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.GiftsHistoryFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.ServiceEntryContainer;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.ServiceEntryFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.diy.BundleVasSelectFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.diy.DiyPackageFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.loan.LoanBalanceFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase.SelectBuyPurchaseFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase.SelectDiyPurchaseMethodFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase.SelectPurchaseMethodFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.topup.SelectTopupMethodFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.transfer.TransferBalanceFragment;

public class MenuHelper {
    public static void getAppPrivilegeList() {

    }

    /**
     * Returns the active tab container to its root screen and brings the bottom bar back. A null
     * currentFragment fails every instanceof test, so the method then does nothing; every other
     * method here dereferences currentFragment and needs it set.
     */
    public static void goHome() {
        if (MainActivity.currentFragment instanceof HomeContainer) {
            // The pop runs only while the root is still in the container's stack; if it isn't, the
            // stack is left alone but the bar is still shown and the home tab selected.
            if (MainActivity.currentFragment.findChildFragment(HomeFragment.class) != null) {
                MainActivity.currentFragment.popToChild(HomeFragment.class, false);
            }

            if (MainActivity.bottomNavigationBar != null) {
                MainActivity.bottomNavigationBar.setVisibility(View.VISIBLE);
                MainActivity.bottomNavigationBar.selectTab(Constants.HOME_TAB_POSITION);
            }
        }
        if (MainActivity.currentFragment instanceof ServiceEntryContainer) {
            if (MainActivity.currentFragment.findChildFragment(ServiceEntryFragment.class) != null) {
                MainActivity.currentFragment.popToChild(ServiceEntryFragment.class, false);
            }

            if (MainActivity.bottomNavigationBar != null) {
                MainActivity.bottomNavigationBar.setVisibility(View.VISIBLE);
                // Even from the service-entry container this selects HOME_TAB_POSITION, so going
                // home also switches tab, not just the stack.
                MainActivity.bottomNavigationBar.selectTab(Constants.HOME_TAB_POSITION);
            }

        }
        if (MainActivity.currentFragment instanceof MyContainer) {
            if (MainActivity.currentFragment.findChildFragment(MyFragment.class) != null) {
                MainActivity.currentFragment.popToChild(MyFragment.class, false);
            }

            if (MainActivity.bottomNavigationBar != null) {
                MainActivity.bottomNavigationBar.setVisibility(View.VISIBLE);
                // As in the other branches, the My container also ends on the home tab rather than
                // staying on its own tab.
                MainActivity.bottomNavigationBar.selectTab(Constants.HOME_TAB_POSITION);
            }
        }
    }

    /**
     * Opens the help screen on top of the current tab's stack. The bar is hidden before the
     * duplicate check, so it is hidden even when HelpInfoFragment is already on top.
     */
    public static void goHelpInfo() {
        if (MainActivity.bottomNavigationBar != null) {
            MainActivity.bottomNavigationBar.setVisibility(View.GONE);
        }
        // start is called on the container's top child, so the new screen is pushed inside the
        // current tab. The instanceof test stops a second copy when the same entry is tapped
        // twice.
        if (!(MainActivity.currentFragment.getTopChildFragment() instanceof HelpInfoFragment)) {
            MainActivity.currentFragment.getTopChildFragment().start(HelpInfoFragment.newInstance());
        }
    }

    /**
     * Same order as goHelpInfo: hide the bar, then push ContactUsFragment unless it is already the
     * top child.
     */
    public static void goContactUs() {
        if (MainActivity.bottomNavigationBar != null) {
            MainActivity.bottomNavigationBar.setVisibility(View.GONE);
        }
        if (!(MainActivity.currentFragment.getTopChildFragment() instanceof ContactUsFragment)) {
            MainActivity.currentFragment.getTopChildFragment().start(ContactUsFragment.newInstance());
        }
    }

    /**
     * Switches tabs by selecting the bar position instead of starting a fragment, and does nothing
     * when HomeFragment is already the top child. Requires bottomNavigationBar to be non-null and
     * leaves its visibility unchanged.
     */
    public static void goHomeTab() {
        if (!(MainActivity.currentFragment.getTopChildFragment() instanceof HomeFragment)) {
            MainActivity.bottomNavigationBar.selectTab(Constants.HOME_TAB_POSITION);
        }

    }

    /**
     * Opens the account detail screen inside the current tab, hiding the bar even if that screen
     * is already showing.
     */
    public static void goHomeAccountDetail() {
        if (MainActivity.bottomNavigationBar != null) {
            MainActivity.bottomNavigationBar.setVisibility(View.GONE);
        }
        if (!(MainActivity.currentFragment.getTopChildFragment() instanceof HomeAccountInfoFragment)) {
            MainActivity.currentFragment.getTopChildFragment().start(HomeAccountInfoFragment.newInstance());
        }
    }

    /**
     * Opens the brand change screen with the same hide-then-push-unless-on-top steps.
     */
    public static void goChangeBrand() {
        if (MainActivity.bottomNavigationBar != null) {
            MainActivity.bottomNavigationBar.setVisibility(View.GONE);
        }
        if (!(MainActivity.currentFragment.getTopChildFragment() instanceof ChangeBrandFragment)) {
            MainActivity.currentFragment.getTopChildFragment().start(ChangeBrandFragment.newInstance());
        }
    }

    /**
     * Like goHomeTab, this selects the service-entry tab position, and only when
     * ServiceEntryFragment isn't already the top child.
     */
    public static void goServiceEntryTab() {
        if (!(MainActivity.currentFragment.getTopChildFragment() instanceof ServiceEntryFragment)) {
            MainActivity.bottomNavigationBar.selectTab(Constants.SERVICE_ENTRY_TAB_POSITION);
        }
    }

    /**
     * A null bundle is swapped for an empty one before it reaches DiyPackageFragment.newInstance,
     * so that fragment always receives a Bundle. The other openers that take a bundle pass it on
     * unchanged, null included.
     */
    public static void goDiyPackage(Bundle bundle) {
        if (MainActivity.bottomNavigationBar != null) {
            MainActivity.bottomNavigationBar.setVisibility(View.GONE);
        }
        if (!(MainActivity.currentFragment.getTopChildFragment() instanceof DiyPackageFragment)) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            MainActivity.currentFragment.getTopChildFragment().start(DiyPackageFragment.newInstance(bundle));
        }
    }

    /**
     * Gated on the "ServiceEntry.LoanBalance" privilege. When the value isn't Privilege_Operate
     * nothing happens at all, not even hiding the bar, and the caller gets no signal from here.
     */
    public static void goLoanBalance() {
        if (StringUtil.getPrivilegeNb("ServiceEntry.LoanBalance").equals(Constants.Privilege_Operate)) {
            if (MainActivity.bottomNavigationBar != null) {
                MainActivity.bottomNavigationBar.setVisibility(View.GONE);
            }
            if (!(MainActivity.currentFragment.getTopChildFragment() instanceof LoanBalanceFragment)) {
                MainActivity.currentFragment.getTopChildFragment().start(LoanBalanceFragment.newInstance());
            }
        }
    }

    /**
     * The caller's bundle goes straight to SelectBuyPurchaseFragment.newInstance without a null
     * replacement.
     */
    public static void goSelectBuyPurchase(Bundle bundle) {
        if (MainActivity.bottomNavigationBar != null) {
            MainActivity.bottomNavigationBar.setVisibility(View.GONE);
        }
        if (!(MainActivity.currentFragment.getTopChildFragment() instanceof SelectBuyPurchaseFragment)) {
            MainActivity.currentFragment.getTopChildFragment().start(SelectBuyPurchaseFragment.newInstance(bundle));
        }
    }

    public static void goSelectDiyPurchase(Bundle bundle) {
        if (MainActivity.bottomNavigationBar != null) {
            MainActivity.bottomNavigationBar.setVisibility(View.GONE);
        }
        if (!(MainActivity.currentFragment.getTopChildFragment() instanceof SelectDiyPurchaseMethodFragment)) {
            MainActivity.currentFragment.getTopChildFragment().start(SelectDiyPurchaseMethodFragment.newInstance(bundle));
        }
    }

    /**
     * Opens the bundle VAS selection screen, forwarding the caller's bundle as is.
     */
    public static void goBundleVas(Bundle bundle) {
        if (MainActivity.bottomNavigationBar != null) {
            MainActivity.bottomNavigationBar.setVisibility(View.GONE);
        }
        if (!(MainActivity.currentFragment.getTopChildFragment() instanceof BundleVasSelectFragment)) {
            MainActivity.currentFragment.getTopChildFragment().start(BundleVasSelectFragment.newInstance(bundle));
        }
    }

    /**
     * Gated on "ServiceEntry.TopUp"; only with Operate rights does it hide the bar and push the
     * top-up method screen with the given bundle.
     */
    public static void goTopUpMenu(Bundle bundle) {
        if (StringUtil.getPrivilegeNb("ServiceEntry.TopUp").equals(Constants.Privilege_Operate)) {
            if (MainActivity.bottomNavigationBar != null) {
                MainActivity.bottomNavigationBar.setVisibility(View.GONE);
            }
            if (!(MainActivity.currentFragment.getTopChildFragment() instanceof SelectTopupMethodFragment)) {
                MainActivity.currentFragment.getTopChildFragment().start(SelectTopupMethodFragment.newInstance(bundle));
            }
        }
    }

    /**
     * Gated on "ServiceEntry.Purchase"; without Operate rights the current screen and bar stay as
     * they are.
     */
    public static void goPurchaseMenu() {
        if (StringUtil.getPrivilegeNb("ServiceEntry.Purchase").equals(Constants.Privilege_Operate)) {
            if (MainActivity.bottomNavigationBar != null) {
                MainActivity.bottomNavigationBar.setVisibility(View.GONE);
            }
            if (!(MainActivity.currentFragment.getTopChildFragment() instanceof SelectPurchaseMethodFragment)) {
                MainActivity.currentFragment.getTopChildFragment().start(SelectPurchaseMethodFragment.newInstance());
            }
        }
    }

    public static void goBalanceTransferMenu() {
        // The constant is the receiver of equals here, so a null privilege value simply fails the
        // check.
        if (Constants.Privilege_Operate.equals(StringUtil.getPrivilegeNb("ServiceEntry.BalanceTransfer"))) {
            if (MainActivity.bottomNavigationBar != null) {
                MainActivity.bottomNavigationBar.setVisibility(View.GONE);
            }
            if (!(MainActivity.currentFragment.getTopChildFragment() instanceof TransferBalanceFragment)) {
                MainActivity.currentFragment.getTopChildFragment().start(TransferBalanceFragment.newInstance());
            }
        }
    }

    /**
     * Ungated: anyone reaching this call gets the gift history screen pushed onto the current tab.
     */
    public static void goGiftHistory() {
        if (MainActivity.bottomNavigationBar != null) {
            MainActivity.bottomNavigationBar.setVisibility(View.GONE);
        }
        if (!(MainActivity.currentFragment.getTopChildFragment() instanceof GiftsHistoryFragment)) {
            MainActivity.currentFragment.getTopChildFragment().start(GiftsHistoryFragment.newInstance());
        }
    }

    /**
     * Selects the My tab position unless MyFragment is already the top child; like the other tab
     * switchers, it needs a non-null bar.
     */
    public static void goMyTab() {
        if (!(MainActivity.currentFragment.getTopChildFragment() instanceof MyFragment)) {
            MainActivity.bottomNavigationBar.selectTab(Constants.MY_TAB_POSITION);
        }

    }

    /**
     * Gated on "My.Bill"; the bills screen is pushed only with Operate rights.
     */
    public static void goMyBillsMenu() {
        if (StringUtil.getPrivilegeNb("My.Bill").equals(Constants.Privilege_Operate)) {
            if (MainActivity.bottomNavigationBar != null) {
                MainActivity.bottomNavigationBar.setVisibility(View.GONE);
            }
            if (!(MainActivity.currentFragment.getTopChildFragment() instanceof MyBillFragment)) {
                MainActivity.currentFragment.getTopChildFragment().start(MyBillFragment.newInstance());
            }
        }
    }

    /**
     * Gated on "My.OfferHistory" before pushing the add-on offer history screen.
     */
    public static void goMyOfferHistory() {
        if (StringUtil.getPrivilegeNb("My.OfferHistory").equals(Constants.Privilege_Operate)) {
            if (MainActivity.bottomNavigationBar != null) {
                MainActivity.bottomNavigationBar.setVisibility(View.GONE);
            }
            if (!(MainActivity.currentFragment.getTopChildFragment() instanceof MyAddOnOfferHistoryFragment)) {
                MainActivity.currentFragment.getTopChildFragment().start(MyAddOnOfferHistoryFragment.newInstance());
            }
        }
    }

    /**
     * Ungated, unlike bills and offer history: the recharge entry opens MyTopUpHistoryFragment.
     */
    public static void goMyRechargeHistory() {
        if (MainActivity.bottomNavigationBar != null) {
            MainActivity.bottomNavigationBar.setVisibility(View.GONE);
        }
        if (!(MainActivity.currentFragment.getTopChildFragment() instanceof MyTopUpHistoryFragment)) {
            MainActivity.currentFragment.getTopChildFragment().start(MyTopUpHistoryFragment.newInstance());
        }
    }

    /**
     * Gated on "My.Profile"; the screen pushed is MyProfileFragment2.
     */
    public static void goMyProfileMenu() {
        if (StringUtil.getPrivilegeNb("My.Profile").equals(Constants.Privilege_Operate)) {
            if (MainActivity.bottomNavigationBar != null) {
                MainActivity.bottomNavigationBar.setVisibility(View.GONE);
            }
            if (!(MainActivity.currentFragment.getTopChildFragment() instanceof MyProfileFragment2)) {
                MainActivity.currentFragment.getTopChildFragment().start(MyProfileFragment2.newInstance());
            }
        }
    }

    /**
     * Gated on "My.ChangePassword" with the same hide-then-push steps.
     */
    public static void goMyChangePasswordMenu() {
        if (StringUtil.getPrivilegeNb("My.ChangePassword").equals(Constants.Privilege_Operate)) {
            if (MainActivity.bottomNavigationBar != null) {
                MainActivity.bottomNavigationBar.setVisibility(View.GONE);
            }
            if (!(MainActivity.currentFragment.getTopChildFragment() instanceof ChangePasswordFragment)) {
                MainActivity.currentFragment.getTopChildFragment().start(ChangePasswordFragment.newInstance());
            }
        }
    }

    /**
     * Ungated: hides the bar and pushes the PUK query screen unless it is already on top.
     */
    public static void goMyQueryPuk() {
        if (MainActivity.bottomNavigationBar != null) {
            MainActivity.bottomNavigationBar.setVisibility(View.GONE);
        }
        if (!(MainActivity.currentFragment.getTopChildFragment() instanceof QueryPukFragment)) {
            MainActivity.currentFragment.getTopChildFragment().start(QueryPukFragment.newInstance());
        }
    }

    /**
     * The settings entry opens UpdateTipFragment and is ungated, like the recharge history and PUK
     * screens.
     */
    public static void goMySettingMenu() {
        if (MainActivity.bottomNavigationBar != null) {
            MainActivity.bottomNavigationBar.setVisibility(View.GONE);
        }
        if (!(MainActivity.currentFragment.getTopChildFragment() instanceof UpdateTipFragment)) {
            MainActivity.currentFragment.getTopChildFragment().start(UpdateTipFragment.newInstance());
        }

    }
}
