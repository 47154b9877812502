/*
 * Success page after an emergency credit request. onCreate parses the argument string once into
 * jsonObject. onCreateView inflates and caches the view, binds it with ButterKnife and calls
 * initData, which fills the number from AppContext and the three amounts from that JSON through
 * getValue. If the argument is not JSON, jsonObject stays null and only the number is filled in.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.loan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.util.NumberThousandFormat;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

/**
 * 借款成功界面
 * Shows the loan amount, the fee and the new main balance from the JSON answer passed under
 * "loan_success".
 */
public class LoanBalanceSucessFragment extends BaseFragment {
    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.mobile_number)
    TextView mobileNumber;
    @InjectView(R.id.loan_amount)
    TextView loanAmount;
    @InjectView(R.id.loan_fee)
    TextView loanFee;
    @InjectView(R.id.loan_new_balance)
    TextView newBalance;

    private View rootView;
    /**
     * Null when the arguments are missing or the string is not JSON; initData then leaves the
     * amount fields at their layout text.
     */
    private JsonObject jsonObject;

    public static LoanBalanceSucessFragment newInstance(Bundle bundle) {
        LoanBalanceSucessFragment fragment = new LoanBalanceSucessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsed in onCreate, before any view exists, so by the time initData runs the object has
        // either been set or left null.
        if (getArguments() != null) {
            String successJson = getArguments().getString("loan_success");
            if (StringUtil.isJson(successJson)) {
                jsonObject = new JsonParser().parse(successJson).getAsJsonObject();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_loan_balance_success, container, false);
            ButterKnife.inject(this, rootView);
            title.setText(R.string.success);
            initData();
        }
        // A view can have only one parent, so the cached view is detached from any old container
        // before it is returned; the following inject rebinds the fields that onDestroyView's
        // reset nulled.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    public void initData() {
        mobileNumber.setText(AppContext.getInstance().getProperty("user.loginnumber"));
        if (jsonObject != null) {
            String prefix = getString(R.string.MONEY_PREFIX) + " ";
            // Each amount gets the currency prefix plus a space; a missing key reaches
            // number2Thousand as an empty string.
            loanAmount.setText(prefix + NumberThousandFormat.number2Thousand(getValue("loanAmount")));
            loanFee.setText(prefix + NumberThousandFormat.number2Thousand(getValue("fee")));
            newBalance.setText(prefix + NumberThousandFormat.number2Thousand(getValue("balance")));
        }
    }

    private String getValue(String key) {
        // Missing keys and JSON null both map to ""; for example {"fee":null} gives an empty fee.
        return jsonObject.has(key) && !jsonObject.get(key).isJsonNull() ? jsonObject.get(key).getAsString() : "";
    }

    @OnClick({R.id.menu_left, R.id.back_home})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_left:
                getActivity().onBackPressed();
                break;
            case R.id.back_home:
                // Does the same as menu_left.
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }
}
