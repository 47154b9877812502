/*
 * Draws a full ring in mRingColor and then an arc in mProgressColor over it, so the arc stays on
 * top. Colours and stroke width are read once in the constructor into one shared Paint.
 * setProgress stores the value and invalidates, and onDraw recomputes the circle from the current
 * size and padding on each pass.
 */
package com.welvitor.zsmart.datamall.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.welvitor.zsmart.datamall.app.R;

/**
 * A ring with an arc over it for the progress (0 to 100), drawn clockwise from the top and
 * centred in the view's square.
 */
public class CircularProgressBar extends View {

    private static final int MAX = 100;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mRingColor;
    private final int mProgressColor;
    private final float mStrokeWidth;
    /**
     * Stored as given, with no clamping; onDraw scales it against MAX.
     */
    private int mProgress;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingColor = ContextCompat.getColor(context, R.color.widget_circle_ring);
        mProgressColor = ContextCompat.getColor(context, R.color.widget_circle_progress);
        mStrokeWidth = context.getResources().getDimension(R.dimen.widget_circle_stroke);
        mPaint.setStyle(Paint.Style.STROKE);
        // onDraw only swaps the colour on this Paint, so style and width set here hold for both
        // arcs.
        mPaint.setStrokeWidth(mStrokeWidth);
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The stroke is centred on the path, so taking off one stroke width keeps half a stroke
        // inside each edge: with 200 by 150 content and a 10 px stroke, the radius is 70 and the
        // outer edge lies 75 from the centre.
        float radius = (Math.min(width, height) - mStrokeWidth) / 2f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // Reusing the one RectF keeps onDraw free of allocations.
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        mPaint.setColor(mRingColor);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(mProgressColor);
        // Angles run clockwise from three o'clock, so -90 starts at the top; progress 25 sweeps 90
        // degrees and ends at three o'clock.
        canvas.drawArc(mRect, -90, 360f * mProgress / MAX, false, mPaint);
    }
}
