// Stand-in for the pull-to-refresh library's com.chanven.lib.cptr.loadmore.OnLoadMoreListener
// (small working replacement, see SwipeRefreshHelper).
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
