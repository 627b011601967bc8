/*
 * Lists the user's receipt addresses in a pull-to-refresh list and lets the user either edit one
 * or pick one to hand back to the screen that opened it. onCreate reads the "type" extra,
 * registers for broadcast messages and starts a refresh. onRefresh posts the shared request, and
 * onSuccess or onFailure ends the refresh. A NOTIFY_REFRESH_ADDRESS_DATA broadcast reruns the same
 * refresh, so changes made on the add-address screen show up here. The receiver added in onCreate
 * is removed in onDestroy.
 */
package com.altarel.app.ui.personalcenter.personalinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.personalcenter.ReceiptAddressInfo;
import com.altarel.app.api.http.request.personalcenter.ReceiptAddressRequest;
import com.altarel.app.ui.itemadapter.personalcenter.ReceiptAddressAdapter;
import com.altarel.app.utils.NotifyContaces;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseSwipeTableActivity;
import com.lorvatia.library.broadnotify.BroadNotifyUtils;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.titlebar.NavigationView;

import java.util.Collection;

public class ReceiverAddressActivity extends BaseSwipeTableActivity<ReceiptAddressInfo> implements
        OnResponseListener, BroadNotifyUtils.MessageReceiver {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private ReceiptAddressAdapter adapter;
    /**
     * Mode comes from the "type" extra. 0 opens the tapped address for editing, any other value
     * returns it to the caller, and 2 also saves it as default first.
     */
    private int type = 0;
    private ReceiptAddressRequest request = new ReceiptAddressRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiver_address);
        navigationView.setTitle("收货地址");
        bindRefreshLayout(R.id.refresh_layout);
        // The adapter wraps the base class's arrayList itself, so onSuccess only has to change
        // that list and notify.
        adapter = new ReceiptAddressAdapter(this, arrayList);
        bindSwipeRecycler(R.id.recycler_view, adapter);
        type = getIntent().getIntExtra("type", 0);
        BroadNotifyUtils.addReceiver(this);
        // The listener is attached before startRefresh so the first response already has a
        // receiver.
        request.setOnResponseListener(this);
        startRefresh();
    }

    @Override
    public void onRefresh() {
        request.executePost();
    }

    @OnClick(R.id.confirm)
    public void onClick() {
        // Unlike the edit path in onItemClick, this passes no item, position -1 and false.
        UISkipUtils.startAddAddressActivity(this, null, -1, false);

    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
        super.onItemClick(viewHolder, view, position);
        // Saving the default happens before the type 0 check, so in mode 2 it is followed by the
        // return path below.
        if (type == 2) {
            adapter.saveDefaultAddress(arrayList.get(position));
        }
        if (type == 0) {
            UISkipUtils.startAddAddressActivity(this, arrayList.get(position), position, true);
        } else {
            Intent intent = new Intent();
            // The four parts are joined with no separator. For example, province "A", city "B",
            // district "C" and addr "D" give "ABCD".
            intent.putExtra("addr", arrayList.get(position).getProvince() + arrayList.get(position)
                    .getCity() + arrayList.get(position).getDistrict() + arrayList.get(position)
                    .getAddr());
            intent.putExtra("name", arrayList.get(position).getNickName());
            intent.putExtra("phone", arrayList.get(position).getPhone());
            intent.putExtra("price", arrayList.get(position).getPrice());
            setResult(RESULT_OK, intent);
            // After the result is set, finishing is delayed 400 ms through a Handler on the
            // current thread's looper rather than done at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 400);
        }

    }

    @Override
    public void onFailure(BaseResponse response) {
        stopRefresh();
        ToastUtils.showToast(response.getError_msg());

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(BaseResponse response) {
        // Clearing first makes each refresh replace the list instead of appending duplicate
        // entries.
        arrayList.clear();
        arrayList.addAll((Collection) response.getData());
        notifyDataSetChanged();
        stopRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadNotifyUtils.removeReceiver(this);
    }

    @Override
    public void onMessage(int type, Bundle data) {
        if (type == NotifyContaces.NOTIFY_REFRESH_ADDRESS_DATA) {
            startRefresh();
        }
    }
}
