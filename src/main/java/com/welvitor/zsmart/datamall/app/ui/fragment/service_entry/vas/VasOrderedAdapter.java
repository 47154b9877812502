/*
 * Shows the services a user already has as list rows and runs each row's action against the
 * backend. getView picks one of three row setups by service code: "CB" rows take a phone number
 * and send a call-me-back request, "VMS" rows add a listen button that opens VoiceMailActivity2,
 * and other rows only offer unsubscribe. Unsubscribing goes through a dialog in unSubscribe and
 * then purchaseOffer. Both network paths share one progress dialog that is shown before the
 * request and closed in either callback, and setContactNum pushes a number into the rows by
 * rebinding them.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.bean.BoLite;
import com.welvitor.zsmart.datamall.app.bean.CommonResult;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.vas.OfferList;
import com.welvitor.zsmart.datamall.app.bean.vas.VasOffer;
import com.welvitor.zsmart.datamall.app.event.VasEventBean;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class VasOrderedAdapter extends BaseAdapter {
    /**
     * Supplies the activity, strings, contact picking and activity launches that the rows use.
     */
    private VasFragment vasFragment;
    /**
     * Read only in unSubscribe: when false, a "CW" offer gets a notice dialog instead of the
     * unsubscribe confirmation.
     */
    private boolean isCwAvailable;
    /**
     * The caller's list is kept by reference, so the caller's later changes show after
     * notifyDataSetChanged.
     */
    private List<VasOffer> dataList;
    /**
     * One progress dialog shared by both requests; it is null before the first request and after
     * each hideWaitDialog.
     */
    private ProgressDialog dialog;
    /**
     * Number copied into each row's phone field on the next bind, when not null or empty.
     */
    private String contactNum;

    public VasOrderedAdapter(final VasFragment vasFragment, List<VasOffer> list, boolean isAvailable) {
        this.vasFragment = vasFragment;
        this.dataList = list;
        this.isCwAvailable = isAvailable;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view instead of failing.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return dataList != null ? dataList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id moves with its row when the list changes.
        return i;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A new row view stores its holder as the tag; a recycled view hands back the holder it
        // already has, so the view lookups run once per row view.
        if (view == null) {
            view = LayoutInflater.from(vasFragment.getActivity())
                    .inflate(R.layout.service_vas_ordered_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A recycled view may have shown a different service, so each branch below sets the
        // visibility of phoneLayout, listenBtn and effectiveDate, the unsubscirbeBtn text and its
        // click listener again.
        final VasOffer offer = dataList.get(pos);
        holder.vasName.setText(offer.getOfferNameLocal());

        // "CB": the action button becomes a send button, and the listen button and date are
        // hidden.
        if (offer.getServiceCode().equals("CB")) {
            holder.phoneLayout.setVisibility(View.VISIBLE);
            holder.unsubscirbeBtn.setText(vasFragment.getString(R.string.vas_send));
            holder.listenBtn.setVisibility(View.GONE);
            holder.effectiveDate.setVisibility(View.GONE);

            // rowHolder gives the listener a final reference; the number is read and trimmed at
            // click time, so the listener sends whatever the field holds then.
            final ViewHolder rowHolder = holder;
            holder.unsubscirbeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendCallMeBack(rowHolder.phoneNum.getText().toString().trim());
                }
            });

            holder.contactPick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vasFragment.openContact();
                }
            });
        } else if (offer.getServiceCode().equals("VMS")) {
            // "VMS": INVISIBLE hides the phone area but keeps its space in the row, unlike GONE in
            // the other branches.
            holder.phoneLayout.setVisibility(View.INVISIBLE);
            holder.unsubscirbeBtn.setText(vasFragment.getString(R.string.vas_unsubscribe));
            holder.listenBtn.setVisibility(View.VISIBLE);
            holder.effectiveDate.setVisibility(View.VISIBLE);

            // The label from resources is joined straight to the offer's date; no separator is
            // added here.
            String effDatePrefix = AppContext.getInstance().getString(R.string.Effective_Date);
            holder.effectiveDate.setText(effDatePrefix + offer.getEffDate());

            holder.unsubscirbeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // offer is the final local for this position, so each row's listener
                    // unsubscribes its own offer.
                    unSubscribe(offer);
                }
            });
            holder.listenBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vasFragment.startActivity(new Intent(vasFragment.getActivity(), VoiceMailActivity2.class));
                }
            });
        } else {
            // Any other code: no phone field and no listen button, only the date and unsubscribe.
            holder.phoneLayout.setVisibility(View.GONE);
            holder.unsubscirbeBtn.setText(vasFragment.getString(R.string.vas_unsubscribe));
            holder.listenBtn.setVisibility(View.GONE);
            holder.effectiveDate.setVisibility(View.VISIBLE);

            String effDatePrefix = AppContext.getInstance().getString(R.string.Effective_Date);
            holder.effectiveDate.setText(effDatePrefix + offer.getEffDate());

            holder.unsubscirbeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    unSubscribe(offer);
                }
            });
        }

        // Runs for every row, not only "CB"; a null or empty number leaves the field's current
        // text as it is.
        if (contactNum != null && !contactNum.isEmpty()) {
            holder.phoneNum.setText(contactNum);
        }

        return view;
    }

    /**
     * notifyDataSetChanged makes getView run again for the visible rows, which is how the number
     * reaches the phone field.
     */
    public void setContactNum(String num) {
        this.contactNum = num;
        notifyDataSetChanged();
    }

    /**
     * A "CW" offer with isCwAvailable false gets a notice that only closes; every other offer gets
     * a confirm dialog whose right button starts the request.
     */
    private void unSubscribe(final VasOffer offer) {
        String unsubscribeTips = null;

        if (offer.getServiceCode().equals("CW") && !isCwAvailable) {
            String text = AppContext.getInstance().getString(R.string.vas_rely);
            String cc = OfferList.CC;
            String cw = offer.getOfferNameLocal();
            // The format string takes four arguments in this order: OfferList.CC, the offer name,
            // the offer name again, then OfferList.CC.
            unsubscribeTips = String.format(text, cc, cw, cw, cc);
            final MptDailog dialog = new MptDailog(vasFragment.getActivity());
            dialog.setCancelable(false);
            // With the ok button hidden, the left button only closes the dialog and nothing is
            // sent.
            dialog.hideOkBtn();
            dialog.setDialogText(unsubscribeTips);
            dialog.setLeftBtnOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            }).show();
        } else {
            String text = AppContext.getInstance().getString(R.string.vas_unsubscribe_dialog_tip);
            unsubscribeTips = String.format(text, offer.getOfferNameLocal());

            final MptDailog dialog = new MptDailog(vasFragment.getActivity());
            dialog.setCancelable(false);
            dialog.setDialogText(unsubscribeTips);
            dialog.setLeftBtnOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            }).setRightBtnOnClickeListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The confirm dialog is closed before purchaseOffer opens the progress dialog.
                    dialog.dismiss();
                    purchaseOffer(offer);
                }
            }).show();
        }
    }

    /**
     * Builds the unsubscribe request: the msisdn is Constants.PREFIX followed by the stored login
     * number, and the body carries the user id, ACCOUNT as payment method and the offer's
     * unsubscribe array, sent under the name "Call.services.unsubscribe".
     */
    private void purchaseOffer(VasOffer offer) {
        String loginNumber = AppContext.getInstance().getProperty("user.loginnumber");
        String msisdn = Constants.PREFIX + loginNumber;
        String userId = AppContext.getInstance().getProperty("user.userid");
        BoLite paramBo = new BoLite();
        paramBo.set("userId", userId);
        paramBo.set("paymentMethod", "ACCOUNT");
        paramBo.set("offerList", offer.formUnsubscribeArray());

        // Both callbacks close this dialog first, so it doesn't stay open after a reply or an
        // error.
        showWaitDialog();

        RequestApi.purchaseOffer("Call.services.unsubscribe", msisdn, paramBo, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                AppContext.dealWithError(e);
            }

            @Override
            public void onResponse(String response) {
                hideWaitDialog();
                // An empty reply is only logged: no toast and no event.
                if (StringUtil.isEmpty(response)) {
                    Logger.d("response is null!");
                    return;
                }
                try {
                    // A reply that is not JSON also lands in the catch and shows the failure
                    // toast.
                    JSONObject obj = new JSONObject(response);
                    // Throws if the response carries no order item, i.e. the unsubscribe failed
                    obj.getString("orderItemId");
                    // Posted only when orderItemId is present, so VasEventBean subscribers react
                    // to a successful unsubscribe only.
                    EventBus.getDefault().post(new VasEventBean());
                    AppContext.showMidToast(R.string.vas_cancel_success);
                } catch (JSONException e) {
                    Log.w(VasOrderedAdapter.class.getSimpleName(), e.getMessage());
                    AppContext.showMidToast(R.string.failure);
                }
            }
        });
    }

    /**
     * Sends a call-me-back from the user's number, Constants.PREFIX plus the login number, to
     * calledNbr, which is empty if nothing was typed. An errorCode of "0" in the reply shows the
     * success toast; any other code shows the server's errorDetail.
     */
    private void sendCallMeBack(String calledNbr) {
        String loginNumber = AppContext.getInstance().getProperty("user.loginnumber");
        String msisdn = Constants.PREFIX + loginNumber;
        Map<String, String> msisdnParams = new HashMap<String, String>();
        msisdnParams.put("msisdn", msisdn);
        msisdnParams.put("calledNbr", calledNbr);

        showWaitDialog();

        RequestApi.sendCallMeBack("Call.services.callback", msisdnParams, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                AppContext.dealWithError(e);
            }

            @Override
            public void onResponse(String response) {
                hideWaitDialog();
                if (StringUtil.isEmpty(response)) {
                    Logger.d("response is null!");
                    return;
                }

                Gson gson = new Gson();
                CommonResult result = gson.fromJson(response, CommonResult.class);
                if (result.getErrorCode().equals("0")) {
                    AppContext.showToast(vasFragment.getString(R.string.vas_callback_success));
                } else {
                    AppContext.showToast(result.getErrorDetail());
                }
            }
        });


    }

    /**
     * Nulling after dismiss makes the next showWaitDialog build a new dialog. If two requests
     * overlap, the first reply closes the shared dialog and the second hide does nothing.
     */
    public void hideWaitDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void showWaitDialog() {
        // Reuses the dialog only while it hasn't been hidden; a new one is built on the fragment's
        // current activity.
        if (dialog == null) {
            dialog = new ProgressDialog(vasFragment.getActivity());
        }
        dialog.show();
    }

    /**
     * Holds a row's views so getView doesn't search the row on every bind.
     */
    class ViewHolder {
        @InjectView(R.id.vas_name)
        TextView vasName;
        @InjectView(R.id.unsubscirbe)
        TextView unsubscirbeBtn;
        @InjectView(R.id.listen)
        TextView listenBtn;
        @InjectView(R.id.phone_num)
        EditText phoneNum;
        @InjectView(R.id.effective_date)
        TextView effectiveDate;
        @InjectView(R.id.phone_layout)
        LinearLayout phoneLayout;
        @InjectView(R.id.contact_pick)
        ImageView contactPick;

        public ViewHolder(View view) {
            // ButterKnife.inject hands this holder to VasOrderedAdapter$ViewHolder$$ViewInjector,
            // which fills all seven fields from view.
            ButterKnife.inject(this, view);
        }
    }
}
