/*
 * Lists playback videos as a pull-to-refresh, load-more list backed by one LiveOrderListRequest
 * tagged for playback. onRefresh and loadMore set the page number and the load-more flag on that
 * shared request, then post it. The response callbacks read the flag back from the response to
 * decide whether to replace or extend the inherited arrayList. Because the request remembers its
 * page between calls, each load-more continues from the last page asked for.
 */
package com.altarel.app.ui.personalcenter.courseorder.network;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.altarel.app.R;
import com.altarel.app.api.data.homepage.HpPlayBackListInfo;
import com.altarel.app.api.http.request.personalcenter.LiveOrderListRequest;
import com.altarel.app.ui.itemadapter.personalcenter.PlaybackOrderListAdapter;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.fragment.BaseSwipeMoreTableFragment;
import com.lorvatia.library.utils.ToastUtils;

import java.util.Collection;

public class PlayBackVedioFragment extends BaseSwipeMoreTableFragment<HpPlayBackListInfo> implements OnResponseListener {

    /**
     * One request serves every fetch, so its page number carries over from one call to the next.
     */
    private LiveOrderListRequest request = new LiveOrderListRequest();
    @Override
    public int getLayoutId() {
        return R.layout.fragment_play_back_vedio;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindRefreshLayout(R.id.refresh_layout);
        bindSwipeMoreRecycler(R.id.recycler_view, new PlaybackOrderListAdapter(getContext(), arrayList));
        request.setOnResponseListener(this);
        request.setVideoTag("回放视频");
        // Listener and tag are set before this, so the first fetch already carries both.
        startRefresh();

    }

    @Override
    public void onRefresh() {
        request.setLoadMore(false);
        // A refresh always restarts from page 1, whatever page load-more had reached.
        request.setPage(1);
        request.executePost();
    }

    @Override
    public void loadMore() {
        request.setLoadMore(true);
        // Example: after a refresh the page is 1, so the first load-more asks for page 2 and the
        // next for page 3.
        request.setPage(request.getPage() + 1);
        request.executePost();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);
        HpPlayBackListInfo info = arrayList.get(position);
        // Changes the list item itself before it is handed to the player screen.
        info.setIsOrders(1);//设置为已购

        UISkipUtils.startPlayerBackSeedActivity(getActivity(),info);
    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {
        if (response.isLoadMore()) {
            // Undoes the increment made in loadMore, so the next load-more asks for the same page
            // again: a failed request for page 3 leaves the page at 2.
            request.setPage(request.getPage() - 1);
        }
        stopRefresh();
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        stopRefresh();
        // A refresh response replaces the list; a load-more response is appended to what is
        // already shown.
        if (!response.isLoadMore()) arrayList.clear();
        arrayList.addAll((Collection<HpPlayBackListInfo>) response.getData());
        notifyDataSetChanged();
    }
}
