/*
 * Shows the details of one paid order, fetched from the server by the order id passed in the
 * launching intent under "orderId". A refresh sends the detail request. A successful response is
 * stored in info and copied into the views, and info then also drives the product link. From here
 * the user can go back to the mall or open the ordered product, and either way this screen closes.
 */
package com.altarel.app.ui.discover.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.personalcenter.ProductOrderDetailInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.personalcenter.ProductOrderDetailRequest;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseSwipeActivity;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.NetImageView;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class PaySuccessActivity extends BaseSwipeActivity implements OnResponseListener {

    @BindView(R.id.nv)
    NavigationView nv;

    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.good_iv)
    NetImageView goodIv;
    @BindView(R.id.type_color_tv)
    TextView typeColorTv;
    @BindView(R.id.good_describe_tv)
    TextView goodDescribeTv;
    @BindView(R.id.good_price_tv)
    TextView goodPriceTv;
    @BindView(R.id.good_number_tv)
    TextView goodNumberTv;
    @BindView(R.id.distribution_tv)
    TextView distributionTv;
    @BindView(R.id.order_number_tv)
    TextView orderNumberTv;
    @BindView(R.id.pay_way_tv)
    TextView payWayTv;
    @BindView(R.id.pay_time_tv)
    TextView payTimeTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    /**
     * Read once in onCreate. Each refresh resends this same id.
     */
    private String orderId;

    /**
     * Created with the activity and reused for every refresh, with this activity as its listener.
     */
    private ProductOrderDetailRequest request = new ProductOrderDetailRequest();
    /**
     * Null until the first successful response, so click handlers check it before use.
     */
    private ProductOrderDetailInfo info;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        bindRefreshLayout(R.id.refresh_layout);
        nv.setTitle("确认订单");
        request.setOnResponseListener(this);

        orderId = getIntent().getStringExtra("orderId");
        logger.w("orderId-->" + orderId);
        startRefresh();
    }

    @Override public void onRefresh() {
        request.setId(orderId);
        request.executePost();
    }

    /**
     * Requires info to be non-null. onSuccess calls this only in that case.
     */
    private void initData() {
        nameTv.setText(info.getDeliveryName());
        phoneTv.setText(info.getDeliveryPhone());
        addressTv.setText(info.getDeliveryAddress());
        goodNumberTv.setText("x" + info.getQty());
        goodIv.loadImage(HttpUrlManager.getImageHostPath(info.getLogoPath()), R.mipmap.default_image);
        typeColorTv.setText(info.getSize() + " " + info.getColor());
        goodDescribeTv.setText(info.getItemRemark());
        goodPriceTv.setText("￥" + info.getPrice());
        // A delivery amount of exactly zero shows the free-delivery text. Otherwise the amount
        // from the other getter is placed inside the express text, so 8 gives "快递8元".
        distributionTv.setText(info.getDeliveryAmountDouble() == 0 ? "免费配送" : "快递" + info.getDeliveryAmount() + "元");
        orderNumberTv.setText(info.getOrderNo());
        payWayTv.setText(info.getPayMethod());
        payTimeTv.setText(info.getPayTime());
        priceTv.setText("￥" + info.getPayAmount());

    }

    @OnClick({R.id.confirm_tv, R.id.click_product})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_tv:
                UISkipUtils.startMallActivity(this);
                finish();
                break;
            case R.id.click_product:
                // Taps before the order has loaded are ignored, and the screen stays open.
                if (info == null) return;
                UISkipUtils.startCommodityDetailActivity(this, info.getProductId());
                finish();
                break;
        }
    }

    @Override public void onStart(BaseResponse response) {

    }

    @Override public void onFailure(BaseResponse response) {
        stopRefresh();
        ToastUtils.showToast(response.getError_msg());
    }

    @Override public void onSuccess(BaseResponse response) {
        stopRefresh();
        // A null payload leaves the views as they were.
        info = (ProductOrderDetailInfo) response.getData();
        if (info != null) {
            initData();
        }
    }
}
