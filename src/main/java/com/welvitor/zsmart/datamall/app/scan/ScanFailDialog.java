/*
 * A modal, title-less dialog built from the scan-failure layout. Its confirm button gets a
 * caller-supplied listener, and its window is resized to nearly the full screen width each time it
 * is shown. The listener is only attached inside show(), so setOnClickListener must be called
 * before show() to take effect.
 */
package com.welvitor.zsmart.datamall.app.scan;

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

public class ScanFailDialog extends Dialog
{
    private Context mContext;
    private TextView okBtn;
    private TextView dialogTextView;
    private View.OnClickListener onClickListener;
    private Resources res = null;

    public ScanFailDialog(Context context)
    {
        super(context);
        init(context);
    }

    private void init(Context context)
    {
        mContext = context;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        res = context.getResources();
        View wholeView = View.inflate(context, R.layout.common_scan_fail_dialog, null);
        dialogTextView = (TextView) wholeView.findViewById(R.id.dialog_text);
        okBtn = (TextView) wholeView.findViewById(R.id.ok_btn);
        this.setContentView(wholeView);
    }

    /**
     * Returns this so that construction, setting the listener and show() can be chained in one
     * expression.
     */
    public ScanFailDialog setOnClickListener(View.OnClickListener listener)
    {
        this.onClickListener = listener;
        return this;
    }

    @Override
    public void show()
    {
        super.show();
        // After this, the back key and outside touches no longer cancel the dialog.
        setCancelable(false);
        if (onClickListener != null)
        {
            okBtn.setOnClickListener(onClickListener);
        }

        Window window = getWindow();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metric = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metric);
        // This is 20 dp in pixels. With density 2.0 on a 1080-pixel-wide screen, the margin is 40
        // and the window 1040 pixels wide, with height following the content.
        int margin = (int) (20 * metric.density);
        window.setLayout(metric.widthPixels - margin, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
