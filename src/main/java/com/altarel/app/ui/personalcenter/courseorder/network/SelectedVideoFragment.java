/*
 * Lists selected videos as a pull-to-refresh, load-more list, fed by a LiveOrderListRequest tagged
 * for selected videos and shown through DirectSeedListAdapter. onRefresh resets the shared request
 * to page 1, and loadMore advances it by one. The callbacks roll the page back on a failed
 * load-more and either replace or append rows on success. Tapping a row marks it as ordered and
 * opens the choice-details screen with that item.
 */
package com.altarel.app.ui.personalcenter.courseorder.network;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.altarel.app.R;
import com.altarel.app.api.data.homepage.HpChoiceListInfo;
import com.altarel.app.api.http.request.personalcenter.LiveOrderListRequest;
import com.altarel.app.ui.itemadapter.direct.DirectSeedListAdapter;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.fragment.BaseSwipeMoreTableFragment;
import com.lorvatia.library.utils.ToastUtils;

import java.util.Collection;

public class SelectedVideoFragment extends BaseSwipeMoreTableFragment<HpChoiceListInfo> implements OnResponseListener {

    /**
     * Shared by refresh and load-more; the page it holds is the last page requested.
     */
    private LiveOrderListRequest request = new LiveOrderListRequest();
    @Override
    public void registerForContextMenu(View view) {
        // Only passes the call to the superclass and adds no behaviour.
        super.registerForContextMenu(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_selected_video;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindRefreshLayout(R.id.refresh_layout);
        bindSwipeMoreRecycler(R.id.recycler_view, new DirectSeedListAdapter(getContext(), arrayList));

        request.setOnResponseListener(this);
        request.setVideoTag("精选视频");
        // Runs after the listener and tag are set, so the first fetch is already tagged and
        // reports back here.
        startRefresh();
    }

    @Override
    public void onRefresh() {
        request.setLoadMore(false);
        request.setPage(1);
        request.executePost();
    }

    @Override
    public void loadMore() {
        request.setLoadMore(true);
        // Example: with the page at 2, this asks for page 3; onFailure sets it back to 2 if that
        // fetch fails.
        request.setPage(request.getPage() + 1);
        request.executePost();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);
        HpChoiceListInfo info = arrayList.get(position);
        // Sets the item's order flag to 1 in the list before it is passed on, so the change stays
        // on the row held here.
        info.setIsOrders(1);
        UISkipUtils.startChoiceDetailsActivity(getActivity(),info);
    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {
        if (response.isLoadMore()) {
            // Only load-more moved the page forward, so only a failed load-more steps it back; a
            // failed refresh leaves it at 1.
            request.setPage(request.getPage() - 1);
        }
        stopRefresh();
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        stopRefresh();

        // The load-more flag set on the request comes back on the response and decides whether old
        // rows are dropped.
        if (!response.isLoadMore()) arrayList.clear();
        arrayList.addAll((Collection<HpChoiceListInfo>) response.getData());
        notifyDataSetChanged();
    }
}
