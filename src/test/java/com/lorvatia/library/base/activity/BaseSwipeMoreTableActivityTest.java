package com.lorvatia.library.base.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.altarel.app.JobTest;
import com.altarel.app.R;
import com.altarel.app.ui.discover.mall.MallActivity;
import com.altarel.server.MockServer;

import org.junit.Test;

import java.lang.reflect.Field;

/** The list screens' paging rules (BaseSwipeMoreTableActivity over the pull-to-refresh helper), through the mall's product grid. */
public class BaseSwipeMoreTableActivityTest extends JobTest {

    @Test
    public void shortListLoadsNoMoreLoadMoreAppendsNextPagePullReloadsFirstPage() throws Exception {
        MallActivity mall = buildActivity(MallActivity.class).setup().get();
        RecyclerView grid = mall.findViewById(R.id.rv);
        SwipeRefreshLayout pull = mall.findViewById(R.id.srl);
        // the seed's 3 products: not more than the mall's limit of 5, so no more is asked for
        idleUntil(() -> grid.getAdapter().getItemCount() == 3);
        for (int i = 1; i <= 12; i++) {
            MockServer.addCopy("products", "1", "itemRemark", "练习剪" + i);
        }
        scrollToEnd(grid);
        int[] rounds = {0};
        idleUntil(() -> ++rounds[0] > 50);
        assertEquals(3, grid.getAdapter().getItemCount());

        // 15 products now: a pull shows page 1, the end of the list appends page 2, a pull again starts over
        pull(pull);
        idleUntil(() -> grid.getAdapter().getItemCount() == 10);
        scrollToEnd(grid);
        idleUntil(() -> grid.getAdapter().getItemCount() == 15);
        pull(pull);
        idleUntil(() -> grid.getAdapter().getItemCount() == 10);
    }

    /** Lays the list out 320 x 300 and drags it to its end, as a user's swipe up would. */
    private static void scrollToEnd(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 300);
        list.scrollBy(0, 100000);
    }

    /** What SwipeRefreshLayout does when a pull is released past its threshold. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
