/*
 * Holder for one ConvenientBanner page showing a reminder. createView inflates the item layout and
 * keeps it in a field, and UpdateUI later looks its text views up in that stored layout, so
 * createView must run first. UpdateUI parses the page's data string as a JSON object and shows its
 * "formatText" and "name" members.
 */
package com.welvitor.zsmart.datamall.app.ui.banner_holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvitor.zsmart.datamall.app.R;

public class HomeCenterReminderHolderView implements Holder<String> {

    private RelativeLayout mReminderLayout;

    @Override
    public View createView(Context context) {
        mReminderLayout = (RelativeLayout) LayoutInflater.from(context).
                inflate(R.layout.home_slide_recommend_item, null);
        return mReminderLayout;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        JsonParser parser = new JsonParser();
        // Data must be a JSON object holding both keys; Gson's get returns null for a missing
        // member, so getAsString below would throw.
        JsonObject reminder = parser.parse(data).getAsJsonObject();
        TextView remindText = (TextView) mReminderLayout.findViewById(R.id.home_reminder_text);
        TextView actionBtn = (TextView) mReminderLayout.findViewById(R.id.home_recomment_custom_btn);

        remindText.setText(reminder.get("formatText").getAsString());
        actionBtn.setText(reminder.get("name").getAsString());
    }
}
