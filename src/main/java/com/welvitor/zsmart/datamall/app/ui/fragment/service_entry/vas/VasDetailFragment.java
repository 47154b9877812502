/*
 * Shows one value-added offer taken from the arguments and runs its subscription. initData fills
 * in the name and description and gives the subscribe button a listener that calls subscribe. For
 * a VMS or MCA offer when isVmsMcaAvailable is false, subscribe opens a one-button dialog about
 * the conflict. Any other case gets a confirmation MptDailog whose right button calls
 * purchaseOffer. purchaseOffer posts the order, and on a reply holding orderItemId it posts a
 * VasEventBean and starts the CF success screen or the general one.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.BoLite;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.vas.OfferList;
import com.welvitor.zsmart.datamall.app.bean.vas.VasOffer;
import com.welvitor.zsmart.datamall.app.event.VasEventBean;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class VasDetailFragment extends BaseFragment {

    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.vas_name)
    TextView vasName;
    @InjectView(R.id.vas_detail)
    TextView vasDetail;
    @InjectView(R.id.subscribe)
    Button subscribe;
    private View rootView;

    /**
     * The offer is put in the bundle as a Parcelable. isVmsMcaAvailable is read only when
     * subscribe runs, not when the fragment is created.
     */
    public static VasDetailFragment newInstance(VasOffer vasOffer, boolean isVmsMcaAvailable) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("offer", vasOffer);
        bundle.putBoolean("isVmsMcaAvailable", isVmsMcaAvailable);
        VasDetailFragment fragment = new VasDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflating, the title and initData run only on the first creation; a reused rootView
        // keeps the texts and the listener set then.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.vas_detail, container, false);
            ButterKnife.inject(this, rootView);

            title.setText(getString(R.string.service_call_purchase));
            initData();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    private void initData() {
        // With no offer argument, the name and description keep their layout text and this
        // fragment attaches no listener to the subscribe button.
        final VasOffer vasOffer = getArguments().getParcelable("offer");
        if (vasOffer != null) {
            vasName.setText(vasOffer.getOfferNameLocal());
            vasDetail.setText(vasOffer.getOfferDescLocal());
            subscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    subscribe(vasOffer);
                }
            });
        }
    }

    @OnClick({R.id.home_open_drawer, R.id.back_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_open_drawer:
                MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
                break;
            case R.id.back_btn:
                // This goes through the activity's back handling, so it takes the same path as the
                // system back key.
                getActivity().onBackPressed();
                break;
            default:
                break;
        }

    }

    private void subscribe(final VasOffer vasOffer) {
        boolean isVmsMcaAvailable = getArguments().getBoolean("isVmsMcaAvailable");
        String serviceCode = vasOffer.getServiceCode();
        // VMS and MCA may only be subscribed when the flag allows it; otherwise the conflict is shown
        if (!serviceCode.equals("VMS") && !serviceCode.equals("MCA") || isVmsMcaAvailable) {
            // Tracing the test above: code CF passes whatever the flag says, while code VMS passes
            // only when isVmsMcaAvailable is true. This branch formats the offer's local name into
            // vas_subscribe_dialog_tip.
            String tipFormat = getString(R.string.vas_subscribe_dialog_tip);
            String dialogTip = String.format(tipFormat, vasOffer.getOfferNameLocal());
            final MptDailog dialog = new MptDailog(getContext());
            // The dialog is not cancelable, so it closes only through its buttons: left only
            // dismisses, and right dismisses and then buys the offer.
            dialog.setCancelable(false);
            dialog.setDialogText(dialogTip);
            dialog.setLeftBtnOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    }
            ).setRightBtnOnClickeListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            purchaseOffer(vasOffer);
                        }
                    }
            ).show();
        } else {
            // This branch is reached only for VMS or MCA with the flag false. A VMS offer names
            // OfferList.MCA as the conflict, and an MCA offer keeps the default OfferList.VMS.
            String tip = AppContext.getInstance().getString(R.string.vas_against);
            String conflictingOffer = OfferList.VMS;
            String currOffer = vasOffer.getOfferNameLocal();
            if (serviceCode.equals("VMS")) {
                conflictingOffer = OfferList.MCA;
            }
            // Four values are passed in the order conflict, current, current, conflict, and the
            // vas_against string's placeholders take them in that order.
            String tips = String.format(tip, conflictingOffer, currOffer, currOffer, conflictingOffer);
            final MptDailog dialog = new MptDailog(getActivity());
            dialog.setCancelable(false);
            // Only the right button stays; it is relabelled with the ok string and just dismisses
            // the dialog.
            dialog.hideLeftBtn();
            dialog.setDialogText(tips);
            String okText = AppContext.getInstance().getString(R.string.ok);
            dialog.setRightBtnText(okText);
            dialog.setRightBtnOnClickeListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    }
            ).show();
        }
    }

    private void purchaseOffer(final VasOffer vasOffer) {
        // The msisdn is Constants.PREFIX followed by the stored login number. The body carries the
        // stored user id, the ACCOUNT payment method and the offer's subscribe array.
        String accountNumber = AppContext.getInstance().getProperty("user.loginnumber");
        String msisdn = Constants.PREFIX + accountNumber;
        String userId = AppContext.getInstance().getProperty("user.userid");
        BoLite paramBo = new BoLite();
        paramBo.set("userId", userId);
        paramBo.set("paymentMethod", "ACCOUNT");
        paramBo.set("offerList", vasOffer.formSubscribeArray());
        // Both callbacks hide this wait dialog first, before any parsing.
        showWaitDialog();

        RequestApi.purchaseOffer("Call.services.unsubscribe", msisdn, paramBo, new StringCallback() {

            @Override
            public void onResponse(String response) {
                hideWaitDialog();
                // An empty reply is only logged: there is no toast and no event, and the user
                // stays on this screen.
                if (StringUtil.isEmpty(response)) {
                    Logger.d("response is null!");
                } else {
                    try {
                        JSONObject object = new JSONObject(response);
                        // Throws JSONException when orderItemId is missing, which then skips the
                        // event and the navigation and tells of the failure. The value itself is
                        // not used.
                        object.getString("orderItemId");
                        // The event is posted before navigating, so VasEventBean subscribers hear
                        // of the purchase before the success screen starts.
                        EventBus.getDefault().post(new VasEventBean());
                        // A CF offer goes to the screen that loads the CF tips and link, and every
                        // other service code goes to the general success screen; both get the
                        // offer's local name.
                        if (vasOffer.getServiceCode().equals("CF")) {
                            start(PurchaseCfSuccessFragment.newInstance(vasOffer.getOfferNameLocal()));
                        } else {
                            start(PurchaseSuccessFragment.newInstance(vasOffer.getOfferNameLocal()));
                        }
                    } catch (JSONException e) {
                        // A malformed reply and a reply without orderItemId both end here, logging
                        // the message and showing the failure toast.
                        Log.w(VasOrderedAdapter.class.getSimpleName(), e.getMessage());
                        AppContext.showMidToast(R.string.failure);
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // On a network or server error the wait dialog is hidden and the exception goes to
                // AppContext.dealWithError; the screen does not change.
                hideWaitDialog();
                AppContext.dealWithError(e);
            }
        });
    }
}
