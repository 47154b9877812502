package com.welvitor.zsmart.datamall.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A RadioGroup whose RadioButtons may sit inside nested layouts (for example rows of horizontal
 * LinearLayouts). Checking one button unchecks the one checked before, and the listener gets the
 * id of the newly checked button. Buttons must be in place when their row is added to the group.
 */
public class MyRadioGroup extends RadioGroup {

    private CompoundButton mCheckedButton;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    /**
     * One listener shared by every watched button, however deeply it is nested.
     */
    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Ignores unchecks and a re-check of the current button. This also ends the call that
            // previous.setChecked(false) makes back into here.
            if (!isChecked || buttonView == mCheckedButton) {
                return;
            }
            CompoundButton previous = mCheckedButton;
            // Set before the old button is unchecked, so getCheckedRadioButtonId already returns
            // the new id during that call.
            mCheckedButton = buttonView;
            if (previous != null) {
                // Comes back here with isChecked false and returns at once.
                previous.setChecked(false);
            }
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(MyRadioGroup.this, buttonView.getId());
            }
        }
    };

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Kept here and not passed to super; only mChildListener reports changes.
     */
    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    @Override
    public int getCheckedRadioButtonId() {
        return mCheckedButton == null ? View.NO_ID : mCheckedButton.getId();
    }

    /**
     * The other addView overloads of ViewGroup end up here, so children inflated from XML are
     * watched too. Buttons put into a row after the row was added are not.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        watchRadioButtons(child);
    }

    private void watchRadioButtons(View view) {
        if (view instanceof RadioButton) {
            ((RadioButton) view).setOnCheckedChangeListener(mChildListener);
            // A button checked in XML becomes the current one. If several are checked, the last
            // one added wins and unchecks the others.
            if (((RadioButton) view).isChecked()) {
                mChildListener.onCheckedChanged((RadioButton) view, true);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                watchRadioButtons(group.getChildAt(i));
            }
        }
    }
}
