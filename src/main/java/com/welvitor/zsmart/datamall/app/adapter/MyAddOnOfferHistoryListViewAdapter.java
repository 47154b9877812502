/*
 * Builds the rows of the add-on offer history list from the caller's maps. getView reuses a
 * recycled row when given one, or else inflates item_add_on_offer_history and stores a ViewHolder
 * with its five TextViews as the row's tag. It then copies the position's values in. Only the
 * charge is changed on the way: it gets the MONEY_PREFIX text, a space, and the amount passed
 * through NumberThousandFormat.number2Thousand.
 */
package com.welvitor.zsmart.datamall.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.util.NumberThousandFormat;

import java.util.HashMap;
import java.util.List;

/**
 * Rows of bought add-on offers. Each map holds String values under "name", "desc", "charge" (an
 * amount in the currency unit), "time" and "state" (already a display text).
 */
public class MyAddOnOfferHistoryListViewAdapter extends BaseAdapter {
    private Context context;
    private List<HashMap<String, Object>> data;

    public MyAddOnOfferHistoryListViewAdapter(Context context, List<HashMap<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when entries are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_add_on_offer_history, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            // A recycled row carries the ViewHolder tagged onto it when it was inflated, so its
            // five views are not looked up again.
            holder = (ViewHolder) view.getTag();
        }
        HashMap<String, Object> item = data.get(position);
        holder.name.setText((String) item.get("name"));
        holder.desc.setText((String) item.get("desc"));
        // Every value must be a String or null; another type, such as a number under "charge",
        // fails the cast with ClassCastException.
        holder.charge.setText(context.getString(R.string.MONEY_PREFIX) + " " + NumberThousandFormat.number2Thousand((String) item.get("charge")));
        holder.time.setText((String) item.get("time"));
        holder.state.setText((String) item.get("state"));
        return view;
    }

    class ViewHolder {
        TextView name;
        TextView desc;
        TextView charge;
        TextView time;
        TextView state;

        public ViewHolder(View v) {
            name = (TextView) v.findViewById(R.id.offer_history_name);
            desc = (TextView) v.findViewById(R.id.offer_history_desc);
            charge = (TextView) v.findViewById(R.id.offer_history_charge);
            time = (TextView) v.findViewById(R.id.offer_history_time);
            state = (TextView) v.findViewById(R.id.offer_history_state);
        }
    }
}
