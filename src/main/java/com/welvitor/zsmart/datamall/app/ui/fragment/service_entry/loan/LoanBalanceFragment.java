/*
 * Screen for requesting emergency credit. onCreateView inflates and caches the view once, binds it
 * with ButterKnife and calls initData, which stores the login number in msisdn for loan() to send.
 * loan() disables the button, shows a wait dialog and calls RequestApi.emergencyCredit. A response
 * posts a balance-changed event and moves to LoanBalanceSucessFragment; an error goes to
 * dealWithError, which picks a toast, a return to login, or the shared failure page.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.loan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.BaseApplication;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.AcctBalanceList;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.event.MyEventBusBean;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.ServiceEntryPublicFailedFragment;
import com.welvitor.zsmart.datamall.app.util.NumberThousandFormat;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 借款（紧急信用）界面
 * Shows the number and main balance and what the emergency credit gives; the loan button asks the
 * server for the credit and opens the success page with its answer.
 */
public class LoanBalanceFragment extends BaseFragment {
    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.mobile_number)
    TextView mobileNumber;
    @InjectView(R.id.account_balance)
    TextView acctBalance;
    @InjectView(R.id.loan)
    Button btnLoan;

    private View rootView;
    /**
     * Captured in each onCreateView; dealWithError reads strings and resources from it.
     */
    private Context mContext;
    private AppContext mAppContext;
    /**
     * Login number without Constants.PREFIX; set by initData and prefixed in loan().
     */
    private String msisdn;

    public static LoanBalanceFragment newInstance() {
        Bundle args = new Bundle();
        LoanBalanceFragment fragment = new LoanBalanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getContext();
        mAppContext = AppContext.getInstance();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_loan_balance, container, false);
            ButterKnife.inject(this, rootView);
            title.setText(R.string.loan_balance_title);
            initData();
        }
        // The cached view may still sit in the previous container, and a view can have only one
        // parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Rebinds after onDestroyView's reset nulled the fields.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Shows the login number and the first balance entry, as the top-up screen does.
     */
    public void initData() {
        // The number shown and the number later sent in loan() both come from this one read, so
        // loan() depends on initData having run.
        msisdn = mAppContext.getProperty("user.loginnumber");
        mobileNumber.setText(msisdn);
        AcctBalanceList acctBalanceList = mAppContext.getAcctBalanceList();
        // Only the first balance entry is shown; with no list or an empty one the layout's default
        // text stays.
        if (acctBalanceList != null && acctBalanceList.getBalanceList() != null
                && acctBalanceList.getBalanceList().size() > 0) {
            // An empty balance string is passed on as "0" before thousand formatting.
            String balance = StringUtil.isEmpty(acctBalanceList.getBalanceList().get(0).getBalance()) ? "0" : acctBalanceList.getBalanceList().get(0).getBalance();
            acctBalance.setText(getString(R.string.MONEY_PREFIX) + " " + NumberThousandFormat.number2Thousand(balance));
        }
    }

    @OnClick({R.id.menu_left, R.id.loan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_left:
                getActivity().onBackPressed();
                break;
            case R.id.loan:
                loan();
                break;
            default:
                break;
        }
    }

    private void loan() {
        Map<String, String> params = new HashMap<>();
        params.put("msisdn", Constants.PREFIX + msisdn);
        // The button stays disabled until one of the callbacks re-enables it, so no second request
        // can start from it meanwhile.
        btnLoan.setEnabled(false);
        showWaitDialog();
        RequestApi.emergencyCredit("LoanBalance.loan", params, new StringCallback() {
            @Override
            public void onResponse(String response) {
                hideWaitDialog();
                // The callback can arrive after the fragment is detached; then nothing is touched
                // beyond the dialog.
                if (!isAdded()) {
                    return;
                }
                // 余额已变化，通知首页刷新
                EventBus.getDefault().post(new MyEventBusBean(true));
                btnLoan.setEnabled(true);
                Logger.json(response);
                Bundle bundle = new Bundle();
                // The raw response string is passed on; the success page parses it as JSON.
                bundle.putString("loan_success", response);
                startWithPop(LoanBalanceSucessFragment.newInstance(bundle));
            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                // btnLoan may already be null if the view was destroyed and reset, hence the check
                // before the isAdded test.
                if (btnLoan != null) {
                    btnLoan.setEnabled(true);
                }
                if (!isAdded()) {
                    return;
                }
                dealWithError(e);
            }
        });
    }

    /**
     * Same handling as the other service-entry screens: toasts for network errors, login again on
     * a token failure, otherwise the shared failure page with the server's errorDetail.
     */
    public void dealWithError(Exception e) {
        if (e == null) {
            Logger.e("Exception is null");
            return;
        }
        Logger.e(e.getLocalizedMessage());
        // Checked in order: connection failure, timeout, then a JSON error body carried in the
        // exception message; any other exception is only logged.
        if (e instanceof ConnectException) {
            BaseApplication.showToast(mContext.getResources().getString(R.string.the_network_is_not_connected));
        } else if (e instanceof SocketTimeoutException) {
            BaseApplication.showToast(mContext.getResources().getString(R.string.connect_server_time_out));
        } else if (StringUtil.isJson(e.getLocalizedMessage())) {
            JsonObject jsonObject = new JsonParser().parse(e.getLocalizedMessage()).getAsJsonObject();
            // Missing or JSON-null fields become empty strings, so the comparisons below never see
            // null.
            String errCode = jsonObject.has("errorCode") && !jsonObject.get("errorCode").isJsonNull() ? jsonObject.get("errorCode").getAsString() : "";
            String errDetail = jsonObject.has("errorDetail") && !jsonObject.get("errorDetail").isJsonNull() ? jsonObject.get("errorDetail").getAsString() : "";
            // Both the code and the exact detail text must match for a re-login; for example
            // errorCode "401" with another detail still goes to the failure page.
            if ("401".equals(errCode) && "token sign check failed".equals(errDetail)) {
                // Clears the stored login flag before opening LoginActivity and finishing this
                // activity, so the user has to log in again.
                AppContext.set("login", false);
                BaseApplication.showToast(mContext.getString(R.string.token_sign_check_failed));
                startActivity(new Intent(mContext, LoginActivity.class));
                getActivity().finish();
            } else {
                Bundle args = new Bundle();
                args.putString("err_detail", errDetail);
                // "fromewhere" marks this flow as "loan" for the failure page.
                args.putString("fromewhere", "loan");
                start(ServiceEntryPublicFailedFragment.newInstance(args));
            }
        }
    }
}
