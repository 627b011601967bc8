/*
 * Shows the paged comment list for one live video, whose id comes from the "id" argument set by
 * newInstance. A pull-to-refresh calls onRefresh and asks for page 1, replacing the list. Reaching
 * the end calls loadMore, which asks for the next page and appends it. The shared request carries
 * the page number, and onFailure steps it back after a failed load-more. The fragment also
 * registers as a broadcast receiver, and reloads when a new comment is posted. The "write again"
 * button opens the login screen for guests and the comment screen for signed-in users.
 */
package com.altarel.app.ui.homepage.choice.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.homepage.EvaluateListInfo;
import com.altarel.app.api.http.request.homepage.ChoiceVedioEvaluateRequest;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.utils.NotifyContaces;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.adapter.BaseSpaceItemDecoration;
import com.lorvatia.library.base.fragment.BaseSwipeMoreTableFragment;
import com.lorvatia.library.broadnotify.BroadNotifyUtils;
import com.lorvatia.library.utils.ToastUtils;

import java.util.Collection;

public class ChoiceVideoEvaluateFragment extends BaseSwipeMoreTableFragment<EvaluateListInfo> implements OnResponseListener, BroadNotifyUtils.MessageReceiver {

    /**
     * Holds the page counter between calls, so onRefresh, loadMore and onFailure must all work on
     * this one instance.
     */
    private ChoiceVedioEvaluateRequest evaluateRequest = new ChoiceVedioEvaluateRequest();
    private String id;

    public static ChoiceVideoEvaluateFragment newInstance(String id) {
        ChoiceVideoEvaluateFragment fragment = new ChoiceVideoEvaluateFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_choice_video_evaluate_view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This registration is undone in onDestroy; without the removal the receiver would keep a
        // reference to this fragment.
        BroadNotifyUtils.addReceiver(this);
        bindRefreshLayout(R.id.refresh_layout);
        bindSwipeMoreRecycler(R.id.recycler_view, new ChoiceVideoEvaluateListAdapter(getContext(), arrayList));
        recyclerView.addItemDecoration(new BaseSpaceItemDecoration(1, 1));
        // The listener and video id must be set before startRefresh, or the first request would
        // have no id or no one to report back to.
        evaluateRequest.setOnResponseListener(this);
        evaluateRequest.setLiveVideoId(id);
        startRefresh();
    }

    @Override
    public void onRefresh() {
        evaluateRequest.setLoadMore(false);
        evaluateRequest.setPage(1);
        evaluateRequest.executePost();
    }

    @Override
    public void loadMore() {
        evaluateRequest.setLoadMore(true);
        // The page is raised before posting. For example, with page 2 loaded, the request is for
        // page 3.
        evaluateRequest.setPage(evaluateRequest.getPage() + 1);
        evaluateRequest.executePost();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);
    }

    @OnClick(R.id.write_again_btn)
    public void onClick(View v) {
        if (!LoadStore.getInstances().isLogin()) {
            UISkipUtils.startLoginActivity(getActivity());
        } else {
            UISkipUtils.startVideoEvaluateActivity(getActivity(), id);
        }
    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {
        stopRefresh();
        if (response.isLoadMore()) {
            // A failed load-more rolls the page back so the next attempt asks for the same page
            // again. For example, if page 3 fails, the page returns to 2 and the next loadMore
            // requests 3. A failed refresh leaves page 1 as it is.
            evaluateRequest.setPage(evaluateRequest.getPage() - 1);
        }
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        stopRefresh();
        // A refresh replaces the list, while a load-more result is appended to the rows already
        // shown.
        if (!response.isLoadMore()) {
            arrayList.clear();
        }
        arrayList.addAll((Collection) response.getData());
        notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadNotifyUtils.removeReceiver(this);
    }

    @Override
    public void onMessage(int type, Bundle data) {
        if (type == NotifyContaces.LIVE_VEDIO_EVALUATE_SUCCESS) {
            startRefresh();
        }
    }
}
