/*
 * Lets a signed-in user buy the playback video passed in the intent as "info". Submit opens a
 * pay-method popup, and the user's choice posts an order request. The server reply either settles
 * the purchase at once or carries the fields to start a WeChat or Alipay payment. The outcome of
 * that external payment comes back as a broadcast to onMessage. Every success path ends in
 * paySuccessSkip, which marks the item bought, broadcasts a refresh and opens the player.
 */
package com.altarel.app.ui.homepage.playback.player;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.homepage.HpPlayBackListInfo;
import com.altarel.app.api.data.homepage.LiveSaveOrderInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.homepage.LiveSaveOrderRequest;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.ui.homepage.choice.popup.PopupPayVideoView;
import com.altarel.app.utils.NotifyContaces;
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

/**
 * 回放视频购买界面。购买成功后发送广播 10（回放列表刷新），并进入回放播放。
 */
public class PayVideoActivity extends BaseActivity implements OnResponseListener, BroadNotifyUtils.MessageReceiver {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.niv)
    NetImageView niv;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.name_tv)
    TextView tvName;
    @BindView(R.id.details_tv)
    TextView tvDetails;
    @BindView(R.id.price_tv)
    TextView tvPrice;
    @BindView(R.id.submit_btn)
    Button submitBtn;

    private HpPlayBackListInfo info;
    /**
     * One request object is reused for each submit. This activity is its response listener, so
     * onStart, onFailure and onSuccess below are its callbacks.
     */
    private LiveSaveOrderRequest request = new LiveSaveOrderRequest();
    private DelayLoadDialog loadDialog;
    /**
     * Set just before the order is posted, so onSuccess can choose the matching payment branch. It
     * holds the same literal strings the switch there compares.
     */
    private String payType;

    @Override
    public void onMessage(int fun, Bundle b) {
        logger.i(" OnMessage : " + fun);
        // Payment results are read from the bundle, so a broadcast without one is ignored.
        if (b == null) {
            return;
        }
        switch (fun) {
            // This is the Alipay outcome (its log is tagged Alipay). Only a true resultFlag counts
            // as paid; a failure is only logged.
            case 1000:
                String alipayMsg = b.getString("result", "");
                boolean alipayFlag = b.getBoolean("resultFlag", false);
                logger.test_i(" Alipay : ", alipayFlag + " ** " + alipayMsg);
                if (alipayFlag) {
                    paySuccessSkip();
                }
                break;
            // This is the WeChat Pay outcome. Its message is shown as a toast whether the payment
            // succeeded or not.
            case 1002:
                String wxpayMsg = b.getString("result", "");
                boolean wxpayFlag = b.getBoolean("resultFlag", false);
                logger.test_i("WXPay ： ", wxpayFlag + " ** " + wxpayMsg);
                ToastUtils.showToast(wxpayMsg);
                if (wxpayFlag) {
                    paySuccessSkip();
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_video);
        info = getIntent().getParcelableExtra("info");
        // Without the item there is nothing to buy, so the screen closes before it registers for
        // broadcasts or fills any view.
        if (info == null) {
            finish();
            return;
        }
        navigationView.setTitle("购买视频");
        BroadNotifyUtils.addReceiver(this);
        niv.loadImage(HttpUrlManager.getImageHostPath(info.getLogoPath()), R.mipmap.img_default_rect);
        tvTitle.setText(info.getItemName());
        tvName.setText(info.getNickName());
        tvDetails.setText(String.format("回放 %s", info.getStartTime()));
        tvPrice.setText("¥" + info.getAmount());
        loadDialog = new DelayLoadDialog(this);
        request.setOnResponseListener(this);
    }

    @OnClick(R.id.submit_btn)
    public void onClick(View v) {
        // A logged-out user is sent to login and no popup opens, so the user must tap again after
        // returning.
        if (!LoadStore.getInstances().isLogin()) {
            UISkipUtils.startLoginActivity(this);
            return;
        }
        PopupPayVideoView popup = new PopupPayVideoView(this, String.valueOf(info.getAmount()), info.getItemName());
        popup.setOnPopupPayVideoListener(new PopupPayVideoView.OnPopupPayVideoListener() {
            @Override
            public void payVideo(String payMethod, boolean payFlag) {
                // Only payFlag picks the method: true gives "微信", false gives "支付宝". The id and
                // amount always come from info.
                payType = payFlag ? "微信" : "支付宝";
                request.setLiveVideoId(info.getId());
                request.setPayAmount(String.valueOf(info.getAmount()));
                request.setPayMethod(payType);
                request.executePost();
            }
        });
        popup.showPopup(R.id.app_base_id);
    }

    @Override
    public void onStart(BaseResponse baseResponse) {
        loadDialog.setMessage("正在提交订单...");
        loadDialog.show();
    }

    @Override
    public void onFailure(BaseResponse baseResponse) {
        loadDialog.dismiss();
        ToastUtils.showToast(baseResponse.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        loadDialog.dismiss();
        LiveSaveOrderInfo infos = (LiveSaveOrderInfo) baseResponse.getData();
        if (infos == null) {
            return;
        }
        // The price the server returns must equal the local amount. If not, no payment starts and
        // an error toast shows.
        if (infos.getPrice() != info.getAmount()) {
            ToastUtils.showToast("非法操作，请联系客服！");
        } else if (infos.getPayType() == 1) {
            switch (payType) {
                case "微信":
                    WXPayInfo wxPayInfo = new WXPayInfo();
                    wxPayInfo.setPartnerid(infos.getPartner());
                    wxPayInfo.setOrderId(infos.getOrderNo());
                    wxPayInfo.setPrice(infos.getPrice());
                    // The notify path from the server is made absolute against HOST_URL. The
                    // Alipay branch does the same below.
                    wxPayInfo.setNotifyUrl(HttpUrlManager.HOST_URL + infos.getNotifyUrl());
                    wxPayInfo.setPartnerKey(infos.getPartnerKey());
                    wxPayInfo.setBody(info.getItemName());
                    KAPPPaymentAPI.getInstances().getWXPay().payment(wxPayInfo);
                    break;
                case "支付宝":
                    AlipayInfo alipayInfo = new AlipayInfo();
                    alipayInfo.setDescription(infos.getDescription());
                    alipayInfo.setNotifyUrl(HttpUrlManager.HOST_URL + infos.getNotifyUrl());
                    alipayInfo.setPrice(infos.getPrice());
                    alipayInfo.setGoodsName(infos.getGoodsName());
                    alipayInfo.setSeller(infos.getSeller());
                    alipayInfo.setKey(infos.getKey());
                    alipayInfo.setOrderNo(infos.getOrderNo());
                    alipayInfo.setPartner(infos.getPartner());
                    KAPPPaymentAPI.getInstances().getAlipay().payment(this, alipayInfo);
                    break;
            }
        } else {
            paySuccessSkip();
        }
    }

    /**
     * 购买成功：刷新回放列表，进入播放
     */
    private void paySuccessSkip() {
        // Changes the same info object that is handed to the player, so the player receives it
        // marked as bought.
        info.setIsOrders(1);
        // Sent with no bundle. Receivers of NOTIFY_BACK_VEDIO_PAY refresh the playback list.
        BroadNotifyUtils.sendReceiver(NotifyContaces.NOTIFY_BACK_VEDIO_PAY, null);
        UISkipUtils.startPlayerBackSeedActivity(this, info);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addReceiver in onCreate, so payment broadcasts stop reaching this activity
        // once it is destroyed.
        BroadNotifyUtils.removeReceiver(this);
    }
}
