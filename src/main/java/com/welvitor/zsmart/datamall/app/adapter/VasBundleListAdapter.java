/*
 * Shows a list of bundles, each a BoLite, as rows with name, tips and price. getView reuses rows
 * through a ViewHolder kept as the row tag. It reads the name, price and tips entries with
 * BoLite.getString and prefixes the price with the money prefix string. setBundles swaps the
 * backing list reference.
 */
package com.welvitor.zsmart.datamall.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.bean.BoLite;
import com.welvitor.zsmart.datamall.app.util.NumberThousandFormat;

import java.util.List;

public class VasBundleListAdapter extends BaseAdapter {
    private List<BoLite> bundles;
    private LayoutInflater inflater;
    /**
     * Used to resolve the money prefix string resource in getView.
     */
    private Context _context;

    public VasBundleListAdapter(Context context, List<BoLite> bundles) {
        _context = context;
        this.bundles = bundles;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the reference only, so call notifyDataSetChanged afterwards to redraw the list.
     */
    public void setBundles(List<BoLite> bundles) {
        this.bundles = bundles;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getCount() {
        // The list must be non-null when the list view asks for its size.
        return bundles.size();
    }

    @Override
    public BoLite getItem(int position) {
        return bundles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_vasbundlelist_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BoLite bundleBo = this.getItem(position);
        // A null element leaves a recycled row's old text in place. getString returns null for a
        // missing key, which leaves that TextView empty.
        if (bundleBo != null) {
            holder.bundleName.setText(bundleBo.getString("name"));
            holder.bundlePrice.setText(_context.getString(R.string.MONEY_PREFIX) + " " + NumberThousandFormat.number2Thousand(bundleBo.getString("price")));
            holder.bundleTips.setText(bundleBo.getString("tips"));
        }
        return convertView;
    }

    class ViewHolder {
        @InjectView(R.id.list_item_bundle_name) TextView bundleName;
        @InjectView(R.id.list_item_bundle_tips) TextView bundleTips;
        @InjectView(R.id.list_item_bundle_price) TextView bundlePrice;
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
