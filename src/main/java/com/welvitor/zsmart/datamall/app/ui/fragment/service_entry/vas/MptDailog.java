/*
 * Builds a message dialog from the dialog_mpt layout, with one text line and a left and a right
 * button. Both constructors call init, which inflates the layout and keeps references to the three
 * views, so every setter works as soon as the dialog is constructed. The two listener setters only
 * store their listener, and show attaches the stored listeners after the window is shown. The
 * message and listener setters return the dialog, so calls can be chained before show.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvitor.zsmart.datamall.app.R;

public class MptDailog extends Dialog {

    /**
     * The left button is the view with id cancel and the right one the view with id ok; the hide
     * methods set them to GONE.
     */
    private TextView leftBtn;
    private TextView rightBtn;
    /**
     * These are held until show attaches them, so a listener set after show reaches its button
     * only if show runs again.
     */
    private View.OnClickListener leftBtnClickListener;
    private View.OnClickListener rightBtnClickListener;

    private Resources res = null;

    private String leftBtnText = "";
    private String rightBtnText = "";

    private Context mContext;

    private TextView dialogTextView;

    public MptDailog(Context context) {
        super(context);
        init(context);
    }

    public MptDailog(Context context, int theme) {
        super(context, theme);
        init(context);

    }

    private void init(Context context) {
        mContext = context;
        // This must come before setContentView, because window features have to be requested
        // before any content is added; it removes the title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        res = context.getResources();

        View content = View.inflate(context, R.layout.dialog_mpt, null);
        dialogTextView = (TextView) content.findViewById(R.id.subscribe_tip);
        leftBtn = (TextView) content.findViewById(R.id.cancel);

        rightBtn = (TextView) content.findViewById(R.id.ok);

        setContentView(content);
    }

    public void hideOkBtn() {
        rightBtn.setVisibility(View.GONE);
    }

    public void hideLeftBtn() {
        leftBtn.setVisibility(View.GONE);
    }


    public void setLeftBtnText(String leftText) {
        leftBtn.setText(leftText);
    }

    public void setRightBtnText(String rightText) {
        rightBtn.setText(rightText);
    }

    public MptDailog setDialogText(String text) {
        // A null text leaves the message from the layout untouched.
        if (text != null) {
            dialogTextView.setText(text);
        }
        return this;
    }


    public MptDailog setLeftBtnOnClickListener(
            View.OnClickListener onClickListener) {

        this.leftBtnClickListener = onClickListener;
        return this;
    }

    public MptDailog setRightBtnOnClickeListener(
            View.OnClickListener onClickListener) {

        this.rightBtnClickListener = onClickListener;
        return this;
    }


    public void show() {
        super.show();
        // A listener is attached only when it is non-null, so a button with no stored listener
        // keeps whatever listener it already had.
        if (leftBtnClickListener != null) {
            leftBtn.setOnClickListener(leftBtnClickListener);
        }

        if (rightBtnClickListener != null) {
            rightBtn.setOnClickListener(rightBtnClickListener);
        }


        Window window = getWindow();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);

        // This runs after super.show, when the window exists, and sizes it to wrap its content.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
