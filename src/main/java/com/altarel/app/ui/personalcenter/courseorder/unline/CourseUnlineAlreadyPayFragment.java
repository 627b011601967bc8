/*
 * Lists offline-course orders of type 2 in a pull-to-refresh, load-more list using
 * CourseOrderAdapter. The request type is set once when the view is created and stays on the
 * shared request for every later fetch. onRefresh and loadMore move the page; the callbacks roll
 * it back on a failed load-more and replace or append rows on success. Tapping a row opens the
 * order-detail screen with that order's id.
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

public class CourseUnlineAlreadyPayFragment extends BaseSwipeMoreTableFragment<CourseOrderListInfo> implements OnResponseListener {

    /**
     * Holds the type, page and load-more flag across all fetches made by this page.
     */
    private CourseOrderListRequest request = new CourseOrderListRequest();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_unline_already_report;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindRefreshLayout(R.id.refresh_layout);
        bindSwipeMoreRecycler(R.id.recycler_view, new CourseOrderAdapter(getContext(), arrayList));

        request.setOnResponseListener(this);
        // Set once here, before the first fetch; the request keeps it, so onRefresh and loadMore
        // do not set it again.
        request.setType(2);//type =2：已完款
        startRefresh();
    }

    @Override
    public void onRefresh() {
        request.setPage(1);
        request.setLoadMore(false);
        request.executePost();
    }

    @Override
    public void loadMore() {
        // Example: after one refresh and two load-mores the page is 3.
        request.setPage(request.getPage() + 1);
        request.setLoadMore(true);
        request.executePost();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);
        // Only the order id is passed on; the detail screen fetches the rest itself.
        UISkipUtils.startUnlineCourseOrderDetailActivity(getActivity(),arrayList.get(position).getId());
    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {
        if (response.isLoadMore()) {
            // Keeps the page pointing at the last page that loaded, so a retry asks for the failed
            // page again.
            request.setPage(request.getPage() - 1);
        }
        stopRefresh();
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        stopRefresh();
        // The response's load-more flag decides whether existing rows are cleared before adding
        // the new ones.
        if (!response.isLoadMore()) arrayList.clear();
        arrayList.addAll((Collection<CourseOrderListInfo>) response.getData());
        notifyDataSetChanged();
    }
}
