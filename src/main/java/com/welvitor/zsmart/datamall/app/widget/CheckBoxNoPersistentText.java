/*
 * A CheckBox whose current label survives state restoration, while the rest of the saved state,
 * such as the checked flag, is still applied.
 */
package com.welvitor.zsmart.datamall.app.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class CheckBoxNoPersistentText extends CheckBox {

    public CheckBoxNoPersistentText(Context context) {
        super(context);
    }

    public CheckBoxNoPersistentText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxNoPersistentText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The label is read first because the superclass restore can bring back a saved label.
        final CharSequence text = getText();
        super.onRestoreInstanceState(state);
        setText(text);
    }
}
