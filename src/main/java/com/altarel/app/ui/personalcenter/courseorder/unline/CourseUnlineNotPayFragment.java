/*
 * Lists offline-course orders of type 1 in a pull-to-refresh, load-more list using
 * CourseOrderAdapter. Unlike the type 2 list, it sets the type on every fetch rather than once
 * when the view is created. onRefresh and loadMore each set the page, the load-more flag and the
 * type, then post the shared request. The callbacks roll back a failed load-more page and replace
 * or append rows on success.
 */
package com.altarel.app.ui.personalcenter.courseorder.unline;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.altarel.app.R;
import com.altarel.app.api.data.personalcenter.CourseOrderListInfo;
import com.altarel.app.api.http.request.personalcenter.CourseOrderListRequest;
import com.altarel.app.ui.itemadapter.personalcenter.CourseOrderAdapter;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.fragment.BaseSwipeMoreTableFragment;
import com.lorvatia.library.utils.ToastUtils;

import java.util.Collection;

public class CourseUnlineNotPayFragment extends BaseSwipeMoreTableFragment<CourseOrderListInfo> implements OnResponseListener {

    /**
     * Shared by refresh and load-more; its page field is the running page counter.
     */
    private CourseOrderListRequest request = new CourseOrderListRequest();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_unline_not_pay;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindRefreshLayout(R.id.refresh_layout);
        bindSwipeMoreRecycler(R.id.recycler_view, new CourseOrderAdapter(getContext(), arrayList));
        request.setOnResponseListener(this);
        // No type is set before this first fetch; onRefresh sets it, so the first request already
        // asks for type 1.
        startRefresh();
    }

    @Override
    public void onRefresh() {
        request.setPage(1);
        request.setLoadMore(false);
        // Set again on each fetch, so every request made here asks for type 1.
        request.setType(1);//type =1：待完款
        request.executePost();
    }

    @Override
    public void loadMore() {
        // Example: with the page at 1 after a refresh, this asks for page 2.
        request.setPage(request.getPage() + 1);
        request.setLoadMore(true);
        request.setType(1);//type =1：待完款
        request.executePost();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);
        // Opens the detail screen by order id, the same way as the type 2 list.
        UISkipUtils.startUnlineCourseOrderDetailActivity(getActivity(),arrayList.get(position).getId());
    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {
        if (response.isLoadMore()) {
            // Steps back the page advanced in loadMore; a failed refresh needs no rollback because
            // it always asks for page 1.
            request.setPage(request.getPage() - 1);
        }
        stopRefresh();
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        stopRefresh();
        // Rows are cleared only for a refresh response, so a load-more response extends the list.
        if (!response.isLoadMore()) arrayList.clear();
        arrayList.addAll((Collection<CourseOrderListInfo>) response.getData());
        notifyDataSetChanged();
    }

}
