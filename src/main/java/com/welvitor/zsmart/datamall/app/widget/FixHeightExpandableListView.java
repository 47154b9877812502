/*
 * An ExpandableListView that measures itself to the height of all its rows instead of the height
 * its parent offers; width is measured as usual.
 */
package com.welvitor.zsmart.datamall.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

public class FixHeightExpandableListView extends ExpandableListView {

    public FixHeightExpandableListView(Context context) {
        super(context);
    }

    public FixHeightExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FixHeightExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced by AT_MOST with Integer.MAX_VALUE >> 2. The shift
        // keeps the size inside the 30 bits a MeasureSpec holds for size, because the top two bits
        // carry the mode.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public void setChildIndicator(Drawable childIndicator) {
        super.setChildIndicator(childIndicator);
    }

    public interface OnchildItemClickListener {
        public void onChildItemClick(AdapterView<?> parent, View view, int position, long id);

    }

}
