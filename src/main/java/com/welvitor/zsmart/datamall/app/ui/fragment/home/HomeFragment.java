/*
 * Drives the home screen: the login number, a top ad banner, balance or available credit,
 * voice/data/SMS usage rings, a reminder carousel and a service menu, all refreshed from several
 * network requests. initDataFromNet sets mRefreshRequestCount to 3 and starts the account-profile
 * and subscriber-profile requests. Each callback calls finishRefresh, and when the count reaches
 * zero, forceFinishRefresh stops the pull spinner and posts a finished RefreshBean. The account
 * profile chains the balance-list request, which fills the rings and reminders; for postpaid
 * accounts the subscriber profile also chains queryUserAccount for credit figures. EventBus events
 * start refreshes or, after token failures, send the user to login, and every callback returns
 * early once the fragment is no longer added.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.AccountProfile;
import com.welvitor.zsmart.datamall.app.bean.AcctBalanceList;
import com.welvitor.zsmart.datamall.app.bean.CheckAppVersionResponse;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.SubsIdentify;
import com.welvitor.zsmart.datamall.app.bean.SubscirberProfile;
import com.welvitor.zsmart.datamall.app.bean.home.CreditAccount;
import com.welvitor.zsmart.datamall.app.bean.vas.CfInfo;
import com.welvitor.zsmart.datamall.app.event.MyEventBusBean;
import com.welvitor.zsmart.datamall.app.event.RefreshBean;
import com.welvitor.zsmart.datamall.app.event.TokenFailedEventBusBean;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.HomeAdsActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.ui.banner_holder.HomeCenterReminderHolderView;
import com.welvitor.zsmart.datamall.app.ui.banner_holder.LocalImageHolderView;
import com.welvitor.zsmart.datamall.app.ui.banner_holder.NetworkImageHolderView;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.ServiceEntryFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.topup.SelectTopupMethodFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.topup.TopUpSuccessFragment;
import com.welvitor.zsmart.datamall.app.util.DeviceInfo;
import com.welvitor.zsmart.datamall.app.util.MenuHelper;
import com.welvitor.zsmart.datamall.app.util.NumberThousandFormat;
import com.welvitor.zsmart.datamall.app.util.PlanNameConfig;
import com.welvitor.zsmart.datamall.app.util.StringUtil;
import com.welvitor.zsmart.datamall.app.util.language.FontHelper;
import com.welvitor.zsmart.datamall.app.widget.CircularProgressBar;
import com.welvitor.zsmart.datamall.app.widget.HomeMenu;
import com.welvitor.zsmart.datamall.app.widget.SuperSwipeRefreshLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {

    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.convenientBanner)
    ConvenientBanner topAdBanner;
    @InjectView(R.id.swipe_refresh)
    SuperSwipeRefreshLayout mRefreshLayout;

    @InjectView(R.id.home_slide_recommend)
    ConvenientBanner reminderAd;
    /**
     * The hosting activity, set in onCreateView. Dialogs and reminder strings are built from it.
     */
    private Context mContext;
    /**
     * Drawable ids for the fallback banner, filled by loadTestDatas in initData before
     * loadLocalAds shows them.
     */
    private ArrayList<Integer> localImages;

    /**
     * Account type from the latest account profile, compared against "prepaid" and "postpaid" by
     * the reminder logic. It is only set when queryAccountProfile succeeds.
     */
    private String acctType;

    @InjectView(R.id.voice_circle)
    CircularProgressBar voiceCircle;
    @InjectView(R.id.voice_used)
    TextView voiceUsed;
    @InjectView(R.id.voice_unittype)
    TextView voiceUnitType;
    @InjectView(R.id.voice_total)
    TextView voiceTotal;
    @InjectView(R.id.data_circle)
    CircularProgressBar dataCircle;
    @InjectView(R.id.data_used)
    TextView dataUsed;
    @InjectView(R.id.data_unittype)
    TextView dataUnitType;
    @InjectView(R.id.data_total)
    TextView dataTotal;
    @InjectView(R.id.sms_circle)
    CircularProgressBar smsCircle;
    @InjectView(R.id.sms_used)
    TextView smsUsed;
    @InjectView(R.id.sms_unittype)
    TextView smsUnitType;
    @InjectView(R.id.sms_total)
    TextView smsTotal;
    @InjectView(R.id.balance_or_avail_credit_title)
    TextView balanceTitle;
    @InjectView(R.id.balance_or_avail)
    TextView balanceOrAvail;
    @InjectView(R.id.credit_container_ll)
    View creditContainerLl;
    @InjectView(R.id.tv_balance_acs)
    TextView tvBalanceASC;

    @InjectView(R.id.home_menu)
    HomeMenu homeMenu;

    @InjectView(R.id.topup_layout)
    LinearLayout topupLayout;

    @InjectView(R.id.diy_too_low_tips_ll)
    LinearLayout diyTooLowTipsLl;

    private AppContext appContext;
    /**
     * The three header views are created by createHeaderView and switched between arrow, text and
     * spinner states by the pull-refresh listener.
     */
    private TextView textView;
    private ProgressBar progressBar;
    private ImageView imageView;
    /**
     * Number of requests still outstanding in the current refresh cycle. It is set by
     * initDataFromNet or querySubsIdentity and lowered by finishRefresh; any value of 0 or below
     * ends the cycle.
     */
    private int mRefreshRequestCount = 0;
    /**
     * One JSON string per reminder, holding formatText, name and type, used as the pages of the
     * reminder banner.
     */
    private ArrayList<String> centerReminderData;
    /**
     * Type from the RefreshBean that asked for the current reload. forceFinishRefresh echoes it
     * back in the finished event and then resets it to 0.
     */
    private int mRefreshFragmentType = 0;
    /**
     * Inflated once and kept for the fragment's lifetime, so returning to this screen shows the
     * already loaded data.
     */
    private View rootView;
    private AcctBalanceList acctBalanceList;
    /**
     * Set when a prepaid top-up reminder (type 1) is seen and cleared at the start of each cycle.
     * It picks red or primary color for the balance text.
     */
    private boolean prepaidBalanceLower;
    /**
     * acctResName of the balance entry where the low-balance scan stopped: the entry that
     * triggered the tip, or the last one scanned. The tip button passes it to the DIY purchase
     * screen.
     */
    private String acctResName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        appContext = AppContext.getInstance();
        mContext = getActivity();
        // Registered on every view, as onDestroyView unregisters. The inflated view is kept
        // across onCreateView calls, so the inflate and first data load run only once for this
        // fragment instance. Later calls reuse the same tree with its loaded data.
        EventBus.getDefault().register(this);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_fragment, container, false);
            ButterKnife.inject(this, rootView);
            initRefreshListener();
            initView();
            initData();
            checkAppUpdate();

        }
        // A reused rootView may still be attached to the old container. Detaching it first lets
        // the framework add it to the new container, since Android refuses to add a view that
        // already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Injecting again rebinds the fields that onDestroyView's reset nulled; on a fresh view it
        // simply repeats the binding done above.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    /**
     * createHeaderView must run first, because both callbacks write to the textView, imageView and
     * progressBar fields it assigns.
     */
    private void initRefreshListener() {

        //add headerView
        mRefreshLayout.setHeaderView(createHeaderView());

        //set listener
        mRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Once the user releases, the arrow is swapped for the spinner until
                // forceFinishRefresh hides it again.
                textView.setText(getString(R.string.refresh_loading));
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);

                AppContext.getInstance().getPlanNameConfig();
                initDataFromNet();
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                textView.setText(getString(enable ? R.string.refresh_release : R.string.refresh_pull));
                imageView.setVisibility(View.VISIBLE);

                // The arrow points up (180 degrees) while releasing would start a refresh, and
                // down otherwise.
                imageView.setRotation(enable ? 180 : 0);

            }
        });
    }

    /**
     * Asks for the notice config with code SUBS_PRICEPLAN_NAME_REPLACE and stores each matching
     * CfInfo in AppContext, so the last match wins. The wait dialog is hidden before the isAdded
     * check, so it is dismissed even when the fragment has gone.
     */
    public void getPlanNameConfig() {
        String codeList = "SUBS_PRICEPLAN_NAME_REPLACE";
        HashMap<String, String> params = new HashMap<String, String>();
        showWaitDialog();
        RequestApi.getNotice("Brand.notice", codeList, params, new StringCallback() {
            @Override
            public void onResponse(String response) {
                hideWaitDialog();
                if (!isAdded()) {
                    return;
                }

                if (StringUtil.isEmpty(response)) {
                    Logger.d("response is null!");
                    return;
                }

                try {

                    JSONObject jsonObject = new JSONObject(response.toString());
                    // The answer must hold a "resultList" array. A missing array or malformed JSON
                    // lands in the catch block and only prints the stack trace.
                    JSONArray listJs = jsonObject.getJSONArray("resultList");
                    Gson gson = new Gson();
                    List<CfInfo> resultList = gson.fromJson(listJs.toString(),
                            new TypeToken<List<CfInfo>>() {
                            }.getType());
                    if (resultList != null && resultList.size() > 0) {
                        for (CfInfo bean : resultList
                                ) {
                            if (bean.getCode().equals("SUBS_PRICEPLAN_NAME_REPLACE")) {
                                bean.getValueLocal();
                                AppContext.getInstance().setPlanNameConfig(bean);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                if (!isAdded()) {
                    return;
                }
                AppContext.dealWithError(e);
            }
        });
    }

    private View createHeaderView() {
        // Inflated with a null parent, because setHeaderView attaches it to the refresh layout. It
        // starts with the down arrow shown and the spinner hidden.
        View headerView = LayoutInflater.from(mRefreshLayout.getContext()).inflate(R.layout.pull_refresh_header1, null);
        progressBar = (ProgressBar) headerView.findViewById(R.id.pb_view);
        textView = (TextView) headerView.findViewById(R.id.text_view);
        imageView = (ImageView) headerView.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.down_arrow);
        progressBar.setVisibility(View.GONE);
        return headerView;
    }


    /**
     * Ends the cycle whatever the count. The posted RefreshBean carries the requester's type with
     * isFinish true. onSubsIdentityRefresh ignores finished beans, so this post does not start
     * another reload here. initView then reapplies the heading for an acctType that may have
     * changed during the cycle.
     */
    private void forceFinishRefresh() {
        //notify
        EventBus.getDefault().post(new RefreshBean(mRefreshFragmentType, true));
        mRefreshFragmentType = 0;

        initView();
        mRefreshRequestCount = 0;
        //close dialog
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
            progressBar.setVisibility(View.GONE);
        }
        hideWaitDialog();
    }


    /**
     * Counts one finished request. For example, with a count of 3: account profile to 2,
     * subscriber profile to 1, balance list to 0, and forceFinishRefresh runs. Calls arriving
     * after that drive the count negative, and each of them ends the cycle again.
     */
    private void finishRefresh() {
        mRefreshRequestCount--;
        if (mRefreshRequestCount <= 0) {
            forceFinishRefresh();
        }
    }

    /**
     * Type 0 means no requester and is the value forceFinishRefresh resets to. Finished beans are
     * notifications, including this fragment's own. Skipping both stops the finish event from
     * triggering a new reload. Any other type starts a reload and is remembered for the answer.
     */
    @Subscribe
    public void onSubsIdentityRefresh(RefreshBean bean) {
        if (bean.type == 0 || bean.isFinish) {
            return;
        }
        mRefreshFragmentType = bean.type;
        initDataFromNet();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Fields are nulled and the EventBus registration dropped, but rootView stays, so the next
        // onCreateView reattaches the same tree.
        super.onDestroyView();
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }

    public static HomeFragment newInstance() {
        // Arguments are set to an empty bundle; nothing is read from them in this class.
        Bundle bundle = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Any acctType other than "postpaid", including the empty default before the first profile
     * arrives, gets the balance heading.
     */
    public void initView() {
        String acct = AppContext.get("acctType", "");
        if ("prepaid".equals(acct)) {
        }
        if ("postpaid".equals(acct)) {
        }
        if (acct.equals("postpaid")) {
            balanceTitle.setText(R.string.home_Avail_Credit);
        } else {
            balanceTitle.setText(getString(R.string.my_balance_text));
        }
        title.setText(appContext.getProperty("user.loginnumber"));

        // The banner height is half the screen width, a 2:1 shape. For example, a 1080 px wide
        // screen gives a 540 px tall banner.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DeviceInfo.getScreenWidth() / 2f));
        topAdBanner.setLayoutParams(params);

    }

    /**
     * localImages is created and filled before loadLocalAds, so the banner shows the local image
     * until queryAdImages delivers remote ones. The wait dialog shown here is hidden by
     * forceFinishRefresh when the cycle ends.
     */
    public void initData() {
        showWaitDialog();
        localImages = new ArrayList<Integer>();
        loadTestDatas();
        loadLocalAds();
        initDataFromNet();
        queryAdImages();
        addHomeMenu();
    }

    /**
     * Runs only once per view tree, from initData, using the acctType stored at that moment. The
     * two account types get different items in a different order, and any other value, such as the
     * empty default, adds no items.
     */
    private void addHomeMenu() {
        String acct = AppContext.get("acctType", "");
        if ("prepaid".equals(acct)) {
            homeMenu.addMenu(this, Constants.DiyPackage, getString(R.string.diy_package), R.drawable.ic_home_diy);
            homeMenu.addMenu(this, Constants.ServiceTopUp, getString(R.string.airtime_recharge), R.drawable.ic_home_topup);
            homeMenu.addMenu(this, Constants.ServiceTransfer, getString(R.string.transfer_balance), R.drawable.ic_home_balancetransfer);

            homeMenu.addMenu(this, Constants.ServicePurchase, getString(R.string.purchase_offer), R.drawable.ic_home_packagepurchase);
        } else if ("postpaid".equals(acct)) {

            homeMenu.addMenu(this, Constants.ServiceTopUp, getString(R.string.airtime_recharge), R.drawable.ic_home_topup);
            homeMenu.addMenu(this, Constants.DiyPackage, getString(R.string.diy_package), R.drawable.ic_home_diy);
            homeMenu.addMenu(this, Constants.ServicePurchase, getString(R.string.purchase_offer), R.drawable.ic_home_packagepurchase);
            homeMenu.addMenu(this, Constants.My_Bills, getString(R.string.my_bills), R.drawable.ic_home_mybills);
        }
    }

    /**
     * Stores the "authFlag" value in AppContext, with JSON null stored as "". Both callbacks call
     * finishRefresh, so a run of this request counts as one request of the current cycle. A token
     * failure sets checkTokenFailed before posting the event.
     */
    private void checkCustomerCertification() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("msisdn", Constants.PREFIX + appContext.getProperty("user.loginnumber"));
        RequestApi.checkCustomerCertification("Home.customerCertification", params, new StringCallback() {
            @Override
            public void onResponse(String response) {
                if (!isAdded()) {
                    return;
                }
                finishRefresh();
                if (StringUtil.isEmpty(response)) {
                    Logger.d("Login response is null!");
                    return;
                }

                Logger.json(response);
                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                if (!jsonObject.has("authFlag")) {
                    Logger.d("没有authFlag字段");
                    return;
                }

                AppContext.set("authFlag", jsonObject.get("authFlag").isJsonNull() ? "" : jsonObject.get("authFlag").getAsString());
            }

            @Override
            public void onError(Request request, Exception e) {
                if (!isAdded()) {
                    return;
                }
                finishRefresh();
                AppContext.dealWithError(e);
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    checkTokenFailed = true;
                    EventBus.getDefault().post(new TokenFailedEventBusBean(true));
                }
            }
        });
    }


    private void queryAdImages() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("iPoint", "MAIN");
        // The language is read once when the request is sent and decides which link code is
        // collected from the answer.
        boolean isMMLang = AppContext.get("language", "my").equals("my");

        RequestApi.queryAdUrlList("Home.qryAds", params, new StringCallback() {
            @Override
            public void onResponse(String response) {

                if (!isAdded()) {
                    return;
                }
                // An empty answer, or one without "adList", leaves no ads and the local banner.
                JsonElement answer = new JsonParser().parse(response);
                JsonArray adLists = answer.isJsonObject() ? answer.getAsJsonObject().getAsJsonArray("adList") : null;


                List<String> adImages = new ArrayList<>();
                List<String> adImagesUrl = new ArrayList<>();
                // Image URLs come from every ad's fileItemVars. Link values come from txtItemVars
                // entries whose itemCode is LOCAL_LINK under the "my" language and LINK otherwise.
                // Banner page i is paired with link i, so pages and links line up only when each
                // ad gives one image and one matching link.
                for (int i = 0; adLists != null && i < adLists.size(); i++) {
                    JsonObject content = adLists.get(i).getAsJsonObject().get("content").getAsJsonObject();

                    JsonArray images = content.get("fileItemVars").getAsJsonArray();
                    for (int j = 0; j < images.size(); j++) {
                        adImages.add(images.get(j).getAsJsonObject().get("url").getAsString());
                    }

                    JsonArray textItems = content.get("txtItemVars").getAsJsonArray();
                    for (int j = 0; j < textItems.size(); j++) {
                        if (isMMLang) {
                            if ("LOCAL_LINK".equals(textItems.get(j).getAsJsonObject().get("itemCode").getAsString())) {
                                adImagesUrl.add(textItems.get(j).getAsJsonObject().get("itemValue").getAsString());
                            }
                        } else {
                            if ("LINK".equals(textItems.get(j).getAsJsonObject().get("itemCode").getAsString())) {
                                adImagesUrl.add(textItems.get(j).getAsJsonObject().get("itemValue").getAsString());
                            }
                        }
                    }
                }

                // An empty image list makes initViewpager fall back to the local banner.
                initViewpager(adImages, adImagesUrl);
            }

            @Override
            public void onError(Request request, Exception e) {
                if (!isAdded()) {
                    return;
                }
                AppContext.dealWithError(e);
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    adsTokenFailed = true;
                    EventBus.getDefault().post(new TokenFailedEventBusBean(true));
                }
            }
        });
    }

    @Subscribe
    public void onTabReSelectedEvent(MyEventBusBean event) {
        int tabPosition = event.position;
        if (tabPosition == Constants.HOME_TAB_POSITION && !mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(true);
            showWaitDialog();
            initDataFromNet();
        }
    }

    @Subscribe
    public void homeRefresh(MyEventBusBean bean) {
        if (bean.toRefresh) {
            centerReminderData = new ArrayList<String>();
            centerReminderData.clear();
            initDataFromNet();
            queryAccountBalanceList();
        }
    }


    /**
     * Each flag is set by the onError of one request when AppContext reports "tokenfailed".
     * tokenFailedDeal reads them.
     */
    private boolean adsTokenFailed;
    private boolean acctTokenFailed;
    private boolean acctBalanceListCP;
    private boolean acctBalTokenFailed;
    private boolean acctProfileCP;
    private boolean subsTokenFailed;
    private boolean subsProfileCP;
    private boolean checkTokenFailed;

    @Subscribe
    public void tokenFailedDeal(TokenFailedEventBusBean bean) {
        if (bean.toknenFailed) {

            if (adsTokenFailed) {
                tokenFailed2Login();
            } else if (acctTokenFailed) {
                tokenFailed2Login();
            } else if (subsTokenFailed) {
                tokenFailed2Login();
            } else {
                if (acctBalTokenFailed) {
                    tokenFailed2Login();
                }
                if (checkTokenFailed) {
                    tokenFailed2Login();
                }
            }

        }

    }

    /**
     * The hosting activity is finished, so Back from the login screen does not return to this
     * screen.
     */
    private void tokenFailed2Login() {
        startActivity(new Intent(mContext, LoginActivity.class));
        getActivity().finish();
    }


    /**
     * 获取数据
     */
    private void initDataFromNet() {
        // Three requests count toward the cycle: the account profile, the subscriber profile and
        // the balance list chained from the account profile.
        prepaidBalanceLower = false;
        // prepaidBalanceLower was cleared just above, so a low-balance state from the last cycle
        // cannot color the new results.
        mRefreshRequestCount = 3;

        // Both requests go out at once, and their callbacks may arrive in either order. The
        // balance list always comes after the account profile, because it is requested from that
        // callback.
        queryAccountProfile();
        querySubscriberProfile();
    }

    /**
     * 获取生产完整用户信息
     */
    private void querySubsIdentity() {
        // Fetches the full subscriber identity and stores it through refreshUser, then reloads the
        // profiles through initDataFromNet. An empty answer or an error ends the cycle at once
        // through forceFinishRefresh.
        showWaitDialog();
        // This count is replaced by 3 once initDataFromNet runs after the identity refresh.
        mRefreshRequestCount = 4;
        String msisdn = Constants.PREFIX + AppContext.getInstance().getProperty("user.loginnumber");
        HashMap<String, String> subsIdParams = new HashMap<String, String>();
        RequestApi.getSubsIdentify("Login.loginBtn", msisdn, subsIdParams, new StringCallback() {
            @Override
            public void onResponse(String response) {
                if (!isAdded()) {
                    return;
                }

                if (StringUtil.isEmpty(response)) {
                    forceFinishRefresh();
                    Logger.d("Login response is null!");
                    return;
                }

                Logger.json(response);

                Gson gson = new Gson();
                SubsIdentify subsIdentify = gson.fromJson(response, SubsIdentify.class);

                //refresh user
                AppContext.getInstance().refreshUser(subsIdentify);
                // appContext is taken again from AppContext.getInstance() after refreshUser and
                // before the profile requests read the login number and account number from it.
                appContext = AppContext.getInstance();
                initDataFromNet();
            }

            @Override
            public void onError(Request request, Exception e) {
                if (!isAdded()) {
                    return;
                }
                forceFinishRefresh();
                AppContext.dealWithError(e);
            }
        });
    }
    /**
     * 获取用户查询信息
     */
    private void querySubscriberProfile() {
        // Gson解析
        String msisdn = Constants.PREFIX + appContext.getProperty("user.loginnumber");
        // The msisdn above is Constants.PREFIX followed by the stored login number.
        HashMap<String, String> subsIdParams = new HashMap<String, String>();
        RequestApi.querySubscriberProfile("Home.subscriberProfile", msisdn, subsIdParams, new StringCallback() {
            @Override
            public void onResponse(String response) {
                if (!isAdded()) {
                    return;
                }
                // The count drops before the response is parsed, so a failure while parsing still
                // leaves this request counted as done.
                finishRefresh();

                Logger.json(response);
                Gson gson = new Gson();
                SubscirberProfile subsProfile = gson.fromJson(response, SubscirberProfile.class);
                subsProfile = PlanNameConfig.checkPlanName(subsProfile);

                if (subsProfile == null) {
                    Logger.d("SubscirberProfile is null!");
                } else {
                    if (AppContext.get("acctType", "").equals("postpaid")) {
                        // For postpaid accounts the credit limit is shown with thousands
                        // separators and the money suffix.
                        balanceOrAvail.setText(NumberThousandFormat.number2Thousand(subsProfile.getCreditLimit() +"") + " " + getString(R.string.MONEY_PREFIX));

                        // A missing credit limit counts as 0.
                        double availCreditLimit = StringUtil.isEmpty(subsProfile.getCreditLimit()) ? 0 : Double.parseDouble(subsProfile.getCreditLimit());
                        double totalCreditLimit = StringUtil.isEmpty(subsProfile.getTotalCreditlimit()) ? 0 : Double.parseDouble(subsProfile.getTotalCreditlimit());
                        // The share of credit left picks the color. For example, 5000 of 100000
                        // gives 0.05, which is below 0.1, so the text is red; 20000 gives 0.2, so
                        // it uses the primary color. With a total of 0 the available amount itself
                        // is compared, so it is red only below 0.1, for example at 0.
                        double percent = totalCreditLimit != 0 ? availCreditLimit / totalCreditLimit : availCreditLimit;
                        balanceOrAvail.setTextColor(percent < 0.1 ? getResources().getColor(R.color.red) : getResources().getColor(R.color.app_color_primary));

                        appContext.setSubscirberProfile(subsProfile);

                        // The stored profile is then overwritten with queryUserAccount's figures,
                        // and that callback redraws the text and color with the same 10% rule.
                        queryUserAccount();
                    } else {
                        appContext.setSubscirberProfile(subsProfile);
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                if (!isAdded()) {
                    return;
                }
                finishRefresh();
                AppContext.dealWithError(e);
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    subsTokenFailed = true;
                    EventBus.getDefault().post(new TokenFailedEventBusBean(true));
                }
            }
        });
    }


    /**
     * Copies creditRemain into creditLimit, creditLimit into totalCreditlimit and consumed into
     * consumedCreditLimit on the profile stored just before this request. Only the error path
     * calls finishRefresh, so a success leaves the cycle count to the other three requests.
     */
    private void queryUserAccount() {
        String msisdn = Constants.PREFIX + appContext.getProperty("user.loginnumber");
        HashMap<String, String> subsIdParams = new HashMap<String, String>();
        RequestApi.queryUserAccount("Home_queryUserAccount", msisdn, subsIdParams, new StringCallback() {
            @Override
            public void onResponse(String response) {
                if (!isAdded()) {
                    return;
                }
                Logger.json(response);
                Gson gson = new Gson();
                CreditAccount creditAccount = gson.fromJson(response, CreditAccount.class);
                SubscirberProfile subsProfile = appContext.getSubscirberProfile();
                subsProfile.setCreditLimit(creditAccount.getCreditRemain());
                subsProfile.setTotalCreditlimit(creditAccount.getCreditLimit());
                subsProfile.setConsumedCreditLimit(creditAccount.getConsumed());
                appContext.setSubscirberProfile(subsProfile);
                balanceOrAvail.setText(NumberThousandFormat.number2Thousand(subsProfile.getCreditLimit() + "") + " " + getString(R.string.MONEY_PREFIX));

                double availCreditLimit = StringUtil.isEmpty(subsProfile.getCreditLimit()) ? 0 : Double.parseDouble(subsProfile.getCreditLimit());
                double totalCreditLimit = StringUtil.isEmpty(subsProfile.getTotalCreditlimit()) ? 0 : Double.parseDouble(subsProfile.getTotalCreditlimit());
                double percent = totalCreditLimit != 0 ? availCreditLimit / totalCreditLimit : availCreditLimit;
                balanceOrAvail.setTextColor(percent < 0.1 ? getResources().getColor(R.color.red) : getResources().getColor(R.color.app_color_primary));
            }

            @Override
            public void onError(Request request, Exception e) {
                if (!isAdded()) {
                    return;
                }
                finishRefresh();
            }
        });
    }


    private void queryAccountProfile() {
        // Gson解析
        String acctNbr = String.valueOf(appContext.getProperty("user.acctNbr"));
        HashMap<String, String> accountIdParams = new HashMap<String, String>();
        RequestApi.queryAccountProfile("Home.accountProfile", acctNbr, accountIdParams, new StringCallback() {
            @Override
            public void onResponse(String response) {
                if (!isAdded()) {
                    return;
                }
                finishRefresh();
                Logger.json(response);
                Gson gson = new Gson();
                AccountProfile acctProfile = gson.fromJson(response, AccountProfile.class);
                // A null profile counts as two finished requests: itself, and the balance list
                // that is then not asked for.
                if (acctProfile == null) {
                    finishRefresh();
                    Logger.d("AccountProfile is null!");
                } else {
                    appContext.setAccountProfile(acctProfile);

                    acctType = acctProfile.getAcctType();
                    // acctType is stored in AppContext before the balance list is requested,
                    // because that callback and initView read "acctType" from AppContext.
                    AppContext.setCommit("acctType", acctType);
                    queryAccountBalanceList();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                if (!isAdded()) {
                    return;
                }
                // The error path counts down twice, here and in finishRefresh: once for this
                // request and once for the balance list it will not chain. For example, 3 drops to
                // 1, and the subscriber profile then ends the cycle.
                mRefreshRequestCount--;
                finishRefresh();
                AppContext.dealWithError(e);
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    acctTokenFailed = true;
                    EventBus.getDefault().post(new TokenFailedEventBusBean(true));
                }
            }
        });
    }


    private void queryAccountBalanceList() {
        // Gson解析
        String acctNbr = String.valueOf(appContext.getProperty("user.acctNbr"));
        Map<String, String> params = new HashMap<String, String>();
        // The language sent is ENGLISH_LANG when the stored language equals EN_LANG, and
        // MYANMAR_LANG otherwise; MM_LANG is the default.
        params.put("lang", AppContext.get("language", Constants.MM_LANG).equals(Constants.EN_LANG) ? Constants.ENGLISH_LANG : Constants.MYANMAR_LANG);

        RequestApi.queryAccountBalanceList("Home.accountBalanceList", acctNbr, params, new StringCallback() {
            @Override
            public void onResponse(String response) {
                if (!isAdded()) {
                    return;
                }
                finishRefresh();
                Logger.json(response);
                Gson gson = new Gson();
                AcctBalanceList acctBalanceList = gson.fromJson(response, AcctBalanceList.class);
                // The local variable hides the field, so the field is set through
                // HomeFragment.this.
                HomeFragment.this.acctBalanceList = acctBalanceList;

                appContext.setAcctBalanceList(acctBalanceList);
                // Other subscribers learn the account info is ready. isFinish is true, so this
                // fragment's own onSubsIdentityRefresh ignores it.
                EventBus.getDefault().post(new RefreshBean(RefreshBean.HOME_ACCOUNT_INFO, true));

                // Without a reminders list the method stops here, leaving the balance text, the
                // credit container and the usage rings as they were.
                if (acctBalanceList.getRemiders() == null ) {
                    return;
                }
                centerReminderData = new ArrayList<String>();
                centerReminderData.clear();
                initCenterReminderData(acctBalanceList);

                // prepaidBalanceLower was just set by initCenterReminderData, so the color must be
                // chosen after that call.
                if (prepaidBalanceLower) {
                    balanceOrAvail.setTextColor(getResources().getColor(R.color.red));
                } else {
                    balanceOrAvail.setTextColor(getResources().getColor(R.color.app_color_primary));
                }

                if (acctBalanceList.getBalanceList() != null) {
                    for (AcctBalanceList.BalanceListBean bean : acctBalanceList.getBalanceList()) {
                        // An entry with balance type 5 fills tvBalanceASC and makes
                        // creditContainerLl visible. An entry with type 0 on a prepaid account
                        // sets the main balance. An empty balance is shown as "0".
                        if (bean.getBalanceType() == 5) {
                            String balanceASC = StringUtil.isEmpty(bean.getBalance()) ? "0" : bean.getBalance();

                            tvBalanceASC.setText(NumberThousandFormat.number2Thousand(balanceASC) + " " + getString(R.string.MONEY_PREFIX));
                            creditContainerLl.setVisibility(View.VISIBLE);
                        }
                        if (bean.getBalanceType() == 0 && AppContext.get("acctType", "").equals("prepaid")) {
                            String moneyValue = StringUtil.isEmpty(bean.getBalance()) ? "0" : bean.getBalance();
                            balanceOrAvail.setText(NumberThousandFormat.number2Thousand(moneyValue) + " " + getString(R.string.MONEY_PREFIX));
                        }
                    }
                }
                if(acctBalanceList.getSummarys()==null){
                    return;
                }

                // Null entries are skipped. Each summary's type, as a string, selects the voice,
                // data or SMS ring, and any other type is ignored. constructSummaryViewData
                // supplies "used", "unittype", "progress" and "total", and progress must parse as
                // an int. A later summary of the same type overwrites an earlier one.
                for (AcctBalanceList.SummarysBean bean : acctBalanceList.getSummarys()) {
                    if (bean == null) {
                        continue;
                    }
                    HashMap<String, String> balanceTypeData = StringUtil.constructSummaryViewData(bean);
                    String balanceType = "" + bean.getBalanceType();
                    switch (balanceType) {
                        case Constants.BALANCE_TYPE_VOICE:
                            voiceUsed.setText(balanceTypeData.get("used"));//使用量
                            voiceUnitType.setText(balanceTypeData.get("unittype"));
                            voiceCircle.setProgress(Integer.parseInt(balanceTypeData.get("progress")));
                            voiceTotal.setText(balanceTypeData.get("total"));
                            break;
                        case Constants.BALANCE_TYPE_DATA:
                            dataUsed.setText(balanceTypeData.get("used"));
                            dataUnitType.setText(balanceTypeData.get("unittype"));
                            dataCircle.setProgress(Integer.parseInt(balanceTypeData.get("progress")));
                            dataTotal.setText(balanceTypeData.get("total"));

                            break;
                        case Constants.BALANCE_TYPE_SMS:
                            smsUsed.setText(balanceTypeData.get("used"));
                            smsUnitType.setText(balanceTypeData.get("unittype"));
                            smsCircle.setProgress(Integer.parseInt(balanceTypeData.get("progress")));
                            smsTotal.setText(balanceTypeData.get("total"));
                            break;

                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                if (!isAdded()) {
                    return;
                }
                finishRefresh();
                AppContext.dealWithError(e);
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    acctBalTokenFailed = true;
                    EventBus.getDefault().post(new TokenFailedEventBusBean(true));
                }
            }
        });
    }

    /**
     * Each reminder becomes a JSON object with formatText, name and type. The top-up row is hidden
     * first and shown again only for a prepaid reminder of type 1, which also sets
     * prepaidBalanceLower. A postpaid type-1 reminder gets an empty name, and other types carry
     * only formatText.
     */
    private void initCenterReminderData(AcctBalanceList acctBalanceList) {
        // 中间提醒
        topupLayout.setVisibility(View.GONE);//充值
        if (acctBalanceList.getRemiders() ==null || acctBalanceList.getRemiders().size() <= 0) {
            if (reminderAd != null) reminderAd.setVisibility(View.GONE);
        } else {
            for (AcctBalanceList.RemidersBean bean : acctBalanceList.getRemiders()) {
                JsonObject resultData = new JsonObject();
                //reminder 1:top up 2:buy offers
                int type = bean.getType();
                String formatText = bean.getFormantText();
                resultData.addProperty("formatText", formatText);

                if ("prepaid".equals(acctType)) {//预付费
                    switch (type) {
                        case 1:
                            resultData.addProperty("name", mContext.getString(R.string.home_reminder_top_up));
                            resultData.addProperty("type", 1);
                            prepaidBalanceLower = true;
                            topupLayout.setVisibility(View.VISIBLE);//充值
                            break;
                        case 2:
                            resultData.addProperty("name", mContext.getString(R.string.home_reminder_purchase));
                            resultData.addProperty("type", 2);
                            break;
                    }
                } else if ("postpaid".equals(acctType)) {//后付费
                    switch (type) {
                        case 1:
                            resultData.addProperty("name", "");
                            resultData.addProperty("type", 1);
                            break;
                        case 2:
                            resultData.addProperty("name", mContext.getString(R.string.home_reminder_purchase));
                            resultData.addProperty("type", 2);
                            break;
                    }
                    topupLayout.setVisibility(View.GONE);//充值
                }
                centerReminderData.add(resultData.toString());
            }
            updateCenterReminderView();
        }
        diyTooLowTipsLl.setVisibility(View.GONE);
        // The low-balance scan runs only when no top-up prompt is showing. It stops at the first
        // entry that has a non-empty balance and total, a voice, data or SMS type, a non-empty
        // iPoint, and a remaining amount of 0, a total of 0, or a remaining amount at most 10% of
        // the total.
        if (!(topupLayout.getVisibility() == View.VISIBLE) && acctBalanceList.getBalanceList() != null && acctBalanceList.getBalanceList().size() > 0) {
            for (int i = 0; i < acctBalanceList.getBalanceList().size(); i++) {
                AcctBalanceList.BalanceListBean balanceListBean = acctBalanceList.getBalanceList().get(i);
                String balRemainValueStr = StringUtil.isEmpty(balanceListBean.getBalance()) ? "0" : balanceListBean.getBalance();
                String balTotalValueStr = StringUtil.isEmpty(balanceListBean.getTotal()) ? "0" : balanceListBean.getTotal();
                acctResName = StringUtil.isEmpty(balanceListBean.getAcctResName()) ? "" : balanceListBean.getAcctResName();
                String balanceType = "" + balanceListBean.getBalanceType();
                String iPoint = "" + balanceListBean.getiPoint();
                float remainF = Float.valueOf(balRemainValueStr);
                float totalF = Float.valueOf(balTotalValueStr);
                // Worked case: remaining 80 of 1000 gives 800 <= 1000, so the entry counts as low;
                // remaining 150 gives 1500 > 1000, so it does not.
                if (remainF == 0 || totalF == 0 || 10 * remainF <= totalF) {
                    if (!StringUtil.isEmpty(balanceListBean.getBalance()) && !StringUtil.isEmpty(balanceListBean.getTotal())) {
                        if (Constants.BALANCE_TYPE_VOICE.equals(balanceType) || Constants.BALANCE_TYPE_DATA.equals(balanceType) || Constants.BALANCE_TYPE_SMS.equals(balanceType)) {
                            if (!StringUtil.isEmpty(iPoint)) {
                                diyTooLowTipsLl.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    private void updateCenterReminderView() {
        if (centerReminderData == null || centerReminderData.size() <= 0) {
            reminderAd.setVisibility(View.GONE);
            return;
        } else {
            // For postpaid accounts, top-up reminders are removed first, and the banner is shown
            // only if any reminders remain. Prepaid accounts show every reminder. Any other
            // acctType shows nothing.
            if (acctType.equals("postpaid")) {
                for (int i = 0; i < centerReminderData.size(); i++) {
                    JsonParser parser = new JsonParser();
                    JsonObject object = parser.parse(centerReminderData.get(i)).getAsJsonObject();
                    if (object.get("type").getAsString().equals(Constants.HOME_REMINDER_TOP_UP)) {
                        centerReminderData.remove(i);
                        // Stepping back keeps the index on the element that moved into the removed
                        // slot. For example, with [top-up, offer], removing index 0 moves the
                        // offer to 0, and i returns to 0 to check it.
                        i--;
                    }
                }
                if (centerReminderData.size() > 0) {
                    toShowCenterRemind();
                }
            }
            if (acctType.equals("prepaid")) {
                toShowCenterRemind();
            }
        }
    }

    private void toShowCenterRemind() {
        reminderAd.setVisibility(View.VISIBLE);
        // The creator makes one HomeCenterReminderHolderView per page, and the pages are the JSON
        // strings in centerReminderData.
        reminderAd.setPages(new CBViewHolderCreator<HomeCenterReminderHolderView>() {
            @Override
            public HomeCenterReminderHolderView createHolder() {
                return new HomeCenterReminderHolderView();
            }
        }, centerReminderData);
    }

    private void loadTestDatas() {
        //本地图片例子
        for (int position = 1; position < 2; position++)
            localImages.add(getResId("banner_" + position, R.drawable.class));
    }

    /**
     * Reads a static int field of the given R class by name. For a static field the object passed
     * to getInt is ignored. Any failure prints the stack trace and returns -1.
     */
    public static int getResId(String variableName, Class<?> c) {
        Field field;
        int resId = -1;
        try {
            field = c.getDeclaredField(variableName);
            resId = field.getInt(field);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }

    /**
     * 轮播
     */
    private void initViewpager(final List<String> adImages, final List<String> adImagesUrl) {

        // An empty image list shows the local banner instead. A single image gets no page dots and
        // no auto-turning. Several images get dots and turn every 3000 ms.
        if (adImages.size() <= 0) {
            loadLocalAds();
        } else {
            topAdBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, adImages);
            if (adImages.size() == 1) {
            } else {
                topAdBanner.setPageIndicator(new int[]{R.drawable.home_dot_unselected, R.drawable.home_dot_selected}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .startTurning(3000);
            }//轮播间隔时间

            try {
                topAdBanner.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(int position) {
                        // Clicks on pages without a link do nothing. For example, with three
                        // images and two links, page 2 is ignored, and an empty link is skipped
                        // too. Other pages open HomeAdsActivity with the link and an empty title.
                        if (position > adImagesUrl.size() - 1 || StringUtil.isEmpty(adImagesUrl.get(position))) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("adImagesUrl", adImagesUrl.get(position));
                        intent.putExtra("title", "");
                        intent.setClass(getActivity(), HomeAdsActivity.class);
                        startActivity(intent);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadLocalAds() {
        // Local ads always get the page dots and turn every 3000 ms, even when there is only one
        // image.
        topAdBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, localImages)
                //设置圆点指示器
                .setPageIndicator(new int[]{R.drawable.home_dot_unselected, R.drawable.home_dot_selected})
                //设置圆点指示器的位置
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .
                        startTurning(3000);
    }

    @OnClick({R.id.account_detail,R.id.home_open_drawer,R.id.home_language,R.id.topup_layout_btn,R.id.diy_too_low_tips_btn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.topup_layout_btn:
                // When MainActivity.tabSecond is false, the service tab is selected and the top-up
                // method picker is pushed onto ServiceEntryFragment. Otherwise the app pops back
                // to that tab and pushes the picker only if neither the picker nor the top-up
                // success screen is already on top, so no second copy is stacked.
                if (!MainActivity.tabSecond) {
                    MainActivity.bottomNavigationBar.selectTab(Constants.SERVICE_ENTRY_TAB_POSITION);
                    Bundle args = new Bundle();
                    args.putInt("type", Constants.ServiceTopUp);
                    MainActivity.popDelayTo(ServiceEntryFragment.class, SelectTopupMethodFragment.newInstance(args));
                } else {
                    MainActivity.popToTab(Constants.SERVICE_ENTRY_TAB_POSITION);
                    if (!(MainActivity.currentFragment.getTopChildFragment() instanceof SelectTopupMethodFragment) && !(MainActivity.currentFragment.getTopChildFragment() instanceof TopUpSuccessFragment)) {
                        Bundle args = new Bundle();
                        args.putInt("type", Constants.ServiceTopUp);
                        MainActivity.popDelayTo(ServiceEntryFragment.class, SelectTopupMethodFragment.newInstance(args));
                    }
                }
                break;
            case R.id.home_open_drawer:
                MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
                break;
            case R.id.home_language:
                final boolean myLang = AppContext.get("language", "my").equals("my");
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                // Index 0 is Burmese ("my") and 1 is English ("en"). The current language is
                // preselected, and nowSelectLang below mirrors that index.
                builder.setSingleChoiceItems(new String[]{getResources().getString(R.string.burmese), getResources().getString(R.string.english)}, myLang ? 0 : 1, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int selected) {
                                int nowSelectLang = 0;
                                if (myLang) {
                                    nowSelectLang = 0;
                                } else {
                                    nowSelectLang = 1;
                                }
                                // Choosing the other language stores it, clears
                                // MainActivity.tabSecond and tabFourth, and starts MainActivity
                                // again before finishing the current activity. Choosing the
                                // current language only closes the dialog.
                                if (nowSelectLang != selected) {
                                    MainActivity.tabSecond = false;
                                    MainActivity.tabFourth = false;
                                    AppContext.set("language", selected == 0 ? "my" : "en");
                                    Intent intent = new Intent(mContext, MainActivity.class);
                                    startActivity(intent);
                                    _mActivity.finish();
                                }
                                dialog.dismiss();
                            }
                        }
                );
                final AlertDialog alert = builder.create();

                // The font is applied in onShow, when the dialog's window and decor view exist.
                alert.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        FontHelper.setDialogTextFont(alert.getWindow().getDecorView());
                    }
                });

                alert.show();
                break;
            case R.id.diy_too_low_tips_btn:
                // acctResName comes from the last low-balance scan; when it is empty the button
                // does nothing.
                if (!StringUtil.isEmpty(acctResName)) {

                    Bundle bundle = new Bundle();
                    bundle.putString("acctResName", acctResName);
                    MenuHelper.goSelectDiyPurchase(bundle);
                }
                break;
            case R.id.account_detail:
                MenuHelper.goHomeAccountDetail();
                break;
            case R.id.home_linked_switch_btn:
                setLogoOnClickListener();
                break;
        }

    }

    /**
     * 设置弹窗多语言改变
     *
     * @param myOrEn       语言
     * @param alertdialogView 弹窗view
     */
    private static void setComponentText(String myOrEn, View alertdialogView) {
        // Sets the title, message and OK button text for "my" or "en"; any other value leaves the
        // texts unchanged.
        TextView title = (TextView) alertdialogView.findViewById(R.id.title);
        TextView msg1 = (TextView) alertdialogView.findViewById(R.id.msg1);
        Button dialog_btn_ok = (Button) alertdialogView.findViewById(R.id.dialog_btn_ok);
        switch (myOrEn) {
            case "my":
                title.setText(R.string.ImportantNotification_mm);
                msg1.setText(R.string.nrc_notification_msg_mm);
                dialog_btn_ok.setText(R.string.ok_mm);
                break;
            case "en":
                title.setText(R.string.ImportantNotification_en);
                msg1.setText(R.string.nrc_notification_msg_en);
                dialog_btn_ok.setText(R.string.ok_en);
                break;
        }
    }


    /**
     * Shows the custom update layout on a transparent background with 55 dp side insets. The
     * version label is set only for a non-empty name. The update button opens the URL in the
     * default browser and leaves the dialog open. The dialog is never cancelable, and a forced
     * update also hides the close button and its divider line.
     */
    private void showUpdateVersionDialog(boolean isForce, String updateTitle,
                                         String releaseNotes, final String updateUrl, String googlePlayVersionName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = View.inflate(mContext, R.layout.dialog_version_update, null);
        dialog.setView(view, AppContext.dpToPx(mContext, 55), 0, AppContext.dpToPx(mContext, 55), 0);
        TextView version_name = (TextView) view.findViewById(R.id.version_name);
        TextView update_tip = (TextView) view.findViewById(R.id.update_tip);
        TextView close_btn = (TextView) view.findViewById(R.id.close_btn);
        View line = view.findViewById(R.id.line);
        TextView update_btn = (TextView) view.findViewById(R.id.update_btn);

        update_tip.setText(releaseNotes);
        if (!StringUtil.isEmpty(googlePlayVersionName)) {
            version_name.setText(googlePlayVersionName);
        }

        update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceInfo.openWithDefaultBrowser(mContext, updateUrl);
            }
        });

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        if (isForce) {
            close_btn.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        dialog.setCancelable(false);
        dialog.show();
    }

    private void checkAppUpdate() {
        boolean isEnglish = AppContext.get("language", "my").equals("en");
        Map<String, String> params = new HashMap<String, String>();
        params.put("os", "ANDROID");
        params.put("osVersion", DeviceInfo.getOsVersion());
        params.put("appVersion", DeviceInfo.getVersionName());
        params.put("lang", isEnglish ? Constants.ENGLISH_LANG : Constants.MYANMAR_LANG);
        RequestApi.checkAppVersion("Home.checkAppVersion", params, new StringCallback() {
            @Override
            public void onResponse(String response) {
                if (!isAdded()) {
                    return;
                }
                if (StringUtil.isEmpty(response)) {
                    Logger.d("response is null!");
                    return;
                }

                Gson gson = new Gson();
                CheckAppVersionResponse checkAppVersionResponse = gson.fromJson(response, CheckAppVersionResponse.class);

                String updateTitle = checkAppVersionResponse.getTitle();
                // The version shown defaults to the installed version name and is replaced by the
                // server's lastVersion when one is given.
                String googlePlayVersionName = DeviceInfo.getVersionName();
                if (checkAppVersionResponse.getLastVersion() != null) {
                    googlePlayVersionName = checkAppVersionResponse.getLastVersion();
                }

                // Defaults: forceUpdate "N", release notes from the update_desc string, and a
                // fixed fallback update address. The chosen URL is stored as the "updateUrl"
                // property.
                String forceUpdate = checkAppVersionResponse.getForceUpdate() == null ? "N" : checkAppVersionResponse.getForceUpdate();
                String releaseNotes = checkAppVersionResponse.getReleaseNotes() == null ? getString(R.string.update_desc) : checkAppVersionResponse.getReleaseNotes();
                String updateUrl = checkAppVersionResponse.getUrl() != null ? checkAppVersionResponse.getUrl() : "http://updates.example/app/?utm_source=app&utm_medium=menu&utm_campaign=update";
                AppContext.getInstance().setProperty("updateUrl", updateUrl);

                // A needed update is forced when either the response or the stored "forceUpdate"
                // property says "Y". The stored flag keeps later checks forced until the server
                // reports needUpdate "N".
                if ("Y".equals(checkAppVersionResponse.getNeedUpdate()) &&
                        ("Y".equals(forceUpdate) || "Y".equals(AppContext.getInstance().getProperty("forceUpdate")))) {

                    forceUpdate = "Y";
                    AppContext.getInstance().setProperty("forceUpdate", forceUpdate);

                    showUpdateVersionDialog(true, updateTitle, releaseNotes, updateUrl, googlePlayVersionName);

                } else if ("Y".equals(checkAppVersionResponse.getNeedUpdate())
                        && (!"Y".equals(AppContext.getInstance().getProperty("hasRemindUpdate"))
                        || !googlePlayVersionName.equals(AppContext.getInstance().getProperty("appVersion")))) {

                    AppContext.getInstance().setProperty("hasRemindUpdate", "Y");
                    AppContext.getInstance().setProperty("forceUpdate", forceUpdate);
                    AppContext.getInstance().setProperty("appVersion", googlePlayVersionName);

                    showUpdateVersionDialog(forceUpdate.endsWith("Y"), updateTitle, releaseNotes, updateUrl, googlePlayVersionName);
                } else if ("Y".equals(AppContext.getInstance().getProperty("forceUpdate")) && "N".equals(checkAppVersionResponse.getNeedUpdate())) {
                    AppContext.getInstance().setProperty("forceUpdate", "N");
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }

        });
    }
}
