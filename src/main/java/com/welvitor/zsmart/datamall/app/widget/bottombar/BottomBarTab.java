/*
 * Inflates bottom_bar_tab into itself as a centred vertical column and keeps both drawable ids.
 * Its setSelected override changes the icon and the title colour together with the view's selected
 * state, so a single call keeps all three in step.
 */
package com.welvitor.zsmart.datamall.app.widget.bottombar;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.zsmart.datamall.app.R;

/**
 * One tab of the BottomBar: an icon over a title. A selected tab shows its selected icon and a
 * title in the selected colour.
 */
public class BottomBarTab extends LinearLayout {
    private ImageView mIcon;
    private TextView mTitle;
    private int mUnselectedIcon;
    private int mSelectedIcon;

    public BottomBarTab(Context context, @DrawableRes int unselectedIcon, @DrawableRes int selectedIcon, String title) {
        super(context);
        mUnselectedIcon = unselectedIcon;
        mSelectedIcon = selectedIcon;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // With attachToRoot true, the inflated views become children of this tab, which is why
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.bottom_bar_tab, this, true);
        mIcon = (ImageView) findViewById(R.id.bottom_bar_tab_icon);
        mTitle = (TextView) findViewById(R.id.bottom_bar_tab_title);
        mTitle.setText(title);
        // Must come after mIcon and mTitle are assigned, because the override dereferences both.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        // Keeps the view's own selected state, which isSelected reports, in step with the icon and
        // colour.
        super.setSelected(selected);
        mIcon.setImageResource(selected ? mSelectedIcon : mUnselectedIcon);
        mTitle.setTextColor(ContextCompat.getColor(getContext(),
                selected ? R.color.bottom_bar_tab_selected : R.color.bottom_bar_tab_unselected));
    }
}
