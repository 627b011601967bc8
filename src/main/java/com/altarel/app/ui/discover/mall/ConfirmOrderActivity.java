/*
 * Runs the order confirmation screen for a single product. It reads the product fields from the
 * launching intent's "bundle" extra and loads the receipt address list (request type 1). It keeps
 * the quantity between 1 and maxNumber and, on pay, submits a SaveOrderRequest (request type 2).
 * Both requests report to the same onSuccess, which branches on request type. A saved order is
 * handed to the WeChat or Alipay payment API only if the server price equals the local total; the
 * payment result arrives later through onMessage, which opens the success screen with orderId and
 * finishes.
 */
package com.altarel.app.ui.discover.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.discover.mall.WXOrderInfo;
import com.altarel.app.api.data.discover.mall.ZFBOrderInfo;
import com.altarel.app.api.data.personalcenter.ReceiptAddressInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.discover.mall.SaveOrderRequest;
import com.altarel.app.api.http.request.personalcenter.ReceiptAddressRequest;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.broadnotify.BroadNotifyUtils;
import com.lorvatia.library.payment.KAPPPaymentAPI;
import com.lorvatia.library.payment.alipay.AlipayInfo;
import com.lorvatia.library.payment.wxpay.WXPayInfo;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.NetImageView;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;
import com.lorvatia.library.widget.titlebar.NavigationView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Acts as response listener for both requests, broadcast receiver for payment results, and click
 * handler for the ButterKnife-bound views.
 */
public class ConfirmOrderActivity extends BaseActivity implements OnResponseListener,
        View.OnClickListener, BroadNotifyUtils.MessageReceiver {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.name_tv)
    TextView consigneeNameTv;
    @BindView(R.id.phone_tv)
    TextView consigneePhoneTv;
    @BindView(R.id.address_tv)
    TextView consigneeAddressTv;
    @BindView(R.id.good_iv)
    NetImageView goodIv;
    @BindView(R.id.good_describe_tv)
    TextView goodDescribeTv;
    @BindView(R.id.type_color_tv)
    TextView typeColorTv;
    @BindView(R.id.good_price_tv)
    TextView goodPriceTv;
    @BindView(R.id.good_number_tv)
    TextView goodNumberTv;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.shipment_tv)
    TextView shipmentTv;
    @BindView(R.id.amount_tv)
    TextView amountTv;
    @BindView(R.id.pay_tv)
    TextView payTv;
    @BindView(R.id.payWay_rg)
    RadioGroup payWayRg;
    /**
     * Kept after initData; onSuccess writes the chosen consignee name, phone and address back into
     * it.
     */
    private Bundle bundle;
    private double price;
    private double amount;
    private String color;
    private String size;
    private String logo;
    private String remark;
    private int num;
    private String id;
    private DecimalFormat df;
    private WXPayInfo wxPayInfo;
    private AlipayInfo alipayInfo;
    private DelayLoadDialog mDelayLoadDialog;
    private ReceiptAddressRequest mReceiptAddressRequest;
    /**
     * Passed to changeData; any other value, such as CHANGE_DATA_DELETE, takes the decrement path.
     */
    private final int CHANGE_DATA_ADD = 1;
    private final int CHANGE_DATA_DELETE = -1;
    /**
     * Upper bound for the quantity; if the bundle lacks the key it reads 0, so every add tap is
     * refused.
     */
    private int maxNumber;
    /**
     * Delivery fee as text, parsed with Double.valueOf on every total; it stays "0" until an
     * address with a non-zero price arrives.
     */
    private String deliveryAmount = "0";
    private SaveOrderRequest mSaveOrderRequest;
    /**
     * A value of 1 marks free shipping, and address prices are then ignored.
     */
    private int shipment = 0;
    /**
     * Set from the save-order response and passed to the success screen.
     */
    private String orderId;
    /**
     * Sent as the pay method and compared in onSuccess to choose how to cast the order response.
     */
    private String payType = "微信";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        // Always two decimals and at least one integer digit, e.g. 12.5 -> "12.50", 0.456 ->
        // "0.46"; also used to compare totals with the server price.
        df = new DecimalFormat("######0.00");
        // initData must come first because initView reads the fields it fills.
        initData();
        initView();
        // Registers for payment-result broadcasts; removed again in onDestroy.
        BroadNotifyUtils.addReceiver(this);
        mDelayLoadDialog = new DelayLoadDialog(this);
        mDelayLoadDialog.setMessage("请稍后……");
        mReceiptAddressRequest = new ReceiptAddressRequest();
        mReceiptAddressRequest.setOnResponseListener(this);
        // The type tags each response so onSuccess can tell the address list (1) from the saved
        // order (2).
        mReceiptAddressRequest.setRequestType(1);
        mReceiptAddressRequest.executePost();
        mSaveOrderRequest = new SaveOrderRequest();
        mSaveOrderRequest.setOnResponseListener(this);
        // Only configured here; it runs when the pay button is tapped.
        mSaveOrderRequest.setRequestType(2);
    }

    private void initView() {
        navigationView.setTitle("确认订单");
        payWayRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the two radio buttons leave payType unchanged.
                switch (checkedId) {
                    case R.id.wx_rb:
                        payType = "微信";
                        break;
                    case R.id.zfb_rb:
                        payType = "支付宝";
                        break;
                    default:
                        break;
                }

            }
        });
        // The first total excludes delivery because the address fee is not known yet, e.g. num 2,
        // price 9.9 -> "￥19.80".
        numTv.setText(num + "");
        amountTv.setText("￥" + df.format(num * price));
        goodNumberTv.setText("x" + num);
        goodIv.loadImage(HttpUrlManager.getImageHostPath(logo));
        typeColorTv.setText(size + " " + color);
        goodDescribeTv.setText(remark);
        // The unit price is shown with plain double-to-string conversion, not df, so 10.0 appears
        // as "￥10.0".
        goodPriceTv.setText("￥" + price);
        // With shipment not 1 the label stays blank until an address sets a fee.
        if (shipment == 1) {
            shipmentTv.setText("免邮");
        } else {
            shipmentTv.setText("");
        }
    }

    private void initData() {
        // Requires the "bundle" extra; every field below comes from it.
        bundle = getIntent().getBundleExtra("bundle");
        price = bundle.getDouble("price");
        amount = bundle.getDouble("amount");
        color = bundle.getString("color");
        size = bundle.getString("size");
        num = bundle.getInt("num");
        shipment = bundle.getInt("shipment");
        id = bundle.getString("id");
        logo = bundle.getString("logo");
        remark = bundle.getString("remark");
        // Product subtotal without delivery, kept in step by changeData.
        totalCos = price * num;
        maxNumber = bundle.getInt("maxNumber");
    }

    /**
     * Called through the debounced listeners set up by the view binding.
     */
    @Override
    @OnClick({R.id.receiver_info_rl, R.id.less_iv, R.id.add_iv, R.id.pay_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.receiver_info_rl:
                // The chosen address comes back through onActivityResult.
                UISkipUtils.startReceiverAddressActivity(this, 1);
                break;
            case R.id.less_iv:
                if (num > 1) {
                    changeData(CHANGE_DATA_DELETE);
                } else {
                    ToastUtils.showToast("购入数量不能小于1！");
                }
                break;
            case R.id.add_iv:
                if (num < maxNumber) {
                    changeData(CHANGE_DATA_ADD);
                } else {
                    ToastUtils.showToast("已到库存极限！");
                }
                break;
            case R.id.pay_tv:
                // Checks run in order (address, positive amount, login), and each one stops with a
                // toast before any request is sent.
                if (TextUtils.isEmpty(getViewStr(consigneeNameTv)) ||
                        TextUtils.isEmpty(getViewStr(consigneePhoneTv)) ||
                        TextUtils.isEmpty(getViewStr(consigneeAddressTv))) {
                    ToastUtils.showToast("请确认收货地址信息！");
                    return;
                }
                // Tests only the product subtotal; the delivery fee is not included.
                if (price * num <= 0) {
                    ToastUtils.showToast("支付金额必须大于0！");
                    return;
                }
                if (!LoadStore.getInstances().isLogin()) {
                    ToastUtils.showToast("请先登录后购买");
                    UISkipUtils.startLoginActivity(this);
                    return;
                }
                mSaveOrderRequest.setColor(color);
                mSaveOrderRequest.setSize(size);
                mSaveOrderRequest.setPayMethod(payType);
                mSaveOrderRequest.setPrice(price + "");
                mSaveOrderRequest.setQty(num + "");
                mSaveOrderRequest.setProductId(id);
                // The pay amount is the subtotal plus delivery, e.g. 19.8 + "6" -> "25.80";
                // onSuccess rebuilds the same string to check the server price.
                mSaveOrderRequest.setPayAmount(df.format(totalCos + Double.valueOf(deliveryAmount)));
                mSaveOrderRequest.setDeliveryAmount(deliveryAmount);
                mSaveOrderRequest.setDeliveryName(getViewStr(consigneeNameTv));
                mSaveOrderRequest.setDeliveryPhone(getViewStr(consigneePhoneTv));
                mSaveOrderRequest.setDeliveryAddress(getViewStr(consigneeAddressTv));
                mSaveOrderRequest.executePost();
                break;
            default:
                break;
        }

    }

    /**
     * Steps num by one, recomputes totalCos and shows the total with delivery, e.g. num 2 -> 3,
     * price 5, delivery "8" -> "￥23.00".
     */
    private void changeData(int type) {
        if (type == CHANGE_DATA_ADD) {
            numTv.setText("" + ++num);
        } else {
            // Keeps num at 1 or above even if this method is called without the check in onClick.
            if (num > 1) {
                numTv.setText("" + --num);
            }
        }
        goodNumberTv.setText("x" + num);
        totalCos = num * price;
        amountTv.setText("￥" + df.format(totalCos + Double.valueOf(deliveryAmount)));
    }

    /**
     * Subtotal price * num without delivery; read by the total display, the pay amount and the
     * price check.
     */
    private double totalCos = 0;

    /**
     * Shows the wait dialog for either request.
     */
    @Override
    public void onStart(BaseResponse response) {
        mDelayLoadDialog.show();
    }

    /**
     * Failure of either request dismisses the dialog and shows the server's error text.
     */
    @Override
    public void onFailure(BaseResponse response) {
        mDelayLoadDialog.dismiss();
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        mDelayLoadDialog.dismiss();
        switch (response.getRequestType()) {
            case 1:
                // Type-1 data is cast straight to a list of addresses.
                ArrayList<ReceiptAddressInfo> data = (ArrayList<ReceiptAddressInfo>) response.getData();
                // With no address, the name field shows a prompt but phone and address are empty,
                // so the pay guard still blocks payment.
                if (data.size() <= 0) {
                    consigneeNameTv.setText("点击选择收货地址");
                    consigneePhoneTv.setText("");
                    consigneeAddressTv.setText("");
                    consigneePhoneTv.setVisibility(View.GONE);
                    consigneeAddressTv.setVisibility(View.GONE);
                    shipmentTv.setText("");
                } else {
                    // The first address in the list is used.
                    ReceiptAddressInfo addressInfo = data.get(0);
                    consigneePhoneTv.setVisibility(View.VISIBLE);
                    consigneeAddressTv.setVisibility(View.VISIBLE);
                    consigneeNameTv.setText(addressInfo.getNickName());
                    consigneePhoneTv.setText(addressInfo.getPhone());
                    consigneeAddressTv.setText(addressInfo.getProvince() + addressInfo.getCity() + addressInfo.getDistrict() + addressInfo.getAddr());
                    bundle.putString("name", addressInfo.getNickName());
                    bundle.putString("phone", addressInfo.getPhone());
                    bundle.putString("addr", addressInfo.getAddr());
                    // This local shadows the unit-price field; it is the address's delivery fee as
                    // text.
                    String price = addressInfo.getPrice();
                    if (shipment != 1) {
                        // Only the exact strings "0.00" and "0" count as free; "0.0" takes the
                        // charged branch and shows "快递0.0元".
                        if ("0.00".equals(price) || "0".equals(price)) {
                            shipmentTv.setText("免邮");
                            deliveryAmount = "0";
                            amountTv.setText("￥" + df.format(totalCos));
                        } else {
                            shipmentTv.setText("快递" + price + "元");
                            deliveryAmount = price;
                            amountTv.setText("￥" + df.format(totalCos + Double.valueOf(deliveryAmount)));
                        }
                    }
                }
                break;
            case 2:
                mDelayLoadDialog.dismiss();
                // Branches on payType to decide whether the response holds a WeChat or an Alipay
                // order.
                if ("微信".equals(payType)) {
                    WXOrderInfo wxOrderBean = (WXOrderInfo) response.getData();
                    // Compares formatted strings so 25.8 and 25.80 match; on a mismatch nothing is
                    // sent to the payment API.
                    if (!df.format(totalCos + Double.valueOf(deliveryAmount)).equals(df.format(wxOrderBean.getPrice()))) {
                        ToastUtils.showToast("非法操作，请联系客服！");
                        return;
                    }
                    orderId = wxOrderBean.getId();
                    wxPayInfo = new WXPayInfo();
                    wxPayInfo.setPartnerid(wxOrderBean.getPartner());
                    wxPayInfo.setOrderId(wxOrderBean.getOrderNo());
                    wxPayInfo.setPrice(wxOrderBean.getPrice());
                    // The server returns the notify URL as a path that is appended to the host
                    // URL.
                    wxPayInfo.setNotifyUrl(HttpUrlManager.HOST_URL + wxOrderBean.getNotifyUrl());
                    wxPayInfo.setPartnerKey(wxOrderBean.getPartnerKey());
                    wxPayInfo.setBody(wxOrderBean.getGoodsName());
                    KAPPPaymentAPI.getInstances().getWXPay().payment(wxPayInfo);
                    // The dialog stays up until a payment-result broadcast dismisses it in
                    // onMessage.
                    mDelayLoadDialog.show();
                } else {
                    ZFBOrderInfo zfbOrderBean = (ZFBOrderInfo) response.getData();
                    if (!df.format(totalCos + Double.valueOf(deliveryAmount)).equals(df.format(zfbOrderBean.getPrice()))) {
                        ToastUtils.showToast("非法操作，请联系客服！");
                        return;
                    }
                    alipayInfo = new AlipayInfo();
                    orderId = zfbOrderBean.getId();
                    alipayInfo.setDescription("商品购买");
                    alipayInfo.setNotifyUrl(HttpUrlManager.HOST_URL + zfbOrderBean.getNotifyUrl());
                    alipayInfo.setPrice(zfbOrderBean.getPrice());
                    alipayInfo.setGoodsName(zfbOrderBean.getGoodsName());
                    alipayInfo.setSeller(zfbOrderBean.getSeller());
                    alipayInfo.setKey(zfbOrderBean.getKey());

                    alipayInfo.setOrderNo(zfbOrderBean.getOrderNo());
                    alipayInfo.setPartner(zfbOrderBean.getPartner());
                    // The Alipay call takes this activity, unlike the WeChat call.
                    KAPPPaymentAPI.getInstances().getAlipay().payment(this, alipayInfo);
                    mDelayLoadDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no result data the address list is fetched again; otherwise only requestCode 0 with
        // RESULT_OK applies the returned fields.
        if (data == null) {
            mReceiptAddressRequest.executePost();
        } else {
            if (requestCode == 0 && resultCode == RESULT_OK) {
                consigneePhoneTv.setVisibility(View.VISIBLE);
                consigneeAddressTv.setVisibility(View.VISIBLE);
                consigneeNameTv.setText(data.getStringExtra("name"));
                consigneePhoneTv.setText(data.getStringExtra("phone"));
                consigneeAddressTv.setText(data.getStringExtra("addr"));
                String price = data.getStringExtra("price");
                // Applies the same fee rule as the address response in onSuccess.
                if (shipment != 1) {
                    if ("0.00".equals(price) || "0".equals(price)) {
                        shipmentTv.setText("免邮");
                        deliveryAmount = "0";
                        amountTv.setText("￥" + df.format(totalCos));
                    } else {
                        shipmentTv.setText("快递" + price + "元");
                        deliveryAmount = price;
                        amountTv.setText("￥" + df.format(totalCos + Double.valueOf(price)));
                    }
                }
            }
        }
    }

    /**
     * Dismisses the dialog on any broadcast, then acts only when a bundle is present.
     */
    @Override
    public void onMessage(int receiverType, Bundle bundle) {
        logger.i(" OnMessage : " + receiverType);
        mDelayLoadDialog.dismiss();
        if (bundle != null) {
            switch (receiverType) {
                // The branch logged as the Alipay result; it moves on only when resultFlag is
                // true.
                case 1000:
                    String result = bundle.getString("result", "");
                    boolean resultFlag = bundle.getBoolean("resultFlag", false);
                    logger.test_i(" Alipay : ", resultFlag + " ** " + result);
                    if (resultFlag) {
                        paySuccessSkip();
                    }
                    break;
                // The branch logged as the WeChat result; it always shows the result text, even on
                // failure.
                case 1002:
                    String result1 = bundle.getString("result", "");
                    boolean resultFlag1 = bundle.getBoolean("resultFlag", false);
                    logger.test_i("WXPay ： ", resultFlag1 + " ** " + result1);
                    ToastUtils.showToast(result1);
                    if (resultFlag1) {
                        paySuccessSkip();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uses the orderId saved from the order response, then finishes so this screen leaves the back
     * stack.
     */
    private void paySuccessSkip() {
        UISkipUtils.startPaySuccessActivity(this, orderId);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the addReceiver call in onCreate.
        BroadNotifyUtils.removeReceiver(this);
    }
}
