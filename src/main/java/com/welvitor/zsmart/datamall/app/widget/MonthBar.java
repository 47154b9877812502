/*
 * A row of month buttons drawn over an underline. setButtons fetches past months from DateUtil and
 * builds one equal-width button per entry. A click turns the previously chosen button gray and the
 * clicked one white, then reports the first day of that month and the button index to the
 * listener. Styling comes from density-scaled defaults, then the framework text attributes, then
 * the MonthBar styleable. setButtons must run before monthBarPerformClick, and a listener must be
 * set before any click, because the click handler calls it unconditionally.
 */
package com.welvitor.zsmart.datamall.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.util.DateUtil;

import java.util.Date;

/**
 * 月份选择条
 */
public class MonthBar extends LinearLayout {

    /**
     * Framework attributes read by index: 0 is textSize and 1 is textColor, matching the
     * getDimensionPixelSize(0) and getColor(1) calls below.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.textSize,
            android.R.attr.textColor
    };
    /**
     * Index of the highlighted button, where -1 means none. getChildAt(-1) returns null, so the
     * first click has nothing to reset.
     */
    private int currSelBtn = -1;
    private MonthBarButtonClickListener listener;
    private LinearLayout buttonContainer;
    /**
     * Number of buttons built. A count above the length of monthyearrArr makes notifyFocusChanged
     * throw ArrayIndexOutOfBoundsException.
     */
    private int buttonCount = 6;
    /**
     * Defaults are in dp or sp until the constructor converts them to pixels. For example, 1 dp at
     * density 3 becomes 3 px.
     */
    private int underlineHeight = 1;
    private int buttonPaddingbt = 0;
    private int buttonPaddinglr = 0;
    private int buttonMTextSize = 20;
    private int buttonYTextSize = 15;
    private int buttonMTextColor = Color.WHITE;
    private int buttonYTextColor = Color.WHITE;
    /**
     * ARGB black with alpha 0x1A, about 10 percent opaque.
     */
    private int underLineColor = 0x1A000000;
    private int tabBackgroundResId = R.drawable.background_monthbar;
    private Paint rectPaint;
    private LinearLayout.LayoutParams expandedTabLayoutParams;
    private String[] monthyearrArr;
    /**
     * Holds the year of the last entry notifyFocusChanged processed.
     */
    private String lastYearStr;

    public MonthBar(Context context) {
        this(context, null);
    }

    public MonthBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // LinearLayout skips onDraw by default; this call enables it so the underline is painted.
        setWillNotDraw(false);

        // Shared by every button: width 0 and weight 1, so for example six buttons on a 720 px row
        // get 120 px each.
        expandedTabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);

        buttonContainer = new LinearLayout(context);
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
        buttonContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(buttonContainer);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // applyDimension returns a float and the int cast truncates it. For example, 15 sp at
        // scale 2.625 gives 39.375, which is stored as 39.
        underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm);
        buttonPaddingbt = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, buttonPaddingbt, dm);
        buttonPaddinglr = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, buttonPaddinglr, dm);
        buttonMTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, buttonMTextSize, dm);
        buttonYTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, buttonYTextSize, dm);

        // Month and year sizes read the same index, and so do both colors, so android:textSize and
        // android:textColor style both alike.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        buttonMTextSize = a.getDimensionPixelSize(0, buttonMTextSize);
        buttonMTextColor = a.getColor(1, buttonMTextColor);
        buttonYTextSize = a.getDimensionPixelSize(0, buttonYTextSize);
        buttonYTextColor = a.getColor(1, buttonYTextColor);
        a.recycle();

        // Read second, so a MonthBar attribute overrides the framework value read just above.
        a = context.obtainStyledAttributes(attrs, R.styleable.MonthBar);
        underlineHeight = a.getDimensionPixelSize(R.styleable.MonthBar_underlineHeight, underlineHeight);
        buttonPaddingbt = a.getDimensionPixelSize(R.styleable.MonthBar_buttonPaddingbt, buttonPaddingbt);
        buttonPaddinglr = a.getDimensionPixelSize(R.styleable.MonthBar_buttonPaddinglr, buttonPaddinglr);
        buttonMTextSize = a.getDimensionPixelSize(R.styleable.MonthBar_buttonMTextSize, buttonMTextSize);
        buttonYTextSize = a.getDimensionPixelSize(R.styleable.MonthBar_buttonYTextSize, buttonYTextSize);
        buttonMTextColor = a.getColor(R.styleable.MonthBar_buttonMTextColor, buttonMTextColor);
        buttonYTextColor = a.getColor(R.styleable.MonthBar_buttonYTextColor, buttonYTextColor);
        a.recycle();

        // paint for the underline
        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
    }

    public void setMonthbarOnclickListener(MonthBarButtonClickListener listener) {
        this.listener = listener;
    }

    public void setButtons(int buttonNumbers) {
        buttonCount = buttonNumbers;
        // Always asks DateUtil for six months, whatever buttonNumbers is.
        monthyearrArr = DateUtil.getPastMonthswithYearArr(new Date(), 6);
        notifyFocusChanged();
    }

    private void notifyFocusChanged() {
        // Clears the row first, so calling setButtons again replaces the buttons instead of
        // appending; currSelBtn is left unchanged.
        buttonContainer.removeAllViews();

        for (int i = 0; i < buttonCount; i++) {
            // Each entry is split on "/": part 0 is the date later parsed with FORMAT_DATE, part 1
            // is the button label and part 2 is the year. An entry with fewer than three parts
            // throws.
            String date = monthyearrArr[i].split("/")[0];
            String monthName = monthyearrArr[i].split("/")[1];
            String currYearStr = monthyearrArr[i].split("/")[2];
            // Overwritten on every pass, so it ends as the year of the last built entry.
            lastYearStr = currYearStr;
            addButton(i, monthName, date);
        }
    }

    private void addButton(final int position, String text, final String date) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(buttonMTextColor);
        // Passed as COMPLEX_UNIT_PX because buttonMTextSize already holds pixels; passing sp here
        // would scale the size twice.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonMTextSize);
        button.setGravity(Gravity.CENTER);
        button.setFocusable(true);
        button.setAllCaps(false);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除前一个按钮的背景色
                if (buttonContainer.getChildAt(currSelBtn) != null) {
                    // The former choice turns gray instead of going back to tabBackgroundResId.
                    buttonContainer.getChildAt(currSelBtn).setBackgroundResource(R.color.md_gray_300);
                }
                //设置当前按钮的背景色
                buttonContainer.getChildAt(position).setBackgroundResource(R.color.white);
                // Stored before the listener runs, so getCurrSelBtn called inside the callback
                // already returns this position.
                currSelBtn = position;
                // Parses the entry's date with FORMAT_DATE and passes the first day of that month,
                // together with the button index.
                listener.handleButtonClick(DateUtil.getMonthFirstDate(DateUtil.parseStr2Date(DateUtil.FORMAT_DATE, date)), position);
            }

        });
        button.setBackgroundResource(tabBackgroundResId);
        // Inserted at its own index, so the buttons keep the order of monthyearrArr.
        buttonContainer.addView(button, position, expandedTabLayoutParams);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn in the layout editor or when there are zero buttons.
        if (isInEditMode() || buttonCount == 0) {
            return;
        }

        final int height = getHeight();

        // draw underline
        rectPaint.setColor(underLineColor);
        // A band underlineHeight pixels tall along the bottom edge, as wide as the button row. For
        // example, a height of 120 with an underline of 3 fills y from 117 to 120.
        canvas.drawRect(0, height - underlineHeight, buttonContainer.getWidth(), height, rectPaint);

    }

    /**
     * Selects the first button as if tapped. The row needs at least one button, because otherwise
     * getChildAt(0) returns null and performClick throws.
     */
    public void monthBarPerformClick() {
        if (buttonContainer.getChildAt(currSelBtn) != null) {
            buttonContainer.getChildAt(currSelBtn).setBackgroundResource(R.color.md_gray_300);
        }
        // Set to 0 before the click, so the handler's reset step grays this same button and then
        // turns it white again.
        currSelBtn = 0;
        buttonContainer.getChildAt(currSelBtn).performClick();
    }

    public int getCurrSelBtn() {
        return currSelBtn;
    }

    public int getUnderlineHeight() {
        return underlineHeight;
    }

    /**
     * The setters only store values: underline height and color take effect on the next draw, and
     * button text size and color on the next setButtons.
     */
    public void setUnderlineHeight(int underlineHeight) {
        this.underlineHeight = underlineHeight;
    }

    public int getButtonPaddingbt() {
        return buttonPaddingbt;
    }

    public void setButtonPaddingbt(int buttonPaddingbt) {
        this.buttonPaddingbt = buttonPaddingbt;
    }

    public int getButtonPaddinglr() {
        return buttonPaddinglr;
    }

    public void setButtonPaddinglr(int buttonPaddinglr) {
        this.buttonPaddinglr = buttonPaddinglr;
    }

    public int getButtonMTextSize() {
        return buttonMTextSize;
    }

    public void setButtonMTextSize(int buttonMTextSize) {
        this.buttonMTextSize = buttonMTextSize;
    }

    public int getButtonYTextSize() {
        return buttonYTextSize;
    }

    public void setButtonYTextSize(int buttonYTextSize) {
        this.buttonYTextSize = buttonYTextSize;
    }

    public int getButtonMTextColor() {
        return buttonMTextColor;
    }

    public void setButtonMTextColor(int buttonMTextColor) {
        this.buttonMTextColor = buttonMTextColor;
    }

    public int getButtonYTextColor() {
        return buttonYTextColor;
    }

    public void setButtonYTextColor(int buttonYTextColor) {
        this.buttonYTextColor = buttonYTextColor;
    }

    public int getUnderLineColor() {
        return underLineColor;
    }

    public void setUnderLineColor(int underLineColor) {
        this.underLineColor = underLineColor;
    }

    /**
     * 月份按钮点击监听
     */
    public interface MonthBarButtonClickListener {
        /**
         * 处理月份按钮点击事件
         *
         * @param seletedDate 所选月份的第一天
         * @param position    按钮位置
         */
        void handleButtonClick(Date seletedDate, int position);
    }
}
