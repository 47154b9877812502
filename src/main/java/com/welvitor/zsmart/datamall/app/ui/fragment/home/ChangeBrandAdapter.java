/*
 * Shows the plans a subscriber can switch to as list rows and carries out the change for the row
 * whose select view is tapped. getView fills each row from the PlanInfo at its position. A tap
 * opens a confirm dialog naming the current and the chosen plan. Confirming sends a change request
 * for the logged-in number. The reply is checked for an orderItemId and the outcome is shown in a
 * one-button dialog, while a shared progress dialog covers the request.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.plan.PlanInfo;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas.MptDailog;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas.VasOrderedAdapter;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更改品牌 适配器
 */

public class ChangeBrandAdapter extends BaseAdapter {
    /**
     * Held so the context can be read from it in the constructor.
     */
    private ChangeBrandFragment changeBrandFragment;
    private Context context;
    /**
     * Progress dialog created on the first showWaitDialog and reused for every later request.
     */
    private ProgressDialog dialog;

    /**
     * May be null, in which case the list shows no rows.
     */
    private List<PlanInfo> dataList;
    //当前套餐
    private String currentPlanName;

    /**
     * The context is taken from the fragment here, so the fragment must already be attached when
     * the adapter is built.
     */
    public ChangeBrandAdapter(ChangeBrandFragment changeBrandFragment, List<PlanInfo> dataList, String currentPlanName) {
        this.changeBrandFragment = changeBrandFragment;
        this.dataList = dataList;
        this.currentPlanName = currentPlanName;
        this.context = changeBrandFragment.getContext();
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Only the null list is guarded; an out-of-range position fails in List.get.
        return dataList != null ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its holder in the tag, so inflation and view binding happen only
        // for new rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.home_change_brand_item2, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads the list directly, relying on getCount having been 0 for a null list so this is
        // never reached then.
        final PlanInfo info = dataList.get(position);
        holder.planName.setText(info.getSubsPlanName());
        holder.planDesc.setText(info.getSubsPlanDesc());

        // The listener is set on every bind because a recycled row would otherwise still act on
        // the plan of the position it showed before.
        holder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBrand(info);

            }
        });
        return convertView;
    }

    class ViewHolder {
        @InjectView(R.id.plan_name)
        TextView planName;
        @InjectView(R.id.plan_desc)
        TextView planDesc;
        @InjectView(R.id.select)
        TextView select;

        public ViewHolder(View paramView) {
            ButterKnife.inject(this, paramView);
        }
    }

    private void changeBrand(final PlanInfo info) {
        String msg = context.getString(R.string.change_brand_dialog_tip);
        // The tip string takes two format arguments: first the current plan name, then the chosen
        // plan name.
        msg = String.format(msg, currentPlanName, info.getSubsPlanName());
        final MptDailog dialog = new MptDailog(context);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        dialog.setCancelable(false);
        dialog.setDialogText(msg);
        dialog.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).setRightBtnOnClickeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The right button confirms; the left one only closes the dialog.
                changePlan(info);
            }
        }).show();
    }

    /**
     * 确定更改品牌
     *
     * @param info
     */
    private void changePlan(PlanInfo info) {
        String loginnumber = AppContext.getInstance().getProperty("user.loginnumber");
        // The msisdn sent is Constants.PREFIX followed by the stored login number.
        String accNbr = Constants.PREFIX + loginnumber;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("msisdn", accNbr);
        params.put("subsPlanCode", info.getSubsPlanCode());
        // Shown before the call; both callbacks hide it before doing anything else.
        showWaitDialog();
        RequestApi.changePlan("ChangePassword.update", params, new StringCallback() {
            @Override
            public void onResponse(String strJson) {
                hideWaitDialog();
                // An empty reply is only logged and no result dialog appears.
                if (StringUtil.isEmpty(strJson)) {
                    Logger.d("response is null!");
                    return;
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(strJson.toString());
                        // Reading orderItemId checks the reply; without it the change failed.
                        jsonObject.getString("orderItemId");
                    } catch (JSONException e) {
                        Log.w(VasOrderedAdapter.class.getSimpleName(), e.getMessage());
                        // Unparsable JSON or a reply without orderItemId both end here with the
                        // failure text.
                        showResultDialog(context.getString(R.string.failure));
                        return;
                    }

                    // The success text is two string resources joined by two spaces.
                    String msg = context.getString(R.string.change_plan_tip1) + "  " + context.getString(R.string.change_plan_tip2);
                    showResultDialog(msg);
                }

            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                // The text shown comes from AppContext.getError for the exception.
                showResultDialog(AppContext.getError(e));
            }
        });
    }

    /**
     * 显示提示窗
     */
    private void showResultDialog(String msg) {
        // One-button notice: the left button is hidden and the right one only dismisses.
        final MptDailog dialog = new MptDailog(context);
        dialog.setCancelable(false);
        dialog.setDialogText(msg);
        dialog.hideLeftBtn();
        dialog.setRightBtnOnClickeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).show();
    }
    //----------------------------  进度条提示----------------------------

    public void hideWaitDialog() {
        // Guards the case where no request has shown the dialog yet.
        if (dialog != null)
            dialog.dismiss();
    }

    public void showWaitDialog() {
        if (dialog == null)
            dialog = new ProgressDialog(context);
        dialog.show();
    }
    //----------------------------  进度条提示-end----------------------------
}
