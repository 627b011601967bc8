/*
 * A CoordinatorLayout whose nested scrolling can be switched off at runtime. While the flag is
 * false, onStartNestedScroll refuses every nested scroll, so scrolling children can't drive the
 * layout's behaviors, such as collapsing an app bar.
 */
package com.altarel.app.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * 类描述：可以禁止嵌套滑动的 CoordinatorLayout（播放时锁住 AppBarLayout，不让它折叠）
 */
public class FixedCoordinatorLayout extends CoordinatorLayout {

    /**
     * True by default, so the layout acts as a plain CoordinatorLayout until told otherwise.
     */
    private boolean canNestedScroll = true;

    public FixedCoordinatorLayout(Context context) {
        super(context);
    }

    public FixedCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The flag is only read when a nested scroll starts, so a scroll that was already accepted
     * keeps going.
     */
    public void setCanNestedScroll(boolean canNestedScroll) {
        this.canNestedScroll = canNestedScroll;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        // 不接受嵌套滑动时，子 View 的滑动不会传给 AppBarLayout
        return canNestedScroll && super.onStartNestedScroll(child, target, axes, type);
    }
}
