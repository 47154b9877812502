/*
 * Shows the result of a successful top-up. onCreate parses the "topup_success" JSON string from
 * the arguments into jsonObject. onCreateView inflates the layout only once, binds views, sets the
 * title and calls initData, which fills the views from that object and from the login number held
 * by AppContext. The root view is cached across view recreation, so it is detached from any
 * previous parent before being returned. onDestroyView resets the bindings, which is why
 * onCreateView binds again on every call. onClick sends both back buttons to the activity's back
 * press, and sends try-again to the top-up method selection screen.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.topup;

import android.content.Context;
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
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.topup.SelectTopupMethodFragment;
import com.welvitor.zsmart.datamall.app.util.NumberThousandFormat;

public class TopUpSuccessFragment extends BaseFragment {
    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.topup_number)
    TextView number;
    @InjectView(R.id.topup_date)
    TextView topupDate;
    @InjectView(R.id.topup_balance)
    TextView topupBalance;
    @InjectView(R.id.topup_transaction_id)
    TextView topupTransactionId;
    private String successJson;
    private View rootView;
    private AppContext mAppContext;
    private Context _context;
    private JsonObject jsonObject;
    /**
     * The bundle is expected to carry the success JSON under "topup_success"; without arguments,
     * jsonObject stays null and initData leaves the views unfilled.
     */
    public static TopUpSuccessFragment newInstance(Bundle bundle) {
        TopUpSuccessFragment fragment = new TopUpSuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            successJson = (String) getArguments().get("topup_success");
            // The payload must be a top-level JSON object, because getAsJsonObject throws for an
            // array or a primitive.
            jsonObject = new JsonParser().parse(successJson).getAsJsonObject();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        _context = getContext();
        mAppContext = AppContext.getInstance();
        // A cached view keeps the values from its first fill; initData does not run again when the
        // fragment returns from the back stack.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.service_entry_topup_success_fragment, container, false);
            ButterKnife.inject(this, rootView);
            title.setText(R.string.success);
            initData();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // This second inject is needed because onDestroyView nulled the fields while rootView
        // survived. On the first pass the views are simply bound twice.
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
                // Back-home behaves the same as the toolbar back button.
                getActivity().onBackPressed();
                break;
            case R.id.try_again:
                Bundle bundle = new Bundle();
                // Type 0 reopens the top-up mode of the method screen.
                bundle.putInt("type", Constants.ServiceTopUp);
                // The new fragment is passed to startWithPop, with the type value in its bundle.
                startWithPop(SelectTopupMethodFragment.newInstance(bundle));
                break;
            default:
                break;
        }
    }

    /**
     * Each JSON null among balance, rechargeDate and sn becomes an empty string, so a null sn
     * shows the transaction-id label followed only by a space.
     */
    public void initData() {
        if (jsonObject != null) {
            String balance = jsonObject.get("balance").isJsonNull() ? "" : jsonObject.get("balance").getAsString();
            String rechargeDate = jsonObject.get("rechargeDate").isJsonNull() ? "" : jsonObject.get("rechargeDate").getAsString();
            String sn = jsonObject.get("sn").isJsonNull() ? "" : jsonObject.get("sn").getAsString();
            // The phone number comes from the stored "user.loginnumber" property, not from the
            // JSON.
            number.setText(mAppContext.getProperty("user.loginnumber"));
            topupDate.setText(rechargeDate);
            // The balance is run through NumberThousandFormat.number2Thousand, and the currency
            // prefix plus a space is placed before it.
            topupBalance.setText(getString(R.string.MONEY_PREFIX) + " " + NumberThousandFormat.number2Thousand(balance));
            topupTransactionId.setText(_context.getString(R.string.tansaction_id) + " " + sn);
        }
    }
}
