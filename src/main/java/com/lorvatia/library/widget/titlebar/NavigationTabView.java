/*
 * Title bar with a back control and two tab titles. init inflates the layout, binds the titles,
 * gives each one a click handler that restyles the tabs and then notifies the listener, and
 * selects the left tab. The back control walks the context chain to the hosting Activity and
 * finishes it.
 */
package com.lorvatia.library.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvatia.library.R;

/**
 * 标题栏：左侧返回（关闭所在页面），中间两个可切换的标题
 */
public class NavigationTabView extends RelativeLayout {

    /**
     * Index 0 is the left tab and 1 is the right; positions passed to and from the listener use
     * the same order.
     */
    private TextView[] titles = new TextView[2];
    private OnTitleItemSelectedListener listener;

    public NavigationTabView(Context context) {
        super(context);
        init();
    }

    public NavigationTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NavigationTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.library_navigation_tab_view, this);
        // The theme color is applied only when the layout attributes set no background.
        if (getBackground() == null) setBackgroundResource(R.color.library_theme);
        titles[0] = (TextView) findViewById(R.id.library_tab_left_tv);
        titles[1] = (TextView) findViewById(R.id.library_tab_right_tv);
        for (int i = 0; i < titles.length; i++) {
            // Copied to a final local, so each listener keeps its own index.
            final int position = i;
            titles[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTitleCurrentItem(position);
                    if (listener != null) listener.titleItemSelected(position);
                }
            });
        }
        findViewById(R.id.library_left_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getContext();
                // A view inside a dialog or a themed wrapper can get a ContextWrapper around the
                // Activity, so base contexts are unwrapped until an Activity is found. If none is
                // found, the click does nothing.
                while (context instanceof ContextWrapper) {
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                        return;
                    }
                    context = ((ContextWrapper) context).getBaseContext();
                }
            }
        });
        // Starts with the left tab selected, without calling the listener.
        setTitleCurrentItem(0);
    }

    public void setTitle(String left, String right) {
        titles[0].setText(left);
        titles[1].setText(right);
    }

    /**
     * 只切换选中样式，不回调监听
     */
    public void setTitleCurrentItem(int position) {
        // The selected tab gets a white background and theme-colored text; the other is
        // transparent with white text. A position outside 0–1 leaves both tabs unselected.
        for (int i = 0; i < titles.length; i++) {
            boolean selected = i == position;
            titles[i].setSelected(selected);
            titles[i].setBackgroundColor(selected ? Color.WHITE : Color.TRANSPARENT);
            titles[i].setTextColor(selected ? getResources().getColor(R.color.library_theme) : Color.WHITE);
        }
    }

    public void setOnTitleItemSelectedListener(OnTitleItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTitleItemSelectedListener {
        void titleItemSelected(int position);
    }
}
