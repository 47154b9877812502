/*
 * Shows bill lines, each with an item type name and a charge formatted with thousands separators.
 * The string tag of each map decides the style: "normal" rows use the blue text colour, and every
 * other tag uses the bold title colour. Only "line_bold" rows show the separator, with an 8 dp top
 * margin. setData swaps the list, and rows are recycled through a ViewHolder kept in the view tag.
 */
package com.welvitor.zsmart.datamall.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.util.NumberThousandFormat;

import java.util.HashMap;
import java.util.List;

public class MyBillListViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Each map must contain acctItemTypeName, charge and tag; a missing tag throws at the equals
     * checks in getView.
     */
    private List<HashMap<String, String>> data;

    public MyBillListViewAdapter(Context context, List<HashMap<String, String>> data) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.mybill_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // With no list, the row is returned without being filled.
        if (data == null) {
            return view;
        }
        HashMap<String, String> itemData = data.get(position);
        holder.mybilldetailname.setText(itemData.get("acctItemTypeName"));
        holder.mybilldetailaccount.setText(NumberThousandFormat.number2Thousand(itemData.get("charge")));
        if (itemData.get("tag").equals("normal")) {
            holder.mybilldetailname.setTextColor(context.getResources().getColor(R.color.text_blue));
            holder.mybilldetailaccount.setTextColor(context.getResources().getColor(R.color.text_blue));
        } else {
            holder.mybilldetailname.setTextColor(context.getResources().getColor(R.color.bold_title_color));
            holder.mybilldetailaccount.setTextColor(context.getResources().getColor(R.color.bold_title_color));
            // This is overridden by the line_bold check below, which always sets the final
            // visibility of the separator.
            holder.separatorLine.setVisibility(View.INVISIBLE);
        }
        // New params are copied from the existing ones so only the top margin changes; the
        // branches below set it to 8 dp or 0 dp.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(holder.separatorLine.getLayoutParams());
        if (itemData.get("tag").equals("line_bold")) {
            lp.setMargins(0, AppContext.dpToPx(context, 8), 0, 0);
            holder.separatorLine.setLayoutParams(lp);
            holder.separatorLine.setVisibility(View.VISIBLE);
        } else {
            lp.setMargins(0, AppContext.dpToPx(context, 0), 0, 0);
            holder.separatorLine.setLayoutParams(lp);
            holder.separatorLine.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    /**
     * Only replaces the list; the view refreshes after notifyDataSetChanged is called.
     */
    public void setData(List<HashMap<String, String>> data) {
        this.data = data;
    }

    class ViewHolder {
        @InjectView(R.id.mybilldetailname)
        TextView mybilldetailname;
        @InjectView(R.id.mybilldetailaccount)
        TextView mybilldetailaccount;
        @InjectView(R.id.sbsa)
        View separatorLine;

        public ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }
}
