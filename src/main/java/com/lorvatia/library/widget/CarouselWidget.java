/*
 * Pager with a row of page dots laid over one corner. setAdapter stores the dot count, installs
 * the adapter and builds the dots, and every page change repaints them. startCarousel posts a task
 * that advances one page every 3 seconds, wrapping to the first page. The isCarousel flag lets the
 * view cancel the task on detach and restart it on reattach. Dot size, images, margins and corner
 * can be changed at any time.
 */
package com.lorvatia.library.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvatia.library.R;
import com.lorvatia.library.base.adapter.pager.ViewPagerAdapter;

/**
 * 轮播：ViewPager + 页码圆点，startCarousel 后每 3 秒翻到下一页
 */
public class CarouselWidget extends FrameLayout {

    private static final long CAROUSEL_TIME = 3000;

    private ViewPager vp;
    private LinearLayout dotLayout;
    /**
     * Number of dots. It may be smaller than the adapter's page count, since the lit dot is chosen
     * modulo this value.
     */
    private int count;
    private int dotSize;
    private int dotUncheckedId = R.drawable.library_dot_unchecked;
    private int dotCheckedId = R.drawable.library_dot_checked;
    private boolean isCarousel;

    /**
     * Reposts itself on every run, even with fewer than two pages, so pages added later start
     * scrolling without another start call.
     */
    private final Runnable carouselTask = new Runnable() {
        @Override
        public void run() {
            if (vp.getAdapter() != null && vp.getAdapter().getCount() > 1) {
                int next = vp.getCurrentItem() + 1;
                // Example: with 4 pages at item 3, next is 4, which wraps to 0.
                vp.setCurrentItem(next >= vp.getAdapter().getCount() ? 0 : next);
            }
            postDelayed(this, CAROUSEL_TIME);
        }
    };

    public CarouselWidget(Context context) {
        super(context);
        init();
    }

    public CarouselWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CarouselWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        dotSize = dp(8);
        vp = new ViewPager(getContext());
        addView(vp, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotLayout = new LinearLayout(getContext());
        dotLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(dotLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshDots();
            }
        });
    }

    /**
     * Rounds dp to the nearest pixel: for example, 3dp at density 1.5 is 4.5, plus 0.5 is 5.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public ViewPager getVp() {
        return vp;
    }

    /**
     * @param count 实际页数（圆点个数）
     */
    public void setAdapter(ViewPagerAdapter adapter, int count) {
        this.count = count;
        vp.setAdapter(adapter);
        buildDots();
    }

    private void buildDots() {
        // Old dots are cleared, so a rebuild after a size change does not append a second row.
        dotLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            // Each dot's size is fixed here, which is why setDotSize rebuilds the row instead of
            // refreshing it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.setMargins(dp(3), 0, dp(3), 0);
            dot.setScaleType(ImageView.ScaleType.FIT_XY);
            dotLayout.addView(dot, params);
        }
        refreshDots();
    }

    private void refreshDots() {
        // With no dots, the modulo below would divide by zero.
        if (count == 0) return;
        // Example: 3 dots on a looping adapter at item 4 light dot 1.
        int current = vp.getCurrentItem() % count;
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            ((ImageView) dotLayout.getChildAt(i)).setImageResource(i == current ? dotCheckedId : dotUncheckedId);
        }
    }

    /**
     * 圆点区域的外边距（dp）
     */
    public void setDotPageMargin(int left, int top, int right, int bottom) {
        // The cast relies on dotLayout being a child of this FrameLayout; setting the params back
        // triggers a new layout.
        LayoutParams params = (LayoutParams) dotLayout.getLayoutParams();
        params.setMargins(dp(left), dp(top), dp(right), dp(bottom));
        dotLayout.setLayoutParams(params);
    }

    /**
     * 圆点位置：左 / 右，下 / 上
     */
    public void setDotPageLocation(boolean isLeft, boolean isBottom) {
        LayoutParams params = (LayoutParams) dotLayout.getLayoutParams();
        params.gravity = (isLeft ? Gravity.LEFT : Gravity.RIGHT) | (isBottom ? Gravity.BOTTOM : Gravity.TOP);
        dotLayout.setLayoutParams(params);
    }

    public void setDotImage(int uncheckedId, int checkedId) {
        this.dotUncheckedId = uncheckedId;
        this.dotCheckedId = checkedId;
        // Only the images change, so the existing dots are repainted without being rebuilt.
        refreshDots();
    }

    /**
     * 圆点大小（dp）
     */
    public void setDotSize(int size) {
        this.dotSize = dp(size);
        buildDots();
    }

    public void startCarousel() {
        isCarousel = true;
        // Cancelling first keeps repeated calls from stacking several timers.
        removeCallbacks(carouselTask);
        postDelayed(carouselTask, CAROUSEL_TIME);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts a carousel that was running before the view was detached.
        if (isCarousel) startCarousel();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer while detached; isCarousel stays set for the reattach.
        removeCallbacks(carouselTask);
        super.onDetachedFromWindow();
    }
}
