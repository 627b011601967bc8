/*
 * Shows whether the account is linked to WeChat and QQ and lets the user link or unlink each. A
 * checked box means not linked, so a click on its row starts authorization, while an unchecked box
 * asks for confirmation and posts an unbind request. onCreate fetches the link state (request type
 * 1). A successful unbind (type 2) and a NOTIFY_BIND_SUCCESS broadcast both refetch it. Linking
 * itself is finished on the third-party bind-phone screen after authorization has stored the open
 * id in LoadStore. Activity results are passed on to the auth utilities in onActivityResult.
 */
package com.altarel.app.ui.personalcenter.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.personalcenter.ThirdPartyInfo;
import com.altarel.app.api.http.request.personalcenter.GetThirdPartyRequest;
import com.altarel.app.api.http.request.registerandlogin.UserBindingRequest;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.utils.NotifyContaces;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.broadnotify.BroadNotifyUtils;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;
import com.lorvatia.library.widget.dialog.RemindDialog;
import com.lorvatia.library.widget.titlebar.NavigationView;
import com.sytarex.library.UMManagerAPI;
import com.sytarex.library.share.OnAuthStateListener;
import com.sytarex.library.share.ThirdUserInfo;

import java.util.Collection;

public class AccountManagementActivity extends BaseActivity implements OnResponseListener, BroadNotifyUtils.MessageReceiver {


    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.bind_wx_cb)
    CheckBox bindWxCb;
    @BindView(R.id.bind_qq_cb)
    CheckBox bindQqCb;
    private DelayLoadDialog loadDialog;
    /**
     * Last fetched link records. Each record's type string picks a checkbox and its state sets it.
     */
    private Collection<ThirdPartyInfo> bindState;
    private String state = "";
    /**
     * One unbind request is reused for both providers. Only id, type and state are set again on
     * each confirmed click.
     */
    private UserBindingRequest mUserBindingRequest = new UserBindingRequest();
    private GetThirdPartyRequest mGetThirdPartyRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_management);
        navigationView.setTitle("账号管理");
        BroadNotifyUtils.addReceiver(this);
        loadDialog = new DelayLoadDialog(this);

        mGetThirdPartyRequest = new GetThirdPartyRequest();
        mGetThirdPartyRequest.setOnResponseListener(this);
        // Tag 1 makes onStart skip the dialog for this fetch and makes onSuccess fill the
        // checkboxes.
        mGetThirdPartyRequest.setRequestType(1);
        mGetThirdPartyRequest.executePost();
        mUserBindingRequest.setOnResponseListener(this);
        // Tag 2 is fixed once here, so every post of this request shows the unbinding dialog and
        // lands in case 2.
        mUserBindingRequest.setRequestType(2);
    }

    /**
     * A CompoundButton listener fires only when the checked state actually changes, including
     * calls to setChecked from onSuccess, so the labels follow the fetched state. A checked box
     * gets the bind-now label and an unchecked box gets the cancel-binding label.
     */
    @OnCheckedChanged({R.id.bind_wx_cb, R.id.bind_qq_cb})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.bind_wx_cb:
                if (isChecked) {
                    bindWxCb.setText("立即绑定");
                } else {
                    bindWxCb.setText("取消绑定");
                }

                break;
            case R.id.bind_qq_cb:
                if (isChecked) {
                    bindQqCb.setText("立即绑定");
                } else {
                    bindQqCb.setText("取消绑定");
                }

                break;
        }
    }

    @OnClick({R.id.bind_wx, R.id.bind_qq})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bind_wx:
                if (bindWxCb.isChecked()) {//绑定微信
                    loadDialog.setMessage("正在授权...");
                    loadDialog.show();
                    // The dialog stays up until the authorization callback reports back.
                    UMManagerAPI.getInstances().getAuthUtils().authWX(this, new OnAuthStateListener() {
                        @Override
                        public void authState(boolean isAuth, ThirdUserInfo thirdUser) {
                            // The dialog is dismissed before the result is checked, so it closes
                            // on both success and failure.
                            loadDialog.dismiss();
                            if (isAuth) {
                                LoadStore.getInstances().setOpenId(thirdUser.getId());
                                // "1" marks WeChat here, matching the type sent when unbinding it.
                                // QQ uses "2" in both places.
                                UISkipUtils.startThirdBindPhoneActivity(AccountManagementActivity.this, "1", 2);
                            } else {
                                ToastUtils.showToast("授权失败！");
                            }
                        }
                    });
                } else {//取消绑定
                    RemindDialog dlg = new RemindDialog(this);
                    dlg.setTitle("提示");
                    dlg.setMessage("确定取消授权?");
                    dlg.showAllButton();
                    dlg.setOnRemindDialogClickListener(new RemindDialog.OnRemindDialogClickListener() {
                        @Override
                        public void remindDialogClick(boolean confirm) {
                            if (confirm) {
                                // Type "1" with state "2" unbinds WeChat for the current uid.
                                // onStart then shows the unbinding dialog.
                                mUserBindingRequest.setId(LoadStore.getInstances().getUid());
                                mUserBindingRequest.setType("1");
                                mUserBindingRequest.setState("2");
                                mUserBindingRequest.executePost();
                            }
                        }
                    });
                    dlg.show();
                }

                break;
            case R.id.bind_qq:
                if (bindQqCb.isChecked()) {//绑定QQ
                    loadDialog.setMessage("正在授权...");
                    loadDialog.show();
                    UMManagerAPI.getInstances().getAuthUtils().authQQ(this, new OnAuthStateListener() {
                        @Override
                        public void authState(boolean isAuth, ThirdUserInfo thirdUser) {
                            loadDialog.dismiss();
                            if (isAuth) {
                                // Unlike the WeChat path, QQ also stores the authorized user's
                                // head URL and nickname before opening the bind-phone screen.
                                LoadStore.getInstances().setHeadUrl(thirdUser.getHeadUrl());
                                LoadStore.getInstances().setNickName(thirdUser.getNickName());
                                LoadStore.getInstances().setOpenId(thirdUser.getId());
                                UISkipUtils.startThirdBindPhoneActivity(AccountManagementActivity.this, "2", 2);
                            } else {
                                ToastUtils.showToast("授权失败！");
                            }
                        }
                    });
                } else {//取消绑定
                    RemindDialog dlg = new RemindDialog(this);
                    dlg.setTitle("提示");
                    dlg.setMessage("确定取消授权?");
                    dlg.showAllButton();
                    dlg.setOnRemindDialogClickListener(new RemindDialog.OnRemindDialogClickListener() {
                        @Override
                        public void remindDialogClick(boolean confirm) {
                            if (confirm) {
                                mUserBindingRequest.setId(LoadStore.getInstances().getUid());
                                mUserBindingRequest.setType("2");
                                mUserBindingRequest.setState("2");
                                mUserBindingRequest.executePost();
                            }
                        }
                    });
                    dlg.show();
                }
                break;
        }
    }

    @Override
    public void onStart(BaseResponse response) {
        // Only the unbind request shows progress. The type 1 fetch runs without a dialog,
        // including refetches after an unbind.
        if (response.getRequestType() == 2) {
            loadDialog.setMessage("正在解绑……");
            loadDialog.show();
        }
    }

    @Override
    public void onFailure(BaseResponse response) {
        // Both request types dismiss here, though only type 2 ever showed the dialog. A failed
        // fetch leaves both checkboxes as they were.
        loadDialog.dismiss();
        ToastUtils.showToast(response.getError_msg());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(BaseResponse response) {


        switch (response.getRequestType()) {
            case 1:
                bindState = (Collection<ThirdPartyInfo>) response.getData();
                // An empty result means nothing is bound, so both boxes are checked.
                if (bindState.size() < 1) {
                    bindWxCb.setChecked(true);
                    bindQqCb.setChecked(true);
                } else {
                    for (ThirdPartyInfo thirdPartyInfo : bindState) {
                        // State 1 unchecks the box (linked), and any other state checks it.
                        // Providers missing from the list keep their previous box state. For
                        // example, a list holding only WECHAT with state 1 unchecks WeChat and
                        // leaves QQ as it was. Unknown type strings are ignored.
                        switch (thirdPartyInfo.getType()) {
                            case "WECHAT":
                                bindWxCb.setChecked(thirdPartyInfo.getState() == 1 ? false : true);
                                break;
                            case "QQ":
                                bindQqCb.setChecked(thirdPartyInfo.getState() == 1 ? false : true);
                                break;
                        }
                    }
                }


                break;
            case 2:
                ToastUtils.showToast("解绑成功");
                loadDialog.dismiss();
                // The refetch updates the checkboxes through case 1 instead of setting them here.
                mGetThirdPartyRequest.executePost();
                break;

        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the auth utilities used by authWX and authQQ in onClick.
        UMManagerAPI.getInstances().getAuthUtils().onAuthResult(requestCode, resultCode, data);
    }

    @Override
    public void onMessage(int type, Bundle data) {
        // Message 14 refetches binding state, for example after binding finishes on another
        // screen.
        if (type == NotifyContaces.NOTIFY_BIND_SUCCESS) {
            // The same fetch request object and tag are reused, so the reply goes through case 1
            // again.
            mGetThirdPartyRequest.executePost();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This undoes the addReceiver call made in onCreate.
        BroadNotifyUtils.removeReceiver(this);
    }

}
