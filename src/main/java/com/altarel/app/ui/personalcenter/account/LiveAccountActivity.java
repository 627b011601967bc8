/*
 * Shows the live account: three MyAccountFragment tabs (types 1, 2 and 3) in a ViewPager, with
 * summary labels above them. Each fragment hands its LiveUserAccountInfo to setData, which fills
 * the spent, received and withdrawable labels and remembers the withdrawable money. The
 * sales-system request (type 1) posts in onCreate and again on every resume, and refreshes only
 * the withdrawable label. A bank-info response (type 0) picks the next screen: withdrawal when a
 * card is bound, otherwise the fill-bank-card form, with the remembered money attached either way.
 */
package com.altarel.app.ui.personalcenter.account;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.personalcenter.LiveUserAccountInfo;
import com.altarel.app.api.data.personalcenter.SalesSystemInfo;
import com.altarel.app.api.data.personalcenter.UserBankInfo;
import com.altarel.app.api.http.request.personalcenter.GetSalesSystemRequest;
import com.altarel.app.api.http.request.personalcenter.GetUserBankInfoRequest;
import com.altarel.app.ui.itemadapter.SimpleViewPagerAdapter;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class LiveAccountActivity extends BaseActivity implements MyAccountFragment.SetDataListener, OnResponseListener {
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.red_packet_send)
    TextView redPacketSend;
    @BindView(R.id.red_packet_receive)
    TextView redPacketReceive;
    @BindView(R.id.deposit)
    TextView deposit;
    @BindView(R.id.id_stickynavlayout_topview)
    LinearLayout idStickynavlayoutTopview;
    @BindView(R.id.id_stickynavlayout_indicator)
    TabLayout idStickynavlayoutIndicator;
    @BindView(R.id.id_stickynavlayout_viewpager)
    ViewPager idStickynavlayoutViewpager;
    @BindView(R.id.activity_live_account)
    LinearLayout activityLiveAccount;
    //是否绑卡
    private boolean bindCard = false;
    //总金额
    private String totalAmount = "";
    private UserBankInfo info;
    private GetUserBankInfoRequest mGetUserBankInfoRequest;
    private DelayLoadDialog mDelayLoadDialog;
    private GetSalesSystemRequest mGetSalesSystemRequest;

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so the field is already set here. On first display the
        // request therefore posts twice, once from each method.
        if (mGetSalesSystemRequest != null) {
            mGetSalesSystemRequest.executePost();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_account);

        navigationView.setTitle("我的账户");
        navigationView.setTxtBtn("红包说明", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UISkipUtils.startBannerDetailsActivity(LiveAccountActivity.this, "红包说明");
            }
        });
        setUpViewPager();
        mDelayLoadDialog = new DelayLoadDialog(this);
        mDelayLoadDialog.setMessage("正在验证您的银行信息……");
        mGetUserBankInfoRequest = new GetUserBankInfoRequest();
        // Type 0 marks bank-info responses in onSuccess, and type 1 marks sales-system responses.
        mGetUserBankInfoRequest.setRequestType(0);
        mGetUserBankInfoRequest.setOnResponseListener(this);
        mGetSalesSystemRequest = new GetSalesSystemRequest();
        mGetSalesSystemRequest.setOnResponseListener(this);
        mGetSalesSystemRequest.setRequestType(1);
        mGetSalesSystemRequest.executePost();
    }

    @OnClick(R.id.deposit_click)
    public void onClick() {
        //跳转直播账户提现
        UISkipUtils.startOutpourTypeActivity(this);
    }

    private void setUpViewPager() {
        SimpleViewPagerAdapter adapter = new SimpleViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(MyAccountFragment.newInstance(1), "支出");
        adapter.addFragment(MyAccountFragment.newInstance(2), "收益");
        adapter.addFragment(MyAccountFragment.newInstance(3), "提现");
        idStickynavlayoutViewpager.setAdapter(adapter);
        idStickynavlayoutIndicator.setupWithViewPager(idStickynavlayoutViewpager);
        // With a limit of 3, all three tab fragments are created and kept, so each one loads and
        // can call setData even before its tab is shown.
        idStickynavlayoutViewpager.setOffscreenPageLimit(3);
    }

    @Override
    public void setData(LiveUserAccountInfo info) {
        // The amounts arrive as strings and must parse as doubles; for example, "12.5" shows as
        // "-12.50". A non-numeric string makes Double.valueOf throw NumberFormatException.
        redPacketSend.setText("-" + String.format("%.2f", Double.valueOf(info.getTotalAmount())));
        redPacketReceive.setText("+" + String.format("%.2f", Double.valueOf(info.getTotalAmount1())));
        deposit.setText("可提现" + String.format("%.2f", Double.valueOf(info.getMoney())) + "元");
        //保存总金额
        totalAmount = info.getMoney();
    }

    @Override
    public void onStart(BaseResponse response) {
        mDelayLoadDialog.show();
    }

    @Override
    public void onFailure(BaseResponse response) {
        mDelayLoadDialog.dismiss();
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Dismissed before the switch, so both response types close the dialog.
        mDelayLoadDialog.dismiss();
        switch (response.getRequestType()) {
            case 0:
                info = (UserBankInfo) response.getData();
                // No data counts as not bound, and an empty UserBankInfo stands in so that the
                // total can still be attached and passed on.
                if (info == null) {
                    info = new UserBankInfo();
                    bindCard = false;
                } else {
                    bindCard = !TextUtils.isEmpty(info.getId());
                }
                info.setTotalAmount(totalAmount);
                if (bindCard) {
                    //如果已经绑卡,跳转提现界面
                    UISkipUtils.startWithdrawActivity(this, info);
                } else {
                    //跳转填写银行卡信息界面
                    UISkipUtils.startFillBankCardActivity(this, info);
                }
                break;
            case 1:
                SalesSystemInfo data = (SalesSystemInfo) response.getData();
                // Only the withdrawable label changes here, and totalAmount does not, so the value
                // passed on to later screens still comes from the last setData call.
                deposit.setText("可提现" + String.format("%.2f", Double.valueOf(data.getMoney())) + "元");
                break;
        }
    }
}
