// Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner 2.0.x), which no registry
// serves; only the members this app calls.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A paging banner: a ViewPager showing one page per data item, each made by a new Holder from the
 * creator, with a row of indicator dots over its bottom edge. It can turn the pages by itself.
 */
public class ConvenientBanner<T> extends FrameLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorRow;
    private final List<ImageView> dots = new ArrayList<>();
    private List<T> datas = new ArrayList<>();
    private CBViewHolderCreator holderCreator;
    private int[] pageIndicatorId;
    private OnItemClickListener onItemClickListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long autoTurningTime;
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = datas.size();
            if (count > 1) {
                // Pages wrap from the last to the first only here, through this jump. The
                // library's own pager loops endlessly, so a swipe by hand also wraps past either
                // end. In this stub a swipe stops at the first and last page.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            handler.postDelayed(this, autoTurningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorRow = new LinearLayout(context);
        indicatorRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(indicatorRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelectedDot(position);
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.datas = datas;
        viewPager.setAdapter(new BannerAdapter());
        if (pageIndicatorId != null) {
            setPageIndicator(pageIndicatorId);
        }
        return this;
    }

    /** page_indicatorId: the drawable of a dot, then that of the dot of the shown page. */
    public ConvenientBanner setPageIndicator(int[] page_indicatorId) {
        pageIndicatorId = page_indicatorId;
        indicatorRow.removeAllViews();
        dots.clear();
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(5, 0, 5, 0);
            indicatorRow.addView(dot);
            dots.add(dot);
        }
        showSelectedDot(viewPager.getCurrentItem());
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        int horizontal = align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? Gravity.LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        ((LayoutParams) indicatorRow.getLayoutParams()).gravity = Gravity.BOTTOM | horizontal;
        indicatorRow.requestLayout();
        return this;
    }

    /** Shows the next page every autoTurningTime ms, on the main looper. */
    public ConvenientBanner startTurning(long autoTurningTime) {
        // The library pauses turning while the banner is touched and resumes it when the touch
        // ends. This stub has no touch handling, so turning goes on during a touch.
        this.autoTurningTime = autoTurningTime;
        handler.removeCallbacks(turnTask);
        handler.postDelayed(turnTask, autoTurningTime);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    private void showSelectedDot(int position) {
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(pageIndicatorId[i == position ? 1 : 0]);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            View page = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, datas.get(position));
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
