/*
 * Backs a ListView with a list of VasOffer rows, each showing the local offer name and a price
 * after the currency prefix. Rows are recycled: a ViewHolder is built once per inflated view and
 * kept in its tag, so later binds only set texts. The isVmsMcaAvailable flag is only stored here
 * and read back through its getter.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.bean.vas.VasOffer;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.List;

/**
 * List adapter for offers the user has not ordered yet: name and price per row. A tap is handled
 * by VasUnOrderedLayout, which opens VasDetailFragment with isVmsMcaAvailable.
 */
public class VasUnOrderedAdapter extends BaseAdapter {
    private VasFragment vasFragment;
    private List<VasOffer> dataList;
    /**
     * False when VMS or MCA is already ordered; the two exclude each other.
     */
    private boolean isVmsMcaAvailable;

    public VasUnOrderedAdapter(VasFragment vasFragment, List<VasOffer> list, boolean isVmsMcaAvailable) {
        this.vasFragment = vasFragment;
        this.dataList = list;
        this.isVmsMcaAvailable = isVmsMcaAvailable;
    }

    public boolean isVmsMcaAvailable() {
        return isVmsMcaAvailable;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows nothing instead of failing.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return dataList != null ? dataList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across data changes.
        return i;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflation happens only when there is no recycled view; passing the parent with false
        // gives the row its layout params without attaching it.
        if (view == null) {
            view = LayoutInflater.from(vasFragment.getActivity())
                    .inflate(R.layout.service_vas_unordered_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // getView reads dataList directly, which is only reached when getCount reported rows.
        VasOffer offer = dataList.get(pos);
        holder.vasName.setText(offer.getOfferNameLocal());
        // The empty case must clear the text because a recycled row still holds the previous
        // offer's price; a price "5" shows as MONEY_PREFIX, a space, then "5".
        if (StringUtil.isEmpty(offer.getPrice())) {
            holder.vasPrice.setText("");
        } else {
            holder.vasPrice.setText(vasFragment.getString(R.string.MONEY_PREFIX) + " " + offer.getPrice());
        }
        return view;
    }

    /**
     * The fields are package-private because the injector assigns them directly;
     * ButterKnife.inject fills both in the constructor.
     */
    class ViewHolder {
        @InjectView(R.id.vas_name)
        TextView vasName;
        @InjectView(R.id.vas_price)
        TextView vasPrice;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
