/*
 * Thin CheckedTextView subclass: notifyMixedTextDraw forwards to setChecked, which refreshes the
 * drawable state that state_checked selectors read. Nothing here toggles that state on a click.
 */
package com.lorvatia.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

/**
 * 图文控件（文字 + drawableTop/Left 等图标）。notifyMixedTextDraw 切换选中状态，
 * 文字颜色和图标用 state_checked 选择器即可随之切换；点击本身不改变状态。
 */
public class MixedTextDrawView extends CheckedTextView {

    public MixedTextDrawView(Context context) {
        super(context);
    }

    public MixedTextDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MixedTextDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void notifyMixedTextDraw(boolean isChecked) {
        setChecked(isChecked);
    }
}
