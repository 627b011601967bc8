/*
 * Shows the replay video list under a banner carousel and opens the right screen when a video is
 * tapped. Both requests report back here: request type 0 is the banner list and type 1 is the
 * video list. A refresh sends both requests, while load more only pages the video list. The
 * fragment registers with BroadNotifyUtils in onActivityCreated and unregisters in onDestroy; a
 * NOTIFY_BACK_VEDIO_PAY message triggers a refresh.
 */
package com.altarel.app.ui.homepage.playback;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.altarel.app.R;
import com.altarel.app.api.data.homepage.BannerListInfo;
import com.altarel.app.api.data.homepage.HpPlayBackListInfo;
import com.altarel.app.api.http.request.homepage.BannerListRequest;
import com.altarel.app.api.http.request.homepage.GetLiveVideoListRequest;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.utils.NotifyContaces;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.adapter.BaseSpaceItemDecoration;
import com.lorvatia.library.base.fragment.BaseSwipeMoreTableFragment;
import com.lorvatia.library.broadnotify.BroadNotifyUtils;
import com.lorvatia.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HPPlayBackFragment extends BaseSwipeMoreTableFragment<HpPlayBackListInfo> implements OnResponseListener, BroadNotifyUtils.MessageReceiver {

    private GetLiveVideoListRequest request;
    private BannerListRequest bannerListRequest;
    private HPPlayBackListAdapter adapter;
    private List<BannerListInfo> bannerListInfoList;

    /**
     * The requests live as long as the fragment, so the video request keeps its current page
     * between loadMore calls.
     */
    public HPPlayBackFragment() {
        request = new GetLiveVideoListRequest();
        bannerListRequest = new BannerListRequest();
        bannerListInfoList = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_refresh_recycle_view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindRefreshLayout(R.id.refresh_layout);
        adapter = new HPPlayBackListAdapter(getContext(), arrayList);
        bindSwipeMoreRecycler(R.id.recycler_view, adapter);
        recyclerView.addItemDecoration(new BaseSpaceItemDecoration(1, 5));
        // Must stay paired with removeReceiver in onDestroy, or the fragment keeps receiving
        // messages after it is destroyed.
        BroadNotifyUtils.addReceiver(this);
        request.setOnResponseListener(this);
        request.setRequestType(1);//回放视频列表

        bannerListRequest.setOnResponseListener(this);
        bannerListRequest.setRequestType(0);//获取轮播图列表
        startRefresh();
    }

    @Override
    public void onRefresh() {
        request.setPage(1);
        request.setLoadMore(false);
        // The same tag is sent on refresh and on load more, so both pages come from the same
        // filtered list.
        request.setVideoTag("回放视频");
        request.executePost();

        // Banners are fetched again on every refresh but never on load more.
        bannerListRequest.executePost();
    }

    @Override
    public void loadMore() {
        request.setLoadMore(true);
        // Same pattern as refresh, except that on failure onFailure steps the page back so the
        // next loadMore retries it.
        request.setPage(request.getPage() + 1);
        request.setVideoTag("回放视频");
        request.executePost();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);
        if (!LoadStore.getInstances().isLogin()) {//未登录、去登陆
            UISkipUtils.startLoginActivity(getActivity());
        } else {
            // The adapter puts the banner at row 0, so row 1 maps to arrayList index 0.
            HpPlayBackListInfo hpListInfo = arrayList.get(position - 1);
            // A priced video that has not been ordered (for example amount 5 with isOrders 0)
            // opens payment. An amount of 0, or any nonzero isOrders, goes straight to the player.
            if (hpListInfo.getAmount() > 0 && hpListInfo.getIsOrders() == 0) {//去支付
                UISkipUtils.startPayVideoActivity(getActivity(), hpListInfo);
            } else {//去播放
                UISkipUtils.startPlayerBackSeedActivity(getActivity(), hpListInfo);
            }
        }
    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {
        stopRefresh();
        // Only a failed load-more rolls the page back.
        if (response.isLoadMore()) {
            request.setPage(request.getPage() - 1);
        }
        ToastUtils.showToast(response.getError_msg());

    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Runs for both response types, so whichever response arrives first ends the refresh
        // indicator.
        stopRefresh();
        switch (response.getRequestType()) {
            case 0:
                bannerListInfoList.clear();
                // The unchecked cast assumes a type 0 response carries a BannerListInfo list.
                // setBannerList then copies the entries into the adapter's own list.
                bannerListInfoList.addAll((List<BannerListInfo>) response.getData());
                adapter.setBannerList(bannerListInfoList);
                notifyDataSetChanged();
                break;
            case 1:
                stopRefresh();
                // Page-1 results replace the rows and load-more results are appended.
                if (!response.isLoadMore())
                    arrayList.clear();
                arrayList.addAll((List<HpPlayBackListInfo>) response.getData());
                notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadNotifyUtils.removeReceiver(this);
    }

    @Override
    public void onMessage(int receiverType, Bundle data) {
        // Reloads the list after this payment notification, so a video's isOrders value is fetched
        // again before the next tap.
        if (receiverType == NotifyContaces.NOTIFY_BACK_VEDIO_PAY) {
            startRefresh();
        }
    }
}
