/*
 * Edit text that adds no behaviour of its own; each constructor only forwards its arguments to the
 * matching AppCompatEditText constructor.
 */
package com.welvitor.zsmart.datamall.app.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class RedCheckBox  extends AppCompatEditText {
    public RedCheckBox(Context context) {
        super(context);
    }


    public RedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
