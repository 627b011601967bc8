/*
 * Row of star ImageViews whose images follow a float rating: full, half or empty per star.
 * setNumStars rebuilds the row, while setRating only repaints it. Setting a listener makes the bar
 * clickable. Touches then turn an x position into a mark that is rounded up, clamped, stored and
 * reported only if it changed.
 */
package com.lorvatia.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvatia.library.R;

/**
 * 星级条（默认 5 颗）。可点击时（设置了 OnStarChangeListener 即可点击）按触摸位置打分：
 * setIntegerMark(true) 时取整颗星，否则按半颗星。
 */
public class RatingStarBar extends LinearLayout {

    private int numStars = 5;
    private float rating;
    private boolean integerMark;
    private OnStarChangeListener listener;

    public RatingStarBar(Context context) {
        super(context);
        init();
    }

    public RatingStarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RatingStarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        buildStars();
    }

    private void buildStars() {
        removeAllViews();
        // Each star is 18dp square with 2dp on each side, rounded to whole pixels.
        int size = (int) (18 * getResources().getDisplayMetrics().density + 0.5f);
        int margin = (int) (2 * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < numStars; i++) {
            ImageView star = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            addView(star, params);
        }
        refreshStars();
    }

    private void refreshStars() {
        for (int i = 0; i < getChildCount(); i++) {
            int res;
            // Example: rating 2.5 shows stars 0 and 1 full, star 2 half (2.5 ≥ 2.5) and the rest
            // empty.
            if (rating >= i + 1) {
                res = R.drawable.library_star_on;
            } else if (rating >= i + 0.5f) {
                res = R.drawable.library_star_half;
            } else {
                res = R.drawable.library_star_off;
            }
            ((ImageView) getChildAt(i)).setImageResource(res);
        }
    }

    public void setNumStars(int numStars) {
        // rating is not clamped, so it can exceed a smaller new count.
        this.numStars = numStars;
        buildStars();
    }

    public void setRating(float rating) {
        this.rating = rating;
        refreshStars();
    }

    public float getRating() {
        return rating;
    }

    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.listener = listener;
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable() || getChildCount() == 0) {
            return super.onTouchEvent(event);
        }
        // Width is split evenly across the children, margins included. Example: width 200 with 5
        // stars gives 40 per star; x 90 is 2.25, which becomes 3 in integer mode or ceil(4.5)/2 =
        // 2.5 in half mode.
        float starWidth = getWidth() / (float) getChildCount();
        float mark = event.getX() / starWidth;
        mark = integerMark ? (float) Math.ceil(mark) : (float) Math.ceil(mark * 2) / 2f;
        // The mark is clamped to at least one unit of the current mode and at most numStars, so a
        // touch left of the first star still scores.
        mark = Math.max(integerMark ? 1 : 0.5f, Math.min(numStars, mark));
        if (mark != rating) {
            setRating(mark);
            if (listener != null) listener.onStarChange(mark);
        }
        // Consuming every event keeps move events coming, so dragging updates the mark.
        return true;
    }

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }
}
