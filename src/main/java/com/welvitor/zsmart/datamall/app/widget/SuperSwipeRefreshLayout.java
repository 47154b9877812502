package com.welvitor.zsmart.datamall.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh around one content child. A downward drag that starts while the child cannot
 * scroll up moves the child down and shows the header view above it; a release once the header is
 * fully shown starts a refresh. The header stays shown until setRefreshing(false).
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    /**
     * Callbacks of one pull. onPullEnable reports whether a release now would refresh; it is called
     * with false when a drag starts and again each time the answer changes.
     */
    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    // The content follows the finger at half its speed.
    private static final float DRAG_RATE = 0.5f;

    private final int mTouchSlop;
    private View mTarget;
    private View mHeaderView;
    private OnPullRefreshListener mListener;
    private boolean mRefreshing;
    private boolean mIsBeingDragged;
    private boolean mPullEnable;
    private float mInitialDownY;
    /**
     * Finger y from which the drag offset counts up from 0.
     */
    private float mInitialMotionY;
    // How far the content is pulled down while dragging, in pixels.
    private int mDragOffset;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Replaces the header shown above the content while pulling and refreshing.
     */
    public void setHeaderView(View child) {
        // Only one header at a time: the old one is removed first.
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = child;
        addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A new header stays hidden unless a refresh is on.
        child.setVisibility(mRefreshing ? VISIBLE : INVISIBLE);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * true keeps the header shown (without calling onRefresh); false hides it and puts the content
     * back at the top.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        // Ends any drag, so currentOffset falls back to the header height or 0 and the next layout
        // moves the content there.
        mIsBeingDragged = false;
        if (mHeaderView != null) {
            mHeaderView.setVisibility(refreshing ? VISIBLE : INVISIBLE);
        }
        requestLayout();
    }

    private void ensureTarget() {
        // Cached once found: the first child that isn't the header. A content view swapped in
        // later is not picked up.
        if (mTarget == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mHeaderView) {
                    mTarget = child;
                    break;
                }
            }
        }
    }

    private int headerHeight() {
        return mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
    }

    /**
     * While dragging, the finger's offset wins. Otherwise the content sits one header height down
     * during a refresh, and at the top when there is none.
     */
    private int currentOffset() {
        if (mIsBeingDragged) {
            return mDragOffset;
        }
        return mRefreshing ? headerHeight() : 0;
    }

    private boolean canPull() {
        ensureTarget();
        // A pull starts only when the content is already at its top (cannot scroll up), no refresh
        // is running and the layout is enabled.
        return isEnabled() && !mRefreshing && mTarget != null && !mTarget.canScrollVertically(-1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content gets exactly the padded inner size. The header gets the full width and
        // whatever height it asks for (UNSPECIFIED); headerHeight() reads that height, which is 0
        // before the first measure.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        ensureTarget();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (mTarget != null) {
            mTarget.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (mHeaderView != null) {
            mHeaderView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // The content keeps its height and only moves down, so its bottom goes past this layout's
        // bottom. Example with a 120 px header: offset 0 puts the header at -120..0, fully above;
        // offset 60 shows its lower half; offset 120 shows it whole.
        int offset = currentOffset();
        if (mTarget != null) {
            mTarget.layout(left, top + offset, left + width, top + offset + height);
        }
        if (mHeaderView != null) {
            // The header's bottom edge follows the content's top edge.
            mHeaderView.layout(left, top + offset - headerHeight(), left + width, top + offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children keep every gesture that starts while a pull is impossible.
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialDownY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move of more than the touch slop starts a drag; upward moves
                // stay with the child.
                if (!mIsBeingDragged && ev.getY() - mInitialDownY > mTouchSlop) {
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture from the child and sends it to
        // onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Once a drag has started, events keep coming here even if canPull() would now say no.
        if (!mIsBeingDragged && !canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the touch: keep the gesture to see whether it pulls.
                mInitialDownY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    if (ev.getY() - mInitialDownY <= mTouchSlop) {
                        break;
                    }
                    startDrag();
                }
                // Clamped at 0, so moving back above the start never lifts the content. Example:
                // slop 16 and down at y 100 give a start of 116; the finger at 316 gives (316 -
                // 116) * 0.5 = 100 px.
                mDragOffset = Math.max(0, (int) ((ev.getY() - mInitialMotionY) * DRAG_RATE));
                if (mListener != null) {
                    mListener.onPullDistance(mDragOffset);
                }
                // A release refreshes once the content is pulled a full header height. With no
                // header the threshold is 0, so any drag qualifies.
                boolean enable = mDragOffset >= headerHeight();
                if (enable != mPullEnable) {
                    mPullEnable = enable;
                    if (mListener != null) {
                        mListener.onPullEnable(enable);
                    }
                }
                // The content moves through onLayout, using currentOffset(), not by translation.
                requestLayout();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    // CANCEL never refreshes; setRefreshing(false) then hides the header and puts
                    // the content back at the top.
                    boolean refresh = mPullEnable && ev.getActionMasked() == MotionEvent.ACTION_UP;
                    // Set before onRefresh, so the listener already sees isRefreshing() true.
                    setRefreshing(refresh);
                    if (refresh && mListener != null) {
                        mListener.onRefresh();
                    }
                }
                return false;
        }
        return true;
    }

    private void startDrag() {
        mIsBeingDragged = true;
        // Counting from the down point plus the slop makes the offset start at 0, so the content
        // doesn't jump by the slop when the drag begins.
        mInitialMotionY = mInitialDownY + mTouchSlop;
        mDragOffset = 0;
        mPullEnable = false;
        if (mHeaderView != null) {
            mHeaderView.setVisibility(VISIBLE);
        }
        if (mListener != null) {
            // Every drag starts by reporting false, as OnPullRefreshListener promises.
            mListener.onPullEnable(false);
        }
    }
}
