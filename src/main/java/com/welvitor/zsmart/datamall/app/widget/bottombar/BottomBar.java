package com.welvitor.zsmart.datamall.app.widget.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom tab bar. Its first child is a horizontal LinearLayout that holds the tabs in the
 * order they were added; the first tab starts selected.
 */
public class BottomBar extends LinearLayout {
    private LinearLayout mTabLayout;
    private List<BottomBarTab> mTabs = new ArrayList<>();
    private int mCurrentPosition = 0;
    private OnTabSelectedListener mListener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(HORIZONTAL);
        // The tab row is child 0; views added later, such as XML children, come after it.
        addView(mTabLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public BottomBar addItem(final BottomBarTab tab) {
        // The index this tab will have in mTabs. Tabs are never removed, so it stays valid for the
        // click listener.
        final int position = mTabs.size();
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(position);
            }
        });
        // Width 0 with weight 1 gives every tab an equal share of the row.
        LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        mTabLayout.addView(tab, params);
        // Only the tab at mCurrentPosition starts selected; that is 0 unless selectTab ran
        // earlier.
        tab.setSelected(position == mCurrentPosition);
        mTabs.add(tab);
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        mListener = onTabSelectedListener;
    }

    /**
     * Selects the tab at position and tells the listener at once. Selecting the current tab
     * reports a reselect. Hidden (GONE) tabs can be selected too.
     */
    public void selectTab(int position) {
        // No bounds check: a position outside the added tabs throws on get, unless it equals the
        // current one.
        if (position == mCurrentPosition) {
            if (mListener != null) {
                mListener.onTabReselected(position);
            }
            return;
        }
        // The state moves first, then the tab views change, then the listener hears onTabSelected
        // before onTabUnselected.
        int prePosition = mCurrentPosition;
        mCurrentPosition = position;
        mTabs.get(prePosition).setSelected(false);
        mTabs.get(position).setSelected(true);
        if (mListener != null) {
            mListener.onTabSelected(position, prePosition);
            mListener.onTabUnselected(prePosition);
        }
    }

    public int getCurrentSelectedPosition() {
        return mCurrentPosition;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
