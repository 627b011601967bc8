/*
 * Shows a list of strings as a picker wheel: a ScrollView holds one vertical LinearLayout of
 * fixed-height TextViews, padded with blank rows so any real item can sit in the middle row. The
 * selection comes from the scroll position. onScrollChanged restyles the nearest row while the
 * list moves. After a finger lifts, scrollerTask polls until scrolling stops, snaps to a whole row
 * and notifies the listener. Programmatic selection keeps its target in pendingScrollY so onLayout
 * can apply it once the content has a size. setOffset must come before setItems, because the blank
 * padding is built from the offset at that moment.
 */
package com.lorvatia.library.widget.wheel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择：上下各留 offset 个空行，中间一行为选中项。
 * 手指滑动停下后对齐到最近一项并回调 onSelected(selectedIndex, item)，selectedIndex 含上方的 offset 个空行；
 * setSeletion 只设置选中项，不回调。
 */
public class WheelView extends ScrollView {

    /**
     * A class with an empty method rather than an interface, so a caller overrides onSelected only
     * when it wants the snap result.
     */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    /**
     * Milliseconds between two reads of the scroll position while waiting for a fling to stop.
     */
    private static final int CHECK_DELAY = 50;

    private LinearLayout views;
    /**
     * Real items plus offset blank strings at each end; index i here always matches child i of
     * views.
     */
    private List<String> items = new ArrayList<>();
    private int offset = 1;
    /**
     * Index into items counting the leading blanks, so the first real item is at offset; the
     * initial 1 matches the default offset of 1.
     */
    private int selectedIndex = 1;
    private int itemHeight;
    private int textSize = 14;
    private int selectedTextSize = 16;
    /**
     * Scroll target waiting for the next layout; -1 means nothing is pending.
     */
    private int pendingScrollY = -1;
    /**
     * Scroll position seen at the previous poll; scrollerTask treats two equal reads 50 ms apart
     * as "stopped".
     */
    private int lastScrollY;
    private OnWheelViewListener onWheelViewListener;

    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            // Still moving: remember where it is and check again later instead of snapping
            // mid-fling.
            if (getScrollY() != lastScrollY) {
                lastScrollY = getScrollY();
                postDelayed(this, CHECK_DELAY);
                return;
            }
            // Number of real items; with offset 1 and three items, items holds 5 strings and count
            // is 3. With no real items it returns without a callback.
            int count = items.size() - offset * 2;
            if (count <= 0) return;
            // Scroll 0 puts the first real item in the middle row, so rows map straight to scrollY
            // / itemHeight. Example: itemHeight 95 and scrollY 160 give 1.68, which rounds to 2,
            // the third real item.
            int position = Math.round(getScrollY() / (float) itemHeight);
            position = Math.max(0, Math.min(count - 1, position));
            selectedIndex = position + offset;
            // The listener below fires right away, before this animated snap has finished.
            smoothScrollTo(0, position * itemHeight);
            refreshItems();
            if (onWheelViewListener != null) {
                onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
            }
        }
    };

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // 36 dp rounded to whole pixels; at density 2.625 this is 94.5 + 0.5, truncated to 95.
        itemHeight = (int) (36 * getResources().getDisplayMetrics().density + 0.5f);
        views = new LinearLayout(getContext());
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    /**
     * Only stored: rows already built keep their old padding until the next setItems, while
     * onMeasure uses the new value at the next measure.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * 普通项和选中项的字号（sp）
     */
    public void setTextSize(int textSize, int selectedTextSize) {
        this.textSize = textSize;
        this.selectedTextSize = selectedTextSize;
        // Restyles the existing rows at once; rows built later get styled by scrollToPosition.
        refreshItems();
    }

    public void setItems(List<String> list) {
        items.clear();
        // With offset 1, the list ["A","B"] becomes ["", "A", "B", ""].
        for (int i = 0; i < offset; i++) items.add("");
        items.addAll(list);
        for (int i = 0; i < offset; i++) items.add("");
        // Without this, rows from an earlier call would stay and lose their index match with
        // items.
        views.removeAllViews();
        for (String item : items) {
            TextView tv = new TextView(getContext());
            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setText(item);
            views.addView(tv);
        }
        // Resets the selection to the first real item without a callback; this call also gives the
        // new rows their colours and sizes.
        scrollToPosition(0);
    }

    /**
     * @param position 列表里的位置（不含空行）
     */
    public void setSeletion(int position) {
        // No range check here; the snap in scrollerTask is the only place that clamps.
        scrollToPosition(position);
    }

    private void scrollToPosition(int position) {
        // Kept so onLayout can repeat the scroll, because a scroll before layout is cut to 0.
        pendingScrollY = position * itemHeight;
        scrollTo(0, pendingScrollY);
        selectedIndex = position + offset;
        refreshItems();
        // Forces a layout pass, so onLayout runs and applies pendingScrollY.
        requestLayout();
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    private void refreshItems() {
        for (int i = 0; i < views.getChildCount(); i++) {
            TextView tv = (TextView) views.getChildAt(i);
            // Only the row at selectedIndex gets the darker colour and selectedTextSize; with no
            // children the loop does nothing.
            boolean selected = i == selectedIndex;
            tv.setTextColor(selected ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTextSize : textSize);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always exactly 2 * offset + 1 rows, for example 3 × 95 = 285 px with
        // offset 1; the width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 布局前 scrollTo 会被截断为 0，布局完成后再滚到选中项
        if (pendingScrollY >= 0) {
            int y = pendingScrollY;
            // Cleared before scrolling so later layouts do not jump back to this target.
            pendingScrollY = -1;
            scrollTo(0, y);
            // y is a whole multiple of itemHeight, so the integer division gives back the
            // position: 190 / 95 = 2, plus offset 1 is index 3.
            selectedIndex = y / itemHeight + offset;
            refreshItems();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Example: t = 140 and itemHeight 95 give 1.47, which rounds to 1; with offset 1 the index
        // is 2.
        int index = offset + Math.round(t / (float) itemHeight);
        // Blank rows are never highlighted, and an unchanged index skips the restyle.
        if (index != selectedIndex && index >= offset && index < items.size() - offset) {
            selectedIndex = index;
            refreshItems();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            lastScrollY = getScrollY();
            // Drops a poll still pending from an earlier lift, so only one chain of polls runs.
            removeCallbacks(scrollerTask);
            postDelayed(scrollerTask, CHECK_DELAY);
        }
        // Every event still goes to ScrollView, which does the dragging and the fling.
        return super.onTouchEvent(ev);
    }
}
