/*
 * Shows a paged, pull-to-refresh list of online teaching live streams. Tapping a row joins that
 * stream's chat room before the player opens. onRefresh and loadMore both reuse one
 * GetLiveOnlineListRequest, changing only its page number and load-more flag. Results come back to
 * this activity as the request's listener through onSuccess or onFailure. A tapped row is copied
 * into the single seedingInfo object, and its room id is used to join the group chat; the player
 * screen receives that object only when the join reports success.
 */
package com.altarel.app.ui.discover.liveteaching;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.altarel.app.R;
import com.altarel.app.api.data.discover.liveteaching.LiveTeachingInfo;
import com.altarel.app.api.data.homepage.HpSeedingListInfo;
import com.altarel.app.api.http.request.discover.liveteaching.GetLiveOnlineListRequest;
import com.altarel.app.api.imsdk.IMChatInfo;
import com.altarel.app.api.imsdk.IMChatManager;
import com.altarel.app.api.imsdk.OnIMChatListener;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseSwipeMoreTableActivity;
import com.lorvatia.library.base.adapter.BaseSpaceItemDecoration;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.titlebar.NavigationView;

import java.util.Collection;

//线上教学直播
public class LiveTeachingActivity extends BaseSwipeMoreTableActivity<LiveTeachingInfo> implements OnResponseListener{

    @BindView(R.id.nv)
    NavigationView nv;

    private GetLiveOnlineListRequest mLiveOnlineListRequest;

    /**
     * One reusable object that transformData overwrites on every tap. The join callback reads it
     * later, so it holds whichever row was tapped last.
     */
    private HpSeedingListInfo seedingInfo = new HpSeedingListInfo();//参数转换对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_teaching);

        nv.setTitle("线上教学直播");

        bindRefreshLayout(R.id.srl);

        // The adapter gets the same arrayList that onSuccess clears and fills, so the rows shown
        // change only through that list followed by notifyDataSetChanged.
        bindSwipeMoreRecycler(R.id.rv,
                new LiveTeachingAdapter(this, arrayList));

        recyclerView.addItemDecoration(new BaseSpaceItemDecoration(1, 5));

        mLiveOnlineListRequest = new GetLiveOnlineListRequest();
        mLiveOnlineListRequest.setRequestType(1);
        // Responses to every page request arrive in this activity's onStart, onSuccess and
        // onFailure.
        mLiveOnlineListRequest.setOnResponseListener(this);

        startRefresh();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);

        // Ignores taps while the list is empty, for example after a refresh has cleared it and
        // before new rows arrive.
        if(arrayList.size() == 0) return;

        //首先要进入聊天室
        transformData(position);

        // Joining is asynchronous. The player opens only from the callback, and only when
        // info.isFlag() is true; otherwise the returned data is appended to a toast.
        IMChatManager.getInstances().getImGroupChat().joinGroup(seedingInfo.getRoomId(), new OnIMChatListener() {//进入聊天室
            @Override
            public void imChat(IMChatInfo info) {
                if(info.isFlag()) {
                    UISkipUtils.startPlayerLiveTeachingActivity(LiveTeachingActivity.this, seedingInfo);
                } else {
                    ToastUtils.showToast("初始化准备失败，请联系管理员：" + info.getData());
                }
            }
        });
    }

    //直播列表转参数对象
    private void transformData(int position) {
        // Copies the tapped row onto the player's parameter type. Some fields are renamed on the
        // way.
        LiveTeachingInfo liveInfo = arrayList.get(position);

        seedingInfo.setId(liveInfo.getId());
        seedingInfo.setItemName(liveInfo.getItemName());
        seedingInfo.setLogoPath(liveInfo.getLogoPath());
        seedingInfo.setNickName(liveInfo.getNickName());
        seedingInfo.setRoomId(liveInfo.getRoomId());
        // createTime becomes startTime here, onlineCounts becomes videoCounts, and streamName
        // becomes videoLink, which the player screen uses as its play URL.
        seedingInfo.setStartTime(liveInfo.getCreateTime());
        seedingInfo.setUid(liveInfo.getUid());
        seedingInfo.setUserLogoPath(liveInfo.getUserLogoPath());
        seedingInfo.setVideoCounts(liveInfo.getOnlineCounts());
        seedingInfo.setVideoLink(liveInfo.getStreamName());
        seedingInfo.setVideoTag("线上教学直播");
    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {
        if (response.isLoadMore()) {
            // A failed load-more rolls the page back. For example, if page 3 fails, the counter
            // returns to 2, so the next load-more asks for page 3 again instead of skipping it.
            mLiveOnlineListRequest.setPage(mLiveOnlineListRequest.getPage() - 1);
        }
        stopRefresh();

        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        stopRefresh();

        // A refresh replaces the rows, and a load-more appends after the existing ones.
        if(!response.isLoadMore()) arrayList.clear();

        arrayList.addAll((Collection<? extends LiveTeachingInfo>) response.getData());
        notifyDataSetChanged();
    }

    @Override
    public void loadMore() {
        // Advances the page and sets the load-more flag, so a failure rolls the page back and a
        // success appends instead of clearing.
        mLiveOnlineListRequest.setPage(mLiveOnlineListRequest.getPage() + 1);
        mLiveOnlineListRequest.setLoadMore(true);
        mLiveOnlineListRequest.executePost();
    }

    @Override
    public void onRefresh() {
        // Restarts at page 1 with the load-more flag cleared, so the response replaces the whole
        // list.
        mLiveOnlineListRequest.setPage(1);
        mLiveOnlineListRequest.setLoadMore(false);
        mLiveOnlineListRequest.executePost();
    }
}
