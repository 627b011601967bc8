/*
 * Shows a pull-to-refresh, paged list of live rooms under a banner carousel, and opens a room's
 * player after joining its chat group. onActivityCreated wires the adapter and two requests that
 * share this fragment as response listener. onRefresh fires both requests, and loadMore fetches
 * the next list page. onSuccess routes each response by its request type: 1 for the list and 0 for
 * banners. List rows sit one position below their data index because adapter row 0 is the banner.
 */
package com.altarel.app.ui.homepage.seeding;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.altarel.app.R;
import com.altarel.app.api.data.homepage.BannerListInfo;
import com.altarel.app.api.data.homepage.HpSeedingListInfo;
import com.altarel.app.api.http.request.homepage.BannerListRequest;
import com.altarel.app.api.http.request.homepage.GetLiveVideoListRequest;
import com.altarel.app.api.imsdk.IMChatInfo;
import com.altarel.app.api.imsdk.IMChatManager;
import com.altarel.app.api.imsdk.OnIMChatListener;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.adapter.BaseSpaceItemDecoration;
import com.lorvatia.library.base.fragment.BaseSwipeMoreTableFragment;
import com.lorvatia.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**直播界面**/
public class HPSeedingFragment extends BaseSwipeMoreTableFragment<HpSeedingListInfo> implements OnResponseListener{

    @BindView(R.id.empty_layout) View emptyView;

    private HPSeedingListAdapter adapter;
    /**
     * Paged list request; its page counter is the only paging state, advanced by loadMore and
     * stepped back by onFailure.
     */
    private GetLiveVideoListRequest request=new GetLiveVideoListRequest();
    private BannerListRequest bannerListRequest=new BannerListRequest();
    /**
     * Fragment-side copy of the banners, refilled on each banner response and then handed to the
     * adapter.
     */
    private List<BannerListInfo> bannerListInfoList=new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_hp_seeding_view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindRefreshLayout(R.id.refresh_layout);
        adapter=new HPSeedingListAdapter(getContext(),arrayList);
        bindSwipeMoreRecycler(R.id.recycler_view,adapter);
        recyclerView.addItemDecoration(new BaseSpaceItemDecoration(1, 5));

        // The request types set here are what onSuccess switches on, so they are set before
        // startRefresh is called.
        request.setOnResponseListener(this);
        request.setRequestType(1);

        bannerListRequest.setOnResponseListener(this);
        bannerListRequest.setRequestType(0);
        startRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh resets paging to page 1 and marks the request as not loading more, so its
        // response replaces the list instead of appending to it.
        request.setPage(1);
        request.setLoadMore(false);
        request.setVideoTag("正在直播");//传分类过去
        request.executePost();
        /*请求轮播图*/
        bannerListRequest.executePost();
    }

    @Override
    public void loadMore() {
        request.setLoadMore(true);
        // The page moves up before the post, and a failed load-more response steps it back: page 3
        // failing returns the counter to 2, so the next load-more asks for 3 again.
        request.setPage(request.getPage() + 1);
        request.setVideoTag("正在直播");//传分类过去
        request.executePost();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View itemView, final int position) {
        super.onItemClick(holder, itemView, position);
        if (arrayList.size()==0){
            return;
        }
        // Row positions are offset by one for the banner row, so row 1 maps to arrayList index 0.
        final HpSeedingListInfo info=arrayList.get(position-1);

        IMChatManager.getInstances().getImGroupChat().joinGroup(info.getRoomId(), new OnIMChatListener() {
            @Override
            public void imChat(IMChatInfo info) {
                // The player opens only when the chat-group join reports success; otherwise a
                // toast is shown and the returned data is logged.
                if (info.isFlag()){
                    UISkipUtils.startPlayerSeedingActivity(getActivity(),arrayList.get(position-1));
                }else {
                    ToastUtils.showToast("直播已关闭！！");
                    logger.i("error : "+info.getData());
                }
            }
        });
    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {
        stopRefresh();
        if (response.isLoadMore()) {
            request.setPage(request.getPage() - 1);
        }
        ToastUtils.showToast(response.getError_msg());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(BaseResponse response) {
        stopRefresh();
        switch (response.getRequestType()){
            case 1://获取tab所需列表
                stopRefresh();
                // Only a first-page response clears the list; load-more pages are appended after
                // the existing rooms.
                if (!response.isLoadMore()){
                    arrayList.clear();
                }
                arrayList.addAll((List<HpSeedingListInfo>) response.getData());
                notifyDataSetChanged();
                break;
            case 0://轮播图
                // Banners are replaced wholesale and copied into the adapter's own list;
                // setBannerList does not redraw, hence the notify that follows.
                bannerListInfoList.clear();
                bannerListInfoList.addAll((List<BannerListInfo>)response.getData());
                adapter.setBannerList(bannerListInfoList);
                notifyDataSetChanged();
                break;
        }
    }
}
