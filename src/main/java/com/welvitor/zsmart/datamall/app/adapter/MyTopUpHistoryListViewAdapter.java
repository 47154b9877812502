/*
 * Feeds a ListView with top-up history rows, each a map from string keys to values. getView
 * inflates or recycles a row, finds its text views once through ViewHolder and fills them from the
 * map at that position. It builds the amount as a prefixed money string and turns the trade method
 * code into a label through tradeMethod. The list is held by reference: setData swaps it, and
 * getCount, getItem and getView read whatever list is current.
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
import com.welvitor.zsmart.datamall.app.util.NumberThousandFormat;

import java.util.List;
import java.util.Map;

public class MyTopUpHistoryListViewAdapter extends BaseAdapter {

    /**
     * Each map must hold String values under accountNumber, amount, tradeTime, expDate and
     * tradeMethod, because getView casts each of them to String.
     */
    private List<Map<String, Object>> data;
    private Context context;

    public MyTopUpHistoryListViewAdapter(Context context, List<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row ID is the position, so it shifts when rows are inserted or removed ahead of it.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View rootView = null;
        // A new row is inflated against parent for its layout params but not attached (false), and
        // its holder is kept as the tag so recycled rows skip the view lookups.
        if (convertView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.my_topup_history_li_item, parent, false);
            viewHolder = new ViewHolder(rootView);
            rootView.setTag(viewHolder);
        } else {
            rootView = convertView;
            viewHolder = (ViewHolder) rootView.getTag();
        }

        viewHolder.myRechargeAccount.setText((String) data.get(position).get("accountNumber"));
        // The text is the MONEY_PREFIX string, one space, then the amount after
        // NumberThousandFormat.number2Thousand.
        viewHolder.amount.setText(context.getString(R.string.MONEY_PREFIX) + " " + NumberThousandFormat.number2Thousand((String) data.get(position).get("amount")));
        viewHolder.tradeTime.setText((String) data.get(position).get("tradeTime"));
        viewHolder.expiredTime.setText((String) data.get(position).get("expDate"));
        viewHolder.tradeMethod.setText(tradeMethod((String) data.get(position).get("tradeMethod")));
        return rootView;
    }

    public String tradeType(String tradeType) {
        String tradeTypeResult = "";
        // Maps C and D to localized labels. Any other code comes back unchanged, and a null code
        // throws NullPointerException in the String switch.
        switch (tradeType) {
            case "C":
                tradeTypeResult = context.getString(R.string.payment);
                break;
            case "D":
                tradeTypeResult = context.getString(R.string.reverse);
                break;
            default:
                tradeTypeResult = tradeType;
                break;
        }
        return tradeTypeResult;
    }
    public String tradeMethod(String tradeMethod) {
        String tradeMethodResult = "";
        // tradeMethod must not be null, because a switch on a null String throws
        // NullPointerException. Unknown codes, such as "Z", are shown as given.
        switch (tradeMethod) {
            case "A":
                tradeMethodResult = context.getString(R.string.credit_debit_card);
                break;
            case "B":
                tradeMethodResult = context.getString(R.string.check);
                break;
            case "C":
                tradeMethodResult = context.getString(R.string.cash);
                break;
            case "D":
                tradeMethodResult = context.getString(R.string.direct_debit);
                break;
            case "E":
                tradeMethodResult = context.getString(R.string.others);
                break;
            case "V":
                tradeMethodResult = context.getString(R.string.voucher_card);
                break;
            default:
                tradeMethodResult = tradeMethod;
                break;
        }
        return tradeMethodResult;
    }

    /**
     * Replaces the list reference only, so the ListView redraws only after notifyDataSetChanged is
     * called on this adapter.
     */
    public void setData(List<Map<String, Object>> data){
        this.data=data;
    }


    class ViewHolder {
        @InjectView(R.id.my_recharge_account) TextView myRechargeAccount;
        @InjectView(R.id.recharge_amount) TextView amount;
        @InjectView(R.id.tradeTime) TextView tradeTime;
        @InjectView(R.id.expiredTime) TextView expiredTime;
        @InjectView(R.id.tradeMethod) TextView tradeMethod;
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
