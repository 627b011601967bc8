/*
 * Shows a refreshable, pageable list of trailer videos tagged "精彩预告", with a banner list loaded by
 * a separate request, and lets logged-in users ask to be reminded about an item. Three requests
 * share this fragment as their listener, and each is given a request type: 0 for banners, 1 for
 * the video list and 2 for the reminder. The response echoes that type, which the callbacks use to
 * branch. List items sit one row after the adapter's first row, so click and remind handlers
 * subtract one from the adapter position to index arrayList.
 */
package com.altarel.app.ui.homepage.trailer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.altarel.app.R;
import com.altarel.app.api.data.homepage.BannerListInfo;
import com.altarel.app.api.data.homepage.HpTrailerInfo;
import com.altarel.app.api.http.request.homepage.BannerListRequest;
import com.altarel.app.api.http.request.homepage.GetLiveVideoListRequest;
import com.altarel.app.api.http.request.homepage.SaveLiveRemindRequest;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.adapter.BaseSpaceItemDecoration;
import com.lorvatia.library.base.fragment.BaseSwipeMoreTableFragment;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HPTrailerFragment extends BaseSwipeMoreTableFragment<HpTrailerInfo> implements OnResponseListener, HPTrailerListAdapter.RemindMeListener {

    private GetLiveVideoListRequest request = new GetLiveVideoListRequest();
    private BannerListRequest bannerListRequest = new BannerListRequest();
    private SaveLiveRemindRequest saveLiveRemindRequest = new SaveLiveRemindRequest();

    private HPTrailerListAdapter adapter;

    private List<BannerListInfo> bannerListInfoList = new ArrayList<>();

    private DelayLoadDialog loadDialog;

    /**
     * The arrayList index of the item whose reminder request was last sent; remindMe sets it and
     * the type-2 success branch reads it. A second remindMe before the response overwrites it.
     */
    private int targetPosition;

    @Override
    public int getLayoutId() {
        return R.layout.include_refresh_recycle_view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindRefreshLayout(R.id.refresh_layout);
        adapter = new HPTrailerListAdapter(getContext(), arrayList);
        bindSwipeMoreRecycler(R.id.recycler_view, adapter);
        recyclerView.addItemDecoration(new BaseSpaceItemDecoration(1, 5));
        request.setOnResponseListener(this);
        // These types must match the cases in onSuccess and the check in onStart.
        request.setRequestType(1);
        bannerListRequest.setOnResponseListener(this);
        bannerListRequest.setRequestType(0);
        saveLiveRemindRequest.setOnResponseListener(this);
        saveLiveRemindRequest.setRequestType(2);
        loadDialog = new DelayLoadDialog(getContext());
        adapter.setRemindMeListener(this);
        // The first load is started only after the adapter, decoration and request listeners are
        // all in place.
        startRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh goes back to page 1 and sends loadMore=false, so onSuccess replaces the list
        // instead of appending; it also reloads the banners, which loadMore never does.
        request.setPage(1);
        request.setLoadMore(false);
        request.setVideoTag("精彩预告");
        request.executePost();
        bannerListRequest.executePost();
    }

    @Override
    public void loadMore() {
        request.setLoadMore(true);
        // The page is advanced before sending; if the request fails, onFailure steps it back. For
        // example, page 3 becomes 4, the request fails, the page returns to 3, and the next
        // loadMore asks for page 4 again.
        request.setPage(request.getPage() + 1);
        request.setVideoTag("精彩预告");
        request.executePost();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
        super.onItemClick(viewHolder, view, position);
        // Row 0 does nothing; adapter row 3 opens arrayList index 2.
        if (position != 0) {
            UISkipUtils.startTrailerDetailsActivity(getActivity(), arrayList.get(position - 1));
        }
    }

    @Override
    public void onStart(BaseResponse response) {
        // Only the reminder request shows the blocking dialog; list and banner loads rely on the
        // refresh indicator.
        if (response.getRequestType() == 2) {
            loadDialog.setMessage("正在设置...");
            loadDialog.show();
        }
    }

    @Override
    public void onFailure(BaseResponse response) {
        // One failure handler serves all three requests: it stops the refresh, rolls back the page
        // only for a load-more response, and closes the dialog.
        stopRefresh();
        if (response.isLoadMore()) {
            request.setPage(request.getPage() - 1);
        }
        ToastUtils.showToast(response.getError_msg());
        loadDialog.dismiss();
    }

    @Override
    public void onSuccess(BaseResponse response) {
        switch (response.getRequestType()) {
            case 0:
                // The banner list is replaced in full on each refresh and handed to the adapter
                // again.
                bannerListInfoList.clear();
                bannerListInfoList.addAll((Collection<? extends BannerListInfo>) response.getData());
                adapter.setBannerList(bannerListInfoList);
                notifyDataSetChanged();
                break;
            case 1 :
                stopRefresh();
                // A refresh response replaces the items, and a load-more response appends to them.
                if (!response.isLoadMore())
                    arrayList.clear();
                arrayList.addAll((Collection<? extends HpTrailerInfo>) response.getData());
                notifyDataSetChanged();
                break;
            case 2:
                loadDialog.dismiss();
                // The item is marked as reminded locally after the server accepts, without
                // reloading the list.
                arrayList.get(targetPosition).setIsRemind(1);
                adapter.notifyDataSetChanged();
                ToastUtils.showToast("已设置，开播前15分钟将会通知您！");
                break;
        }
    }

    @Override
    public void remindMe(int position) {
        // Users who are not logged in are sent to login, and no reminder request is sent.
        if (!LoadStore.getInstances().isLogin())
            UISkipUtils.startLoginActivity(getActivity());
        else {
            // The same one-row shift as in onItemClick: adapter position 1 is arrayList index 0.
            targetPosition = position - 1;
            saveLiveRemindRequest.setLiveVideoId(arrayList.get(targetPosition).getId());
            saveLiveRemindRequest.executePost();
        }
    }
}
