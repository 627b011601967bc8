/*
 * Lets the user send a red packet ("红包") to the user passed in the "info" extra, paid through one
 * of two payment methods. The user picks a method, enters an amount and submits, which posts a
 * SaveUserOrderRequest whose callbacks come back to this activity. A successful order either goes
 * to the WeChat or Alipay payment API or, when no external payment is needed, ends the flow at
 * once. Payment outcomes come back as BroadNotifyUtils messages to onMessage, and a success there
 * broadcasts NOTIFY_SEND_REDPACK and finishes. The receiver is added in onCreate and removed in
 * onDestroy.
 */
package com.altarel.app.ui.homepage.seeding.palyer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.homepage.HpSeedingListInfo;
import com.altarel.app.api.data.homepage.LiveSaveOrderInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.homepage.SaveUserOrderRequest;
import com.altarel.app.utils.NotifyContaces;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.broadnotify.BroadNotifyUtils;
import com.lorvatia.library.payment.KAPPPaymentAPI;
import com.lorvatia.library.payment.alipay.AlipayInfo;
import com.lorvatia.library.payment.wxpay.WXPayInfo;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.CircleImageView;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class SeedingGiftActivity extends BaseActivity implements BroadNotifyUtils.MessageReceiver, OnResponseListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.avatar_civ)
    CircleImageView civAvatar;
    @BindView(R.id.name_tv)
    TextView tvName;
    @BindView(R.id.price_edt)
    EditText edtPrice;
    @BindView(R.id.pay_wx_btn)
    Button btnWxPay;
    @BindView(R.id.pay_ali_btn)
    Button btnAliPay;

    /**
     * The recipient; it is non-null for the rest of the activity's life once onCreate gets past
     * its check.
     */
    private HpSeedingListInfo seedingListInfo;
    private DelayLoadDialog loadDialog;
    /**
     * A single request object is reused for every submit; only its fields change between calls.
     */
    private SaveUserOrderRequest request = new SaveUserOrderRequest();
    /**
     * Holds the label of the selected payment method and defaults to the WeChat label; onSuccess
     * switches on these same two strings, so a new method needs a case there too.
     */
    private String payType = "微信";
    private WXPayInfo wxPayInfo;
    private AlipayInfo alipayInfo;

    @Override
    public void onMessage(int receiverType, Bundle bundle) {
        logger.i(" OnMessage : " + receiverType);
        if (bundle != null) {
            switch (receiverType) {
                case 1002:
                    String result = bundle.getString("result", "");
                    boolean resultFlag = bundle.getBoolean("resultFlag", false);
                    logger.test_i("WXPay ： ", resultFlag + " ** " + result);
                    ToastUtils.showToast(result);
                    if (resultFlag) {
                        paySuccessSkip();
                    }
                    break;
                case 1000:
                    String result2Ali = bundle.getString("result", "");
                    boolean resultFlage = bundle.getBoolean("resultFlag", false);
                    logger.test_i(" Alipay : ", resultFlage + " ** " + result2Ali);
                    if (resultFlage) {
                        paySuccessSkip();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seeding_gift);
        seedingListInfo = getIntent().getParcelableExtra("info");
        // The return matters: every later line uses seedingListInfo, and the receiver and dialog
        // are never set up for a missing extra.
        if (seedingListInfo == null) {
            finish();
            return;
        }
        navigationView.setTitle("红包");
        // Registered before any payment can start, so results from either payment API reach
        // onMessage.
        BroadNotifyUtils.addReceiver(this);
        loadDialog = new DelayLoadDialog(this);
        request.setOnResponseListener(this);
        civAvatar.loadImage(HttpUrlManager.getImageHostPath(seedingListInfo.getUserLogoPath()), R.mipmap.img_default_avatar);
        tvName.setText(seedingListInfo.getNickName());
    }

    @OnClick({R.id.submit_btn, R.id.pay_wx_btn, R.id.pay_ali_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_btn:
                // 发起请求
                String amount = getViewStr(edtPrice);
                // Empty input is rejected first. Input that parses to zero, such as "0" or "0.00",
                // is rejected next. Input such as "5" is sent as the original string.
                if (TextUtils.isEmpty(amount)) {
                    ToastUtils.showToast("请输入红包金额");
                } else if (Float.parseFloat(amount) == 0) {
                    ToastUtils.showToast("红包金额必须大于0");
                } else {
                    request.setToUid(seedingListInfo.getUid());
                    request.setPayAmount(amount);
                    request.setPayMethod(payType);
                    request.executePost();
                }
                break;
            case R.id.pay_wx_btn:
                payType = "微信";
                // Each button shows its brand icon on the start side and a check or uncheck mark
                // on the end side; both buttons are updated together so only the chosen one shows
                // the check.
                btnWxPay.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_wx_pay, 0, R.mipmap.icon_check, 0);
                btnAliPay.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_ali_pay, 0, R.mipmap.icon_uncheck, 0);
                break;
            case R.id.pay_ali_btn:
                payType = "支付宝";
                btnWxPay.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_wx_pay, 0, R.mipmap.icon_uncheck, 0);
                btnAliPay.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_ali_pay, 0, R.mipmap.icon_check, 0);
                break;
        }
    }

    @Override
    public void onStart(BaseResponse response) {
        // The dialog shown here is dismissed in onFailure and on most success paths.
        loadDialog.setMessage("正在提交订单...");
        loadDialog.show();
    }

    @Override
    public void onFailure(BaseResponse response) {
        loadDialog.dismiss();
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A response with null data only closes the dialog, leaving the user on the screen.
        LiveSaveOrderInfo infos = (LiveSaveOrderInfo)response.getData();
        if (infos == null) {
            loadDialog.dismiss();
        } else {
            // The server's price is checked against the amount field as it reads when the response
            // arrives. For example, a field holding "5" parses to 5.0, so the flow goes on only if
            // the server also returns 5.0; otherwise a toast is shown and nothing is paid.
            if (infos.getPrice() != Double.parseDouble(getViewStr(edtPrice))) {
                ToastUtils.showToast("非法操作，请联系客服！");
                return;
            }
            // A payType of 1 means an external payment must be made; any other value is treated as
            // already settled and goes straight to paySuccessSkip.
            if (infos.getPayType() == 1) {
                loadDialog.dismiss();
                // The method used is the payType field's value when the response arrives.
                switch (payType) {
                    case "微信":
                        wxPayInfo = new WXPayInfo();
                        wxPayInfo.setPartnerid(infos.getPartner());
                        wxPayInfo.setOrderId(infos.getOrderNo());
                        wxPayInfo.setPrice(infos.getPrice());
                        // The server returns a relative notify path, so HOST_URL is prefixed to
                        // it.
                        wxPayInfo.setNotifyUrl(HttpUrlManager.HOST_URL + infos.getNotifyUrl());
                        wxPayInfo.setPartnerKey(infos.getPartnerKey());
                        wxPayInfo.setBody("红包");
                        // The payment result comes back later through onMessage, not from this
                        // call.
                        KAPPPaymentAPI.getInstances().getWXPay().payment(wxPayInfo);
                        break;
                    case "支付宝":
                        alipayInfo = new AlipayInfo();
                        alipayInfo.setDescription("红包");
                        alipayInfo.setNotifyUrl(HttpUrlManager.HOST_URL + infos.getNotifyUrl());
                        alipayInfo.setPrice(infos.getPrice());
                        alipayInfo.setGoodsName("红包");
                        alipayInfo.setSeller(infos.getSeller());
                        alipayInfo.setKey(infos.getKey());
                        alipayInfo.setOrderNo(infos.getOrderNo());
                        alipayInfo.setPartner(infos.getPartner());
                        KAPPPaymentAPI.getInstances().getAlipay().payment(this, alipayInfo);
                        break;
                }
            } else {
                loadDialog.dismiss();
                paySuccessSkip();
            }
        }
    }


    private void paySuccessSkip() {
        // Broadcasts with no bundle so other receivers learn a red packet was sent, then closes
        // the screen.
        BroadNotifyUtils.sendReceiver(NotifyContaces.NOTIFY_SEND_REDPACK, null);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After removal, late payment messages no longer reach this destroyed activity.
        BroadNotifyUtils.removeReceiver(this);
    }
}
