/*
 * Checkout screen for a VIP package. It shows the price from the "amount" intent extra and a
 * package detail page in a WebView. Pressing pay opens VipPaymentPop, and the choice made there
 * posts a SavevipVideoOrderRequest. onSuccess checks the returned order against the shown price,
 * then either hands it to the chosen payment client or finishes at once when the order's pay type
 * is not 1. Payment results arrive later through onMessage, which is registered with
 * BroadNotifyUtils from onCreate until onDestroy. Every successful path ends in paySuccessSkip().
 */
package com.altarel.app.ui.vipvideo;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.homepage.LiveSaveOrderInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.vipvideo.SavevipVideoOrderRequest;
import com.altarel.app.utils.NotifyContaces;
import com.altarel.app.widget.VipPaymentPop;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.broadnotify.BroadNotifyUtils;
import com.lorvatia.library.payment.KAPPPaymentAPI;
import com.lorvatia.library.payment.alipay.AlipayInfo;
import com.lorvatia.library.payment.wxpay.WXPayInfo;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.utils.WebAttrsUtils;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;
import com.lorvatia.library.widget.titlebar.NavigationView;

/**
 * 描述：vip购买界面
 *
 */
public class PurchaseVipActivity extends BaseActivity implements OnResponseListener, WebAttrsUtils.OnWebClientListener, BroadNotifyUtils.MessageReceiver {
    @BindView(R.id.nv)
    NavigationView nv;
    @BindView(R.id.wv)
    WebView wv;
    @BindView(R.id.dataLength_tv)
    TextView dataLengthTv;
    @BindView(R.id.amount_tv)
    TextView amountTv;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private VipPaymentPop mVipPaymentPop;
    /**
     * Price string from the intent. It is parsed for display, sent as the order amount, and
     * compared with the price the server returns.
     */
    private String vipAmount;
    /**
     * Set by the popup callback before the only executePost call, so onSuccess always has it. It
     * holds one of two labels, which select the payment client.
     */
    private String payType;
    private SavevipVideoOrderRequest request = new SavevipVideoOrderRequest();
    private DelayLoadDialog loadDialog;
    private WXPayInfo wxPayInfo;
    private AlipayInfo alipayInfo;

    @Override
    public void onMessage(int receiverType, Bundle bundle) {
        logger.i(" OnMessage : " + receiverType);
        // Messages without a bundle are ignored, whatever their type.
        if (bundle == null) {
            return;
        }
        // Only types 1000 and 1002 are handled. Both close the dialog and call paySuccessSkip()
        // when resultFlag is true; 1002 also toasts the result text. A missing resultFlag counts
        // as false.
        switch (receiverType) {
            case 1000:
                loadDialog.dismiss();
                String result_a = bundle.getString("result", "");
                boolean resultFlag_a = bundle.getBoolean("resultFlag", false);
                logger.test_i(" Alipay : ", resultFlag_a + " ** " + result_a);
                if (resultFlag_a) {
                    paySuccessSkip();
                }
                break;
            case 1002:
                loadDialog.dismiss();
                String result_w = bundle.getString("result", "");
                boolean resultFlag_w = bundle.getBoolean("resultFlag", false);
                logger.test_i("XPay ： ", resultFlag_w + " ** " + result_w);
                ToastUtils.showToast(result_w);
                if (resultFlag_w) {
                    paySuccessSkip();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_vip);
        // Registered here and removed in onDestroy, so results are received for the whole life of
        // the screen.
        BroadNotifyUtils.addReceiver(this);
        initView();
        request.setOnResponseListener(this);
    }

    private void initView() {
        nv.setTitle("套餐购买");
        vipAmount = getIntent().getStringExtra("amount");
        // Throws if the extra is missing or not a number; otherwise 99.5 shows as ￥99.50.
        amountTv.setText("￥" + String.format("%.2f", Double.valueOf(vipAmount)));
        WebAttrsUtils webAttrsUtils = new WebAttrsUtils();
        webAttrsUtils.setOnWebClientListener(this);
        webAttrsUtils.initWebAttrs(wv);
        wv.loadUrl(HttpUrlManager.getVipDetailUrl);
        loadDialog = new DelayLoadDialog(this);
    }

    @OnClick(R.id.pay_tv)
    public void onClick(View view) {
        // The popup and its listener are built once and reused; the amount and period are
        // refreshed on every click.
        if (mVipPaymentPop == null) {
            mVipPaymentPop = new VipPaymentPop(this, new VipPaymentPop.OnPopupPayVipListener() {

                @Override
                public void onPayVip(int type) {
                    // Type 0 picks the WeChat label and any other value the Alipay label;
                    // onSuccess switches on these labels.
                    payType = type == 0 ? "微信" : "支付宝";
                    request.setPayAmount(vipAmount);
                    request.setPayMethod(payType);
                    request.executePost();
                }
            });
        }
        mVipPaymentPop.setAmount("￥" + String.format("%.2f", Double.valueOf(vipAmount)));
        mVipPaymentPop.setDataLength("一年");
        mVipPaymentPop.showPopup(view, Gravity.BOTTOM);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsume;//是否消费该事件
        // Back first walks the WebView's history. Only when there is no earlier page does the
        // activity handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {//接受回退事件
            wv.goBack();//网页返回
            isConsume = true;//不继续向下传递
        } else {
            isConsume = super.onKeyDown(keyCode, event);
        }
        return isConsume;
    }

    @Override
    public void onStart(BaseResponse response) {
        loadDialog.setMessage("订单处理中...");
        loadDialog.show();
    }

    @Override
    public void onFailure(BaseResponse response) {
        loadDialog.dismiss();
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The response data is cast to LiveSaveOrderInfo. Null data just closes the dialog, with
        // no message.
        LiveSaveOrderInfo infos = (LiveSaveOrderInfo) response.getData();
        if (infos == null) {
            loadDialog.dismiss();
            return;
        } else if (infos.getPrice() != Double.parseDouble(vipAmount)) {//金额不符
            loadDialog.dismiss();
            ToastUtils.showToast("非法操作，请联系客服！");
            return;
        }
        // Pay type 1 launches a payment client and leaves completion to onMessage; any other type
        // is handled as already paid.
        if (infos.getPayType() == 1) {
            loadDialog.dismiss();
            switch (payType) {
                case "微信":
                    wxPayInfo = new WXPayInfo();
                    wxPayInfo.setPartnerid(infos.getPartner());
                    wxPayInfo.setOrderId(infos.getOrderNo());
                    wxPayInfo.setPrice(infos.getPrice());
                    // The server's notify path is appended to HOST_URL.
                    wxPayInfo.setNotifyUrl(HttpUrlManager.HOST_URL + infos.getNotifyUrl());
                    wxPayInfo.setPartnerKey(infos.getPartnerKey());
                    wxPayInfo.setBody("VIP套餐购买");
                    KAPPPaymentAPI.getInstances().getWXPay().payment(wxPayInfo);
                    break;
                case "支付宝":
                    alipayInfo = new AlipayInfo();
                    alipayInfo.setDescription("VIP套餐购买");
                    alipayInfo.setNotifyUrl(HttpUrlManager.HOST_URL + infos.getNotifyUrl());
                    alipayInfo.setPrice(infos.getPrice());
                    alipayInfo.setGoodsName("VIP视频套餐");
                    alipayInfo.setSeller(infos.getSeller());
                    alipayInfo.setKey(infos.getKey());
                    alipayInfo.setOrderNo(infos.getOrderNo());
                    alipayInfo.setPartner(infos.getPartner());
                    // Unlike the WX payment call, this one is given the activity.
                    KAPPPaymentAPI.getInstances().getAlipay().payment(this, alipayInfo);
                    break;
            }
        } else {
            loadDialog.dismiss();
            paySuccessSkip();
        }
    }

    private void paySuccessSkip() {
        // Sets RESULT_OK and broadcasts the purchase before finishing, so both the caller and
        // other receivers learn of it.
        setResult(RESULT_OK);
        BroadNotifyUtils.sendReceiver(NotifyContaces.NOTIFY_VIP_BUY_SUCCESS, null);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addReceiver in onCreate.
        BroadNotifyUtils.removeReceiver(this);
        if (wv != null) {
            wv.clearCache(true);
        }
    }

    /**
     * 获取web页面进度加载进度
     */
    @Override
    public void onProgressChanged(int newProgress) {
        // The bar is hidden only at 100; any other value shows it set to that value.
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
        }
    }
}
