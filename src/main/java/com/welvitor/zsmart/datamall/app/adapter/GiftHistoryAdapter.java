/*
 * Lists gift orders, each row with a benefit summary, a price, the other party's MSISDN and the
 * order time. The isSent flag chosen at construction decides whether rows show the recipient's or
 * the sender's number. getView reads only the first offer of each bean and turns its
 * pipe-separated benefit string into readable text through getBundlesByBenefit. Rows are recycled
 * through a ViewHolder kept in the view tag.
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
import com.welvitor.zsmart.datamall.app.bean.GiftHistoryBean;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.List;

public class GiftHistoryAdapter extends BaseAdapter {
  private Context mContext;
  private List<GiftHistoryBean> mData;
  private LayoutInflater inflater;
  /**
   * Set once in the constructor; true selects the recipient number and label, false the sender
   * number and label.
   */
  private Boolean isSent;


  public void setBundles(List<GiftHistoryBean> data) {
    this.mData = data;
  }

  /**
   * The list is unchecked, so each element must be a GiftHistoryBean or binding fails with a
   * ClassCastException.
   */
  public GiftHistoryAdapter(Context context, List datas,boolean isSent){
    this.mContext = context;
    this.mData = datas;
    this.isSent = isSent;
    inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public int getCount() {
    // A null list gives zero rows, so getView is not asked for any position.
    return mData == null ? 0 : mData.size();
  }

  @Override
  public GiftHistoryBean getItem(int position) {
    return mData.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_gift_history,null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder)convertView.getTag();
    }
    GiftHistoryBean giftHistoryBean = mData.get(position);

    if(giftHistoryBean!=null) {
      // Only the first offer is shown, and an empty offer list throws here.
      String benefit = giftHistoryBean.getOfferList().get(0).getBenefit();
      String bundles = getBundlesByBenefit(benefit);
      holder.bundleName.setText(bundles);

      String charge = giftHistoryBean.getOfferList().get(0).getCharge();
      // The charge is divided by 1,000,000 before display, so "2500000" is shown as the prefix
      // followed by 2.5; a non-numeric charge throws.
      holder.bundlePrice.setText(mContext.getString(R.string.MONEY_PREFIX) + " " + Double.parseDouble(charge)/1000000);
      String phoneNo;
      // When isSent is true, the recipient's number is shown under the gifts_received_msisdn
      // label, with the label and number on separate lines.
      if (isSent){
        phoneNo = mContext.getString(R.string.gifts_received_msisdn) + " :\n" + giftHistoryBean.getRecvMSISDN();
      }else{
        phoneNo = mContext.getString(R.string.gifts_sent_msisdn) + " :\n" + giftHistoryBean.getSentMSISDN();
      }

      holder.bundlePhone.setText(phoneNo);
      holder.bundleDate.setText(giftHistoryBean.getOrderTime());
    }

    return convertView;
  }

  /**
   * Turns "type:value|type:value" into text: for "1:125|2:1048576|3:10" it gives voice "2 Min 5.0
   * Sec", data "1.00 GB" and "10 SMS", each entry followed by two spaces. Empty input gives "". An
   * entry without ':' or with a non-numeric value throws.
   */
  private String getBundlesByBenefit(String benefit ){
    StringBuilder builder = new StringBuilder("");
    if (!StringUtil.isEmpty(benefit)){
      String[] parms = benefit.split("\\|");
      for (int i = 0;i<parms.length;i++){
        String[] parm = parms[i].split(":");
        // The absolute value is used, so negative amounts show as positive.
        double vaule = Math.abs(Double.parseDouble(parm[1].trim()));
        switch (parm[0]){
          case "1"://voice
            builder.append(mContext.getResources().getString(R.string.voice));
            builder.append(" : ");
            // Seconds become whole minutes plus the double remainder: 125 gives "2 Min 5.0 Sec ",
            // and 120 gives "2 Min " with no seconds part.
            builder.append((int)(vaule/60.0) +" Min "+(vaule%60.0==0 ? "":(vaule%60.0 + " Sec ")));
            break;
          case "2"://data
            builder.append(mContext.getResources().getString(R.string.data));
            builder.append(" : ");
            // Values are KB: above 524288 they show in GB, above 512 in MB, and otherwise in KB.
            // For example, 2048 gives "2.00 MB". String.format uses the default locale for the
            // decimal sign.
            if (vaule >1024 * 512.0){
              double dataValue = vaule / (1024.0*1024.0);
              builder.append(String.format("%.2f",dataValue));
              builder.append(" GB ");

            }else if (vaule > 512.0){
              double dataValue = vaule / 1024.0;
              builder.append(String.format("%.2f",dataValue));
              builder.append(" MB ");
            }else {
              builder.append(String.format("%.2f",vaule));
              builder.append(" KB ");
            }
            break;
          case "3"://SMS
            builder.append(mContext.getResources().getString(R.string.sms));
            builder.append(" : ");
            builder.append((int)vaule);
            builder.append(" SMS ");
            break;
          default:
            // An unknown type shows the raw type code followed by the value as a double, such as
            // "9 : 5.0".
            builder.append(parm[0]);
            builder.append(" : ");
            builder.append(vaule);

        }
        builder.append("  ");

      }

    }

    return builder.toString();
  }

  class ViewHolder {

    @InjectView(R.id.list_item_bundle_name)
    TextView bundleName;
    @InjectView(R.id.list_item_bundle_tips)
    TextView bundlePhone;
    @InjectView(R.id.list_item_bundle_price)
    TextView bundlePrice;
    @InjectView(R.id.tv_gift_date)
    TextView bundleDate;
    public ViewHolder(View v){
      ButterKnife.inject(this, v);
    }
  }
}
