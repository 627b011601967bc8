/*
 * Gives the swipe-refresh list fragment a pull-up load-more footer. Binding creates a
 * SwipeRefreshHelper over the inherited refreshLayout and forwards pull-down to onRefresh and
 * pull-up to the abstract loadMore. Load-more is turned on or off by comparing arrayList's size
 * with limitSizeLoadMore. That comparison is redone when a refresh stops, when the data set
 * changes and when the limit is set. Until bindSwipeMoreRecycler has run the helper is null, so
 * start, stop and update calls have no effect on the footer.
 */
package com.lorvatia.library.base.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

public abstract class BaseSwipeMoreTableFragment<T> extends BaseSwipeTableFragment<T> {
    private SwipeRefreshHelper mSwipeRefreshHelper;
    private int limitSizeLoadMore = 4;
    private boolean disableDefaultListData = false;
    /**
     * Makes the first startRefresh only trigger the indicator. Later ones also disable load-more
     * and reset the footer until stopRefresh.
     */
    private boolean firstRefresh = true;

    public void bindSwipeMoreRecycler(int mRecyclerId, RecyclerView.Adapter adapter) {
        bindSwipeMoreRecycler(mRecyclerId, new LinearLayoutManager(getContext()), adapter);
    }

    public void bindSwipeMoreRecycler(int mRecyclerId, RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter adapter) {
        super.bindSwipeRecycler(mRecyclerId, layoutManager, adapter);

        // 刷新控制器
        mSwipeRefreshHelper = new SwipeRefreshHelper(refreshLayout);
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        mSwipeRefreshHelper.setLoadMoreEnable(false); // 默认不能加载更多

        // 事件
        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                logger.i(" ------------------------------------ OnRefresh ----------------------------------------");
                onRefresh();
            }
        });

        mSwipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                logger.i(" ------------------------------------ loadMore ----------------------------------------");
                BaseSwipeMoreTableFragment.this.loadMore();
            }
        });
    }

    /**
     * Subclass hook for fetching the next page. Ending it with stopRefresh or notifyDataSetChanged
     * lets the size rule decide again whether more can be loaded.
     */
    public abstract void loadMore();

    @Override
    public void startRefresh() {
        startRefresh(true);
    }

    // 开启刷新
    @Override
    public void startRefresh(boolean isFirst) {
        if (refreshLayout != null && mSwipeRefreshHelper != null) {

            try {
                // Deferred through the layout's message queue so the helper's autoRefresh runs on
                // the UI thread. Exceptions thrown while posting are ignored.
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshHelper.autoRefresh();
                        if (firstRefresh) {
                            firstRefresh = false;
                            return;
                        }

                        // Old pages are being replaced, so pull-up is blocked while the refresh is
                        // in progress.
                        mSwipeRefreshHelper.setLoadMoreEnable(false);
                        mSwipeRefreshHelper.loadMoreComplete(false);
                    }
                });
            } catch (Exception e) {

            }

        }
    }

    @Override
    public void stopRefresh() {
        try {
            if (mSwipeRefreshHelper != null) {
                // Load-more is enabled unconditionally here. The size check at the end of the
                // method then turns it off again for short lists.
                mSwipeRefreshHelper.setLoadMoreEnable(true);
                mSwipeRefreshHelper.refreshComplete();
                mSwipeRefreshHelper.loadMoreComplete(true);
            }
        } catch (Exception e) {

        }

        // For example, with limit 4 and 3 items after the refresh, 3 > 4 is false, so load-more is
        // disabled again.
        updateDefaultSize(); // 重新判定大小
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        updateDefaultSize(); // 重新判定大小
    }

    /**
     * 修改默认是否判断列表大小来设定上拉刷新
     */
    public void setDisableDefaultListData(boolean disableDefaultListData) {
        this.disableDefaultListData = disableDefaultListData;
    }

    /**
     * 设定判断多少条大小来判断上拉刷新
     */
    public void setLimitSizeLoadMore(int limitSizeLoadMore) {
        this.limitSizeLoadMore = limitSizeLoadMore;
        updateDefaultSize();
    }

    public int getLimitSizeLoadMore() {
        return limitSizeLoadMore;
    }

    // 默认结果
    private void updateDefaultSize() {
        // Does nothing without a list or when disableDefaultListData is set. In that case callers
        // pass a size or flag to updateLoadMoreAttrs themselves.
        if (arrayList == null || disableDefaultListData) return;
        updateLoadMoreAttrs(arrayList.size());
    }

    // 增加对上拉内容的影响
    public void updateLoadMoreAttrs(int size) {
        // Strictly greater than the limit, so a size equal to limitSizeLoadMore means no more
        // pages.
        updateLoadMoreAttrs(size > limitSizeLoadMore);
    }

    // 修改刷新控制器
    public void updateLoadMoreAttrs(boolean isFlag) {

        if (mSwipeRefreshHelper != null) {

            // Logs the requested flag next to the helper's current state before they are compared.
            logger.test_i("updateLoadMoreAttrs : ", isFlag +" *** "+mSwipeRefreshHelper.isLoadMoreEnable() );

            try {
                // Skips the helper calls when the state already matches, so the footer is not
                // reset on every size check.
                if (mSwipeRefreshHelper.isLoadMoreEnable() != isFlag) {
                    mSwipeRefreshHelper.setLoadMoreEnable(isFlag);
                    mSwipeRefreshHelper.loadMoreComplete(isFlag);
                }
            } catch (Exception e) {

            }
        }
    }

}
