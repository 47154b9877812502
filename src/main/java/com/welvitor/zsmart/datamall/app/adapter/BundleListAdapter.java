/*
 * Shows a list of BoLite bundles, each row with its name, tips, and a price prefixed by the
 * MONEY_PREFIX string. Rows are inflated from one layout and recycled through a ViewHolder stored
 * in the view tag. setBundles can swap the backing list after construction.
 */
package com.welvitor.zsmart.datamall.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.bean.BoLite;
import com.welvitor.zsmart.datamall.app.util.NumberThousandFormat;

import java.util.List;

public class BundleListAdapter extends BaseAdapter {
  /**
   * Used for string lookups while binding, such as the money prefix.
   */
  private Context _context;
  private List<BoLite> bundles;
  private LayoutInflater inflater;


  public BundleListAdapter(Context context, List<BoLite> bundles){
    this._context = context;
    this.bundles = bundles;

    // The inflater is fetched once here and reused for every new row.
    inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  /**
   * Only replaces the reference; the list redraws with the new data after notifyDataSetChanged is
   * called on this adapter.
   */
  public void setBundles(List<BoLite> bundles) {
    this.bundles = bundles;
  }

  @Override
  public int getCount() {
    // Throws if bundles is null, so callers must pass a list, even an empty one.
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
      convertView = inflater.inflate(R.layout.adapter_bundlelist_item,null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder)convertView.getTag();
    }
    BoLite bundleBo = getItem(position);

    // A null entry leaves the row as it is, so a recycled row keeps showing the values of its
    // earlier position.
    if(bundleBo!=null) {
      //show the bundle's name
      holder.bundleName.setText(bundleBo.getString("name"));

      // The raw price string goes through NumberThousandFormat.number2Thousand and is joined to
      // the currency prefix with a single space.
      holder.bundlePrice.setText(_context.getString(R.string.MONEY_PREFIX) + " " + NumberThousandFormat.number2Thousand(bundleBo.getString("price")));
      holder.bundleTips.setText(bundleBo.getString("tips"));
    }

    return convertView;
  }

  class ViewHolder {
    @InjectView(R.id.bundle_image)
    ImageView bundleImage;
    @InjectView(R.id.list_item_bundle_name)
    TextView bundleName;
    @InjectView(R.id.list_item_bundle_tips)
    TextView bundleTips;
    @InjectView(R.id.list_item_bundle_price)
    TextView bundlePrice;

    public ViewHolder(View v){
      ButterKnife.inject(this, v);
    }
  }
}
