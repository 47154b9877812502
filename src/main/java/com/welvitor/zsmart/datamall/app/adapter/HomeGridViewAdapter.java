/*
 * Turns a list of maps into grid cells. getCount and getItem answer straight from the caller's
 * list. getView inflates item_home_grid only when no recycled cell is offered, keeps the cell's
 * image and text views in a ViewHolder stored as the cell's tag, then fills them from the map at
 * that position.
 */
package com.welvitor.zsmart.datamall.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitor.zsmart.datamall.app.R;

import java.util.HashMap;
import java.util.List;

/**
 * Grid of service entries: each item map gives "image" (Integer drawable id) and "name" (String);
 * the list is read live, so the caller's later changes show on the next notifyDataSetChanged.
 */
public class HomeGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<HashMap<String, Object>> data;

    public HomeGridViewAdapter(Context context, List<HashMap<String, Object>> data) {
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
        // The position doubles as the id, so an id names a slot rather than an entry, and it
        // changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_home_grid, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        HashMap<String, Object> item = data.get(position);
        // Each map must hold an Integer under "image": a missing key gives null, and unboxing it
        // throws NullPointerException.
        holder.image.setImageResource((Integer) item.get("image"));
        holder.name.setText((String) item.get("name"));
        return view;
    }

    class ViewHolder {
        ImageView image;
        TextView name;

        /**
         * The two lookups run once per inflated cell; recycled cells reuse them through the tag.
         */
        public ViewHolder(View v) {
            image = (ImageView) v.findViewById(R.id.home_grid_item_image);
            name = (TextView) v.findViewById(R.id.home_grid_item_name);
        }
    }
}
