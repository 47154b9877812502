/*
 * Hosts the app's main screen: four tab containers (home, service entry, help center and my),
 * switched by a bottom bar, plus a side drawer whose entries jump into flows inside those tabs.
 * Privilege keys checked through StringUtil, together with the stored account type, decide which
 * tabs and drawer entries are visible. Static fields expose the bar, the drawer and the shown
 * container, so static helpers such as popToTab and popDelayTo, and other classes, can drive
 * navigation. onTabSelected keeps currentFragment and the visited-tab flags in step with the bar.
 * The activity also runs logout, a gift-target dialog for DIY packages with a contact picker, and
 * a connectivity receiver registered only while resumed.
 */
package com.welvitor.zsmart.datamall.app.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.BaseApplication;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseLazyMainFragment;
import com.welvitor.zsmart.datamall.app.base.HomeBaseActivity;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.event.MyEventBusBean;
import com.welvitor.zsmart.datamall.app.event.RefreshBean;
import com.welvitor.zsmart.datamall.app.event.StopStartFragmentEventBus;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginAgainActivity;
import com.welvitor.zsmart.datamall.app.ui.fragment.help_center.HelpCenterContainer;
import com.welvitor.zsmart.datamall.app.ui.fragment.help_center.HelpCenterFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.home.HomeContainer;
import com.welvitor.zsmart.datamall.app.ui.fragment.home.HomeFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.ChangePasswordFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.MyBillFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.MyContainer;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.MyFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.MyProfileFragment2;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.MyTopUpHistoryFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.UpdateTipFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.ServiceEntryContainer;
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
import com.welvitor.zsmart.datamall.app.util.DeviceInfo;
import com.welvitor.zsmart.datamall.app.util.MenuHelper;
import com.welvitor.zsmart.datamall.app.util.PermissionsChecker;
import com.welvitor.zsmart.datamall.app.util.StringUtil;
import com.welvitor.zsmart.datamall.app.util.broadcast.DealWithNetWoifkChange;
import com.welvitor.zsmart.datamall.app.util.broadcast.ShowDialogForNetWorkState;
import com.welvitor.zsmart.datamall.app.util.language.LanguageSetting;
import com.welvitor.zsmart.datamall.app.widget.bottombar.BottomBar;
import com.welvitor.zsmart.datamall.app.widget.bottombar.BottomBarTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends HomeBaseActivity implements BottomBar.OnTabSelectedListener, View.OnClickListener, BaseLazyMainFragment.OnBackToFirstListener {
    /**
     * Tab indices. They index both mFragments and the bottom bar's tabs, in the order the tabs are
     * added in initBottomNavigationBar.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    /**
     * Set when the service-entry tab is selected and cleared only after a successful logout
     * response. The drawer handler reads it to choose between selecting the tab through the bar
     * and just popping to it.
     */
    public static boolean tabSecond = false;
    public static int THIRD = 2;
    public static int FOURTH = 3;
    private boolean tabThird = false;
    public static boolean tabFourth = false;
    /**
     * Container shown by the selected tab. onTabSelected replaces it, and popDelayTo,
     * onTabReselected and onBackPressed read it, so it must be set before any of them run.
     */
    public static SupportFragment currentFragment;

    /**
     * Sized FOURTH + 1, giving four slots, one per tab.
     */
    private SupportFragment[] mFragments = new SupportFragment[FOURTH + 1];
    /**
     * Timestamps of the last two back presses, oldest first. onBackPressed uses them to drop a
     * press that follows the previous one too closely.
     */
    private long[] mHits = new long[2];
    public static boolean resumeStartFragment = false;
    /**
     * Cleared in onStop and set again in onResume, so it reads true from onResume until the next
     * onStop.
     */
    public static boolean startFragmentEnable = true;
    // the bottom bar
    public static BottomBar bottomNavigationBar;
    /**
     * Divider shown with the bar. hideBottomBar and showBottomBar toggle it together with the bar.
     */
    public static TextView line;


    //the side bar
    public static DrawerLayout drawerlayout;
    /**
     * Side-drawer menu view, filled by initSideBar and refilled by initSideMenu on refresh events.
     */
    public static NavigationView navigation;
    /**
     * Set once the user confirms logout, which stops the drawer from opening a second confirmation
     * dialog. Only the dialog's No button sets it back to false.
     */
    private boolean logout;

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate, so the bus stops delivering RefreshBean events to
        // this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The stored language is applied before super.onCreate and setContentView, so it is
        // already in place when the layout is inflated.
        setDefaultLanguage(LanguageSetting.getLanguage());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registers the @Subscribe method onSubsIdentityRefresh. onDestroy undoes this.
        EventBus.getDefault().register(this);
        // Created here because the contact-picker button in the gift dialog asks it whether the
        // contacts permission is missing.
        mPermissionsChecker = new PermissionsChecker(this);
        // Looked up before initSideBar, because the drawer item listener closes this layout.
        drawerlayout = (DrawerLayout) this.findViewById(R.id.drawerlayout);

        // Runs before initBottomNavigationBar, whose tab listener indexes mFragments in
        // onTabSelected.
        initTabFragment(savedInstanceState);
        initBottomNavigationBar();
        initSideBar ();
    }


    /**
     * On a fresh start, builds the four tab containers and loads them into one frame with home
     * shown. After a restore the fragment manager has already recreated them, so the existing
     * instances are looked up by class instead of adding duplicates.
     */
    private void initTabFragment(Bundle savedInstanceState) {

        if (savedInstanceState == null) {
            mFragments[FIRST] = HomeContainer.newInstance();
            mFragments[SECOND] = ServiceEntryContainer.newInstance();
            mFragments[THIRD] = HelpCenterContainer.newInstance();
            mFragments[FOURTH] = MyContainer.newInstance();

            currentFragment = mFragments[FIRST];

            // the home fragment, second(service entry), third(help center) and fourth(my)
            // 显示当前tab 页
            loadMultipleRootFragment(R.id.framelayout, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD],
                    mFragments[FOURTH]);
        } else {
            mFragments[FIRST] = findFragment(HomeContainer.class);
            mFragments[SECOND] = findFragment(ServiceEntryContainer.class);
            mFragments[THIRD] = findFragment(HelpCenterContainer.class);
            mFragments[FOURTH] = findFragment(MyContainer.class);
        }
    }

    /**
     * Adds the four tabs in index order, then hides tabs the user may not use. Hidden tabs keep
     * their index, so FIRST to FOURTH still match mFragments.
     */
    private void initBottomNavigationBar() {
        bottomNavigationBar = (BottomBar) findViewById(R.id.bottom_navigation_bar);
        line = (TextView) findViewById(R.id.line);
        //底部Tab选项卡
        bottomNavigationBar
                .addItem(new BottomBarTab(this, R.drawable.ic_bar_home_unselect, R.drawable.ic_bar_home_select, getString(R.string.home)))
                .addItem(new BottomBarTab(this, R.drawable.ic_bar_service_unselect, R.drawable.ic_bar_service_select, getString(R.string.tab_service_entry)))
                .addItem(new BottomBarTab(this, R.drawable.menu_bar_help_center, R.drawable.menu_bar_help_center_focus, getString(R.string.help_center)))
                .addItem(new BottomBarTab(this, R.drawable.ic_bar_my_unselect, R.drawable.ic_bar_my_select, getString(R.string.my)));

        // The service-entry tab is hidden when StringUtil.isZero is true for the whole
        // ServiceEntry key. Otherwise, postpaid accounts keep the tab only when Purchase is not
        // zero. Other accounts keep it while at least one of TopUp, Purchase, BalanceTransfer or
        // LoanBalance is not zero. Example: a prepaid account with only LoanBalance nonzero keeps
        // the tab.
        if (StringUtil.isZero("ServiceEntry")) {
            hideBottomTab(bottomNavigationBar.getChildAt(0), SECOND);
        } else {
            if ("postpaid".equals(AppContext.get("acctType", ""))) {
                if (StringUtil.isZero("ServiceEntry.Purchase")) {
                    hideBottomTab(bottomNavigationBar.getChildAt(0), SECOND);
                }
            } else {
                if (StringUtil.isZero("ServiceEntry.TopUp") && StringUtil.isZero("ServiceEntry.Purchase")
                        && StringUtil.isZero("ServiceEntry.BalanceTransfer") && StringUtil.isZero("ServiceEntry.LoanBalance")) {
                    hideBottomTab(bottomNavigationBar.getChildAt(0), SECOND);
                }
            }
        }

        // The help-center tab is hidden in every case. The drawer's help entry still reaches its
        // container through popToTab(THIRD).
        hideBottomTab(bottomNavigationBar.getChildAt(0), THIRD);
        bottomNavigationBar.setOnTabSelectedListener(this);
    }


    /**
     * Inflates the postpaid menu for every account type. initSideMenu then switches entries on or
     * off by account type and privilege.
     */
    private void initSideBar () {
        navigation = (NavigationView) findViewById(R.id.navigation);
        navigation.inflateMenu(R.menu.menu_navi_postpaid);
        initSideMenu();
    }

    /**
     * Called on creation and again from onSubsIdentityRefresh. The privilege checks only switch
     * items on, so an entry made visible earlier stays visible unless one of the explicit
     * setVisible(false) calls hides it. Menu positions come from the Constants.Menu_ indices.
     */
    private void initSideMenu() {
        if ("postpaid".equals(AppContext.get("acctType", ""))) {
            if (!StringUtil.isZero("ServiceEntry.Purchase")) {
                navigation.getMenu().getItem(Constants.Menu_Purchase).setVisible(true);
            }
            if (!StringUtil.isZero("My.Profile")) {
                navigation.getMenu().getItem(Constants.Menu_Profile).setVisible(true);
            }
            if (!StringUtil.isZero("My.Bill")) {
                navigation.getMenu().getItem(Constants.Menu_Bill).setVisible(true);
            }
            if (!StringUtil.isZero("My.ChangePassword")) {
                navigation.getMenu().getItem(Constants.Menu_Password).setVisible(true);
            }
            if (!StringUtil.isZero("My.LoginSetting")) {
                navigation.getMenu().getItem(Constants.Menu_Setting).setVisible(true);
            }
            if (!StringUtil.isZero("ServiceEntry.TopUp")) {
                navigation.getMenu().getItem(Constants.Menu_TopUp).setVisible(true);
            }
            navigation.getMenu().getItem(Constants.Menu_Purchase).setVisible(false);
            // For postpaid accounts the transfer, loan and top-up-history entries end hidden.
            navigation.getMenu().getItem(Constants.Menu_Transfer).setVisible(false);
            navigation.getMenu().getItem(Constants.Menu_Loan).setVisible(false);
            navigation.getMenu().getItem(Constants.Menu_TopUpHis).setVisible(false);
        } else {
            // The bill entry is shown only for postpaid accounts, so every other account type
            // hides it here.
            navigation.getMenu().getItem(Constants.Menu_Bill).setVisible(false);

            if (!StringUtil.isZero("ServiceEntry.TopUp")) {
                navigation.getMenu().getItem(Constants.Menu_TopUp).setVisible(true);
            }
            if (!StringUtil.isZero("ServiceEntry.Purchase")) {
                navigation.getMenu().getItem(Constants.Menu_Purchase).setVisible(true);
            }
            if (!StringUtil.isZero("ServiceEntry.BalanceTransfer")) {
                navigation.getMenu().getItem(Constants.Menu_Transfer).setVisible(true);
            }
            if (!StringUtil.isZero("ServiceEntry.LoanBalance")) {
                navigation.getMenu().getItem(Constants.Menu_Loan).setVisible(true);
            }
            if (!StringUtil.isZero("My.Profile")) {
                navigation.getMenu().getItem(Constants.Menu_Profile).setVisible(true);
            }
            if (!StringUtil.isZero("My.TopUpHistroy")) {
                navigation.getMenu().getItem(Constants.Menu_TopUpHis).setVisible(true);
            }
            if (!StringUtil.isZero("My.ChangePassword")) {
                navigation.getMenu().getItem(Constants.Menu_Password).setVisible(true);
            }
            if (!StringUtil.isZero("My.LoginSetting")) {
                navigation.getMenu().getItem(Constants.Menu_Setting).setVisible(true);
            }
        }
        // The listener is set again on every call, replacing the previous one along with its
        // remembered checked item.
        initSideMenuClickListener();
    }

    /**
     * Selecting through the bar fires onTabSelected, which swaps the visible container and updates
     * currentFragment. Selecting the current tab again is skipped, so onTabReselected does not pop
     * its stack.
     */
    public static void popToTab(int tab) {
        if (bottomNavigationBar.getCurrentSelectedPosition() != tab) {
            bottomNavigationBar.selectTab(tab);
        }
    }

    /**
     * Waits 100 ms, then pops the current container's stack back to the fragmentClass page (kept,
     * not popped) and starts targetFragment over the resulting top child. currentFragment is read
     * when the runnable runs, not when this is called, so a tab switch made just before counts if
     * it has updated currentFragment within the delay.
     */
    public static void popDelayTo(final Class<?> fragmentClass, final SupportFragment targetFragment) {
        bottomNavigationBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentFragment.popToChild(fragmentClass, false, new Runnable() {
                    @Override
                    public void run() {
                        currentFragment.getTopChildFragment().start(targetFragment);
                    }
                });
            }
        }, 100);
    }

    /**
     * Sub-pages can call this to hide the bar and divider. showBottomBar, reached from
     * onBackPressed and the drawer's home entry, brings them back.
     */
    public static void hideBottomBar() {
        bottomNavigationBar.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }

    public static void showBottomBar() {
        bottomNavigationBar.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
    }

    private void initSideMenuClickListener() {
        navigation.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            // Remembers the last checked drawer entry, so only one entry stays highlighted.
            MenuItem preMenuItem;
            @Override
            public boolean onNavigationItemSelected(final MenuItem menuItem) {
                if (preMenuItem != null) {
                    preMenuItem.setChecked(false);
                }

                menuItem.setChecked(true);
                drawerlayout.closeDrawers();
                preMenuItem = menuItem;
                switch (menuItem.getItemId()) {
                    case R.id.nav_home:
                        showBottomBar();
                        popToTab(FIRST);
                        break;
                    // Every flow entry follows the same pattern and acts only when its privilege
                    // equals Privilege_Operate. If its tab has never been selected, the tab is
                    // selected and the flow page is started over the root. Otherwise the tab is
                    // brought forward, and the page is started only when that flow is not already
                    // on top, so tapping mid-flow keeps the user's place. Example: with
                    // TopUpSuccessFragment on top, tapping Top up only switches tabs.
                    case R.id.nav_top_up:
                        if (StringUtil.getPrivilegeNb("ServiceEntry.TopUp").equals(Constants.Privilege_Operate)) {
                            if (!tabSecond) {
                                bottomNavigationBar.selectTab(SECOND);
                                Bundle bundle = new Bundle();
                                bundle.putInt("type", Constants.ServiceTopUp);
                                popDelayTo(ServiceEntryFragment.class, SelectTopupMethodFragment.newInstance(bundle));
                            } else {
                                popToTab(SECOND);
                                if (!(currentFragment.getTopChildFragment() instanceof SelectTopupMethodFragment) &&
                                        (!(currentFragment.getTopChildFragment() instanceof TopUpSuccessFragment))) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("type", Constants.ServiceTopUp);
                                    popDelayTo(ServiceEntryFragment.class, SelectTopupMethodFragment.newInstance(bundle));
                                }
                            }
                        }
                        break;
                    // Purchase counts as already open while any of its three pages (method choice,
                    // offer choice or success) is on top.
                    case R.id.nav_offer_purchase:
                        if (StringUtil.getPrivilegeNb("ServiceEntry.Purchase").equals(Constants.Privilege_Operate)) {
                            if (!tabSecond) {
                                bottomNavigationBar.selectTab(SECOND);
                                popDelayTo(ServiceEntryFragment.class, SelectPurchaseMethodFragment.newInstance());
                            } else {
                                popToTab(SECOND);
                                if (!(currentFragment.getTopChildFragment() instanceof SelectPurchaseMethodFragment)
                                        && !(currentFragment.getTopChildFragment() instanceof SelectBuyPurchaseFragment)
                                        && !(currentFragment.getTopChildFragment() instanceof PurchaseSuccessFragment)) {
                                    popDelayTo(ServiceEntryFragment.class, SelectPurchaseMethodFragment.newInstance());
                                }
                            }
                        }
                        break;
                    case R.id.nav_transfer_balance:
                        if (StringUtil.getPrivilegeNb("ServiceEntry.BalanceTransfer").equals(Constants.Privilege_Operate)) {
                            if (!tabSecond) {
                                bottomNavigationBar.selectTab(SECOND);
                                popDelayTo(ServiceEntryFragment.class, TransferBalanceFragment.newInstance());
                            } else {
                                popToTab(SECOND);
                                if (!(currentFragment.getTopChildFragment() instanceof TransferBalanceFragment)
                                        && !(currentFragment.getTopChildFragment() instanceof TransferBalanceSuccessFragment)) {
                                    popDelayTo(ServiceEntryFragment.class, TransferBalanceFragment.newInstance());
                                }
                            }
                        }
                        break;
                    case R.id.nav_loan_balance:
                        if (StringUtil.getPrivilegeNb("ServiceEntry.LoanBalance").equals(Constants.Privilege_Operate)) {
                            if (!tabSecond) {
                                bottomNavigationBar.selectTab(SECOND);
                                popDelayTo(ServiceEntryFragment.class, LoanBalanceFragment.newInstance());
                            } else {
                                popToTab(SECOND);
                                if (!(currentFragment.getTopChildFragment() instanceof LoanBalanceFragment)
                                        && !(currentFragment.getTopChildFragment() instanceof LoanBalanceSucessFragment)) {
                                    popDelayTo(ServiceEntryFragment.class, LoanBalanceFragment.newInstance());
                                }
                            }
                        }
                        break;
                    // The my-tab entries pop back to MyFragment before starting their page, so
                    // they never stack on each other.
                    case R.id.nav_my_bills:
                        if (StringUtil.getPrivilegeNb("My.Bill").equals(Constants.Privilege_Operate)) {
                            if (!tabFourth) {
                                bottomNavigationBar.selectTab(FOURTH);
                                popDelayTo(MyFragment.class, MyBillFragment.newInstance());
                            } else {
                                popToTab(FOURTH);
                                if (!(currentFragment.getTopChildFragment() instanceof MyBillFragment)) {
                                    popDelayTo(MyFragment.class, MyBillFragment.newInstance());
                                }
                            }
                        }
                        break;
                    case R.id.nav_my_profile:
                        if (StringUtil.getPrivilegeNb("My.Profile").equals(Constants.Privilege_Operate)) {
                            if (!tabFourth) {
                                bottomNavigationBar.selectTab(FOURTH);
                                popDelayTo(MyFragment.class, MyProfileFragment2.newInstance());
                            } else {
                                popToTab(FOURTH);
                                if (!(currentFragment.getTopChildFragment() instanceof MyProfileFragment2)) {
                                    popDelayTo(MyFragment.class, MyProfileFragment2.newInstance());
                                }
                            }
                        }
                        break;
                    case R.id.nav_top_up_history:
                        if (StringUtil.getPrivilegeNb("My.TopUpHistroy").equals(Constants.Privilege_Operate)) {
                            if (!tabFourth) {
                                bottomNavigationBar.selectTab(FOURTH);
                                popDelayTo(MyFragment.class, MyTopUpHistoryFragment.newInstance());
                            } else {
                                popToTab(FOURTH);
                                if (!(currentFragment.getTopChildFragment() instanceof MyTopUpHistoryFragment)) {
                                    popDelayTo(MyFragment.class, MyTopUpHistoryFragment.newInstance());
                                }
                            }
                        }
                        break;
                    // Help center has no privilege check and only switches tabs, even though that
                    // tab is hidden in the bar.
                    case R.id.nav_help_center:
                        popToTab(THIRD);
                        break;
                    case R.id.nav_charge_password:
                        if (StringUtil.getPrivilegeNb("My.ChangePassword").equals(Constants.Privilege_Operate)) {
                            if (!tabFourth) {
                                bottomNavigationBar.selectTab(FOURTH);
                                popDelayTo(MyFragment.class, ChangePasswordFragment.newInstance());
                            } else {
                                popToTab(FOURTH);
                                if (!(currentFragment.getTopChildFragment() instanceof ChangePasswordFragment)) {
                                    popDelayTo(MyFragment.class, ChangePasswordFragment.newInstance());
                                }
                            }
                        }
                        break;
                    // Settings has no privilege check, unlike the other pages of the my tab.
                    case R.id.nav_setting:
                        if (!tabFourth) {
                            bottomNavigationBar.selectTab(FOURTH);
                            popDelayTo(MyFragment.class, UpdateTipFragment.newInstance());
                        } else {
                            popToTab(FOURTH);
                            if (!(currentFragment.getTopChildFragment() instanceof UpdateTipFragment)) {
                                popDelayTo(MyFragment.class, UpdateTipFragment.newInstance());
                            }
                        }
                        break;
                    // The confirmation is shown only while no logout is in progress.
                    case R.id.nav_logout:
                        if (!logout) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setMessage(R.string.are_you_sure_logout);
                            builder.setTitle(R.string.logout_info);
                            builder.setPositiveButton(MainActivity.this.getResources().getString(R.string.yes),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            logout = true;
                                            dialog.dismiss();
                                            HashMap<String, String> param = new HashMap<String, String>();
                                            showWaitDialog();
                                            // Both the response path and the error path go on to
                                            // the login-again screen, so a failed request still
                                            // logs the user out locally. The response body is not
                                            // read.
                                            RequestApi.logOut("Logout.logout", DeviceInfo.getMeid(), param, new StringCallback() {
                                                @Override
                                                public void onResponse(String response) {
                                                    // The visited-tab flags are reset only on the
                                                    // response path.
                                                    tabSecond = false;
                                                    tabFourth = false;
                                                    hideWaitDialog();
                                                    logoutToLoginAgain();
                                                }

                                                @Override
                                                public void onError(Request request, Exception e) {
                                                    hideWaitDialog();
                                                    logoutToLoginAgain();
                                                }
                                            });
                                        }
                                    });
                            builder.setNegativeButton(MainActivity.this.getResources().getString(R.string.no),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            logout = false;
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create().show();
                        }
                        break;
                    case R.id.nav_contact_us:
                        MenuHelper.goContactUs();
                        break;
                    case R.id.nav_help_info:
                        MenuHelper.goHelpInfo();
                        break;
                    default:
                        break;
                }
                // Returning true marks the tapped item as handled, which lets the drawer show it
                // as selected.
                return true;
            }
        });
    }

    /**
     * tabFrame is the bar's first child and is expected to be a LinearLayout holding the tab views
     * in order. tabIndex is the index of the tab.
     */
    private static void hideBottomTab(View tabFrame, int tabIndex) {
        ((LinearLayout) tabFrame).getChildAt(tabIndex).setVisibility(View.GONE);
    }

    @Override
    public void onTabSelected(int position, int prePosition) {
        showHideFragment(mFragments[position], mFragments[prePosition]);
        currentFragment = mFragments[position];

        if (position == SECOND) {
            tabSecond = true;
        }
        if (position == THIRD) {
            tabThird = true;
        }
        if (position == FOURTH) {
            tabFourth = true;
        }

        hideSoftInputFromWindow();

    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {
        // A reselected tab returns to its root page when its child stack holds more than one
        // entry. With exactly one entry the root is already shown, so a MyEventBusBean carrying
        // the position is posted for subscribers instead. With zero entries nothing happens.
        // Example: on the my tab with MyFragment under MyBillFragment, count is 2 and
        // MyBillFragment is popped.
        hideSoftInputFromWindow();
        int count = currentFragment.getChildFragmentManager().getBackStackEntryCount();

        if (count > 1) {
            if (currentFragment instanceof HomeContainer) {
                currentFragment.popToChild(HomeFragment.class, false);
            } else if (currentFragment instanceof ServiceEntryContainer) {
                currentFragment.popToChild(ServiceEntryFragment.class, false);
            } else if (currentFragment instanceof HelpCenterContainer) {
                currentFragment.popToChild(HelpCenterFragment.class, false);
            } else if (currentFragment instanceof MyContainer) {
                currentFragment.popToChild(MyFragment.class, false);
            }

            return;
        }

        if (count == 1) {
            EventBus.getDefault().post(new MyEventBusBean(position));
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * Unlike onBackToFirstFragment, skips selecting when home is already current, so home's stack
     * is not popped by a reselect.
     */
    public static void goToHome() {
        if (bottomNavigationBar.getCurrentSelectedPosition() != FIRST) {
            bottomNavigationBar.selectTab(FIRST);
        }
    }

    @Override
    public void onBackToFirstFragment() {
        // Called by tab fragments through BaseLazyMainFragment.OnBackToFirstListener to bring the
        // user back to the home tab.
        bottomNavigationBar.selectTab(FIRST);
    }

    /**
     * The last login number is passed so the log-in-again screen can prefill it. The login flags are set
     * after finish() and take effect before the new activity reads them.
     */
    private void logoutToLoginAgain() {
        AppContext.alertDialogList.clear();
        Intent intent = new Intent();
        intent.putExtra("logoutnumber", AppContext.getInstance().getProperty("user.loginnumber"));
        intent.setClass(this, LoginAgainActivity.class);
        startActivity(intent);
        finish();
        AppContext.set("remind_me", false);
        AppContext.set("login", false);
        AppContext.set("logout", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Tells subscribers the activity has left the foreground and clears startFragmentEnable.
        // onResume sets the flag back but posts no matching event.
        EventBus.getDefault().post(new StopStartFragmentEventBus(true));
        startFragmentEnable = false;
    }

    @Subscribe
    public void onSubsIdentityRefresh(RefreshBean refresh) {
        if (refresh.isFinish) {
            initSideMenu();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startFragmentEnable = true;
        // The receiver is registered only between onResume and onPause, so connectivity changes
        // are handled only while the activity is resumed. onPause also hides any network-state
        // dialog still showing.
        registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        unregisterReceiver(mReceiver);
        ShowDialogForNetWorkState.hideDialog();
        super.onPause();
    }


    /**
     * Forwards each connectivity change, with this activity and the two tags, to
     * DealWithNetWoifkChange.deal.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        private static final String TAG = "我是MianActivity呀";
        public static final String TAG1 = "我是MianActivity呀";

        @Override
        public void onReceive(final Context context, Intent intent) {
            DealWithNetWoifkChange.deal(context, intent, MainActivity.this, TAG, TAG1);
        }
    };


    /**
     * Request codes told apart in onActivityResult: 0 for the permission screen, 999 for the
     * contact picker.
     */
    private static final int GET_PREMISSION_REQUEST_CODE = 0;
    private static final int GET_CONTACT_REQUEST_CODE = 999;
    /**
     * Content view of the last gift-target dialog, kept so onActivityResult can fill its number
     * field with the picked contact.
     */
    private View inputNumDialogView;
    static final String[] PERMISSIONS = new String[]{Manifest.permission.READ_CONTACTS};
    private PermissionsChecker mPermissionsChecker;

    /**
     * Non-prepaid accounts skip the dialog and open the DIY package with an empty bundle. Prepaid
     * accounts choose between gifting to another number and buying for themselves. The two
     * containers act as a radio pair: each click checks its box, unchecks the other and swaps the
     * highlight borders.
     */
    public void showDiyPackageTargetDialog(boolean isOnlyGift) {
        if (!AppContext.get("acctType", "").equals("prepaid")) {
            MenuHelper.goDiyPackage(new Bundle());
            return;
        }

        final Dialog targetDialog = new Dialog(this, R.style.pay_dialog_style);
        inputNumDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_diy_package_taraget, null);

        final View giftToOtherContainer = inputNumDialogView.findViewById(R.id.gift_to_other_container);
        final CheckBox giftToOtherCb = (CheckBox) inputNumDialogView.findViewById(R.id.select_other_cb);
        final View giftToMyContainer = inputNumDialogView.findViewById(R.id.gift_to_my_container);
        final CheckBox giftToMyCb = (CheckBox) inputNumDialogView.findViewById(R.id.select_my_cb);
        final EditText dialogInput = (EditText) inputNumDialogView.findViewById(R.id.friend_number);
        final View selectNumContacts = inputNumDialogView.findViewById(R.id.select_friend_number);
        final View nextBtn = inputNumDialogView.findViewById(R.id.dialog_next_btn);
        final View cancelBtn = inputNumDialogView.findViewById(R.id.dialog_cancel_btn);


        giftToOtherContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftToOtherCb.setChecked(true);
                giftToMyCb.setChecked(false);
                giftToOtherContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_rec_corner_primary));
                giftToMyContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_rec_corner_gray));
            }
        });

        giftToMyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftToMyCb.setChecked(true);
                giftToOtherCb.setChecked(false);
                giftToOtherContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_rec_corner_gray));
                giftToMyContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_rec_corner_primary));
            }
        });

        // From Android M onward, reading contacts needs a runtime permission, so a missing
        // READ_CONTACTS goes through PermissionsActivity first. Older versions open the picker
        // directly.
        selectNumContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取读取联系人权限
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                        PermissionsActivity.startActivityForResult(MainActivity.this, GET_PREMISSION_REQUEST_CODE, PERMISSIONS);
                    } else {
                        startActivityForResult(
                                new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
                                GET_CONTACT_REQUEST_CODE);
                    }
                } else {
                    startActivityForResult(
                            new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
                            GET_CONTACT_REQUEST_CODE);

                }
            }
        });

        // Any edit to the number, including one made by onActivityResult, selects the
        // gift-to-other option.
        dialogInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                giftToOtherCb.setChecked(true);
                giftToMyCb.setChecked(false);
            }
        });

        // Gifting requires a non-empty trimmed number, which StringUtil.dealWithPrefixOfMsisdn
        // normalizes before the account-type check. The dialog stays open until that request
        // finishes. Buying for oneself opens the DIY package directly. With neither box checked
        // the click does nothing.
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (giftToOtherCb.isChecked()) {
                    String giftPhone = dialogInput.getText().toString().trim();
                    if (StringUtil.isEmpty(giftPhone)) {
                        BaseApplication.showToast(getResources().getString(R.string.please_enter_destination_subscriber_MSISDN));
                        return;
                    }
                    giftPhone = StringUtil.dealWithPrefixOfMsisdn(giftPhone);
                    queryAcctType(giftPhone, targetDialog);
                } else if (giftToMyCb.isChecked()) {
                    MenuHelper.goDiyPackage(new Bundle());
                    targetDialog.dismiss();
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                targetDialog.dismiss();
            }
        });

        // Gift-only mode hides the self option. performClick runs the container's listener, so the
        // highlight matches the checked box.
        if (isOnlyGift) {
            giftToOtherCb.setChecked(true);
            giftToMyContainer.setVisibility(View.GONE);
            giftToOtherContainer.performClick();
        }

        targetDialog.setContentView(inputNumDialogView);
        // Not cancelable, so back or an outside tap leaves it open. Only Cancel, the self path or
        // the finished account-type request closes it.
        targetDialog.setCancelable(false);
        targetDialog.show();
    }

    /**
     * Closes the target dialog in both outcomes. A non-empty response is parsed as a JSON object,
     * and its acctType is read as an empty string when it is JSON null. Only prepaid opens the DIY
     * package with the number in the msisdn extra; any other value shows a toast. An empty
     * response just closes the dialog.
     */
    private void queryAcctType(final String msisdn, final Dialog phoneConfirmDialog) {
        showWaitDialog();
        RequestApi.queryAcctType("Gift.AcctType", msisdn, new StringCallback() {
            @Override
            public void onResponse(String response) {
                hideWaitDialog();
                phoneConfirmDialog.dismiss();
                String acctype;
                if (!StringUtil.isEmpty(response)) {
                    JsonParser parser = new JsonParser();
                    JsonObject object = parser.parse(response).getAsJsonObject();
                    if (object.get("acctType").isJsonNull()) {
                        acctype = "";
                    } else {
                        acctype = object.get("acctType").getAsString();
                    }

                    if ("prepaid".equals(acctype)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("msisdn", msisdn);
                        MenuHelper.goDiyPackage(bundle);
                    } else {
                        AppContext.showMidToast("The num is PostPaid num,you can't gift to it!");
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                phoneConfirmDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the drawer-opening button is handled. Other ids fall through the switch.
        switch (v.getId()) {
            case R.id.home_open_drawer:
               drawerlayout.openDrawer(navigation);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result code 1: the permission request was denied
        if (requestCode == GET_PREMISSION_REQUEST_CODE && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.lack_permission_to_read_contacts));
            builder.setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancelable(false);
            builder.create().show();
        } else if (GET_CONTACT_REQUEST_CODE == requestCode && resultCode == Activity.RESULT_OK) {
            List<String> phoneNums = new ArrayList<String>();
            ContentResolver contentResolver = getContentResolver();
            //  获取联系人
            Uri contactData = data.getData();                                    //  返回一个Data
            // A pick result without a URI leaves the field untouched.
            if (contactData == null) {
                return;
            }
            Cursor cursor = contentResolver.query(contactData, null, null, null, null);
            if (cursor != null) {
                // Only the first row of the picked contact is read, to get its _ID.
                cursor.moveToFirst();                                                //  光标移到首位

                String contactId = cursor.getString(cursor
                        .getColumnIndex(BaseColumns._ID));                        //  找到联系人的ID(String型)
                String userNumber;
                // Phone rows are selected by matching CONTACT_ID against that _ID, so every number
                // stored for the contact is returned.
                Cursor phoneCursor = contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        Phone.CONTACT_ID + " = " + contactId, null, null);        //  获取联系人重要信息（此处为号码）
                if (phoneCursor != null) {
                    while (phoneCursor.moveToNext()) {                                  //  遍历cursor对象（取下一个）
                        // 取得电话号码
                        userNumber = phoneCursor.getString(phoneCursor
                                .getColumnIndex(Phone.NUMBER));
                        // Each number is passed through StringUtil.getNumberString and collected,
                        // then StringUtil.removeRepeat drops repeats. A contact listing the same
                        // number twice therefore yields it once, and only the first remaining
                        // number goes into the field.
                        userNumber = StringUtil.getNumberString(userNumber);
                        phoneNums.add(userNumber);
                    }
                    phoneCursor.close();
                }
                List<String> removeDuplicatePhone = StringUtil.removeRepeat(phoneNums);

                // A contact without phone numbers leaves the field unchanged.
                if (removeDuplicatePhone.size() >= 1) {
                    EditText phoneEt = (EditText) inputNumDialogView.findViewById(R.id.friend_number);
                    phoneEt.setText(removeDuplicatePhone.get(0));
                }
                cursor.close();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are rate limited with the two-slot history: the older slot is shifted out,
        // the current uptime is stored, and the press is handled only if the previous press is
        // more than 100 ms old. Example: previous at 1000 ms and current at 1050 ms gives 1000 <
        // 950, false, so the press is ignored. A previous press at 800 ms passes. The first press
        // compares against 0.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);

        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] < SystemClock.uptimeMillis() - 100) {
            // When the page under the top one is the home, service-entry or my root, going back
            // lands on that root. The bar is therefore shown again before the default back
            // handling pops the page.
            if ((currentFragment.getTopChildFragment().getPreFragment() instanceof HomeFragment
                    || currentFragment.getTopChildFragment().getPreFragment() instanceof ServiceEntryFragment
                    || currentFragment.getTopChildFragment().getPreFragment() instanceof MyFragment)
                    && bottomNavigationBar != null) {

                showBottomBar();
            }
            super.onBackPressed();
        }
    }
}
