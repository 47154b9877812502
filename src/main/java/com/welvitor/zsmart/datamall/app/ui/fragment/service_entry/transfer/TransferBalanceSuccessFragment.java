/*
 * Shows the outcome of a balance transfer. onCreate reads the source and destination numbers and
 * the amount from the arguments, and uses Gson to turn the "transferSuccess" JSON into a
 * TransferSuccess bean. onCreateView inflates and binds the layout once, then initData writes the
 * date, balance and fee from the bean, and the numbers and amount from the arguments. The cached
 * root view is detached from its old parent and bound again on every onCreateView, because
 * onDestroyView resets the bindings. onClick returns on both back buttons and starts a fresh
 * transfer screen on try-again.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.transfer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.TransferSuccess;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.transfer.TransferBalanceFragment;
import com.welvitor.zsmart.datamall.app.util.NumberThousandFormat;

public class TransferBalanceSuccessFragment extends BaseFragment {
    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.transaction_date)
    TextView transactionDate;
    @InjectView(R.id.from_mobile_number)
    TextView fromMobileNumber;
    @InjectView(R.id.to_mobile_number)
    TextView toMobileNumber;
    @InjectView(R.id.transfer_amount)
    TextView transferAmount;
    @InjectView(R.id.transfer_fee)
    TextView transferFee;
    @InjectView(R.id.my_balance)
    TextView myBalance;
    /**
     * These three values come straight from the argument keys "srcMSISDN", "destMSISDN" and
     * "amount" and are shown unchanged apart from formatting.
     */
    private String srcMsisdn;
    private String destMsisdn;
    private String amount;
    private String transferSuccessStr;
    private TransferSuccess transferSuccessBean;
    private View rootView;
    private Context mContext;

    public static TransferBalanceSuccessFragment newInstance(Bundle bundle) {
        TransferBalanceSuccessFragment fragment = new TransferBalanceSuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            srcMsisdn = (String) getArguments().get("srcMSISDN");
            amount = (String) getArguments().get("amount");
            destMsisdn = (String) getArguments().get("destMSISDN");
            transferSuccessStr = (String) getArguments().get("transferSuccess");
            // Gson returns null for a null or empty string, which initData treats as having no
            // bean.
            transferSuccessBean = new Gson().fromJson(transferSuccessStr, TransferSuccess.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        if (rootView == null) {
            // Inflation and the first fill happen only while rootView is unset; a re-created view
            // keeps its first values.
            rootView = inflater.inflate(R.layout.transfer_success, container, false);
            ButterKnife.inject(this, rootView);
            title.setText(R.string.success);
            initData();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // This rebinding restores the fields that ButterKnife.reset nulled in onDestroyView while
        // rootView was kept.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @OnClick({R.id.menu_left, R.id.back_home, R.id.try_again})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_left:
                getActivity().onBackPressed();
                break;
            case R.id.back_home:
                getActivity().onBackPressed();
                break;
            case R.id.try_again:
                // Try-again starts a transfer screen without arguments and passes it to
                // startWithPop.
                startWithPop(TransferBalanceFragment.newInstance());
                break;
            default:
                break;
        }
    }

    /**
     * The fee has three cases. A null chargeFee list shows the zero-fee text. A non-empty list
     * shows only entry 0 with the currency prefix: with two fee entries, the second is ignored. An
     * empty list leaves the fee view as the layout set it.
     */
    public void initData() {
        if (transferSuccessBean != null) {
            transactionDate.setText(transferSuccessBean.getTransDate());
            myBalance.setText(getString(R.string.MONEY_PREFIX) + " " + NumberThousandFormat.number2Thousand(transferSuccessBean.getBalance()));
            if (transferSuccessBean.getChargeFee() == null) {
                transferFee.setText(getString(R.string.TRANSFER_FEE_ZERO));
            } else if (transferSuccessBean.getChargeFee().size() > 0){
                transferFee.setText(getString(R.string.MONEY_PREFIX) + " " + NumberThousandFormat.number2Thousand(transferSuccessBean.getChargeFee().get(0).getFee()));
            }
        }
        // These come from the arguments and are set even when the success JSON gave no bean.
        fromMobileNumber.setText(srcMsisdn);
        // The amount from the arguments is formatted by number2Thousand and shown after the
        // currency prefix and a space.
        toMobileNumber.setText(destMsisdn);
        transferAmount.setText(getString(R.string.MONEY_PREFIX) + " " + NumberThousandFormat.number2Thousand(amount));
    }
}
