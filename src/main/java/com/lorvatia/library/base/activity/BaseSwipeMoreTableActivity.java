/*
 * Adds pull-up load-more to the swipe-refresh list base. bindSwipeMoreRecycler wraps the inherited
 * refreshLayout in a SwipeRefreshHelper and routes its pull-down callback to onRefresh and its
 * load-more callback to the subclass's loadMore. Whether load-more is offered depends on the size
 * of arrayList compared with limitSizeLoadMore. That check is rerun after stopRefresh,
 * notifyDataSetChanged and setLimitSizeLoadMore. The helper exists only after binding, so refresh
 * and load-more calls made before that do nothing.
 */
package com.lorvatia.library.base.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

/**
 * Recycler 带 FootView的列表 (上拉 和 下拉)
 */
public abstract class BaseSwipeMoreTableActivity<T> extends BaseSwipeTableActivity<T> {

    private SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * Load-more is enabled only when the list holds strictly more items than this. With the
     * default of 4, a list of 4 keeps it off and a list of 5 turns it on.
     */
    private int limitSizeLoadMore = 4;
    private boolean disableDefaultListData = false;
    /**
     * The first posted startRefresh only shows the refresh indicator and leaves the load-more
     * state alone. Every later one also disables load-more and resets the footer.
     */
    private boolean firstRefresh = true;

    public void bindSwipeMoreRecycler(int mRecyclerId,RecyclerView.Adapter adapter){

        bindSwipeMoreRecycler(mRecyclerId,new LinearLayoutManager(this),adapter);

    }

    public void bindSwipeMoreRecycler(int mRecyclerId, RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter adapter){
        super.bindSwipeRecycler(mRecyclerId,layoutManager,adapter);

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
                BaseSwipeMoreTableActivity.this.loadMore();
            }
        });
    }

    /**
     * Invoked when the user pulls past the end of the list while load-more is enabled. Finishing
     * with stopRefresh or notifyDataSetChanged recomputes the enabled state from the new list
     * size.
     */
    public abstract void loadMore();

    @Override
    public void startRefresh() {
        startRefresh(true);
    }

    // 开启刷新
    @Override
    public void startRefresh(boolean isFirst) {
        if(refreshLayout != null && mSwipeRefreshHelper != null) {

            try {
                // Queued on the layout so autoRefresh runs on the UI thread after the current
                // pass. Any exception from posting is swallowed.
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshHelper.autoRefresh();
                        if(firstRefresh){
                            firstRefresh = false;
                            return;
                        }

                        // A refresh replaces the data, so load-more stays off until stopRefresh
                        // turns it back on and the size check decides.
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
        try{
            if(mSwipeRefreshHelper != null){
                mSwipeRefreshHelper.refreshComplete();
                mSwipeRefreshHelper.setLoadMoreEnable(true);
                mSwipeRefreshHelper.loadMoreComplete(true);
            }
        } catch (Exception e) {

        }

        // Runs after load-more was forced on above, so a list at or below the limit switches it
        // back off.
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
    public void setDisableDefaultListData(boolean disableDefaultListData){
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
    private void updateDefaultSize(){
        // With disableDefaultListData set, the size rule is skipped and the caller drives
        // updateLoadMoreAttrs directly.
        if(arrayList == null || disableDefaultListData) return;
        updateLoadMoreAttrs(arrayList.size());
    }

    // 增加对上拉内容的影响
    public void updateLoadMoreAttrs(int size){
        updateLoadMoreAttrs(size > limitSizeLoadMore);
    }

    // 修改刷新控制器
    public void updateLoadMoreAttrs(boolean isFlag){

        if(mSwipeRefreshHelper != null){
            try {
                // Acts only when the state changes, so repeated checks with the same outcome leave
                // the footer untouched.
                if (mSwipeRefreshHelper.isLoadMoreEnable() != isFlag) {
                    mSwipeRefreshHelper.setLoadMoreEnable(isFlag);
                    mSwipeRefreshHelper.loadMoreComplete(isFlag);
                }
            } catch (Exception e) {

            }
        }
    }
}
