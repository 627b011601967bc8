/*
 * Lists store orders for one state, passed in as the "type" argument, with pull-to-refresh, paged
 * loading and a tap that opens the detail screen. The list request (type 0) replaces the list on
 * refresh and appends on load-more, and the update request (type 1) confirms receipt of the
 * remembered order. Confirming receipt uses one popup twice: the adapter callback shows a confirm
 * prompt, its confirm posts the update, and the update's success reuses the popup as a
 * trade-complete prompt leading to evaluation. The fragment listens for broadcasts and reloads on
 * order-update or evaluation-finish notices.
 */
package com.altarel.app.ui.personalcenter.StoreOrder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.altarel.app.R;
import com.altarel.app.api.data.personalcenter.ProductOrderListInfo;
import com.altarel.app.api.http.request.personalcenter.ProductOrderListRequest;
import com.altarel.app.api.http.request.personalcenter.UpdateOrderRequest;
import com.altarel.app.ui.itemadapter.personalcenter.StoreOrderListAdapter;
import com.altarel.app.utils.NotifyContaces;
import com.altarel.app.utils.UISkipUtils;
import com.altarel.app.widget.popup.HintPopUp;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.fragment.BaseSwipeMoreTableFragment;
import com.lorvatia.library.broadnotify.BroadNotifyUtils;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;

import java.util.Collection;

public class StoreOrderListFragment extends BaseSwipeMoreTableFragment<ProductOrderListInfo> implements OnResponseListener
        , StoreOrderListAdapter.ConfirmReceiptListener
        , HintPopUp.CancleOrConfirmListener, BroadNotifyUtils.MessageReceiver {
    //订单状态
    // state 参数 1待发货 2待收货 3已完成
    private int state;

    private ProductOrderListRequest listRequest = new ProductOrderListRequest();
    private StoreOrderListAdapter orderListAdapter;
    /**
     * Created only for the awaiting-receipt tab (state 2), the tab where receipt can be confirmed.
     */
    private HintPopUp hintPopUp;

    /**
     * Position of the order whose receipt is being confirmed, read again when the prompt is
     * confirmed.
     */
    private int markPosition;
    private UpdateOrderRequest updateOrderRequest = new UpdateOrderRequest();
    /**
     * Captured when the prompt opens and later used to open the evaluation screen for that order.
     */
    private String id;
    private DelayLoadDialog loadDialog;
    /**
     * Storing the state in the arguments lets onCreate read it back when the system recreates the
     * fragment.
     */
    public static StoreOrderListFragment newInstance(int type) {
        StoreOrderListFragment fragment = new StoreOrderListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store_order_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            state = getArguments().getInt("type");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindRefreshLayout(R.id.refresh_layout);
        // The adapter shares arrayList, so clearing or adding to it followed by
        // notifyDataSetChanged updates the rows.
        orderListAdapter = new StoreOrderListAdapter(getContext(), arrayList);
        bindSwipeMoreRecycler(R.id.recycler_view, orderListAdapter);
        orderListAdapter.setConfirmReceiptListener(this);
        listRequest.setOnResponseListener(this);
        updateOrderRequest.setOnResponseListener(this);
        updateOrderRequest.setRequestType(1);
        loadDialog = new DelayLoadDialog(getContext());
        // Registered here and removed in onDestroy so broadcast notices can trigger a reload.
        BroadNotifyUtils.addReceiver(this);
        if (state == 2) {
            hintPopUp = new HintPopUp(getActivity());
            hintPopUp.setCancleOrConfirmListener(this);
            hintPopUp.setStringContent("确认收货");
            hintPopUp.setStringCancel("取消");
            hintPopUp.setStringConfirm("确认");
        }
        startRefresh();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
        super.onItemClick(viewHolder, view, position);
        UISkipUtils.startStoreOrderDetailActivity(getActivity(),arrayList.get(position).getId());
    }

    @Override
    public void loadMore() {
        listRequest.setLoadMore(true);
        // The page is advanced before posting; onFailure rolls it back, so a failed load of page 4
        // leaves the next attempt asking for page 4 again.
        listRequest.setPage(listRequest.getPage() + 1);
        listRequest.setState(state);
        listRequest.executePost();
    }

    @Override
    public void onRefresh() {
        listRequest.setLoadMore(false);
        // A refresh always restarts from page 1 and replaces the list on success.
        listRequest.setPage(1);
        listRequest.setState(state);
        listRequest.executePost();
    }

    @Override
    public void onStart(BaseResponse response) {
        if (response.getRequestType() == 1) {
            loadDialog.setMessage("提交中...");
            loadDialog.show();
        }
    }

    @Override
    public void onFailure(BaseResponse response) {
        // Undoes the page increment made by loadMore so no page is skipped.
        if (response.isLoadMore()) {
            listRequest.setPage(listRequest.getPage() - 1);
        }
        // Failures are not split by request type, so both the dialog and the refresh indicator are
        // cleared either way.
        loadDialog.dismiss();
        stopRefresh();
        ToastUtils.showToast(response.getError_msg());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(BaseResponse response) {
        switch (response.getRequestType()) {
            case 0://获取店铺订单列表
                // Only a refresh clears the list; a load-more response is appended to what is
                // already shown.
                if (!response.isLoadMore())
                    arrayList.clear();
                arrayList.addAll((Collection<? extends ProductOrderListInfo>) response.getData());
                notifyDataSetChanged();
                stopRefresh();
                break;
            case 1:
                loadDialog.dismiss();
                // The evaluation-finish notice is answered by onMessage with a reload.
                BroadNotifyUtils.sendReceiver(NotifyContaces.NOTIFY_EVALUATE_FINISH, null);
                // The same popup is switched to the trade-complete prompt; confirm() compares its
                // message with this text to choose between evaluating and posting an update.
                hintPopUp.setStringContent("交易完成");
                hintPopUp.setStringCancel("暂不评价");
                hintPopUp.setStringConfirm("马上评价");
                hintPopUp.showPopup(R.id.refresh_layout);
                break;
        }
    }

    @Override
    public void confirmReceipt(int position) {
        // The position and id are kept because the popup answer arrives later in confirm().
        markPosition = position;
        id = arrayList.get(markPosition).getId();
        hintPopUp.setStringContent("确认收货");
        hintPopUp.setStringCancel("取消");
        hintPopUp.setStringConfirm("确认");
        hintPopUp.showPopup(R.id.refresh_layout);
    }

    @Override
    public void cancel() {
        hintPopUp.dismissPopup();
    }

    @Override
    public void confirm(String msg) {
        hintPopUp.dismissPopup();
        // The trade-complete prompt leads to evaluation; the confirm-receipt prompt posts the
        // update for the remembered position.
        if(TextUtils.equals(msg, "交易完成")){
            UISkipUtils.startEvaluateActivity(getActivity(), id);
        } else {
            updateOrderRequest.setId(arrayList.get(markPosition).getId());
            updateOrderRequest.setType(1);
            updateOrderRequest.executePost();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops broadcast notices from reaching a destroyed fragment.
        BroadNotifyUtils.removeReceiver(this);
    }

    @Override
    public void onMessage(int receiverType, Bundle bundle) {
        // Both an order update and a finished evaluation change which orders belong in this tab,
        // so either one reloads it.
        if (receiverType == NotifyContaces.NOTIFY_EVALUATE_FINISH)
            startRefresh();
        if (receiverType == NotifyContaces.NOTIFY_ORDER_UPDATE)
            startRefresh();
    }
}
