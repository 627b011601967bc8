/*
 * Shows paged search results for a certificate lookup. The intent supplies a detail type and a
 * search term, and the type picks the status sent with the request. A single request object is
 * reused for both refresh and load-more, and its callbacks either replace or append to the base
 * class's arrayList. Tapping a row opens the detail web page, whose address is the row's content
 * appended to the host address.
 */
package com.altarel.app.ui.discover.authenticate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.altarel.app.R;
import com.altarel.app.api.data.discover.authenticate.UserIdentityListInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.discover.authenticate.UserIdentityListRequest;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseSwipeMoreTableActivity;
import com.lorvatia.library.base.adapter.BaseSpaceItemDecoration;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.titlebar.NavigationView;

import java.util.Collection;

/**
 * 认证查询列表
 * */
public class AuthenticateListActivity extends BaseSwipeMoreTableActivity<UserIdentityListInfo>
        implements OnResponseListener {

    @BindView(R.id.nv) NavigationView nv;

    private UserIdentityListRequest mUserIdentityListRequest;

    private String type;
    private String id;
    private int page = 1;
    private int status = 0; //1代表学员，2代表导师

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticate_list);
        initView();
        // initData only sets fields, and the request is built after it, so the request gets the
        // final id and status.
        initData();
        mUserIdentityListRequest = new UserIdentityListRequest();
        mUserIdentityListRequest.setOnResponseListener(this);
        mUserIdentityListRequest.setItemName(id);
        mUserIdentityListRequest.setStatus("" + status);
        mUserIdentityListRequest.setPage(page);
        startRefresh();
    }

    private void initData(){
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        id = intent.getStringExtra("id");
        // A missing or empty type finishes the activity. "导师详情" gives status 2, and any other
        // text, such as "学员详情", gives 1.
        if ("".equals(type) || type == null){
            finish();
        }else {
            if ("导师详情".equals(type)){
                status = 2;
            }else {
                status = 1;
            }
        }
    }

    private void initView(){
        nv.setTitle("搜索结果");
        bindRefreshLayout(R.id.refresh_layout);
        bindSwipeMoreRecycler(R.id.recycler_view, new AuthenticateListAdapter(this, arrayList));
        recyclerView.addItemDecoration(new BaseSpaceItemDecoration(1, 1));
        setLimitSizeLoadMore(5);
    }

    @Override
    public void onItemClick(final RecyclerView.ViewHolder viewHolder, View view, int position) {
        super.onItemClick(viewHolder, view, position);
        UserIdentityListInfo info = arrayList.get(position);
        // The row's content is a path appended to HOST_URL, and type is passed on as the detail
        // screen's title.
        UISkipUtils.startAuthenticateDetailActivity(this,type,HttpUrlManager.HOST_URL + info.getContent());
    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {
        // Only a failed load-more undoes its page step. For example, a failed request for page 3
        // sets page back to 2, so the next scroll asks for 3 again; a failed refresh leaves page
        // at 1.
        if (response.isLoadMore()) {
            page--;
        }
        stopRefresh();
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        stopRefresh();
        Collection<? extends UserIdentityListInfo> list = (Collection) response.getData();
        // An empty first page shows a not-found toast and leaves the list unchanged, and an empty
        // load-more page does nothing. A non-empty result replaces the rows on refresh and is
        // appended on load-more.
        if (list != null && list.size() == 0 && !response.isLoadMore()){
            ToastUtils.showToast("查找不到相关记录！");
        }else if (list != null && list.size() > 0){
            if (!response.isLoadMore()){
                arrayList.clear();
            }
            arrayList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public void loadMore() {
        // The page number advances before the request is sent and is rolled back if it fails;
        // onRefresh resets it.
        page++;
        mUserIdentityListRequest.setPage(page);
        mUserIdentityListRequest.setLoadMore(true);
        mUserIdentityListRequest.executePost();
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 and clearing the load-more flag makes onSuccess replace the rows
        // rather than append to them.
        page = 1;
        mUserIdentityListRequest.setPage(page);
        mUserIdentityListRequest.setLoadMore(false);
        mUserIdentityListRequest.executePost();
    }
}
