/*
 * Builds the account book list from the AcctBalanceList held by AppContext. On first creation the
 * fragment inflates and binds its view, registers on the default EventBus, wires the pull header
 * and fills the list through initData; later onCreateView calls reuse the cached rootView. A pull
 * shows the loading header and a wait dialog. onAccountInfoRefresh clears both and runs initData
 * again. balanceItem turns each balance bean into the map row the adapter reads.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.adapter.AccountDetailChildBalanceListAdapter;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.AcctBalanceList;
import com.welvitor.zsmart.datamall.app.event.BoosterEvent;
import com.welvitor.zsmart.datamall.app.event.RefreshBean;
import com.welvitor.zsmart.datamall.app.util.MenuHelper;
import com.welvitor.zsmart.datamall.app.util.NumberThousandFormat;
import com.welvitor.zsmart.datamall.app.util.StringUtil;
import com.welvitor.zsmart.datamall.app.widget.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Account book: one row per balance of the balance list that HomeFragment last loaded into
 * AppContext. A pull asks HomeFragment to reload (RefreshBean HOME_ACCOUNT_INFO, not finished) and
 * the rows are rebuilt when it reports the load finished. A row's booster button opens the booster
 * purchase for that balance.
 */
public class HomeAccountInfoFragment extends BaseFragment {
    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.swipe_refresh)
    SuperSwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.home_accbook_listview)
    ListView balanceListView;
    @InjectView(R.id.no_data_tips_oh)
    TextView nodataTipsView;

    private Context mContext;
    private View rootView;
    /**
     * These header views are assigned by createHeaderView, and the pull listener changes them as
     * the pull moves through its states.
     */
    private ProgressBar progressBar;
    private TextView textView;
    private ImageView imageView;
    /**
     * The same list is reused: initData clears and refills it, and each non-empty rebuild hands it
     * to a new adapter.
     */
    private List<HashMap<String, Object>> balanceData = new ArrayList<>();

    public static HomeAccountInfoFragment newInstance() {
        Bundle args = new Bundle();
        HomeAccountInfoFragment fragment = new HomeAccountInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_account_info, container, false);
            ButterKnife.inject(this, rootView);
            title.setText(R.string.home_accbook_title);
            // Registration happens once per instance, in the first-creation branch, to match the
            // single unregister in onDestroy. EventBus throws if the same subscriber is registered
            // twice.
            EventBus.getDefault().register(this);
            initRefreshListener();
            initData();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    private void initRefreshListener() {
        // The header has to be built first, because both callbacks below use the progressBar,
        // textView and imageView that createHeaderView assigns.
        mRefreshLayout.setHeaderView(createHeaderView());
        mRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                textView.setText(getString(R.string.refresh_loading));
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                showWaitDialog();
                // isFinish false marks this as a request. onAccountInfoRefresh, which also
                // receives this post, ignores it, so the dialog stays up until a finished event
                // arrives.
                EventBus.getDefault().post(new RefreshBean(RefreshBean.HOME_ACCOUNT_INFO, false));
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                // When enable is true the text asks the user to release and the arrow turns 180
                // degrees; when false it goes back to the pull text at 0 degrees.
                textView.setText(getString(enable ? R.string.refresh_release : R.string.refresh_pull));
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(enable ? 180 : 0);
            }
        });
    }

    private View createHeaderView() {
        View header = LayoutInflater.from(mRefreshLayout.getContext()).inflate(R.layout.pull_refresh_header1, null);
        progressBar = (ProgressBar) header.findViewById(R.id.pb_view);
        textView = (TextView) header.findViewById(R.id.text_view);
        imageView = (ImageView) header.findViewById(R.id.image_view);
        // The starting state shows the down arrow and hides the spinner until a pull changes them.
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.down_arrow);
        progressBar.setVisibility(View.GONE);
        return header;
    }

    /**
     * HomeFragment posts a finished HOME_ACCOUNT_INFO event after every balance-list load, whether
     * this screen asked for it or not.
     */
    @Subscribe
    public void onAccountInfoRefresh(RefreshBean refreshBean) {
        if (refreshBean.type == RefreshBean.HOME_ACCOUNT_INFO && refreshBean.isFinish) {
            // Only a pull started here needs stopping; a finished event for a load this screen did
            // not ask for skips this block and just rebuilds.
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
            }
            hideWaitDialog();
            initData();
        }
    }

    /**
     * Posted by a row's booster button: buy a booster for that balance, as HomeFragment's
     * low-bundle tip does.
     */
    @Subscribe
    public void onBoosterEvent(BoosterEvent boosterEvent) {
        // An event with an empty name names no balance, so it is dropped.
        if (!StringUtil.isEmpty(boosterEvent.acctResName)) {
            Bundle bundle = new Bundle();
            bundle.putString("acctResName", boosterEvent.acctResName);
            MenuHelper.goSelectDiyPurchase(bundle);
        }
    }

    public void initData() {
        // The list is cleared first so a rebuild replaces the rows instead of adding to them.
        balanceData.clear();
        AcctBalanceList acctBalanceList = AppContext.getInstance().getAcctBalanceList();
        if (acctBalanceList != null && acctBalanceList.getBalanceList() != null) {
            for (AcctBalanceList.BalanceListBean bean : acctBalanceList.getBalanceList()) {
                balanceData.add(balanceItem(bean));
            }
        }
        // A null AcctBalanceList, a null balance list and an empty one all lead here and show the
        // no-data tip instead of the list.
        if (balanceData.size() <= 0) {
            nodataTipsView.setVisibility(View.VISIBLE);
            balanceListView.setVisibility(View.GONE);
        } else {
            nodataTipsView.setVisibility(View.GONE);
            balanceListView.setVisibility(View.VISIBLE);
            balanceListView.setAdapter(new AccountDetailChildBalanceListAdapter(mContext, balanceData));
        }
    }

    /**
     * One row in the keys AccountDetailChildBalanceListAdapter reads. Type 0 (main balance) and 5
     * (ACS) are money; types 1-3 (voice, data, SMS) show remaining of total in their unit.
     */
    private HashMap<String, Object> balanceItem(AcctBalanceList.BalanceListBean bean) {
        // A blank balance or total becomes "0" so Float.valueOf below gets a number; a non-numeric
        // string still makes it throw NumberFormatException.
        String balance = StringUtil.isEmpty(bean.getBalance()) ? "0" : bean.getBalance();
        String total = StringUtil.isEmpty(bean.getTotal()) ? "0" : bean.getTotal();
        String unitType = StringUtil.isEmpty(bean.getUnitType()) ? "" : bean.getUnitType();
        String acctResName = StringUtil.isEmpty(bean.getAcctResName()) ? "" : bean.getAcctResName();
        int balanceType = bean.getBalanceType();
        float remainF = Float.valueOf(balance);
        float totalF = Float.valueOf(total);

        String name = acctResName;
        String amount;
        // Only types 0 and 5 are treated as money; every other type takes the else branch.
        if (balanceType == 0 || balanceType == 5) {
            if (StringUtil.isEmpty(name)) {
                name = getString(balanceType == 0 ? R.string.main_balance : R.string.acs);
            }
            amount = NumberThousandFormat.number2Thousand(balance) + " " + getString(R.string.MONEY_PREFIX);
        } else {
            // For example, balance "30" and total "120" give "30 / 120 " followed by the unit
            // type.
            amount = balance + " / " + total + " " + unitType;
        }

        int progress;
        // The percentage left is truncated: 30 of 120 gives 3000 / 120 = 25. With a total of 0 or
        // less, any positive remainder counts as 100 and none as 0, so there is never a division
        // by that total.
        if (totalF > 0) {
            progress = (int) (remainF * 100 / totalF);
        } else {
            progress = remainF > 0 ? 100 : 0;
        }

        HashMap<String, Object> item = new HashMap<>();
        item.put("name", name);
        item.put("balTotal", amount);
        item.put("date", StringUtil.isEmpty(bean.getExpDate()) ? "" : bean.getExpDate());
        // The state depends only on the remainder: above 0 is active, and 0 or below is used up.
        item.put("state", getString(remainF > 0 ? R.string.home_accbook_state_active : R.string.home_accbook_state_used_up));
        // The raw strings are kept beside the formatted text, and balanceType is stored as a
        // String, while progress stays an Integer.
        item.put("balRemainValue", balance);
        item.put("balTotalValue", total);
        item.put("balanceType", String.valueOf(balanceType));
        item.put("iPoint", bean.getiPoint());
        item.put("acctResName", acctResName);
        item.put("progress", progress);
        return item;
    }

    @OnClick(R.id.menu_left)
    public void onClick(View view) {
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the bound fields, but the cached rootView and the EventBus registration
        // outlive the view.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreateView's first-creation branch.
        EventBus.getDefault().unregister(this);
    }
}
