/*
 * Shows a postpaid customer's bills for up to six recent months, with one month tab per bill and
 * an itemised detail list for the selected month. initDate reads the account numbers, finds the
 * old bill-cycle attribute name, and starts two requests: customer profile and bill history. The
 * bill history handler fills billmap and the month tabs, then clicks the first tab. Each tab
 * handler shows its bill header and calls qrybilldetail, which builds rechargeList rows for
 * MyBillListViewAdapter. Pull-to-refresh posts a RefreshBean on EventBus, and a finished MY_BILL
 * event reruns initDate. mRefreshRequestCount ends the refresh spinner once both first requests
 * have answered.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.adapter.MyBillListViewAdapter;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.BillDetail;
import com.welvitor.zsmart.datamall.app.bean.Bills;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.CustomerProfile;
import com.welvitor.zsmart.datamall.app.bean.SubscirberProfile;
import com.welvitor.zsmart.datamall.app.event.RefreshBean;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.util.DateUtil;
import com.welvitor.zsmart.datamall.app.util.MenuHelper;
import com.welvitor.zsmart.datamall.app.util.NumberThousandFormat;
import com.welvitor.zsmart.datamall.app.widget.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment My Bill view
 */
public class MyBillFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.btn_1)
    TextView firstBtn;
    @InjectView(R.id.btn_2)
    TextView secondBtn;
    @InjectView(R.id.btn_3)
    TextView thirdBtn;
    @InjectView(R.id.btn_4)
    TextView forthBtn;
    @InjectView(R.id.btn_5)
    TextView fifthBtn;
    @InjectView(R.id.btn_6)
    TextView sixBtn;

    @InjectView(R.id.month_space)
    TextView monthSpace;

    @InjectView(R.id.no_data_tips_oh)
    TextView nodataTipsView;

    @InjectView(R.id.list_item)
    ListView list_item;


    @InjectView(R.id.cust_name)
    TextView custName;


    @InjectView(R.id.mybill_account_nbr)
    TextView mybillAccountNbr;

    @InjectView(R.id.mybill_month)
    TextView mybillMonth;

    @InjectView(R.id.mybill_no)
    TextView mybillNo;


    @InjectView(R.id.mybill_amout)
    TextView mybillAmout;

    @InjectView(R.id.my_bill_scroll)
    ScrollView myScrollView;

    private MyBillListViewAdapter myBillListViewAdapter;

    @InjectView(R.id.swipe_refresh)
    SuperSwipeRefreshLayout mRefreshLayout;

    /**
     * Kept across view destruction so that a returning fragment reuses the inflated layout and its
     * loaded data instead of inflating again.
     */
    private View rootView;
    private Context mContext;
    /**
     * Rows of the detail list. Each row is a map with the keys acctItemTypeName, charge and tag,
     * and tag is normal, bold or line_bold.
     */
    private List<HashMap<String, String>> rechargeList;
    private String accountNumber;
    private String acctNbr;
    private Map<String, String> params;
    private Map<String, String> paramsDetail;

    private ProgressBar progressBar;
    private TextView textView;
    private ImageView imageView;
    /**
     * Counts the outstanding requests of the current load; initDate sets it to 2, and
     * finishRefresh lowers it once for each profile or history answer.
     */
    private int mRefreshRequestCount = 0;
    /**
     * Maps each tab index to the whole bill list of the last history answer, so
     * billmap.get(i).get(i) is the i-th bill. Indices 0 to 5 match firstBtn to sixBtn.
     */
    private Map<Integer, List<Bills.BillListBean>> billmap;
    private AppContext mAppContext;
    private int mRefreshFragmentType = 0;
    private Map<String, String> paramHistroyBill;
    /**
     * Sent as firlterParam in each detail query. getAttrName only overwrites it when a match is
     * found.
     */
    private String attrvalue = "";

    /**
     * The Bundle is empty; the fragment reads all of its inputs from AppContext.
     */
    public static MyBillFragment newInstance() {
        Bundle args = new Bundle();
        MyBillFragment fragment = new MyBillFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Also set again in onCreateView, so callbacks have a context after either entry point.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        // Registered on every view, as onDestroyView unregisters. Creation work runs once per
        // rootView: list setup, the refresh header and the first data load.
        EventBus.getDefault().register(this);
        // Only the first creation inflates and loads. Later calls reuse the same rootView and its
        // state.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.mybill_fragment, container, false);
            ButterKnife.inject(this, rootView);
            title.setText(R.string.my_bills);
            rechargeList = new ArrayList<>();
            list_item.setClickable(false);
            //界面刷新相关
            initRefreshListener();
            initDate();
        }
        // A view can have only one parent, and returning a rootView still attached to the old
        // container would make the framework's add fail.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binds again on every call because onDestroyView's ButterKnife.reset nulled the fields,
        // even when rootView was reused.
        ButterKnife.inject(this, rootView);
        return rootView;

    }

    /**
     * Needs the bound mRefreshLayout. createHeaderView must run first because the listener uses
     * the header's textView, imageView and progressBar.
     */
    private void initRefreshListener() {
        mRefreshLayout.setHeaderView(createHeaderView());
        mRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The header switches to its loading state while the reload request goes out over
                // EventBus. This fragment itself does not call initDate here; that waits for
                // onHomeRefreshFinish.
                textView.setText(getString(R.string.refresh_loading));
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                showWaitDialog();
                EventBus.getDefault().post(new RefreshBean(RefreshBean.MY_BILL, false));
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                // enable is true once the pull is far enough to trigger a refresh on release: the
                // text becomes the release prompt and the arrow turns 180 degrees to point up.
                int textResId = enable ? R.string.refresh_release : R.string.refresh_pull;
                textView.setText(getString(textResId));
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(enable ? 180 : 0);
            }
        });
    }

    /**
     * Inflated with a null parent because SuperSwipeRefreshLayout attaches the header itself. The
     * arrow is shown and the spinner hidden, which is the idle pulling state.
     */
    private View createHeaderView() {
        View header = LayoutInflater.from(mRefreshLayout.getContext()).inflate(R.layout.pull_refresh_header1, null);
        progressBar = (ProgressBar) header.findViewById(R.id.pb_view);
        textView = (TextView) header.findViewById(R.id.text_view);
        imageView = (ImageView) header.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.down_arrow);
        progressBar.setVisibility(View.GONE);
        return header;
    }

    /**
     * Required by SwipeRefreshLayout.OnRefreshListener; refreshes on this screen go through the
     * SuperSwipeRefreshLayout listener instead.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Resets the counter to 0 so that a late finishRefresh cannot push it below zero before the
     * next load sets it again.
     */
    private void forceFinishRefresh() {
        mRefreshRequestCount = 0;
        mRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        hideWaitDialog();
    }

    /**
     * With the count at 2, the first answer leaves 1 and keeps the spinner; the second reaches 0
     * and closes it. The <= also covers answers after a force finish.
     */
    private void finishRefresh() {
        mRefreshRequestCount--;
        if (mRefreshRequestCount <= 0) {
            forceFinishRefresh();
        }
    }

    @Subscribe
    public void onHomeRefreshFinish(RefreshBean refreshBean) {
        // Ignores other screens' events and the unfinished request that this fragment posts itself
        // in onRefresh.
        if (refreshBean.type == RefreshBean.MY_BILL && refreshBean.isFinish) {
            hideWaitDialog();
            initDate();
        }
    }

    private void initDate() {
        // Set before any request starts, because the profile and history callbacks both decrement
        // it.
        mRefreshRequestCount = 2;
        mAppContext = AppContext.getInstance();
        String acctType = AppContext.get("acctType", "");
        // Only postpaid accounts have bills here; any other or missing account type ends the
        // refresh and leaves through MenuHelper.goHome.
        if ("postpaid".equals(acctType)) {
            accountNumber = AppContext.getInstance().getProperty("user.loginnumber");
            acctNbr = AppContext.getInstance().getProperty("user.acctNbr");
            mybillAccountNbr.setText(acctNbr);
            showWaitDialog();
            // Runs synchronously before the queries, so attrvalue is ready when the first tab's
            // detail query reads it.
            getAttrName();
            queryCustomProfile();
            queryBillHistory();
        } else {
            forceFinishRefresh();
            MenuHelper.goHome();
        }
    }


    private void queryCustomProfile() {
        // String.valueOf turns a null property into the text "null" rather than a null argument.
        String custCode = String.valueOf(mAppContext.getProperty("user.custCode"));
        HashMap<String, String> custParams = new HashMap<String, String>();

        RequestApi.queryCustomerProfile("MyBill.qryCustomerInfo", custCode, custParams, new StringCallback() {
            @Override
            public void onResponse(String data) {
                // Answers can arrive after the fragment is detached, when getActivity() would be
                // null and the views unbound; returning early then skips all UI work, including
                // the counter.
                if (!isAdded()) return;
                finishRefresh();
                Logger.json(data);
                Gson gson = new Gson();
                CustomerProfile customerProfile = gson.fromJson(data,
                        CustomerProfile.class);
                // An empty body makes Gson return null, and the customer name then keeps its old
                // text.
                if (customerProfile != null) {
                    custName.setText(customerProfile.getCustName());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                if (!isAdded()) return;
                finishRefresh();
                AppContext.dealWithError(e);
                // A failed token marks the session as logged out and swaps this activity for the
                // login screen. The history and detail handlers use the same steps.
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    startActivity(new Intent(mContext, LoginActivity.class));
                    getActivity().finish();
                }
            }
        });
    }


    /**
     * Takes the name of the first product attribute whose code is OLD_BILLCYCLE. A null profile or
     * attribute list, or no match, leaves attrvalue unchanged.
     */
    private void getAttrName() {
        SubscirberProfile spBean = mAppContext.getSubscirberProfile();
        if (spBean != null) {
            if(spBean.getProdAttrValueDtoList()!=null) {
                for (SubscirberProfile.ProdAttrValueDtoList prodAttrList : spBean.getProdAttrValueDtoList()) {
                    if ("OLD_BILLCYCLE".equals(prodAttrList.getAttrCode())) {
                        attrvalue = prodAttrList.getAttrName();
                        break;
                    }
                }
            }
        }
    }

    // 查询最近6个月的账单，并为每个月显示一个按钮
    public void queryBillHistory() {
        // A new map is made on each call; billCount 6 matches the six month tabs.
        paramHistroyBill = new HashMap<String, String>();
        paramHistroyBill.put("billCount", "6");
        RequestApi.queryBillHistory("MyBill.qryBillHistroy", Constants.PREFIX+accountNumber, paramHistroyBill, new StringCallback() {
            @Override
            public void onResponse(String data) {
                if (!isAdded()) return;
                finishRefresh();
                Logger.json(data);
                Gson gson = new Gson();
                Bills bills = gson.fromJson(data,
                        Bills.class);

                billmap = new HashMap<>();
                // Buttons of an earlier, longer list are hidden; those of this list are shown below.
                for (TextView month : new TextView[]{firstBtn, secondBtn, thirdBtn, forthBtn, fifthBtn, sixBtn}) {
                    month.setVisibility(View.GONE);
                }

                // Only one to six bills fill the tabs. An empty list or more than six shows the
                // no-data tip, and every tab stays hidden from the loop above.
                if (bills.getBillList().size() > 0 && bills.getBillList().size()<=6) {
                    textMonth = new TextView[]{firstBtn, secondBtn, thirdBtn, forthBtn, fifthBtn, sixBtn};
                    for (int i = 0; i < bills.getBillList().size(); i++) {
                        // Each key gets the same list reference, so with 3 bills billmap holds 0,
                        // 1 and 2, all pointing to one list of size 3.
                        billmap.put(i, bills.getBillList());
                        // Bill i goes to tab i; the tab shows the formatted month, and its tag
                        // keeps the month-span text that the click handler copies into monthSpace.
                        String formatedMonth = DateUtil.getMonthStrByDateStr(bills.getBillList().get(i).getDisplayMonth());
                        textMonth[i].setText(formatedMonth);
                        textMonth[i].setVisibility(View.VISIBLE);
                        String monthSpaceText = DateUtil.getMonthSpace(bills.getBillList().get(i).getDisplayMonth());
                        textMonth[i].setTag(monthSpaceText);
                    }
                    // Selects the first month and loads its detail, also when firstBtn is
                    // already selected, so a refresh shows the new bill.
                    firstBtn.setSelected(false);
                    firstBtn.performClick();
                } else {
                    nodataTipsView.setVisibility(View.VISIBLE);
                    list_item.setVisibility(View.GONE);

                }
            }

            @Override
            public void onError(Request request, Exception e) {
                if (!isAdded()) return;
                finishRefresh();
                AppContext.dealWithError(e);
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    startActivity(new Intent(mContext, LoginActivity.class));
                    getActivity().finish();
                }
            }
        });
    }

    /*
    *   此接口是查询一个月的账单详情，根据此筛选月度账单
    * */
    public void qrybilldetail(final int i, String billId, Map<String, String> params) {
        // The params argument is not read; the request sends only the account number and the old
        // bill-cycle filter. This request is outside mRefreshRequestCount and uses the wait dialog
        // alone.
        paramsDetail = new HashMap<String, String>();
        paramsDetail.put("accountNbr", String.valueOf(acctNbr));
        paramsDetail.put("firlterParam", attrvalue);
        showWaitDialog();
        RequestApi.queryBillHistoryDetail("MyBill.qryBillHistoryDetail", billId, paramsDetail, new StringCallback() {
            @Override
            public void onResponse(String data) {
                if (!isAdded()) return;
                hideWaitDialog();
                Logger.json(data);
                // Clears rows from the month shown before, so switching tabs replaces the list
                // rather than adding to it.
                rechargeList.clear();

                // advance payment is taken from the bill list entry, not from the detail response
                HashMap<String, String> advancePaymentItem = new HashMap<>();
                advancePaymentItem.put("acctItemTypeName", _mActivity.getString(R.string.mybill_Advance_Payment));
                // i is the tab index passed by the handler, so this reads the same bill whose
                // billId was queried.
                advancePaymentItem.put("charge", billmap.get(i).get(i).getAdvance());
                advancePaymentItem.put("tag", "normal");
                rechargeList.add(advancePaymentItem);

                Gson gson = new Gson();
                BillDetail billdetail = gson.fromJson(data,
                        BillDetail.class);

                // Rows come in a fixed order: advance payment, one row per detail item, then
                // total, adjustment, opening and closing balance. Two items give seven rows.
                if (billdetail.getAcctItemDtoList().size() > 0) {

                    for (BillDetail.AcctItemDtoListBean acctItemDtoListBean : billdetail.getAcctItemDtoList()) {
                        HashMap<String, String> item = new HashMap<>();
                        item.put("acctItemTypeName", acctItemDtoListBean.getAcctItemTypeName());
                        // The charge goes through Double and back to text, so "10" shows as
                        // "10.0"; a charge that does not parse throws here.
                        Double charge = Double.parseDouble(acctItemDtoListBean.getCharge());
                        item.put("charge", charge.toString());
                        item.put("tag", "normal");
                        rechargeList.add(item);
                    }

                    HashMap<String, String> monthTotalItem = new HashMap<>();
                    monthTotalItem.put("acctItemTypeName", _mActivity.getString(R.string.mybill_Current_Month_Total));
                    monthTotalItem.put("charge", billmap.get(i).get(i).getTotal());
                    monthTotalItem.put("tag", "line_bold");
                    rechargeList.add(monthTotalItem);

                    HashMap<String, String> adjustmentItem = new HashMap<>();
                    adjustmentItem.put("acctItemTypeName", _mActivity.getString(R.string.mybill_Adjustment));
                    adjustmentItem.put("charge", billmap.get(i).get(i).getAdjustCharge());
                    adjustmentItem.put("tag", "bold");
                    rechargeList.add(adjustmentItem);

                    HashMap<String, String> openingBalanceItem = new HashMap<>();
                    openingBalanceItem.put("acctItemTypeName", _mActivity.getString(R.string.mybill_Opening_Balance));
                    openingBalanceItem.put("charge", billmap.get(i).get(i).getOpeningBalance());
                    openingBalanceItem.put("tag", "bold");
                    rechargeList.add(openingBalanceItem);

                    HashMap<String, String> closingBalanceItem = new HashMap<>();
                    closingBalanceItem.put("acctItemTypeName", _mActivity.getString(R.string.mybill_Closing_Balance));
                    closingBalanceItem.put("charge", billmap.get(i).get(i).getClosingBalance());
                    closingBalanceItem.put("tag", "bold");
                    rechargeList.add(closingBalanceItem);

                    // A new adapter is set each time over the refilled rechargeList, and the list
                    // replaces the no-data tip.
                    myBillListViewAdapter = new MyBillListViewAdapter(mContext, rechargeList);
                    list_item.setAdapter(myBillListViewAdapter);
                    myBillListViewAdapter.notifyDataSetChanged();
                    nodataTipsView.setVisibility(View.GONE);
                    list_item.setVisibility(View.VISIBLE);
                } else {
                    nodataTipsView.setVisibility(View.VISIBLE);
                    list_item.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Request request, Exception e) {
                if (!isAdded()) return;
                // A failed detail query hides the list rather than leaving the previous month's
                // rows under the new month header.
                nodataTipsView.setVisibility(View.VISIBLE);
                list_item.setVisibility(View.GONE);
                hideWaitDialog();
                AppContext.dealWithError(e);
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    startActivity(new Intent(mContext, LoginActivity.class));
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Set by the bill history handler to the six tabs in order; the click handlers read the
     * month-span tags from it, so the handlers rely on that answer having arrived.
     */
    TextView[] textMonth;


    /**
     * Fills the header from bill i: display month, bill number, and closing balance after
     * NumberThousandFormat, prefixed with the RTGS$ label.
     */
    public void setTextString(int i) {
        mybillMonth.setText(billmap.get(i).get(i).getDisplayMonth());
        mybillNo.setText(billmap.get(i).get(i).getBillNumber());
        mybillAmout.setText("RTGS$ " + NumberThousandFormat.number2Thousand(billmap.get(i).get(i).getClosingBalance()));
    }

    // clears the selection and text colour of all month buttons
    private void reSetBackGround() {
        // Returns the scroll view to the top so a newly chosen month starts at its header.
        myScrollView.scrollTo(0, 0);
        firstBtn.setSelected(false);
        secondBtn.setSelected(false);
        thirdBtn.setSelected(false);
        forthBtn.setSelected(false);
        fifthBtn.setSelected(false);
        sixBtn.setSelected(false);
        firstBtn.setTextColor(Color.parseColor("#555555"));
        secondBtn.setTextColor(Color.parseColor("#555555"));
        thirdBtn.setTextColor(Color.parseColor("#555555"));
        forthBtn.setTextColor(Color.parseColor("#555555"));
        fifthBtn.setTextColor(Color.parseColor("#555555"));
        sixBtn.setTextColor(Color.parseColor("#555555"));
    }

    @OnClick(R.id.btn_1)
    public void firstMonth() {
        // A tab that is already selected does nothing, so a repeat tap sends no second detail
        // request. The other five handlers follow the same steps with their own index.
        if (!firstBtn.isSelected()) {
            reSetBackGround();
            firstBtn.setSelected(true);
            // Deselects all tabs first, then marks this one, so only one tab is selected at a
            // time.
            firstBtn.setTextColor(Color.parseColor("#2B368A"));
            params = new HashMap<String, String>();
            setTextString(0);
            // Needs billmap from a bill history answer with at least one bill; the tab is hidden
            // otherwise.
            qrybilldetail(0, billmap.get(0).get(0).getBillId(), paramsDetail);
            monthSpace.setText((String) textMonth[0].getTag());
        }
    }


    @OnClick(R.id.btn_2)
    public void secondMonth() {
        if (!secondBtn.isSelected()) {
            reSetBackGround();
            secondBtn.setSelected(true);
            secondBtn.setTextColor(Color.parseColor("#2B368A"));
            params = new HashMap<String, String>();
            setTextString(1);
            // Index 1 needs at least two bills, which also holds when btn_2 is visible.
            qrybilldetail(1, billmap.get(1).get(1).getBillId(), paramsDetail);
            monthSpace.setText((String) textMonth[1].getTag());
        }
    }

    @OnClick(R.id.btn_3)
    public void thirdMonth() {
        if (!thirdBtn.isSelected()) {
            reSetBackGround();
            thirdBtn.setSelected(true);
            thirdBtn.setTextColor(Color.parseColor("#2B368A"));
            params = new HashMap<String, String>();
            setTextString(2);
            // Index 2 needs at least three bills, matching when btn_3 is shown.
            qrybilldetail(2, billmap.get(2).get(2).getBillId(), paramsDetail);
            monthSpace.setText((String) textMonth[2].getTag());
        }
    }

    @OnClick(R.id.btn_4)
    public void fourthMonth() {
        if (!forthBtn.isSelected()) {
            reSetBackGround();
            forthBtn.setSelected(true);
            forthBtn.setTextColor(Color.parseColor("#2B368A"));
            params = new HashMap<String, String>();
            setTextString(3);
            // Index 3 needs at least four bills.
            qrybilldetail(3, billmap.get(3).get(3).getBillId(), paramsDetail);
            monthSpace.setText((String) textMonth[3].getTag());
        }
    }

    @OnClick(R.id.btn_5)
    public void fifthMonth() {
        if (!fifthBtn.isSelected()) {
            reSetBackGround();
            fifthBtn.setSelected(true);
            fifthBtn.setTextColor(Color.parseColor("#2B368A"));
            params = new HashMap<String, String>();
            setTextString(4);
            // Index 4 needs at least five bills.
            qrybilldetail(4, billmap.get(4).get(4).getBillId(), paramsDetail);
            monthSpace.setText((String) textMonth[4].getTag());
        }
    }

    @OnClick(R.id.btn_6)
    public void sixMonth() {
        if (!sixBtn.isSelected()) {
            reSetBackGround();
            sixBtn.setSelected(true);
            sixBtn.setTextColor(Color.parseColor("#2B368A"));
            params = new HashMap<String, String>();
            setTextString(5);
            // Index 5 needs all six bills, the most that billHistory accepts.
            qrybilldetail(5, billmap.get(5).get(5).getBillId(), paramsDetail);
            monthSpace.setText((String) textMonth[5].getTag());
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the bound views but keeps rootView, so the next onCreateView reuses it and binds
        // again.
        ButterKnife.reset(this);
        // Pairs with the register in onCreateView, so each view lifetime registers once.
        EventBus.getDefault().unregister(this);
    }

    // 点击事件相关
    @OnClick(R.id.menu_left)
    public void onClick(View v) {

        // Only menu_left is bound here; it hands back navigation to the activity's back handling.
        switch (v.getId()) {
            case R.id.menu_left:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }
}
