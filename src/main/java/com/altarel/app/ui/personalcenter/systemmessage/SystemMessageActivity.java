/*
 * Shows a paged list of system messages with pull-to-refresh and load-more. A single
 * GetMessageListRequest holds the page number, which is the paging state the methods share.
 * onRefresh resets that request to page 1 and loadMore advances it one page. The response's
 * loadMore flag tells onSuccess whether to replace or append to the base class's arrayList, and
 * tells onFailure whether to roll the page back. Tapping a row opens a detail page whose address
 * is built from that message's content.
 */
package com.altarel.app.ui.personalcenter.systemmessage;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.altarel.app.R;
import com.altarel.app.api.data.personalcenter.SystemMessageInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.personalcenter.GetMessageListRequest;
import com.altarel.app.ui.itemadapter.personalcenter.SystemMessageAdapter;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseSwipeMoreTableActivity;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.titlebar.NavigationView;

import java.util.Collection;

/**
 * 系统消息列表页
 */
public class SystemMessageActivity extends BaseSwipeMoreTableActivity<SystemMessageInfo> implements OnResponseListener {

    @BindView(R.id.nv)
    NavigationView nv;
    private GetMessageListRequest messageListRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        nv.setTitle("系统消息");
        bindRefreshLayout(R.id.refresh_layout);
        // The adapter gets the base class's arrayList itself, so onSuccess edits that list in
        // place and then calls notifyDataSetChanged instead of handing the adapter new data.
        bindSwipeMoreRecycler(R.id.recycler_view, new SystemMessageAdapter(this, arrayList));
        messageListRequest = new GetMessageListRequest();
        messageListRequest.setOnResponseListener(this);
        startRefresh();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);
        SystemMessageInfo info = arrayList.get(position);
        // The content field is appended to HttpUrlManager.HOST_URL, so it serves as a path on that
        // host rather than as text to display.
        UISkipUtils.startBannerDetailsActivity(this, HttpUrlManager.HOST_URL + info.getContent());
    }

    @Override
    public void onRefresh() {
        messageListRequest.setPage(1);
        messageListRequest.setLoadMore(false);
        messageListRequest.executePost();
    }

    @Override
    public void loadMore() {
        // Advances the page before sending, so after page 2 has loaded this asks for page 3.
        messageListRequest.setPage(messageListRequest.getPage() + 1);
        messageListRequest.setLoadMore(true);
        messageListRequest.executePost();
    }

    @Override
    public void onStart(BaseResponse baseResponse) {
    }

    @Override
    public void onFailure(BaseResponse baseResponse) {
        if (baseResponse.isLoadMore()) {
            // Undoes the increment from loadMore so the next load-more asks for the same page
            // again; for example, a failed request for page 3 leaves the page at 2.
            messageListRequest.setPage(messageListRequest.getPage() - 1);
        }
        stopRefresh();
        ToastUtils.showToast(baseResponse.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        stopRefresh();
        if (!baseResponse.isLoadMore()) {
            // A refresh replaces the list with page 1, while a load-more keeps earlier rows and
            // appends the new ones.
            arrayList.clear();
        }
        arrayList.addAll((Collection<? extends SystemMessageInfo>) baseResponse.getData());
        notifyDataSetChanged();
    }
}
