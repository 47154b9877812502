/*
 * Shows a waiting screen for a pending payment and polls the payment's state until the server
 * gives an outcome. onCreateView inflates the layout once, reads the payment id, fee, target
 * number, ECOCASH_ACCOUNT and an optional BoLite from the arguments, and starts queryPayment. Each
 * response either hands off through startWithPop to a success or failure fragment, or, while the
 * state is "I", queries again after two seconds. Request errors go to dealWithError, which shows a
 * toast, sends the user to login on a token check failure, or opens FailureFragment.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.diy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.welvitor.zsmart.datamall.app.bean.BoLite;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase.PurchaseSuccessFragment;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.Request;

/**
 * 待支付界面
 */
public class PayWaitingFragment extends BaseFragment {

    @InjectView(R.id.main_toobar_title)
    TextView title;

    /**
     * Cached across onCreateView calls, so the layout is inflated and polling starts only once per
     * instance.
     */
    private View rootView;
    /**
     * Set only when the arguments carry a BoLite under "param". Its presence decides which success
     * screen opens.
     */
    private BoLite paramBoLite;
    /**
     * Sent with every state query.
     */
    private String mPaymentId;
    /**
     * This field and the next two are passed unchanged to PurchaseDiySuccessFragment when no
     * BoLite is present.
     */
    private String totalAmountStr;
    private String targetMsisdn;
    private String ECOCASH_ACCOUNT;


    public PayWaitingFragment() {
    }

    /**
     * Expects the keys "PaymentId", "fee", "targetMsisdn" and "ECOCASH_ACCOUNT" as Strings, and an
     * optional "param".
     */
    public static PayWaitingFragment newInstance(Bundle bundle) {
        PayWaitingFragment fragment = new PayWaitingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pay_waiting, container, false);
            ButterKnife.inject(this, rootView);
            if (getArguments() != null) {
                Parcelable param = getArguments().getParcelable("param");
                if (param != null && param instanceof BoLite) {
                    paramBoLite = (BoLite) param;
                }
            }
            // A missing key yields null. A non-String value under these keys throws
            // ClassCastException.
            mPaymentId = (String) getArguments().get("PaymentId");
            totalAmountStr = (String) getArguments().get("fee");
            targetMsisdn = (String) getArguments().get("targetMsisdn");
            ECOCASH_ACCOUNT = (String) getArguments().get("ECOCASH_ACCOUNT");
            queryPayment();
        }

        // A cached view can still be attached to its old container. Adding it to a new one without
        // detaching throws IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Rebinds title, which onDestroyView cleared when the view was last torn down.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    private void queryPayment() {
        RequestApi.queryPaymentState("PurchaseOffer.qryPaymentState", mPaymentId, new StringCallback() {
            @Override
            public void onResponse(String response) {
                // The reply can arrive after the fragment has left its activity. Returning then
                // avoids starting fragments with no host.
                if (!isAdded()) return;
                // An empty reply schedules no new query, so polling ends here.
                if (!StringUtil.isEmpty(response)) {
                    JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                    // A JSON null state becomes "", which takes the default branch and also ends
                    // polling.
                    String state = jsonObject.get("state").isJsonNull() ? "" : jsonObject.get("state").getAsString();
                    switch (state) {
                        case "A"://成功
                            if (paramBoLite != null) {//注单购买成功
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("param", paramBoLite);
                                startWithPop(PurchaseSuccessFragment.newInstance(bundle));

                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("fee", totalAmountStr);
                                bundle.putString("targetMsisdn", targetMsisdn);
                                bundle.putString("ECOCASH_ACCOUNT", ECOCASH_ACCOUNT);
                                startWithPop(PurchaseDiySuccessFragment.newInstance(bundle));
                            }
                            hideWaitDialog();
                            break;
                        case "I"://创建
                            // Each "I" reply starts a thread that sleeps 2000 ms and then queries
                            // again. Example: three "I" replies followed by "A" give four requests
                            // and about six seconds of waiting.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(2000);
                                        queryPayment();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                            break;
                        case "E"://失败
                            String stateTips = "Payment Fail";
                            Bundle bundle = new Bundle();
                            bundle.putString("errorTip", stateTips);
                            startWithPop(FailureFragment.newInstance(bundle));
                            break;
                        // Any other state ends polling and leaves the screen as it is.
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // The dialog is dismissed even when the fragment is detached, before the isAdded
                // check.
                hideWaitDialog();
                if (!isAdded()) {
                    return;
                }
                dealWithError(e);
            }
        });

    }

    /**
     * Checks run in order: null, connection refused, timeout, then a JSON error body in the
     * message. Any other exception is only logged.
     */
    public void dealWithError(Exception e) {//错误处理
        if (e == null) {
            Logger.e("Exception is null");
            return;
        }
        Logger.e(e.getLocalizedMessage());
        //网络错误
        if (e instanceof ConnectException) {
            BaseApplication.showToast(getContext().getResources().getString(R.string.the_network_is_not_connected));
            return;
        }
        if (e instanceof SocketTimeoutException) {//连接超时
            BaseApplication.showToast(getContext().getResources().getString(R.string.connect_server_time_out));
            return;
        }

        if (StringUtil.isJson(e.getLocalizedMessage())) {
            JsonObject jsonObject = new JsonParser().parse(e.getLocalizedMessage()).getAsJsonObject();
            String errCode = jsonObject.get("errorCode").isJsonNull() ? "" : jsonObject.get("errorCode").getAsString();
            String errDetail = jsonObject.get("errorDetail").isJsonNull() ? "" : jsonObject.get("errorDetail").getAsString();
            //token校验失败
            if ("401".equals(errCode) && "token sign check failed".equals(errDetail)) {
                AppContext.set("login", false);

                BaseApplication.showToast(getContext().getString(R.string.token_sign_check_failed));

                startActivity(new Intent(getContext(), LoginActivity.class));
                getActivity().finish();

            } else {
                // Every other JSON error opens FailureFragment. errorDetail may be "" when the
                // server sent null.
                Bundle bundle = new Bundle();
                bundle.putString("errorTip", errDetail);
                startWithPop(FailureFragment.newInstance(bundle));
            }
        }

    }

    /**
     * menu_left defers to the activity's back handling.
     */
    @OnClick(R.id.menu_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_left:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls title so the torn-down view is not referenced. onCreateView binds it again.
        ButterKnife.reset(this);
    }
}
