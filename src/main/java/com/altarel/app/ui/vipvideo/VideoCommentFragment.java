/*
 * Shows a paged comment list for one video and lets the user add a comment. onCreateView reads the
 * video id and comment flag from the arguments, and onActivityCreated builds one reusable list
 * request and sends page 1. The same request object is sent again by onRefresh and loadMore with a
 * new page number and a load-more flag. onSuccess and onFailure use that flag to decide whether to
 * replace the list, append to it, or roll the page back. A finished comment, reported either as an
 * activity result or as a broadcast of type 8, marks the video as commented and refreshes the
 * list.
 */
package com.altarel.app.ui.vipvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.vipvideo.VipVideoCommentInfo;
import com.altarel.app.api.http.request.vipvideo.VipVideoCommentListRequest;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.fragment.BaseSwipeMoreTableFragment;
import com.lorvatia.library.broadnotify.BroadNotifyUtils;
import com.lorvatia.library.utils.ToastUtils;

import java.util.Collection;

public class VideoCommentFragment extends BaseSwipeMoreTableFragment<VipVideoCommentInfo>
        implements OnResponseListener,BroadNotifyUtils.MessageReceiver{

    /**
     * Filled from the fragment arguments in onCreateView, before onActivityCreated copies it into
     * the request.
     */
    private String id;
    /**
     * One-based page counter shared by refresh, load-more and the failure rollback.
     */
    private int page=1;
    private VipVideoCommentListRequest mVipVideoCommentListRequest;
    /**
     * A value of 1 blocks opening the add-comment screen; it is set to 1 locally once a comment
     * succeeds, so later taps only show a toast.
     */
    private int isComment;

    @Override
    public int getLayoutId() {
        return R.layout.video_comment_layout;
    }

    /**
     * The values go into the arguments Bundle rather than straight into fields, and onCreateView
     * reads them back from there.
     */
    public static VideoCommentFragment getInstance(String id,int isComment){
        VideoCommentFragment videoCommentFragment=new VideoCommentFragment();
        Bundle bundle=new Bundle();
        bundle.putString("id",id);
        bundle.putInt("isComment",isComment);
        videoCommentFragment.setArguments(bundle);
        return videoCommentFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Built here rather than in onCreateView because it needs id, which onCreateView has
        // already read.
        mVipVideoCommentListRequest=new VipVideoCommentListRequest();
        mVipVideoCommentListRequest.setOnResponseListener(this);
        mVipVideoCommentListRequest.setId(id);
        mVipVideoCommentListRequest.setPage(page);
        // Registration is paired with removeReceiver in onDestroy.
        BroadNotifyUtils.addReceiver(this);

        bindRefreshLayout(R.id.srl);
        bindSwipeMoreRecycler(R.id.rv,new VideoCommentAdapter(getActivity(),arrayList));
        setLimitSizeLoadMore(5);
        mVipVideoCommentListRequest.executePost();
    }

    /**
     * Resets to page 1 and clears the load-more flag so that onSuccess replaces the list instead
     * of appending to it.
     */
    @Override
    public void onRefresh() {
        page=1;
        mVipVideoCommentListRequest.setPage(page);
        mVipVideoCommentListRequest.setLoadMore(false);
        mVipVideoCommentListRequest.executePost();
    }

    @Override
    public void onStart(BaseResponse baseResponse) {

    }

    @Override
    public void onFailure(BaseResponse baseResponse) {
        stopRefresh();
        // Undoes the increment from loadMore so the same page is asked for again; for example,
        // page 3 fails, page goes back to 2, and the next loadMore asks for 3 again.
        if (baseResponse.isLoadMore()) {
            page--;
        }
        ToastUtils.showToast(baseResponse.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        stopRefresh();
        Collection<VipVideoCommentInfo> list= (Collection) baseResponse.getData();
        // A first page or a refresh replaces the rows; a load-more response is appended to the
        // existing rows.
        if (!baseResponse.isLoadMore()) { arrayList.clear(); }
        arrayList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void loadMore() {
        page++;
        mVipVideoCommentListRequest.setPage(page);
        mVipVideoCommentListRequest.setLoadMore(true);
        mVipVideoCommentListRequest.executePost();
    }

    @OnClick(R.id.addComment_tv)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addComment_tv:
                // Only the value 1 counts as already commented; any other value opens the
                // add-comment screen for this video id.
                if(isComment==1){
                    ToastUtils.showToast("您已对此视频发表过评价！");
                }else{
                    UISkipUtils.startAddVipVideoCommentActivity(getActivity(),id);
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read before super.onCreateView, so both values are set before onActivityCreated builds
        // the request.
        id=getArguments().getString("id");
        isComment=getArguments().getInt("isComment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The host activity forwards its results here, so a successful add under request code 1001
        // marks the video as commented and reloads the list.
        if(requestCode== 1001&&resultCode==Activity.RESULT_OK){
            isComment=1;
            startRefresh();
        }
    }

    @Override
    public void onMessage(int type, Bundle bundle) {
        // Handles broadcast type 8 the same way as the successful activity result.
        if(type== 8){
            isComment=1;
            startRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadNotifyUtils.removeReceiver(this);
    }

}
