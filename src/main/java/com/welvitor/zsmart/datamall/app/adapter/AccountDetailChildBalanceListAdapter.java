/*
 * Fills a ListView with one row per balance map, showing the name, total, date, state and a
 * progress bar, plus a booster view. Each row reads its values from a HashMap by fixed string
 * keys. Rows are inflated once and then recycled, with a ViewHolder kept in the view's tag. The
 * booster is visible only for low voice, data or SMS balances that carry an iPoint. Tapping it
 * posts a BoosterEvent with the row's acctResName on the default EventBus.
 */
package com.welvitor.zsmart.datamall.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.event.BoosterEvent;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AccountDetailChildBalanceListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Each map must hold string values under name, date, state, balRemainValue, balTotalValue,
     * balanceType, iPoint and acctResName, and values under balTotal and progress whose text form
     * is read.
     */
    private List<HashMap<String, Object>> data;

    public AccountDetailChildBalanceListAdapter(Context context, List<HashMap<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Only delegates to BaseAdapter, so all rows count as enabled.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return super.areAllItemsEnabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder is stored in the tag; otherwise the holder is read back from the tag.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.home_accbook_child_listview_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        holder.bundleName.setText((String)(data.get(position).get("name")));
        // String.valueOf accepts a non-string balTotal, such as a number, and turns a missing
        // value into the text "null" rather than throwing.
        holder.bundleAmount.setText(String.valueOf(data.get(position).get("balTotal")));
        holder.bundleDate.setText((String)(data.get(position).get("date")));
        holder.bundleState.setText((String)(data.get(position).get("state")));
        String balRemainValueStr = (String)data.get(position).get("balRemainValue");
        String balTotalValueStr = (String)data.get(position).get("balTotalValue");
        String balanceType = (String)(data.get(position).get("balanceType"));
        String iPoint = (String)(data.get(position).get("iPoint"));
        final String acctResName = (String)(data.get(position).get("acctResName"));
        // Both values must parse as floats; a missing or non-numeric string throws here and stops
        // the row from rendering.
        float remainF = Float.valueOf(balRemainValueStr);
        float totalF = Float.valueOf(balTotalValueStr);
        // booster shown when at most a tenth of the balance remains, for balance types 1-3 with an iPoint
        if((remainF == 0 || totalF == 0 || 10 * remainF <= totalF) && !StringUtil.isEmpty(iPoint) && (Constants.BALANCE_TYPE_VOICE.equals(balanceType) || Constants.BALANCE_TYPE_DATA.equals(balanceType) || Constants.BALANCE_TYPE_SMS.equals(balanceType))) {
            // For example, 0.8 of 10 gives 8 <= 10, so the booster shows; 1.5 of 10 gives 15 > 10,
            // so it hides. A total of 0 also shows it.
            holder.booster.setVisibility(View.VISIBLE);
        } else{
            // GONE must be set explicitly, because a recycled row may still be visible from an
            // earlier position.
            holder.booster.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so a recycled row posts the acctResName of the
        // row it now shows, not of the first row it held.
        holder.booster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BoosterEvent(acctResName));
            }
        });
        // progress goes through its text form, so it must be whole-number text: "50" works, while
        // "50.0" or a missing value throws NumberFormatException.
        int progress = Integer.parseInt(String.valueOf(data.get(position).get("progress")));
        holder.progressBar.setProgress(progress);
        return view;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Holds the row's child views so that getView does not search for them again on each recycle.
     */
    class ViewHolder {
        @InjectView(R.id.home_accbook_bundle_name)
        public TextView bundleName;
        @InjectView(R.id.home_accbook_bundle_amount)
        public TextView bundleAmount;
        @InjectView(R.id.home_accbook_bundle_date)
        public TextView bundleDate;
        @InjectView(R.id.home_accbook_bundle_state)
        public TextView bundleState;
        @InjectView(R.id.home_accbook_progressbar)
        public ProgressBar progressBar;
        @InjectView(R.id.booster)
        public TextView booster;

        public ViewHolder(View v){
            ButterKnife.inject(this, v);
        }
    }
}
