/*
 * Lists the customers referred by the user as a paged, pull-to-refresh list, and shows the total
 * count in a header. Unlike the commission detail screen, the page number is kept in the
 * activity's own page field and copied into the request before each send. The total comes from the
 * response's extra data and is updated only on refresh responses.
 */
package com.altarel.app.ui.personalcenter.commission;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.altarel.app.R;
import com.altarel.app.api.data.personalcenter.CustomerInfo;
import com.altarel.app.api.http.request.personalcenter.GetCustomerRequest;
import com.altarel.app.ui.itemadapter.personalcenter.CustomerListAdapter;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseSwipeMoreTableActivity;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.titlebar.NavigationView;

import java.util.Collection;

/**
 * 功能：我的客户
 */
public class CustomerActivity extends BaseSwipeMoreTableActivity<CustomerInfo> implements OnResponseListener {
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.total_tv)
    TextView totalTv;

    private GetCustomerRequest mGetCustomerRequest;
    /**
     * The current page; onRefresh resets it to 1, loadMore increments it, and a failed load-more
     * decrements it.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        initView();
        mGetCustomerRequest = new GetCustomerRequest();
        mGetCustomerRequest.setOnResponseListener(this);
        mGetCustomerRequest.setPage(page);

        startRefresh();
    }

    private void initView() {

        navigationView.setTitle("我的客户");
        bindRefreshLayout(R.id.refresh_layout);
        bindSwipeMoreRecycler(R.id.recycler_view, new CustomerListAdapter(this, arrayList));
        // Passes 5 to the base class's load-more limit setting for this list.
        setLimitSizeLoadMore(5);

    }

    @Override
    public void onRefresh() {
        page = 1;
        mGetCustomerRequest.setPage(page);
        mGetCustomerRequest.setLoadMore(false);
        mGetCustomerRequest.executePost();
    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {
        if (response.isLoadMore()) {
            // Only the field is rolled back, which is enough because loadMore copies the field
            // into the request before sending. For example, if page 2 fails, page goes back to 1,
            // and the next loadMore asks for page 2 again.
            page--;
        }
        stopRefresh();
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        stopRefresh();
        Collection<CustomerInfo> data = (Collection<CustomerInfo>) response.getData();
        if (!response.isLoadMore()) {
            arrayList.clear();
            // The extra data is cast to String, so the server must send the total as text; it is
            // shown only on a refresh, not on later pages.
            totalTv.setText((String) response.getExData() + "人");
        }
        // Load-more responses are appended after the existing rows, while a refresh starts from
        // the list cleared above.
        arrayList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void loadMore() {
        page += 1;
        mGetCustomerRequest.setPage(page);
        mGetCustomerRequest.setLoadMore(true);
        mGetCustomerRequest.executePost();
    }
}
