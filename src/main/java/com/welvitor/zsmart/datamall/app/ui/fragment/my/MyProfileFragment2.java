/*
 * Shows the signed-in user's customer, account and subscriber profile in one screen. Customer name
 * and ID number come from an asynchronous network request. Account and subscriber details are read
 * from objects cached on AppContext. The inflated root view is kept across onCreateView calls, so
 * setup and the first load run once per fragment instance. Later loads come from pull-to-refresh
 * or a RefreshBean event. Both response paths stop the refresh indicators and post a
 * ProfileRequestLoadingEventBean. A token failure sends the user to LoginActivity.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.welvitor.zsmart.datamall.app.bean.CustomerProfile;
import com.welvitor.zsmart.datamall.app.bean.SubscirberProfile;
import com.welvitor.zsmart.datamall.app.event.ProfileRequestLoadingEventBean;
import com.welvitor.zsmart.datamall.app.event.RefreshBean;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.widget.SuperSwipeRefreshLayout;

import java.util.HashMap;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyProfileFragment2 extends BaseFragment{

    @InjectView(R.id.swipe_refresh)
    SuperSwipeRefreshLayout mRefreshLayout;
    /**
     * These header widgets are only assigned in createHeaderView, so they stay null until
     * initRefreshListener has run.
     */
    private ProgressBar progressBar;
    private TextView textView;
    private ImageView imageView;
    private AppContext mAppContext;
    private Context mContext;
    /**
     * Cached view hierarchy, reused whenever the fragment's view is recreated so the screen is not
     * rebuilt or re-queried.
     */
    private View rootView;

    @InjectView(R.id.main_toobar_title)
    TextView actionBartitle;

    @InjectView(R.id.my_profile_cust_name)
    TextView custName;

    @InjectView(R.id.nrc_passport_number)
    TextView nrc_passport_number;


    // Account Profile
    @InjectView(R.id.accout_number)
    TextView accoutNumber;

    @InjectView(R.id.account_type)
    TextView accountType;

    @InjectView(R.id.bill_delivery_mode)
    TextView billDeliveryMode;

    @InjectView(R.id.bill_fle_format)
    TextView billFleFormat;

    @InjectView(R.id.bill_address)
    TextView billAddress;

    @InjectView(R.id.email_address)
    TextView emailAddress;

    // Sub Profile
    @InjectView(R.id.iccid)
    TextView iccid;

    @InjectView(R.id.msisdn)
    TextView msisdn;

    @InjectView(R.id.language)
    TextView language;

    public static MyProfileFragment2 newInstance() {
        Bundle args = new Bundle();
        MyProfileFragment2 fragment = new MyProfileFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        mAppContext = AppContext.getInstance();
        // Only on the first call: inflate, bind, set the title and start loading. Later calls
        // return the same tree with the data already filled in.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_profile2, container, false);
            ButterKnife.inject(this, rootView);
            actionBartitle.setText(R.string.my_profile);
            initDataAndView();
        }
        // A cached root may still hang under the previous container. Android throws
        // IllegalStateException when a view that already has a parent is added again, so it is
        // detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binding again on every call re-assigns the same view objects and re-attaches the
        // menu_left listener.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    /**
     * The refresh listener is set up first because it creates the header and assigns progressBar.
     * finishRefresh needs that field once a response arrives.
     */
    private void initDataAndView() {
        // Set up pull-to-refresh
        initRefreshListener();
        // Query Data
        queryCustomProfile();
        // Query Account Profile
        queryAccountProfile();
        // Query Subscriber Profile
        querySubscriberProfile();
    }

    /**
     * Get the Customer profile info
     */
    private void queryCustomProfile() {
        // String.valueOf on a missing property yields the text "null", which is then sent as the
        // customer code.
        String custCode = String.valueOf(mAppContext.getProperty("user.custCode"));
        HashMap<String, String> custParams = new HashMap<>();
        RequestApi.queryCustomerProfile("Myprofile.qryCustomerInfo", custCode, custParams, new StringCallback() {



            @Override
            public void onResponse(String response) {
                // The callback can run after the fragment has been detached. The isAdded guard
                // stops view updates and getActivity calls in that case.
                if (isAdded()) {
                    finishRefresh();
                    // The same event is posted on success and on error, so listeners are told
                    // either way.
                    EventBus.getDefault().post(new ProfileRequestLoadingEventBean(true));
                    Logger.json(response);
                    Gson gson = new Gson();
                    // Gson returns null for an empty body, which the null check below covers.
                    CustomerProfile custProfile = gson.fromJson(response, CustomerProfile.class);
                    if (custProfile != null) {
                        custName.setText(custProfile.getCustName());
                        nrc_passport_number.setText(custProfile.getCertNbr());
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                if (!isAdded()) {
                    return;
                }
                finishRefresh();
                EventBus.getDefault().post(new ProfileRequestLoadingEventBean(true));
                AppContext.dealWithError(e);
                // The tokenfailed flag, read after dealWithError handles the exception, decides
                // the redirect. The login flag is cleared and the current activity finished, so
                // Back does not return to this screen.
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    startActivity(new Intent(mContext, LoginActivity.class));
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Shared by both callbacks: stops the pull spinner, hides the header progress bar and closes
     * the wait dialog.
     */
    private void finishRefresh() {
        mRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        hideWaitDialog();
    }

    /**
     * Querying the Account profile information
     */
    private void queryAccountProfile() {

        // This is read from AppContext, not fetched over the network, so a refresh only re-shows
        // whatever copy is cached there.
        AccountProfile acctProfile = mAppContext.getAccountProfile();
        if (acctProfile != null) {
            billDeliveryMode.setText(acctProfile.getBillDeliveryMode());
            billFleFormat.setText(acctProfile.getBillFileFormat());
            billAddress.setText(acctProfile.getBillAddress());
            emailAddress.setText(acctProfile.getEmail());
            accoutNumber.setText(acctProfile.getAcctNbr());
            // Only the exact values "prepaid" and "postpaid" set the label. Any other value, or
            // null, leaves the previous text in place.
            if ("prepaid".equals(acctProfile.getAcctType())) {
                accountType.setText(R.string.prepaid);
            }
            if ("postpaid".equals(acctProfile.getAcctType())) {
                accountType.setText(R.string.postpaid);
            }
        }

    }
    private void querySubscriberProfile() {
        SubscirberProfile subsProfile = mAppContext.getSubscirberProfile();
        if (subsProfile != null) {
            iccid.setText(subsProfile.getIccid());
            msisdn.setText(subsProfile.getMSISDN());
        }

    }

    /**
     * RefreshBean events of other types are ignored. For MY_PROFILE, isFinish true only stops the
     * indicators, and false reloads all three sections.
     */
    @Subscribe
    public void onHomeRefreshFinish(RefreshBean bean) {
        if (bean.type == RefreshBean.MY_PROFILE) {
            if (bean.isFinish) {
                mRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                hideWaitDialog();
            } else {
                queryCustomProfile();
                queryAccountProfile();
                querySubscriberProfile();
            }
        }
    }

    @OnClick(R.id.menu_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_left:
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * Specify the refresh scheme
     */
    private void initRefreshListener() {
        // createHeaderView must run before the listener can fire, because the callbacks below use
        // the header's textView, imageView and progressBar.
        mRefreshLayout.setHeaderView(createHeaderView());
        mRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Once the refresh starts, the header swaps its arrow for the progress bar and
                // reloads all three sections. finishRefresh undoes this when the customer request
                // returns.
                textView.setText(getString(R.string.refresh_loading));
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                showWaitDialog();
                queryCustomProfile();
                queryAccountProfile();
                querySubscriberProfile();
            }

            @Override
            public void onPullDistance(int distance) {}

            @Override
            public void onPullEnable(boolean enable) {
                // enable is true once the pull is far enough to trigger a refresh. For example,
                // true turns the arrow 180 degrees and shows the release text, and false turns it
                // back to 0 with the pull text.
                textView.setText(getString(enable ? R.string.refresh_release : R.string.refresh_pull));
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(enable ? 180 : 0);
            }
        });
    }
    private View createHeaderView() {
        // Because it is inflated without a parent, the layout's root layout_ attributes are
        // ignored, and the refresh layout positions the header itself.
        View headerView = LayoutInflater.from(mRefreshLayout.getContext()).inflate(R.layout.pull_refresh_header1, null);
        progressBar = (ProgressBar) headerView.findViewById(R.id.pb_view);
        textView = (TextView) headerView.findViewById(R.id.text_view);
        imageView = (ImageView) headerView.findViewById(R.id.image_view);
        // Initial header state: arrow visible and progress hidden until a refresh actually begins.
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.down_arrow);
        progressBar.setVisibility(View.GONE);
        return headerView;
    }
}
