/*
 * Shows the current month's gifts in two lists, one for gifts sent from the logged-in number and
 * one for gifts it received, switched by two tab labels. onCreateView inflates and binds the
 * layout once, then loads the Sent tab. The Received tab loads the first time it is tapped, and
 * pull-to-refresh reloads whichever tab currentTab names. qryGiftHistory sends the query, and its
 * callback parses a JSON array into GiftHistoryBean objects, stores them in sentbundles or
 * receivedbundles and hands them to that tab's adapter. The refresh header's child views are kept
 * in fields so the pull listener and finishRefresh can change them.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.adapter.GiftHistoryAdapter;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.GiftHistoryBean;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.widget.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Request;

/**
 * 赠送历史
 */

public class GiftsHistoryFragment extends BaseFragment {

    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.tv_gifts_sent)
    TextView historySent;
    @InjectView(R.id.tv_gifts_received)
    TextView historyReceived;
    @InjectView(R.id.menu_right)
    View menuRight;
    @InjectView(R.id.lv_send)
    ListView historySentLv;
    @InjectView(R.id.lv_received)
    ListView historyReceivedLv;
    @InjectView(R.id.swipe_refresh)
    SuperSwipeRefreshLayout mRefreshLayout;
    /**
     * Kept across calls to onCreateView so the layout, adapters and loaded lists are built only
     * once and are reused afterwards.
     */
    private View rootView;
    private Context mContext;
    private ProgressBar progressBar;
    private ImageView imageView;
    private TextView textView;
    /**
     * Null until the first successful Sent response; onClick treats null as not yet loaded and
     * queries again, so a tab whose first query failed is retried on the next tap.
     */
    private List<GiftHistoryBean> sentbundles;
    private List<GiftHistoryBean> receivedbundles;
    private GiftHistoryAdapter sentAdapter;
    private GiftHistoryAdapter receivedAdapter;
    /**
     * Holds "Sent" or "Received"; the pull-refresh listener passes it back to qryGiftHistory to
     * reload only the visible tab.
     */
    private String currentTab;

    public static GiftsHistoryFragment newInstance() {
        Bundle args = new Bundle();
        GiftsHistoryFragment fragment = new GiftsHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getContext();
        // Inflating, binding, attaching listeners and the first query happen only when there is no
        // cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_gifts_history, container, false);
            ButterKnife.inject(this, rootView);
            title.setText(getResources().getString(R.string.gift_history));
            menuRight.setVisibility(View.VISIBLE);

            initRefreshListener();
            initData();

            // Marks the Sent label as selected to match the initial load, so onClick's isSelected
            // check ignores a tap on an already active tab.
            historySent.setSelected(true);
        }

        // A view can have only one parent, and adding one that still has a parent throws; the
        // cached rootView is detached from its old container before it is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Binds the fields to the cached views on every call, so they point at rootView again even
        // when no new view was inflated.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    private void initData() {
        // The request is asynchronous, and the callback uses the tag passed here, not currentTab,
        // to decide which list it fills.
        qryGiftHistory("Sent");
        currentTab = "Sent";
    }

    private void initRefreshListener() {
        // The header must exist before the listeners run, because createHeaderView is what fills
        // the progressBar, textView and imageView fields they use.
        mRefreshLayout.setHeaderView(createHeaderView());

        mRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                // On release the header switches to the loading text with the spinner in place of
                // the arrow; finishRefresh hides the spinner again when the response or error
                // arrives.
                textView.setText(getString(R.string.refresh_loading));
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                qryGiftHistory(currentTab);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                // When enable is true the header shows the release text and turns the arrow 180
                // degrees; when it is false it shows the pull text with the arrow unturned.
                textView.setText(getString(enable ? R.string.refresh_release : R.string.refresh_pull));
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(enable ? 180 : 0);
            }
        });

        // Pull-to-refresh is allowed only when the list sits at its very top, so a downward swipe
        // in the middle of the list scrolls it instead. For example, if position 0 is visible but
        // its top is at -20 px, refresh is disabled. An empty list has no children and leaves
        // refresh enabled.
        historySentLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                Boolean refreshEnable = true;
                if (historySentLv != null && historySentLv.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    Boolean firstItemVisible = (historySentLv.getFirstVisiblePosition() == 0);
                    // check if the top of the first item is visible
                    Boolean topOfFirstItemVisible = (historySentLv.getChildAt(0).getTop() == 0);
                    // enabling or disabling the refresh layout
                    refreshEnable = firstItemVisible && topOfFirstItemVisible;
                }
                if (mRefreshLayout != null)
                    mRefreshLayout.setEnabled(refreshEnable);
            }
        });

        // Works the same way for the received list; both listeners write to the one shared refresh
        // layout's enabled flag.
        historyReceivedLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                Boolean refreshEnable = true;
                if (historyReceivedLv != null && historyReceivedLv.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    Boolean firstItemVisible = (historyReceivedLv.getFirstVisiblePosition() == 0);
                    // check if the top of the first item is visible
                    Boolean topOfFirstItemVisible = (historyReceivedLv.getChildAt(0).getTop() == 0);
                    // enabling or disabling the refresh layout
                    refreshEnable = firstItemVisible && topOfFirstItemVisible;
                }
                if (mRefreshLayout != null)
                    mRefreshLayout.setEnabled(refreshEnable);
            }
        });
    }

    private View createHeaderView() {
        // Inflated with no parent and returned to the caller, which hands it to setHeaderView. Its
        // starting state is the arrow shown and the spinner hidden, matching a header that has not
        // been pulled yet.
        View headerView = LayoutInflater.from(mRefreshLayout.getContext()).inflate(
                R.layout.pull_refresh_header1, null);
        progressBar = (ProgressBar) headerView.findViewById(R.id.pb_view);
        textView = (TextView) headerView.findViewById(R.id.text_view);
        imageView = (ImageView) headerView.findViewById(R.id.image_view);

        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.down_arrow);
        progressBar.setVisibility(View.GONE);
        return headerView;
    }

    /**
     * A tag of "Sent" queries by the sending number; any other value queries by the receiving
     * number.
     */
    private void qryGiftHistory(final String tag) {
        // Both callbacks hide this dialog, but onError hides it only while the fragment is still
        // added.
        showWaitDialog();
        HashMap<String, String> params = new HashMap<>();
        Calendar calendar = Calendar.getInstance();
        params.put("year", calendar.get(Calendar.YEAR) + "");
        // Calendar.MONTH counts from zero, so one is added: March is 2 and is sent as "3". The
        // query covers only the device's current year and month.
        params.put("month", (calendar.get(Calendar.MONTH) + 1) + "");

        if ("Sent".equals(tag)) {
            // The logged-in number, with Constants.PREFIX in front, goes in msisdn as the sender
            // and RECVMSISDN is left empty; the received branch swaps the two.
            params.put("msisdn", Constants.PREFIX + AppContext.getInstance().getProperty("user.loginnumber"));
            params.put("RECVMSISDN", "");
        } else {
            params.put("msisdn", "");
            params.put("RECVMSISDN", Constants.PREFIX + AppContext.getInstance().getProperty("user.loginnumber"));
        }
        Log.e("TTT", "--------------->>>>tag--->" + tag + params.size());

        RequestApi.queryGiftHistory("PurchaseOffer.qryGiftHistory", params, new StringCallback() {
            @Override
            public void onResponse(String response) {
                // Refresh and dialog are cleared before the isAdded check, so they stop even when
                // the fragment has been detached and the data is dropped.
                finishRefresh();
                hideWaitDialog();
                if (!isAdded()) {
                    return;
                }
                // Inside this anonymous callback, this is the StringCallback object, so the lock
                // is per request, not per fragment.
                synchronized (this) {
                    Gson gson = new Gson();
                    // getAsJsonArray throws if the response is not a JSON array. An empty array
                    // gives an empty list, which still replaces the tab's previous entries and
                    // shows an empty list.
                    JsonArray jsonArray = new JsonParser().parse(response).getAsJsonArray();
                    ArrayList<GiftHistoryBean> giftHistoryBeanList = new ArrayList<>();
                    if (jsonArray != null) {
                        Iterator<JsonElement> bundleIter = jsonArray.iterator();
                        while (bundleIter.hasNext()) {
                            JsonElement bundleJsonEle = bundleIter.next();
                            GiftHistoryBean giftHistoryBean = gson.fromJson(bundleJsonEle, GiftHistoryBean.class);
                            giftHistoryBeanList.add(giftHistoryBean);
                        }
                        if ("Sent".equals(tag)) {
                            // The first response adopts the new list; later ones clear and refill
                            // the same list object, so the field keeps pointing at one list.
                            if (sentbundles == null) {
                                sentbundles = giftHistoryBeanList;
                            } else {
                                sentbundles.clear();
                                sentbundles.addAll(giftHistoryBeanList);
                            }
                            showSentTabData();
                        } else {
                            if (receivedbundles == null) {
                                receivedbundles = giftHistoryBeanList;
                            } else {
                                receivedbundles.clear();
                                receivedbundles.addAll(giftHistoryBeanList);
                            }
                            showRecivedTabData();
                        }

                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // Unlike onResponse, a detached fragment returns here before the refresh and
                // dialog are cleared.
                if (!isAdded()) {
                    return;
                }
                finishRefresh();
                hideWaitDialog();
                AppContext.dealWithError(e);
                // When the stored tokenfailed flag is true, the login flag is cleared,
                // LoginActivity is started and the host activity is finished.
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    startActivity(new Intent(mContext, LoginActivity.class));
                    getActivity().finish();
                }

            }
        });
    }

    /**
     * Checks each view for null first, so the method can be called whether or not the refresh
     * layout and header have been created.
     */
    private void finishRefresh() {
        if (mRefreshLayout != null)
            mRefreshLayout.setRefreshing(false);
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    /**
     * The first call creates the adapter and attaches it to the sent list; later calls pass in the
     * current list and notify the adapter. The true argument marks the sent list, and the received
     * side passes false.
     */
    private void showSentTabData() {
        if (sentAdapter != null) {
            sentAdapter.setBundles(sentbundles);
            sentAdapter.notifyDataSetChanged();
        } else {
            sentAdapter = new GiftHistoryAdapter(mContext, sentbundles, true);
            historySentLv.setAdapter(sentAdapter);
        }
    }


    private void showRecivedTabData() {
        if (receivedAdapter != null) {
            receivedAdapter.setBundles(receivedbundles);
            receivedAdapter.notifyDataSetChanged();
        } else {
            receivedAdapter = new GiftHistoryAdapter(mContext, receivedbundles, false);
            historyReceivedLv.setAdapter(receivedAdapter);
        }
    }

    @OnClick({R.id.menu_left,
            R.id.menu_right,
            R.id.tv_gifts_sent,
            R.id.tv_gifts_received}
    )
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_left:
                getActivity().onBackPressed();
                break;
            case R.id.menu_right:
                // Acts only when the top child fragment of MainActivity.currentFragment is this
                // fragment type. It then opens the DIY-package dialog with true, while the service
                // entry grid opens it with false.
                if (MainActivity.currentFragment.getTopChildFragment() instanceof GiftsHistoryFragment) {
                    ((MainActivity) MainActivity.currentFragment.getActivity()).showDiyPackageTargetDialog(true);
                }
                break;
            case R.id.tv_gifts_sent:
                // currentTab is updated even when the tab is already selected. Only an unselected
                // tab swaps the selection and visibility, and it queries only if its list has
                // never been loaded.
                currentTab = "Sent";
                if (!view.isSelected()) {
                    historySent.setSelected(true);
                    if (sentbundles == null) {
                        qryGiftHistory("Sent");
                    }
                    historyReceived.setSelected(false);
                    historySentLv.setVisibility(View.VISIBLE);
                    historyReceivedLv.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_gifts_received:
                // Mirrors the Sent case: it selects Received, loads it the first time and shows
                // the received list in place of the sent one.
                currentTab = "Received";
                if (!view.isSelected()) {
                    historyReceived.setSelected(true);
                    if (receivedbundles == null) {
                        qryGiftHistory("Received");
                    }
                    historySent.setSelected(false);
                    historyReceivedLv.setVisibility(View.VISIBLE);
                    historySentLv.setVisibility(View.GONE);
                }
                break;
            default:
                break;

        }
    }

}
