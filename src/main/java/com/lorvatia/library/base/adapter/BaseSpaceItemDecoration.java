/*
 * Adds a fixed gap after every list item, converting the dp value to pixels from the view's
 * display density.
 */
package com.lorvatia.library.base.adapter;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表条目间距：orientation 为 LinearLayoutManager.VERTICAL(1) 时加在条目下方，否则加在右侧；space 单位 dp
 */
public class BaseSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int orientation;
    private int space;

    public BaseSpaceItemDecoration(int orientation, int space) {
        this.orientation = orientation;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Rounds dp to the nearest pixel: 5 dp at density 1.5 gives 7.5 + 0.5 = 8 px.
        int px = (int) (space * view.getResources().getDisplayMetrics().density + 0.5f);
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, px);
        } else {
            // Any other orientation, such as horizontal (0), puts the gap on the right.
            outRect.set(0, 0, px, 0);
        }
    }
}
