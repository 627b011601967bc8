/*
 * Home page tab that lists selected videos under a banner row. Both requests report to this
 * fragment and are told apart by their request type, 0 for banners and 1 for the video list.
 * Refresh asks for page 1 and reloads banners; loading more asks only for the next page, and a
 * failed load-more steps the page back. Videos live in the base class's arrayList, and the adapter
 * puts banners at position 0 with videos after it.
 */
package com.altarel.app.ui.homepage.choice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.altarel.app.R;
import com.altarel.app.api.data.homepage.BannerListInfo;
import com.altarel.app.api.data.homepage.HpChoiceListInfo;
import com.altarel.app.api.http.request.homepage.BannerListRequest;
import com.altarel.app.api.http.request.homepage.GetLiveVideoListRequest;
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

/**
 * 首页 -- 精选视频列表（第一行是轮播图）。购买成功的广播 7 会重新加载列表。
 */
public class HPChoiceFragment extends BaseSwipeMoreTableFragment<HpChoiceListInfo> implements OnResponseListener, BroadNotifyUtils.MessageReceiver {

    private GetLiveVideoListRequest request = new GetLiveVideoListRequest();
    private BannerListRequest bannerListRequest = new BannerListRequest();
    private HPChoiceListAdapter adapter;
    /**
     * Refilled in place on each banner response rather than replaced by a new list.
     */
    private List<BannerListInfo> bannerListInfoList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.include_refresh_recycle_view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindRefreshLayout(R.id.refresh_layout);
        adapter = new HPChoiceListAdapter(getContext(), arrayList);
        bindSwipeMoreRecycler(R.id.recycler_view, adapter);
        recyclerView.addItemDecoration(new BaseSpaceItemDecoration(1, 5));
        // Registered here and removed in onDestroy, so onMessage can run from this point until the
        // fragment is destroyed.
        BroadNotifyUtils.addReceiver(this);
        request.setOnResponseListener(this);
        // This type comes back through response.getRequestType(), which onSuccess switches on to
        // route the data.
        request.setRequestType(1);//精选视频列表
        bannerListRequest.setOnResponseListener(this);
        bannerListRequest.setRequestType(0);//轮播图
        startRefresh();
    }

    @Override
    public void onRefresh() {
        // Page back to 1 and load-more off, so onSuccess clears the old rows before adding the new
        // ones.
        request.setPage(1);
        request.setLoadMore(false);
        request.setVideoTag("精选视频");
        request.executePost();
        // Banners reload only here, never in loadMore.
        bannerListRequest.executePost();
    }

    @Override
    public void loadMore() {
        request.setLoadMore(true);
        // The page moves forward before the request; if it fails, onFailure moves it back, so a
        // failed page 3 leaves page 2 and the next attempt asks for 3 again.
        request.setPage(request.getPage() + 1);
        request.setVideoTag("精选视频");
        request.executePost();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);
        // 第0行是轮播图
        if (position != 0) {
            // Videos begin at adapter position 1, so position p maps to arrayList index p - 1;
            // tapping position 1 opens the first video.
            UISkipUtils.startChoiceDetailsActivity(getActivity(), arrayList.get(position - 1));
        }
    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {
        // Runs for both requests, so any failure stops the refresh indicator and shows the error
        // text.
        stopRefresh();
        if (response.isLoadMore()) {
            request.setPage(request.getPage() - 1);
        }
        ToastUtils.showToast(response.getError_msg());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(BaseResponse response) {
        switch (response.getRequestType()) {
            case 0:
                // A banner success does not call stopRefresh; only the list response does.
                bannerListInfoList.clear();
                bannerListInfoList.addAll((List<BannerListInfo>) response.getData());
                adapter.setBannerList(bannerListInfoList);
                notifyDataSetChanged();
                break;
            case 1:
                stopRefresh();
                // A first-page load replaces the list, while a load-more appends, keeping the
                // earlier pages.
                if (!response.isLoadMore())
                    arrayList.clear();
                arrayList.addAll((List<HpChoiceListInfo>) response.getData());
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
        // 7：精选视频购买成功
        if (receiverType == NotifyContaces.NOTIFY_PAY_SUCCESS_CHOICEVEDIO) {
            startRefresh();
        }
    }
}
