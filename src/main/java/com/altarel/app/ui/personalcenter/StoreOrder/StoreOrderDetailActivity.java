/*
 * Shows one store order, fetched by the id passed in the launching intent, and lets the user copy
 * its tracking number or confirm receipt. The detail request and the update request report to the
 * same listener methods, which branch on the request type: 0 for the detail load, 1 for the
 * update. A refresh posts the detail request, and its success stores the result in info and fills
 * every view from it. A successful confirm-receipt broadcasts an order update, reloads the detail
 * and shows a popup whose confirm button opens the evaluation screen for this order.
 */
package com.altarel.app.ui.personalcenter.StoreOrder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.personalcenter.ProductOrderDetailInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.personalcenter.ProductOrderDetailRequest;
import com.altarel.app.api.http.request.personalcenter.UpdateOrderRequest;
import com.altarel.app.ui.itemadapter.personalcenter.SimpleImageAdapter;
import com.altarel.app.utils.NotifyContaces;
import com.altarel.app.utils.UISkipUtils;
import com.altarel.app.widget.popup.HintPopUp;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseSwipeActivity;
import com.lorvatia.library.broadnotify.BroadNotifyUtils;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.NetImageView;
import com.lorvatia.library.widget.RatingStarBar;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class StoreOrderDetailActivity extends BaseSwipeActivity implements OnResponseListener
    , HintPopUp.CancleOrConfirmListener{

    @BindView(R.id.order_state)
    TextView orderState;//订单状态
    @BindView(R.id.logistics_number)
    TextView logisticsNumber;//物流状态
    @BindView(R.id.copy)
    TextView copy;//复制
    @BindView(R.id.confirm)
    TextView confirm;//确认收货
    @BindView(R.id.image)
    NetImageView image;//商品图片
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.delivery_type)
    TextView deliveryType;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.order_number)
    TextView orderNumber;
    @BindView(R.id.pay_type)
    TextView payType;
    @BindView(R.id.pay)
    TextView pay;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.pay_time)
    TextView payTime;
    @BindView(R.id.receiver)
    TextView receiver;
    @BindView(R.id.receiver_phone)
    TextView receiverPhone;
    @BindView(R.id.receiver_address)
    TextView receiverAddress;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.layout_evaluate)
    RelativeLayout layoutEvaluate;
    @BindView(R.id.star)
    RatingStarBar star;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.activity_store_order_detail)
    RelativeLayout activityStoreOrderDetail;
    @BindView(R.id.label)
    TextView label;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Reused for every refresh; the order id is set again each time in onRefresh before posting.
     */
    private ProductOrderDetailRequest detailRequest = new ProductOrderDetailRequest();
    /**
     * Stays null until the first detail load succeeds, which is why onClick returns early before
     * then.
     */
    private ProductOrderDetailInfo info;
    /**
     * Tagged as request type 1 in onCreate so the shared listener callbacks can tell its responses
     * from the detail load.
     */
    private UpdateOrderRequest updateOrderRequest = new UpdateOrderRequest();
    private String id;
    private DelayLoadDialog loadDialog;
    private HintPopUp hintPopUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order to show comes only from the "id" intent extra; it is kept for every later
        // refresh.
        id = getIntent().getStringExtra("id");
        // The navigation view is used on the next line, so the layout has to be set first.
        setContentView(R.layout.activity_store_order_detail);
        navigationView.setTitle("订单详情");
        bindRefreshLayout(R.id.refresh_layout);
        hintPopUp=new HintPopUp(this);
        hintPopUp.setCancleOrConfirmListener(this);
        detailRequest.setOnResponseListener(this);
        updateOrderRequest.setOnResponseListener(this);
        // Type 1 is the value onStart, onFailure and onSuccess test to route update responses to
        // the saving dialog and the completion popup.
        updateOrderRequest.setRequestType(1);
        loadDialog = new DelayLoadDialog(this);
        // Starts the first load so the order appears without the user pulling to refresh.
        startRefresh();
    }

    @Override
    public void onRefresh() {
        detailRequest.setId(id);
        detailRequest.executePost();
    }

    @Override
    public void onStart(BaseResponse response) {
        // Only the update request shows the blocking dialog; the detail load relies on the refresh
        // indicator instead.
        if (response.getRequestType() == 1) {
            loadDialog.setMessage("正在保存...");
            loadDialog.show();
        }
    }

    @Override
    public void onFailure(BaseResponse response) {
        // Each failure branch undoes its own progress UI, stopping the refresh for the load and
        // dismissing the dialog for the update, then shows the server message; other request types
        // are ignored.
        switch (response.getRequestType()) {
            case 0:
                stopRefresh();
                ToastUtils.showToast(response.getError_msg());
                break;
            case 1:
                loadDialog.dismiss();
                ToastUtils.showToast(response.getError_msg());
                break;
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        switch (response.getRequestType()) {
            case 0:
                stopRefresh();
                // The detail response data is cast straight to the detail model, so this branch
                // expects that type.
                info = (ProductOrderDetailInfo) response.getData();
                initData();
                break;
            case 1:
                // The order-update notice makes any list fragment registered for it reload, so its
                // tab reflects the received order.
                BroadNotifyUtils.sendReceiver(NotifyContaces.NOTIFY_ORDER_UPDATE, null);
                loadDialog.dismiss();
                // Reloading moves the screen to the completed state, hiding the confirm bar.
                startRefresh();
                // The popup text is set here rather than in onCreate because this popup is only
                // shown after a successful receipt confirmation.
                hintPopUp.setStringContent("交易完成");
                hintPopUp.setStringCancel("暂不评价");
                hintPopUp.setStringConfirm("马上评价");
                hintPopUp.showPopup(R.id.navigation_view);
                break;
        }

    }

    private void initData() {
        // State "1" is awaiting shipment, "2" awaiting receipt, "3" completed; any other value
        // leaves the state-specific views as the layout defines them.
        switch (info.getState()) {
            case "1":
                orderState.setText("订单状态：待发货");
                logisticsNumber.setText("待发货");
                copy.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                layoutEvaluate.setVisibility(View.GONE);
                break;
            case "2":
                orderState.setText("订单状态：待收货");
                // The tracking line joins company and number with one space, and the copy button
                // next to it copies only the number.
                logisticsNumber.setText(info.getDeliveryCompany() + " " + info.getDeliveryNo());
                copy.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                layoutEvaluate.setVisibility(View.GONE);
                break;
            case "3":
                orderState.setText("订单状态：已完成");
                logisticsNumber.setText(info.getDeliveryCompany() + " " + info.getDeliveryNo());
                copy.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                // The evaluation block appears only for a completed order that has a comment time;
                // an empty or null time hides it.
                if (TextUtils.isEmpty(info.getCommentTime())) {
                    layoutEvaluate.setVisibility(View.GONE);
                } else {
                    layoutEvaluate.setVisibility(View.VISIBLE);
                    content.setText(info.getCommentRemark());
                    // Setting the star count to the rating itself draws exactly that many stars,
                    // all filled, for example 4 stars for a rating of 4.
                    star.setNumStars(info.getCommentStar());
                    star.setRating(info.getCommentStar());
                    // Photos are shown in a three-column grid, and the adapter is only attached
                    // when at least one photo exists.
                    if (info.getCommentPhoto().size() > 0) {
                        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                        recyclerView.setAdapter(new SimpleImageAdapter(info.getCommentPhoto()));
                    }
                }
                break;
        }

        // These fields are filled the same way whatever the order state is.
        receiver.setText(info.getDeliveryName());
        receiverPhone.setText(info.getDeliveryPhone());
        receiverAddress.setText(info.getDeliveryAddress());
        image.loadImage(HttpUrlManager.getImageHostPath(info.getLogoPath()), R.mipmap.default_image);
        title.setText(info.getItemRemark());
        type.setText(info.getSize() + " " + info.getColor());
        textView.setText("x" + info.getQty());
        // A zero delivery fee shows the free-delivery text; otherwise the fee string is wrapped,
        // so an amount of "8" shows as express delivery 8 yuan.
        deliveryType.setText(info.getDeliveryAmountDouble() == 0.0 ? "免费配送" : "快递" + info.getDeliveryAmount() + "元");
        orderNumber.setText(info.getOrderNo());
        payType.setText(info.getPayMethod() + "支付");
        pay.setText("¥" + info.getPayAmount());
        payTime.setText(info.getPayTime());
        price.setText("¥" + info.getPrice());
    }

    @OnClick({R.id.confirm, R.id.copy})
    public void onClick(View view) {
        // Before the detail has loaded there is no order id or tracking number to act on, so
        // clicks are ignored.
        if (info == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.confirm:
                updateOrderRequest.setId(info.getId());
                // Type 1 on the update request is the same value the list fragment sends to
                // confirm receipt.
                updateOrderRequest.setType(1);
                updateOrderRequest.executePost();
                break;
            case R.id.copy:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the delivery number is copied, not the company name shown beside it.
                ClipData mClipData = ClipData.newPlainText("Label", info.getDeliveryNo());
                cm.setPrimaryClip(mClipData);
                ToastUtils.showToast("复制成功");
                break;
        }
    }

    @Override
    public void cancel() {
        hintPopUp.dismissPopup();
    }

    @Override
    public void confirm(String msg) {
        hintPopUp.dismissPopup();
        // The evaluation screen is opened for the order shown here, using the id from the loaded
        // detail.
        UISkipUtils.startEvaluateActivity(this, info.getId());
    }
}
