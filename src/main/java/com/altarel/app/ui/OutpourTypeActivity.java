/*
 * Offers two ways to withdraw. The card button fetches the user's bank info (type 0), then opens
 * the withdraw screen if the record has an id, or the bank card form if not. The WeChat button
 * fetches the linked third-party accounts (type 1). If there is no WECHAT entry, or its state is
 * not 1, the app runs WeChat authorisation through UMManagerAPI, saves the returned id with
 * LoadStore.setOpenId and opens the phone binding screen. A WECHAT entry with state 1 goes on to
 * startOutpourActivity. One shared dialog is shown when either request starts and dismissed on
 * each reply.
 */
package com.altarel.app.ui;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.personalcenter.ThirdPartyInfo;
import com.altarel.app.api.data.personalcenter.UserBankInfo;
import com.altarel.app.api.http.request.personalcenter.GetThirdPartyRequest;
import com.altarel.app.api.http.request.personalcenter.GetUserBankInfoRequest;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;
import com.lorvatia.library.widget.titlebar.NavigationView;
import com.sytarex.library.UMManagerAPI;
import com.sytarex.library.share.OnAuthStateListener;
import com.sytarex.library.share.ThirdUserInfo;

import java.util.Collection;

public class OutpourTypeActivity extends BaseActivity implements  OnResponseListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    /**
     * True only when the fetched bank record has a non-empty id.
     */
    private boolean bindCard = false;
    private GetUserBankInfoRequest mGetUserBankInfoRequest;
    private DelayLoadDialog mDelayLoadDialog;
    /**
     * Set by the type 0 reply. It is null until the card query has succeeded, and the WECHAT path
     * passes it on as it stands.
     */
    private UserBankInfo info;
    private GetThirdPartyRequest mGetThirdPartyRequest;
    private Collection<ThirdPartyInfo> bindState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outpour_type);

        initView();
        // The dialog is created before any request can be sent, because onStart shows it for both
        // requests.
        mDelayLoadDialog = new DelayLoadDialog(this);
        mGetUserBankInfoRequest = new GetUserBankInfoRequest();
        mGetUserBankInfoRequest.setOnResponseListener(this);
        // Types 0 and 1 are the tags that onSuccess uses to tell the two replies apart.
        mGetUserBankInfoRequest.setRequestType(0);
        mGetThirdPartyRequest = new GetThirdPartyRequest();
        mGetThirdPartyRequest.setOnResponseListener(this);
        mGetThirdPartyRequest.setRequestType(1);
    }

    private void initView() {
        navigationView.setTitle("提现");
    }

    @OnClick(R.id.btn_weChat)
    public void onBtnWeCaht() {
        // No message is set here, so the dialog keeps whatever text it last had.
        mGetThirdPartyRequest.executePost();
    }
    @OnClick(R.id.btn_card)
    public void onBtnCard() {
        mDelayLoadDialog.setMessage("正在验证您的银行信息……");
        mGetUserBankInfoRequest.executePost();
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
        // The dialog is dismissed before dispatching, so no dialog stays up during navigation.
        mDelayLoadDialog.dismiss();
        if (response.getRequestType() == 0) {
            info = (UserBankInfo) response.getData();
            // An empty reply counts as no bound card, and an empty holder is passed to the form.
            if (info == null) {
                info = new UserBankInfo();
                bindCard = false;
            } else {
                // A record counts as bound only when its id is non-empty.
                bindCard = !TextUtils.isEmpty(info.getId());
            }
            if (bindCard) {
                UISkipUtils.startWithdrawActivity(this, info);
            } else {
                UISkipUtils.startFillBankCardActivity(this, info);
            }
        }else if (response.getRequestType() == 1) {
            // The reply data is cast to a collection of ThirdPartyInfo.
            bindState = (Collection<ThirdPartyInfo>) response.getData();
            boolean weChatListed = false;
            for (ThirdPartyInfo data : bindState) {
                // The OR makes any WECHAT entry count as listed. An empty collection leaves this
                // false.
                weChatListed |= "WECHAT".equals(data.getType());
            }
            if (!weChatListed){
                // Authorisation reports through authState. On success, the returned user id is
                // stored as the open id before the bind-phone screen opens with the arguments "1"
                // and 2. On failure, a toast is shown.
                UMManagerAPI.getInstances().getAuthUtils().authWX(OutpourTypeActivity.this, new OnAuthStateListener() {
                    @Override
                    public void authState(boolean isLogin, ThirdUserInfo info) {
                        if (isLogin) {
                            LoadStore.getInstances().setOpenId(info.getId());
                            UISkipUtils.startThirdBindPhoneActivity(OutpourTypeActivity.this, "1",2);
                        } else {
                            ToastUtils.showToast("授权失败！");
                        }
                    }
                });
            }else {
                // Every entry is visited, so each WECHAT entry triggers its own action. QQ and
                // other types do nothing.
                for (ThirdPartyInfo data : bindState) {
                    switch (data.getType()){
                        case "WECHAT":
                            // State 1 goes straight on to the withdraw page. Any other state
                            // repeats the same authorisation as an unlisted account.
                            if (data.getState()==1){
                                UISkipUtils.startOutpourActivity(this, info);
                            }else {
                                UMManagerAPI.getInstances().getAuthUtils().authWX(OutpourTypeActivity.this, new OnAuthStateListener() {
                                    @Override
                                    public void authState(boolean isLogin, ThirdUserInfo info) {
                                        if (isLogin) {
                                            LoadStore.getInstances().setOpenId(info.getId());
                                            UISkipUtils.startThirdBindPhoneActivity(OutpourTypeActivity.this, "1",2);
                                        } else {
                                            ToastUtils.showToast("授权失败！");
                                        }
                                    }
                                });
                            }
                            break;
                        case "QQ":
                            break;
                    }
                }
            }

        }
    }


}
