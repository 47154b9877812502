/*
 * Shows the user's add-on offer purchases for one of the last six calendar months, picked with six
 * month buttons. On first creation it builds localized month names, works out the six year/month
 * pairs and labels the buttons. It then loads the three most recent months through a chain of
 * requests, each started from the previous response, and shows all collected purchases together at
 * the end. A button click replaces the list with a query for that single month. Both paths turn
 * every offer into a row map in offerListData and set a new adapter over it, or show the no-data
 * tip when there are no rows.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.adapter.MyAddOnOfferHistoryListViewAdapter;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.MyAddOnOfferHistroy;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Add-on offer purchase history
 */

public class MyAddOnOfferHistoryFragment extends BaseFragment {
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
    @InjectView(R.id.my_offer_history_listview)
    ListView offerHistroyListView;
    @InjectView(R.id.no_data_tips_oh)
    TextView nodataTipsView;
    /**
     * Set from getActivity() in onCreateView and used for the adapter, resource lookups and the
     * login intent.
     */
    private Context mContext;
    /**
     * Kept across onCreateView calls, so the layout is inflated and the first load runs only once
     * per fragment instance.
     */
    private View rootView;
    private MyAddOnOfferHistoryListViewAdapter offerHistroyAdapter;
    /**
     * Holds the last year/month query that was built. Each button click and each step of the
     * chained load replaces it with a new map instead of changing the old one.
     */
    private Map<String, String> params;
    /**
     * The rows handed to the adapter: one map per offer with the keys time, state, charge, desc
     * and name. It is cleared before each response is processed.
     */
    private List<HashMap<String, Object>> offerListData;

    /**
     * Parallel arrays of length six from getPastMonthStrswithYearArr, where index 0 is the current
     * month and index 5 is five months back. monthArray holds month numbers from 1 to 12, and
     * monthStrArray holds the button labels.
     */
    private String[] yearArray;
    private String[] monthArray;
    private String[] monthStrArray;
    private String accountNumber;
    /**
     * The six month buttons in index order, so textMonth[i] shows the month at index i of the
     * arrays above.
     */
    private TextView[] textMonth;
    /**
     * Localized month names from index 0 for January to 11 for December, matching how
     * Calendar.MONTH numbers them. initialMONTHS must fill this before any date array is built.
     */
    public String[] MONTHS = new String[12];
    /**
     * The array index of the month the chained load is requesting, going from 0 up to 2.
     */
    private int qryIndex = 0;
    /**
     * The responses the chained load has gathered, in request order, for generateAllOfferListData.
     */
    private List<MyAddOnOfferHistroy> dataList = new ArrayList<>();


    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static MyAddOnOfferHistoryFragment newInstance() {
        Bundle args = new Bundle();
        MyAddOnOfferHistoryFragment fragment = new MyAddOnOfferHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.my_add_on_offer_history_fragment, container, false);
            ButterKnife.inject(this, rootView);
            title.setText(R.string.add_on_history);
            // Must come before the date array is built, because getMonthStr reads MONTHS to label
            // each month.
            initialMONTHS();
            // Counts six months back from now. If the current month is February, index 0 holds
            // month "2", index 1 holds "1", and index 2 holds "12" with a year one lower.
            String[][] dateArray = new DateUtilNoStaticMethod(mContext).getPastMonthStrswithYearArr(new Date(), 6);
            yearArray = dateArray[0];
            monthArray = dateArray[1];
            monthStrArray = dateArray[2];
            offerListData = new ArrayList<>();
            // Runs after the three arrays are set, because it reads them to label the buttons.
            initData();
            // Starts the chained load at index 0, the current month.
            params = new HashMap<>();
            params.put("year", yearArray[0]);
            params.put("month", monthArray[0]);
            qryIndex = 0;
            qryAllOfferHistroy(accountNumber, params);

        }

        // A view can have only one parent, so the cached root is first removed from the container
        // it was added to. If it were returned still attached, the new container's addView would
        // throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binds the injected fields to the cached root again, also on calls that skip the inflate
        // branch.
        ButterKnife.inject(this, rootView);

        return rootView;
    }

    private void initialMONTHS()  {
        MONTHS[0] = getString(R.string.month_Jan);
        MONTHS[1] = getString(R.string.month_Feb);
        MONTHS[2] = getString(R.string.month_Mar);
        MONTHS[3] = getString(R.string.month_Apr);
        MONTHS[4] = getString(R.string.month_May);
        MONTHS[5] = getString(R.string.month_Jun);
        MONTHS[6] = getString(R.string.month_jul);
        MONTHS[7] = getString(R.string.montj_Aug);
        MONTHS[8] = getString(R.string.month_Sept);
        MONTHS[9] = getString(R.string.month_Oct);
        MONTHS[10] = getString(R.string.month_Nov);
        MONTHS[11] = getString(R.string.month_Dec);
    }

    /**
     * Reads the login number that every query uses as its account, then labels each month button.
     * The loop relies on monthArray having at most six entries, one per button.
     */
    public void initData() {
        accountNumber = AppContext.getInstance().getProperty("user.loginnumber");
        textMonth = new TextView[]{firstBtn, secondBtn, thirdBtn,
                forthBtn, fifthBtn, sixBtn};

        for (int i = 0; i < monthArray.length; i++) {
            String year = yearArray[i];
            String month = monthArray[i];
            textMonth[i].setText(monthStrArray[i]);
        }

    }

    /**
     * Handles the back control and the six month buttons. Button n clears every selection state,
     * selects itself and queries only the month at array index n-1, which replaces the list
     * currently shown.
     */
    @OnClick({R.id.menu_left, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.menu_left:
                getActivity().onBackPressed();
                break;
            case R.id.btn_1:
                reSetBackGround();
                firstBtn.setSelected(true);
                params = new HashMap<>();
                params.put("year", yearArray[0]);
                params.put("month", monthArray[0]);
                qryOfferHistroy(accountNumber, params);

                break;
            case R.id.btn_2:
                reSetBackGround();
                secondBtn.setSelected(true);
                params = new HashMap<>();
                params.put("year", yearArray[1]);
                params.put("month", monthArray[1]);
                qryOfferHistroy(accountNumber, params);
                break;
            case R.id.btn_3:
                reSetBackGround();
                thirdBtn.setSelected(true);
                params = new HashMap<>();
                params.put("year", yearArray[2]);
                params.put("month", monthArray[2]);
                qryOfferHistroy(accountNumber, params);
                break;
            case R.id.btn_4:
                reSetBackGround();
                forthBtn.setSelected(true);
                params = new HashMap<>();
                params.put("year", yearArray[3]);
                params.put("month", monthArray[3]);
                qryOfferHistroy(accountNumber, params);

                break;
            case R.id.btn_5:
                reSetBackGround();
                fifthBtn.setSelected(true);
                params = new HashMap<>();
                params.put("year", yearArray[4]);
                params.put("month", monthArray[4]);
                qryOfferHistroy(accountNumber, params);

                break;
            case R.id.btn_6:
                reSetBackGround();
                sixBtn.setSelected(true);
                params = new HashMap<>();
                params.put("year", yearArray[5]);
                params.put("month", monthArray[5]);
                qryOfferHistroy(accountNumber, params);

                break;
            default:
                break;
        }

    }

    /**
     * Deselects all six buttons so that exactly one is marked after a click.
     */
    private void reSetBackGround() {
        firstBtn.setSelected(false);
        secondBtn.setSelected(false);
        thirdBtn.setSelected(false);
        forthBtn.setSelected(false);
        fifthBtn.setSelected(false);
        sixBtn.setSelected(false);

    }

    /**
     * Queries one month and, on success, rebuilds the list from that response alone through
     * generateOfferListData.
     */
    private void qryOfferHistroy(String accountNumber, Map<String, String> params) {

        showWaitDialog();
        // The account is sent with Constants.PREFIX in front of it.
        RequestApi.qryOrderHistory("OfferHistory.qryOfferHistory", Constants.PREFIX + accountNumber, params, new StringCallback() {

            @Override
            public void onResponse(String response) {
                // Responses that arrive while isAdded() is false are ignored, so the wait dialog
                // and the list are left as they are.
                if (isAdded()) {
                    hideWaitDialog();
                    // Clearing first makes the list show only this month; without it, rows from
                    // earlier queries would stay.
                    offerListData.clear();
                    Logger.json(response);
                    MyAddOnOfferHistroy queryResult = new Gson().fromJson(response, MyAddOnOfferHistroy.class);
                    generateOfferListData(queryResult);
                }
            }


            @Override
            public void onError(Request request, Exception e) {
                if (!isAdded()) {
                    return;
                }
                hideWaitDialog();
                AppContext.dealWithError(e);
                // When AppContext reports tokenfailed, the user is marked logged out,
                // LoginActivity is opened and the host activity is finished.
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    startActivity(new Intent(mContext, LoginActivity.class));
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * One step of the chained load. It requests the month at qryIndex, stores the parsed result in
     * dataList, and then either requests the next index or, after index 2, hides the dialog and
     * shows every stored result. Each step shows the wait dialog again.
     */
    private void qryAllOfferHistroy(String accountNumber, Map<String, String> monthParams) {

        showWaitDialog();
        RequestApi.qryOrderHistory("OfferHistory.qryOfferHistory", Constants.PREFIX + accountNumber, monthParams, new StringCallback() {

            @Override
            public void onResponse(String response) {
                if (isAdded()) {
                    Logger.json(response);
                    // Clearing here keeps offerListData empty until the final render adds the rows
                    // of all stored months at once.
                    offerListData.clear();
                    MyAddOnOfferHistroy queryResult = new Gson().fromJson(response, MyAddOnOfferHistroy.class);
                    dataList.add(queryResult);
                    // chain requests for the three most recent months
                    if (qryIndex < 2) {
                        // qryIndex is raised before params is built, so the response for index 1
                        // starts the request for index 2, and the response for index 2 ends the
                        // chain.
                        qryIndex++;
                        params = new HashMap<>();
                        params.put("year", yearArray[qryIndex]);
                        params.put("month", monthArray[qryIndex]);
                        qryAllOfferHistroy(accountNumber, params);
                    } else {
                        hideWaitDialog();
                        generateAllOfferListData(dataList);
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                if (!isAdded()) {
                    return;
                }
                hideWaitDialog();
                AppContext.dealWithError(e);
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    startActivity(new Intent(mContext, LoginActivity.class));
                    getActivity().finish();
                }
                // If at least one month has already loaded, its results are still shown. A failure
                // on the very first request leaves the list untouched.
                if (qryIndex > 0) {
                    generateAllOfferListData(dataList);
                }
            }
        });
    }

    /**
     * Adds every offer of every purchase in every stored response to offerListData, so a purchase
     * with three offers gives three rows that share its order time and state. Null purchase or
     * offer lists are skipped, and an empty dataList leaves the views as they are.
     */
    private void generateAllOfferListData(List<MyAddOnOfferHistroy> dataList) {
        if (dataList.size() > 0) {
            for (MyAddOnOfferHistroy mAddOnOfferHistroy : dataList) {
                if (mAddOnOfferHistroy.getPurchaseHistories() != null) {
                    for (MyAddOnOfferHistroy.PurchaseHistoriesBean purchaseHistory : mAddOnOfferHistroy.getPurchaseHistories()) {
                        if (purchaseHistory.getOfferList() != null) {
                            for (MyAddOnOfferHistroy.PurchaseHistoriesBean.OfferListBean offerBean : purchaseHistory.getOfferList()) {
                                HashMap<String, Object> itemChild = new HashMap<>();
                                itemChild.put("time", purchaseHistory.getOrderTime());
                                itemChild.put("state", generateOrderState(purchaseHistory.getOrderState()));
                                itemChild.put("charge", offerBean.getCharge());
                                itemChild.put("desc", offerBean.getOfferDesc());
                                itemChild.put("name", offerBean.getOfferName());
                                offerListData.add(itemChild);
                            }
                        }
                    }
                }
            }
            // Zero rows shows the no-data tip. Otherwise a new adapter is set over offerListData.
            if (offerListData.size() <= 0) {
                nodataTipsView.setVisibility(View.VISIBLE);
                offerHistroyListView.setVisibility(View.GONE);
            } else {
                nodataTipsView.setVisibility(View.GONE);
                offerHistroyListView.setVisibility(View.VISIBLE);
                offerHistroyAdapter = new MyAddOnOfferHistoryListViewAdapter(mContext, offerListData);
                offerHistroyListView.setAdapter(offerHistroyAdapter);
            }
        }
    }

    /**
     * Builds rows from a single response the same way generateAllOfferListData does.
     */
    private void generateOfferListData(MyAddOnOfferHistroy queryResult) {
        // A null purchase list shows the no-data tip, as an empty one does.
        if (queryResult.getPurchaseHistories() != null) {
            for (MyAddOnOfferHistroy.PurchaseHistoriesBean purchaseHistory : queryResult.getPurchaseHistories()) {
                if (purchaseHistory.getOfferList() != null) {
                    for (MyAddOnOfferHistroy.PurchaseHistoriesBean.OfferListBean offerBean : purchaseHistory.getOfferList()) {
                        HashMap<String, Object> itemChild = new HashMap<>();
                        itemChild.put("time", purchaseHistory.getOrderTime());
                        itemChild.put("state", generateOrderState(purchaseHistory.getOrderState()));
                        itemChild.put("charge", offerBean.getCharge());
                        itemChild.put("desc", offerBean.getOfferDesc());
                        itemChild.put("name", offerBean.getOfferName());
                        offerListData.add(itemChild);
                    }
                }
            }
            if (offerListData.size() <= 0) {
                nodataTipsView.setVisibility(View.VISIBLE);
                offerHistroyListView.setVisibility(View.GONE);
            } else {
                nodataTipsView.setVisibility(View.GONE);
                offerHistroyListView.setVisibility(View.VISIBLE);
                offerHistroyAdapter = new MyAddOnOfferHistoryListViewAdapter(mContext, offerListData);
                offerHistroyListView.setAdapter(offerHistroyAdapter);
            }
        } else {
            nodataTipsView.setVisibility(View.VISIBLE);
            offerHistroyListView.setVisibility(View.GONE);
        }
    }

    /*
	 * convert bossState code to string
	 */
    private String generateOrderState(String bossState) {
        // Maps the order state codes B, C and E to localized text. Any other code, or one that
        // StringUtil.isEmpty reports as empty, gives an empty string.
        String state = "";
        if (!StringUtil.isEmpty(bossState)) {
            switch (bossState) {
                case "B":
                    state = this.mContext.getResources().getString(
                            R.string.offer_order_state_B);
                    break;
                case "C":
                    state = this.mContext.getResources().getString(
                            R.string.offer_order_state_C);
                    break;
                case "E":
                    state = this.mContext.getResources().getString(
                            R.string.offer_order_state_E);
                    break;
            }
        } else {
            state = "";
        }
        return state;
    }

    /**
     * 日期工具类1
     * 1.获取月份
     * 2.从当前往前推月份
     *
     */

    public class DateUtilNoStaticMethod {
        public Context context;


        public DateUtilNoStaticMethod(Context mContext) {
            this.context = mContext;
        }


        /**
         * 获取月份
         *
         * @param month
         * @return 月份
         */

        public String getMonthStr(int month) {
            // month is zero-based, as Calendar.MONTH gives it. Values outside 0 to 11 fall outside
            // the twelve-entry MONTHS array.
            return MONTHS[month];
        }

        /**
         * 从当前往前推月份
         * @param date 当前时间
         * @param count 月份个数
         * @return
         */
        public String[][] getPastMonthStrswithYearArr(Date date, int count) {
            // Three parallel arrays of length count, filled so that index 0 is the month of date
            // and index count-1 is count-1 months earlier.
            String[] rStringsMonth = new String[count];
            String[] rStringsMonthNum = new String[count];
            String[] rStringsYear = new String[count];
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            for (int i = count; i > 0; i--) {
                // i - count runs 0, -1, down to 1 - count. Calendar.add carries across year
                // boundaries, so the YEAR read next matches the shifted month.
                calendar.add(Calendar.MONTH, i - count);
                rStringsYear[count - i] = String.valueOf(calendar.get(Calendar.YEAR));
                // Calendar.MONTH is zero-based, so one is added for the month number, while the
                // name lookup uses the raw value.
                rStringsMonthNum[count - i] = String.valueOf(calendar.get(Calendar.MONTH) + 1);
                rStringsMonth[count - i] = getMonthStr(calendar.get(Calendar.MONTH));
                Logger.i(rStringsMonth[count - i]);
                // Resets to date so each offset is applied from the original moment instead of
                // adding up across iterations.
                calendar.setTime(date);
            }
            // Allocates a 3×count array whose rows are then replaced by the year, month-number and
            // month-name arrays, in that order.
            String[][] output = (String[][]) Array.newInstance(String.class, new int[]{3, count});// 字符串数组的定义与二维数组声明
            output[0] = rStringsYear;
            output[1] = rStringsMonthNum;
            output[2] = rStringsMonth;

            return output;
        }
    }

}
