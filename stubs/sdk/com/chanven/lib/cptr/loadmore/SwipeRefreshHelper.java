// Stand-in for the pull-to-refresh library's com.chanven.lib.cptr.loadmore.SwipeRefreshHelper
// (small working replacement) over a support SwipeRefreshLayout and the RecyclerView inside it:
// a pull (or autoRefresh, which also shows the spinner) calls onfresh; scrolling the list to its
// end calls loadMore while load-more is enabled, there is more to load and no load is running.
// No footer view is added to the list.
package com.chanven.lib.cptr.loadmore;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class SwipeRefreshHelper {

    public interface OnSwipeRefreshListener {
        void onfresh();
    }

    private final SwipeRefreshLayout refreshLayout;
    private OnSwipeRefreshListener onSwipeRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreEnable;
    private boolean hasMore = true;
    private boolean loadingMore;

    public SwipeRefreshHelper(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onSwipeRefreshListener != null) onSwipeRefreshListener.onfresh();
            }
        });
        RecyclerView recyclerView = findRecyclerView(refreshLayout);
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    if (dy > 0 && !rv.canScrollVertically(1)) loadMore();
                }
            });
        }
    }

    public void setOnSwipeRefreshListener(OnSwipeRefreshListener listener) {
        onSwipeRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public boolean isLoadMoreEnable() {
        return loadMoreEnable;
    }

    public void autoRefresh() {
        refreshLayout.setRefreshing(true);
        if (onSwipeRefreshListener != null) onSwipeRefreshListener.onfresh();
    }

    public void refreshComplete() {
        refreshLayout.setRefreshing(false);
    }

    /** Ends the running load; with hasMore false no further load starts until this is called with true. */
    public void loadMoreComplete(boolean hasMore) {
        this.hasMore = hasMore;
        loadingMore = false;
    }

    private void loadMore() {
        if (!loadMoreEnable || !hasMore || loadingMore) return;
        loadingMore = true;
        if (onLoadMoreListener != null) onLoadMoreListener.loadMore();
    }

    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
