/*
 * Activity base that connects a SwipeRefreshLayout to the subclass's onRefresh, so pull-down and
 * programmatic refresh share one path. bindRefreshLayout needs the layout to be set first, since
 * it looks the view up by id.
 */
package com.lorvatia.library.base.activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 带下拉刷新的页面：bindRefreshLayout 之后，下拉或 startRefresh 都会走到 onRefresh
 */
public abstract class BaseSwipeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayout refreshLayout;

    public void bindRefreshLayout(int refreshId) {
        refreshLayout = (SwipeRefreshLayout) findViewById(refreshId);
        refreshLayout.setOnRefreshListener(this);
    }

    public void startRefresh() {
        startRefresh(true);
    }

    // 开启刷新：显示刷新圈并调用 onRefresh（setRefreshing 本身不会回调监听）
    public void startRefresh(boolean isFirst) {
        // With no layout bound, onRefresh still runs, synchronously and with no spinner.
        if (refreshLayout == null) {
            onRefresh();
            return;
        }
        // Posting defers both steps to the view's queue, so a call made in onCreate takes effect
        // once the view is attached.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    public void stopRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
}
