/*
 * Shows the signed-in user's "My" page: a greeting, the login number, a balance or credit figure,
 * and menu rows that open other screens. onCreateView inflates and caches the root view, binds
 * fields through the view injector, and on first inflation calls initView. initView sets labels
 * and row visibility from the stored account type and per-key switches, then initData fills the
 * texts from AppContext. EventBus events re-run initData (MyEventBusBean) or initView
 * (RefreshBean), so each register in onCreateView must pair with the unregister in onDestroyView.
 * The querySubsIdentity request chain stores fresh profiles in AppContext and uses
 * mRefreshRequestCount to post one finish event after its two parallel requests answer.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.AccountProfile;
import com.welvitor.zsmart.datamall.app.bean.AcctBalanceList;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.SubsIdentify;
import com.welvitor.zsmart.datamall.app.bean.SubscirberProfile;
import com.welvitor.zsmart.datamall.app.bean.home.CreditAccount;
import com.welvitor.zsmart.datamall.app.event.MyEventBusBean;
import com.welvitor.zsmart.datamall.app.event.RefreshBean;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.util.MenuHelper;
import com.welvitor.zsmart.datamall.app.util.NumberThousandFormat;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.Calendar;
import java.util.HashMap;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyFragment extends BaseFragment {

    @InjectView(R.id.my_greetings)
    TextView myGreetings;
    @InjectView(R.id.my_account_number)
    TextView acctNumber;

    @InjectView(R.id.balance_text)
    TextView balanceTitle;

    @InjectView(R.id.amount_balance)
    TextView amountBalance;

    @InjectView(R.id.my_bill)
    RelativeLayout billLayout;
    @InjectView(R.id.offer_history)
    RelativeLayout offerHisLayout;

    @InjectView(R.id.my_topup_history)
    RelativeLayout topupHistroyLayout;

    @InjectView(R.id.my_profile)
    RelativeLayout myProfileLayout;

    @InjectView(R.id.change_password)
    RelativeLayout change_passwordLayout;

    @InjectView(R.id.query_puk)
    RelativeLayout query_puk;

    @InjectView(R.id.my_setting)
    RelativeLayout my_settingLayout;

    @InjectView(R.id.mybill_line)
    View mybillLine;
    @InjectView(R.id.offerhis_line)
    View offerhisLine;
    @InjectView(R.id.my_topup_history_line)
    View topuphistroyLine;
    @InjectView(R.id.my_profile_line)
    View my_profile_line;
    @InjectView(R.id.change_password_underline)
    View change_password_underline;
    @InjectView(R.id.setting_underline)
    View setting_underline;

    @InjectView(R.id.main_toobar_title)
    TextView title;


    private Context mContext;
    private AppContext mAppContext;

    /**
     * Holds the inflated layout across view destruction so later onCreateView calls reuse it
     * instead of inflating again.
     */
    private View rootView;

    /**
     * Sent inside the finish RefreshBean and reset to 0 after each post; nothing here sets it to
     * another value.
     */
    private int mRefreshFragmentType = 0;
    /**
     * Counts outstanding profile requests in one refresh. querySubsIdentity sets it to 2, and each
     * answer or error of the two profile requests lowers it by one.
     */
    private int mRefreshRequestCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        mAppContext = AppContext.getInstance();
        // Registered on every view, as onDestroyView unregisters. The inflated view is cached
        // across view recreation, so inflation and initView run only the first time.
        EventBus.getDefault().register(this);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my, container, false);
            ButterKnife.inject(this, rootView);
            // The title and initView run only when the layout is new; a reused rootView keeps the
            // texts and visibility it already had.
            title.setText(R.string.my);
            initView();
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // onDestroyView calls ButterKnife.reset, which nulls every bound field, so injecting again
        // here re-attaches the fields to the cached rootView before any event or click uses them.
        ButterKnife.inject(this, rootView);

        return rootView;


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // onCreateView registers again when the view comes back.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The Bundle is empty; no arguments are read anywhere in this class.
     */
    public static MyFragment newInstance() {
        Bundle args = new Bundle();
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe
    public void refreshBalance(MyEventBusBean event) {
        // Either flag is enough to refresh; a null myRefresh is handled because the comparison is
        // called on the literal "yes".
        if (event.toRefresh || "yes".equals(event.myRefresh)) {
            Log.d("MyFragment", "我是my");
            initData();
        }
    }

    /**
     * Reads only cached AppContext data and makes no network call. It can run any time the bound
     * fields are non-null.
     */
    public void initData() {
        initGreeting();
        //显示账号
        acctNumber.setText(mAppContext.getProperty("user.loginnumber"));
        String balance;
        // The guard chain avoids null lists and an empty list. In any of those cases the amount
        // text keeps its previous value.
        if (mAppContext.getAcctBalanceList() != null && mAppContext.getAcctBalanceList().getBalanceList() != null
                && mAppContext.getAcctBalanceList().getBalanceList().size() > 0) {
            AcctBalanceList acctBalanceList = mAppContext.getAcctBalanceList();
            // Only the first entry of the balance list is read; an empty list leaves the amount as it is.
            if (StringUtil.isEmpty(acctBalanceList.getBalanceList().get(0).getBalance())) {
                balance = "0";
            } else {
                balance = acctBalanceList.getBalanceList().get(0).getBalance();
            }
            if (!StringUtil.isEmpty(mAppContext.getAcctBalanceList().getBalanceList().get(0).getUnitType())) {
                String unitType = mAppContext.getAcctBalanceList().getBalanceList().get(0).getUnitType();
            }
            // Only prepaid accounts show the balance here. For any other type the text is left for
            // the postpaid branch below or stays unchanged.
            if (AppContext.get("acctType", "").equals("prepaid"))
                amountBalance.setText(getString(R.string.MONEY_PREFIX) + " " + NumberThousandFormat.number2Thousand(balance));
        }
        //显示信用额度
        SubscirberProfile subsProfile = mAppContext.getSubscirberProfile();
        // For postpaid the amount is the subscriber's creditLimit, which queryUserAccount fills
        // with the remaining credit rather than the total. An account type of "" (unset) matches
        // neither branch, so the amount is not written.
        if (subsProfile != null && AppContext.get("acctType", "").equals("postpaid")) {
            amountBalance.setText(getString(R.string.MONEY_PREFIX) + " " + NumberThousandFormat.number2Thousand(subsProfile.getCreditLimit() + ""));
        }
    }

    /**
     * Calls initData first, then decides labels and rows. The switch checks below run after the
     * account-type branch so they can still hide a row that branch made visible.
     */
    public void initView() {

        initData();
        //后付费：显示信用额度、显示bill菜单，隐藏topup History 菜单
        if (AppContext.get("acctType", "").equals("postpaid")) {
            balanceTitle.setText(getString(R.string.avail_credit_limit) + ":");
            topupHistroyLayout.setVisibility(View.GONE);
            topuphistroyLine.setVisibility(View.GONE);
            billLayout.setVisibility(View.VISIBLE);
            //预付费：显示账户余额、显示 top history菜单 隐藏bill菜单
        } else {
            balanceTitle.setText(getString(R.string.my_balance_text) + ":");
            billLayout.setVisibility(View.GONE);
            topupHistroyLayout.setVisibility(View.VISIBLE);
            topuphistroyLine.setVisibility(View.VISIBLE);
        }
        //我的账单
        if (StringUtil.isZero("My.Bill")) {
            billLayout.setVisibility(View.GONE);
            mybillLine.setVisibility(View.GONE);
        }
        //Offer History
        if (StringUtil.isZero("My.OfferHistory")) {
            offerHisLayout.setVisibility(View.GONE);
            offerhisLine.setVisibility(View.GONE);
        }
        // Checked after the prepaid branch set this row visible, so this key can still hide the
        // top-up history for prepaid users.
        if (StringUtil.isZero("My.TopUpHistroy")) {
            topupHistroyLayout.setVisibility(View.GONE);
            topuphistroyLine.setVisibility(View.GONE);
        }
        //My Profile:
        if (StringUtil.isZero("My.Profile")) {
            myProfileLayout.setVisibility(View.GONE);
            my_profile_line.setVisibility(View.GONE);

        }
        //修改密码
        if (StringUtil.isZero("My.ChangePassword")) {
            change_passwordLayout.setVisibility(View.GONE);
            change_password_underline.setVisibility(View.GONE);
        }
        // Login setting: hides the settings row and its line.
        if (StringUtil.isZero("My.LoginSetting")) {
            my_settingLayout.setVisibility(View.GONE);
            setting_underline.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the greeting from the device's local half-day. At 09:15 AM_PM is AM, giving
     * good_morning; at 14:30 it is PM, giving good_afternoon, and any evening hour also counts as
     * PM.
     */
    private void initGreeting() {

        long time = System.currentTimeMillis();
        final Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        switch (mCalendar.get(Calendar.AM_PM)) {
            case Calendar.AM:
                myGreetings.setText(R.string.good_morning);
                break;
            case Calendar.PM:
                myGreetings.setText(R.string.good_afternoon);
                break;
        }
    }

    @OnClick({
            R.id.my_bill, R.id.offer_history, R.id.my_topup_history, R.id
            .my_profile, R.id.my_setting, R.id.query_puk, R.id.change_password, R.id
            .home_open_drawer, R.id.home_linked_switch_btn
    })
    public void onClick(View view) {
        // One handler serves all nine clickable ids from the injector and dispatches by view id.
        // An unknown id falls through to default and does nothing.
        switch (view.getId()) {
            case R.id.my_bill:

                MenuHelper.goMyBillsMenu();
                break;
            case R.id.offer_history:
                MenuHelper.goMyOfferHistory();
                break;
            case R.id.my_topup_history:
                MenuHelper.goMyRechargeHistory();
                break;
            case R.id.my_profile:
                MenuHelper.goMyProfileMenu();
                break;
            case R.id.my_setting:
                MenuHelper.goMySettingMenu();
                break;

            case R.id.query_puk:
                MenuHelper.goMyQueryPuk();
                break;
            case R.id.change_password:
                MenuHelper.goMyChangePasswordMenu();
                break;
            case R.id.home_open_drawer:
                //点击开关按钮，打开抽屉
                MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
                break;
            case R.id.home_linked_switch_btn:
                setLogoOnClickListener();
                break;
            default:
                break;
        }

    }

    @Subscribe
    public void onSubsIdentityRefresh(RefreshBean bean) {
        if (bean.isFinish) {
            initView();
        }
    }

    /**
     * 根据手机号码获取该号码的登录信息(订户标识、帐户标识)
     */

    private void querySubsIdentity() {
        showWaitDialog();

        // The count is set before any request starts. initDataFromNet fires two requests, and each
        // of their callbacks calls finishRefresh once.
        mRefreshRequestCount = 2;

        String msisdn = Constants.PREFIX + AppContext.getInstance().getProperty("user.loginnumber");
        HashMap<String, String> subsIdParams = new HashMap<String, String>();

        RequestApi.getSubsIdentify("Login.loginBtn", msisdn, subsIdParams,
                new StringCallback() {

                    @Override
                    public void onResponse(String response) {
                        // The response may arrive after the fragment is detached. isAdded skips
                        // the parsing and the follow-up requests, and the refresh counter is then
                        // never lowered.
                        if (MyFragment.this.isAdded()) {
                            if (StringUtil.isEmpty(response)) {
                                // An empty reply ends the refresh at once because the two profile
                                // requests that would count down are never sent.
                                forceFinishRefresh();
                                Logger.d("Login response is null!");
                            } else {
                                Logger.json(response);
                                Gson gson = new Gson();
                                SubsIdentify subsIdentify = gson.fromJson(response, SubsIdentify.class);
                                //将新的登录信息放入系统
                                AppContext.getInstance().refreshUser(subsIdentify);
                                initDataFromNet();
                            }

                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // The error path does not check isAdded and still posts the finish event,
                        // so listeners stop waiting even when the fragment is gone.
                        forceFinishRefresh();
                        AppContext.dealWithError(e);
                    }
                });
    }

    /**
     * 从后台获取帐户信息和订户信息
     */
    private void initDataFromNet() {
        // The two requests run independently and may answer in either order. finishRefresh posts
        // only after the second one.
        queryAccountProfile();
        querySubscriberProfile();
    }

    /**
     * 请求账户信息
     * <p/>
     * 根据账户标识获取帐户信息<br/>
     */
    private void queryAccountProfile() {
        //请求账户信息
        String acctNbr = String.valueOf(mAppContext.getProperty("user.acctNbr"));
        HashMap<String, String> accountIdParams = new HashMap<String, String>();
        RequestApi.queryAccountProfile("Home.accountProfile", acctNbr,
                accountIdParams, new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        if (MyFragment.this.isAdded()) {
                            // The counter drops before parsing, so a reply that parses to null
                            // still counts as answered.
                            finishRefresh();
                            Logger.json(response);
                            Gson gson = new Gson();

                            // Gson returns null for an empty body, which the null check below
                            // covers. Malformed JSON makes fromJson throw before anything is
                            // stored.
                            AccountProfile acctProfile = gson.fromJson(response, AccountProfile.class);
                            if (acctProfile == null) {
                                Logger.d("AccountProfile is null!");
                            } else {
                                mAppContext.setAccountProfile(acctProfile);
                            }
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        finishRefresh();
                        AppContext.dealWithError(e);
                    }

                });
    }


    /**
     * 请求订户信息
     * <p/>
     * 根据手机号查询订户信息<br/>
     */
    private void querySubscriberProfile() {
        String msisdn = Constants.PREFIX + mAppContext.getProperty("user.loginnumber");
        HashMap<String, String> subsIdParams = new HashMap<String, String>();
        RequestApi.querySubscriberProfile("Home.subscriberProfile", msisdn,
                subsIdParams, new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        if (MyFragment.this.isAdded()) {
                            // The subscriber reply counts toward the two-request total as soon as
                            // it arrives. The credit query it starts is not counted, so the finish
                            // event can be posted before the credit figures arrive.
                            finishRefresh();
                            Logger.json(response);
                            Gson gson = new Gson();

                            SubscirberProfile subsProfile = gson.fromJson(response, SubscirberProfile
                                    .class);

                            if (subsProfile == null) {
                                Logger.d("SubscirberProfile is null!");
                            } else {
                                mAppContext.setSubscirberProfile(subsProfile);
                                // The credit query runs only after a subscriber profile is stored,
                                // because its result is written into that stored profile.
                                queryUserAccount();
                            }
                        }

                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        finishRefresh();
                        AppContext.dealWithError(e);
                    }

                });
    }


    /**
     * 根据当前号码查询信用额度，并更新订户信息
     */
    private void queryUserAccount() {
        String msisdn = Constants.PREFIX + mAppContext.getProperty("user.loginnumber");
        HashMap<String, String> subsIdParams = new HashMap<String, String>();
        RequestApi.queryUserAccount("Home_queryUserAccount", msisdn,
                subsIdParams, new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        if (MyFragment.this.isAdded()) {
                            Logger.json(response);
                            Gson gson = new Gson();

                            // The remaining credit replaces creditLimit, and the total goes to
                            // totalCreditlimit. For a limit of 1000 with 300 consumed and 700
                            // remaining, initData shows 700 as the available credit.
                            CreditAccount creditAccount = gson.fromJson(response, CreditAccount.class);
                            SubscirberProfile subsProfile = mAppContext.getSubscirberProfile();
                            subsProfile.setCreditLimit(creditAccount.getCreditRemain());
                            //总信用额度
                            subsProfile.setTotalCreditlimit(creditAccount.getCreditLimit());
                            //已消费信用
                            subsProfile.setConsumedCreditLimit(creditAccount.getConsumed());
                            // Storing the profile again keeps AppContext holding the updated
                            // object. The visible amount changes only the next time initData runs.
                            mAppContext.setSubscirberProfile(subsProfile);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                    }

                });
    }

    /**
     * 强制完成刷新
     */
    private void forceFinishRefresh() {
        // Posts the finish event with the current fragment type and then clears the type, so every
        // later refresh starts from 0.
        EventBus.getDefault().post(new RefreshBean(mRefreshFragmentType, true));
        mRefreshFragmentType = 0;
    }

    private void finishRefresh() {
        // Uses <= rather than == so an extra answer or error after the count reaches zero still
        // posts a finish event. Traced: starting at 2, the first answer leaves 1 and posts
        // nothing; the second leaves 0 and posts.
        mRefreshRequestCount--;
        if (mRefreshRequestCount <= 0) {
            forceFinishRefresh();
        }
    }
}
