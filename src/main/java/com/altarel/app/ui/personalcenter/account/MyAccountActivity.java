/*
 * Lists the normal user's trading records page by page with pull-to-refresh and load-more, inside
 * the base list activity. Refresh asks for page 1, load-more asks for the next page, and a failed
 * load-more steps the page counter back. A successful response replaces or extends the list, puts
 * the response's extra data as a total into a header view, and adds the header before redrawing.
 */
package com.altarel.app.ui.personalcenter.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.altarel.app.R;
import com.altarel.app.api.data.personalcenter.NormalUserAccountInfo;
import com.altarel.app.api.http.request.personalcenter.NormalUserAccountRequest;
import com.altarel.app.ui.itemadapter.personalcenter.TradingRecordAdapter;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseSwipeMoreTableActivity;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.titlebar.NavigationView;

import java.util.Collection;

public class MyAccountActivity extends BaseSwipeMoreTableActivity<NormalUserAccountInfo> implements OnResponseListener {
    @BindView(R.id.navigation_view)
    NavigationView navigationView;

    private NormalUserAccountRequest request = new NormalUserAccountRequest();
    private TextView textView;
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        navigationView.setTitle("我的账户");
        navigationView.setTxtBtn("红包说明", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UISkipUtils.startBannerDetailsActivity(MyAccountActivity.this, "红包说明");
            }
        });

        bindRefreshLayout(R.id.refresh_layout);
        bindSwipeMoreRecycler(R.id.recycler_view, new TradingRecordAdapter(this, arrayList));
        // The header is inflated once with no parent and reused on every success; only its text
        // changes.
        view = LayoutInflater.from(this).inflate(R.layout.item_adapter_header_count, null);

        textView = (TextView) view.findViewById(R.id.red_packet);
        request.setOnResponseListener(this);
        startRefresh();
    }

    @Override
    public void onRefresh() {
        // The load-more flag travels with the request and comes back on the response, so onSuccess
        // and onFailure know which call finished.
        request.setLoadMore(false);
        request.setPage(1);
        request.executePost();
    }

    @Override
    public void loadMore() {
        request.setLoadMore(true);
        // For example, with page 3 loaded this asks for page 4. If that fails, onFailure sets the
        // counter back to 3, so the next attempt asks for 4 again.
        request.setPage(request.getPage() + 1);
        request.executePost();
    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {
        if (response.isLoadMore()) {
            request.setPage(request.getPage() - 1);
        }
        stopRefresh();
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        stopRefresh();
        if (!response.isLoadMore()) {
            // A refresh replaces the list, and a load-more appends to it.
            arrayList.clear();
        }
        arrayList.addAll((Collection<NormalUserAccountInfo>) response.getData());
        // The extra data must be a String, or the cast throws ClassCastException.
        String totalAmount = (String) response.getExData();
        textView.setText(totalAmount);
        addHeadView(view);
        notifyDataSetChanged();
    }

}
