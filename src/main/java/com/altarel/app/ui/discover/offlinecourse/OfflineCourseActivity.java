/*
 * Lists offline courses with pull-to-refresh and load-more, and opens a course's detail page on
 * tap. onRefresh and loadMore share one request object and set its page and load-more flag before
 * posting. onSuccess replaces the list on a refresh and appends to it on a load-more. onFailure
 * undoes the page increment so the next load-more asks for the same page again.
 */
package com.altarel.app.ui.discover.offlinecourse;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.altarel.app.R;
import com.altarel.app.api.data.discover.offlinecourse.CourseOfflineInfo;
import com.altarel.app.api.http.request.discover.offlinecourse.CourseOfflineRequest;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseSwipeMoreTableActivity;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.titlebar.NavigationView;

import java.util.Collection;

public class OfflineCourseActivity extends BaseSwipeMoreTableActivity<CourseOfflineInfo> implements OnResponseListener {

    @BindView(R.id.nv)
    NavigationView nv;

    private CourseOfflineRequest request = new CourseOfflineRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_course);
        nv.setTitle("线下课程报名");
        bindRefreshLayout(R.id.srf);
        bindSwipeMoreRecycler(R.id.rv, new OfflineCourseAdapter(this, arrayList));
        request.setOnResponseListener(this);
        startRefresh();
    }

    @Override
    public void onStart(BaseResponse response) {
    }

    @Override
    public void onFailure(BaseResponse response) {
        // Rolls back loadMore's increment. If the request for page 3 fails, the page returns to 2,
        // so the next attempt requests 3 again.
        if (response.isLoadMore()) {
            request.setPage(request.getPage() - 1);
        }
        stopRefresh();
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A refresh response replaces the list, and a load-more response is appended to it.
        if (!response.isLoadMore()) {
            arrayList.clear();
        }
        // Assumes the response data is a collection of CourseOfflineInfo.
        arrayList.addAll((Collection<CourseOfflineInfo>) response.getData());
        notifyDataSetChanged();
        stopRefresh();
    }

    @Override
    public void loadMore() {
        request.setLoadMore(true);
        request.setPage(request.getPage() + 1);
        request.executePost();
    }

    @Override
    public void onRefresh() {
        request.setLoadMore(false);
        // Pages start at 1.
        request.setPage(1);
        request.executePost();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View v, int position) {
        super.onItemClick(holder, v, position);
        UISkipUtils.startOfflineCourseDetailActivity(this, arrayList.get(position).getId());
    }
}
