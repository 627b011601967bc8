/*
 * Shows the user's commission records as a paged list with pull-to-refresh and load-more. A single
 * request object keeps the current page: onRefresh resets it to 1, loadMore advances it, and a
 * failed load-more moves it back. Responses either replace the list or are appended to it,
 * depending on the load-more flag the request carried.
 */
package com.altarel.app.ui.personalcenter.commission;

import android.os.Bundle;

import butterknife.BindView;

import com.altarel.app.R;
import com.altarel.app.api.data.personalcenter.CommissionDetailInfo;
import com.altarel.app.api.http.request.personalcenter.GetCentCommissionDetailRequest;
import com.altarel.app.ui.itemadapter.personalcenter.CommissionDetailAdapter;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseSwipeMoreTableActivity;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.titlebar.NavigationView;

import java.util.Collection;

/**
 * 功能：分佣明细
 */

public class CommissionDetailActivity extends BaseSwipeMoreTableActivity<CommissionDetailInfo> implements OnResponseListener {
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    private GetCentCommissionDetailRequest mGetCentCommissionDetailRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_detail);
        initView();
        // No request type is set, since this is the only request that reports to the activity.
        mGetCentCommissionDetailRequest = new GetCentCommissionDetailRequest();
        mGetCentCommissionDetailRequest.setOnResponseListener(this);
        startRefresh();
    }

    private void initView() {
        navigationView.setTitle("分佣明细");
        bindRefreshLayout(R.id.refresh_layout);
        // The adapter shares arrayList with the base class, so onSuccess updates the screen by
        // changing that list.
        bindSwipeMoreRecycler(R.id.recycler_view, new CommissionDetailAdapter(this, arrayList));
    }


    @Override
    public void onRefresh() {
        // Page 1 with load-more off makes onSuccess clear the list before adding the results.
        mGetCentCommissionDetailRequest.setPage(1);
        mGetCentCommissionDetailRequest.setLoadMore(false);
        mGetCentCommissionDetailRequest.executePost();
    }

    @Override
    public void loadMore() {
        mGetCentCommissionDetailRequest.setPage(mGetCentCommissionDetailRequest.getPage() + 1);
        mGetCentCommissionDetailRequest.setLoadMore(true);
        mGetCentCommissionDetailRequest.executePost();
    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {
        if (response.isLoadMore()) {
            // Undoes the increment from loadMore so the next attempt asks for the same page: if
            // page 4 fails, the page goes back to 3, and the next loadMore asks for 4 again.
            mGetCentCommissionDetailRequest.setPage(mGetCentCommissionDetailRequest.getPage() - 1);
        }
        stopRefresh();
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        stopRefresh();
        // A refresh replaces the list; a load-more response is appended after the rows already
        // shown.
        if (!response.isLoadMore()) {
            arrayList.clear();
        }
        arrayList.addAll((Collection<? extends CommissionDetailInfo>) response.getData());
        notifyDataSetChanged();
    }
}
