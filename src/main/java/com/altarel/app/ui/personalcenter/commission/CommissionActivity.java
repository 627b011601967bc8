/*
 * Shows the user's commission summary (withdrawable amount and customer count), a QR code and
 * referral code to share, and links to withdrawal, customers, commission details and an
 * explanation page. Two requests report to this activity, and onSuccess tells them apart by type.
 * The sales summary (type 1) is fetched on pull-to-refresh and on every onResume. The bank info
 * (type 2) is fetched once in onCreate. The share buttons send the same invitation link through
 * UMManagerAPI, and the QR code is built from that link too.
 */
package com.altarel.app.ui.personalcenter.commission;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.personalcenter.SalesSystemInfo;
import com.altarel.app.api.data.personalcenter.UserBankInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.personalcenter.GetSalesSystemRequest;
import com.altarel.app.api.http.request.personalcenter.GetUserBankInfoRequest;
import com.altarel.app.api.utils.IsShowPayUtils;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.utils.UISkipUtils;
import com.altarel.app.utils.qrcode.qrcodereaderview.QRCodeApi;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseSwipeActivity;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.titlebar.NavigationView;
import com.sytarex.library.UMManagerAPI;

public class CommissionActivity extends BaseSwipeActivity implements OnResponseListener {
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.withdrawals_tv)
    TextView withdrawalsTv;
    @BindView(R.id.commission)
    TextView commission;
    @BindView(R.id.customer_tv)
    TextView customerTv;
    @BindView(R.id.wechat)
    TextView wechat;
    @BindView(R.id.wechat_friends)
    TextView wechatFriends;
    /**
     * True only when the fetched bank info has a non-empty id; it is only written and logged here.
     */
    private boolean bindCard = false;
    private GetSalesSystemRequest mGetSalesSystemRequest;
    /**
     * Holds the last sales summary; it stays null until the first type-1 success, which is why the
     * withdraw click checks it.
     */
    private SalesSystemInfo data;
    /**
     * Starts as an empty object, and onSuccess replaces a null response with a new one, so it is
     * never null when the withdraw click writes to it.
     */
    private UserBankInfo info = new UserBankInfo();
    private GetUserBankInfoRequest mGetUserBankInfoRequest;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.QR_code)
    ImageView QRCode;

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the summary again each time the screen returns to the foreground, for example
        // after a withdrawal flow.
        if (mGetSalesSystemRequest != null) {
            mGetSalesSystemRequest.executePost();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission);
        initView();
        mGetSalesSystemRequest = new GetSalesSystemRequest();
        mGetSalesSystemRequest.setOnResponseListener(this);
        // These request types must match the cases in onSuccess: 1 for the sales summary and 2 for
        // the bank info.
        mGetSalesSystemRequest.setRequestType(1);

        mGetUserBankInfoRequest = new GetUserBankInfoRequest();
        mGetUserBankInfoRequest.setOnResponseListener(this);
        mGetUserBankInfoRequest.setRequestType(2);
        // The bank info is requested only once per screen creation; refreshing does not fetch it
        // again.
        mGetUserBankInfoRequest.executePost();

        startRefresh();
        // Encodes the invitation link as a 150×150 QR bitmap, and shows the stored user id under
        // it as the referral code.
        Bitmap bitmap = QRCodeApi.getInstance().createQRImage(HttpUrlManager.shareUserUrl(), 150, 150);
        QRCode.setImageBitmap(bitmap);
        tvCode.setText("推荐码：" + LoadStore.getInstances().getUid());
    }


    private void initView() {
        navigationView.setTitle("分销系统");
        navigationView.setTxtBtn("分佣明细", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UISkipUtils.startCommissionDetailActivity(CommissionActivity.this);
            }
        });
        bindRefreshLayout(R.id.refresh_layout);
        // INVISIBLE rather than GONE keeps the bottom area's space in the layout when it is
        // hidden.
        if (IsShowPayUtils.getIntances().idShow()) {
            findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.bottom_layout).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        mGetSalesSystemRequest.executePost();
    }

    @OnClick({R.id.withdraw_click, R.id.my_customer_click, R.id.explain_commission_click, R.id.wechat, R.id.wechat_friends})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.withdraw_click://提现
                if (data != null) {
                    // Copies the current balance into the bank info before opening the withdrawal
                    // type screen; nothing changes if no summary has loaded yet.
                    info.setTotalAmount(data.getMoney() + "");
                }
                UISkipUtils.startOutpourTypeActivity(this);
                break;
            case R.id.my_customer_click://我的客户
                UISkipUtils.startCustomerActivity(this);
                break;
            case R.id.explain_commission_click://分佣说明
                UISkipUtils.startBannerDetailsActivity(this, "分佣说明");
                break;
            case R.id.wechat://微信好友
                UMManagerAPI.getInstances().getShareUtils(this)
                        .shareUrlAsImage(this, "邀请好友注册", "邀请好友一起加入美发师直播",
                                HttpUrlManager.shareUserUrl(),
                                R.mipmap.icon_app_lancher, 3);
                break;
            case R.id.wechat_friends://微信朋友圈
                // The same share call as the wechat case except for the final argument, 4 instead
                // of 3.
                UMManagerAPI.getInstances().getShareUtils(this)
                        .shareUrlAsImage(this, "邀请好友注册", "邀请好友一起加入美发师直播",
                                HttpUrlManager.shareUserUrl(),
                                R.mipmap.icon_app_lancher, 4);
                break;
        }
    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {
        // Used by both requests, so a failed bank-info fetch also ends any running refresh and
        // shows its error.
        stopRefresh();
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        switch (response.getRequestType()) {
            case 1:
                // Only the summary request is driven by pull-to-refresh, so only this case stops
                // the indicator.
                stopRefresh();
                data = (SalesSystemInfo) response.getData();
                // Formats the balance to two decimals. For example, 12.5 shows as "可提现12.50元" and
                // "￥12.50".
                withdrawalsTv.setText("可提现" + String.format("%.2f", data.getMoney()) + "元");
                commission.setText("￥" + String.format("%.2f", data.getMoney()));
                customerTv.setText(data.getCount() + "人");
                break;
            case 2:
                info = (UserBankInfo) response.getData();
                if (info == null) {
                    info = new UserBankInfo();
                    bindCard = false;
                } else {
                    // A returned object with an empty id counts as no bound card.
                    bindCard = !TextUtils.isEmpty(info.getId());
                }
                logger.w(bindCard + "");
                break;
        }
    }
}
