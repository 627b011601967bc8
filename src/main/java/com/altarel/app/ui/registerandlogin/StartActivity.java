/*
 * Launch screen that, once permissions are settled, starts the app's services and runs a fixed
 * chain of requests before moving on. Request types link the chain in onSuccess and onFailure:
 * type 2 fetches the pay-display setting, then the address list (handled under type 0) is
 * requested whether or not that succeeded, and the address data is written locally before
 * auto-login runs as type 1. Auto-login uses the account and password in LoadStore; if either is
 * missing, the user goes to the guide or login page. Two flags keep permission prompting and
 * start-up from running twice when onResume repeats.
 */
package com.altarel.app.ui.registerandlogin;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.altarel.app.AHRApplication;
import com.altarel.app.R;
import com.altarel.app.api.dao.PlaceStoreUtils;
import com.altarel.app.api.data.homepage.IsShowPayInfo;
import com.altarel.app.api.data.registerandlogin.UserLoginInfo;
import com.altarel.app.api.http.request.AddressListRequest;
import com.altarel.app.api.http.request.homepage.IsShowPayRequest;
import com.altarel.app.api.http.request.registerandlogin.UserSignRequest;
import com.altarel.app.api.imsdk.IMChatManager;
import com.altarel.app.api.utils.IsShowPayUtils;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.utils.UISkipUtils;
import com.altarel.app.utils.permission.PermissionsManager;
import com.altarel.app.utils.permission.PermissionsResultAction;
import com.altarel.app.widget.pwplace.data.ProvinceInfo;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.utils.ToastUtils;
import com.sytarex.library.UMManagerAPI;

import java.util.List;

/**
 * 启动页面
 */

public class StartActivity extends BaseActivity implements OnResponseListener {

    /**
     * 用于判断如果没有SYSTEM SETTINGS权限时，提示获取权限
     */
    private static final int REQUEST_CODE_WRITE_SETTINGS = 1;

    /**
     * Set on the first initData call, so services and the request chain start only once even
     * though onResume can call initData again.
     */
    private boolean isRuning = false;
    /**
     * Set before asking, so a later onResume does not prompt again while the permission dialog is
     * up or after it closes.
     */
    private boolean isResumePermission = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Below Android 6.0 permissions come with the install, so start-up begins at once; from
        // 6.0 on it waits for the permission request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//6.0以下的
            initData();
        } else {//6.0以上的权限
            requestPermissions();
        }
    }

    private void requestPermissions() {
        if (!isResumePermission) {
            isResumePermission = true;
            // Both granted and denied lead to initData, so a refused permission is only logged and
            // start-up still goes on.
            PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    logger.w("onGranted : true");
                    initData();
                }

                @Override
                public void onDenied(String permission) {
                    logger.w("onDenied : " + permission);
                    initData();
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to PermissionsManager so it can call the granted or denied callback
        // above.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    private void initData() {
        if (!isRuning) {
            isRuning = true;

            //init IMSDK
            IMChatManager.getInstances().init(AHRApplication.getContext());

            // Push service starts here with debug mode on, before the first request of the chain.
            JPushInterface.init(AHRApplication.getContext());
            JPushInterface.setDebugMode(true);

            IsShowPayRequest isShowPayRequest = new IsShowPayRequest();
            // Type 2 marks this first step; success or failure both lead to the address-list
            // request.
            isShowPayRequest.setRequestType(2);
            isShowPayRequest.setOnResponseListener(this);
            isShowPayRequest.executePost();

            //第三方分享token初始化
            UMManagerAPI.getInstances().initShareToken(AHRApplication.getContext());
        }
    }


    /**
     * 自动登陆
     */
    private void autoLogin() {
        //自动登陆
        String account = LoadStore.getInstances().getAccount();
        String pwd = LoadStore.getInstances().getPwd();
        // Both stored values must be non-empty; if either is missing, no request is made and the
        // user goes straight to the next page.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
            //本地账户密码不全时跳转到下一页面
            jumpToNext();
        } else {
            //执行自动登陆请求
            UserSignRequest loginRequest = new UserSignRequest();
            loginRequest.setOnResponseListener(this);
            loginRequest.setRequestType(1);
            loginRequest.setUserName(account);
            loginRequest.setPwd(pwd);
            loginRequest.setType("1");
            loginRequest.executePost();
        }
    }

    /**
     * 首次启动进入引导页，否则进入登陆页面
     */
    protected void jumpToNext() {
        logger.w("startLoginGuideActivity");
        // The first launch shows the guide and later launches show login; the flag is cleared
        // either way, so the guide appears only once.
        if (LoadStore.getInstances().getFirstStart()) {
            UISkipUtils.startLoginGuideActivity(this);
        } else {
            UISkipUtils.startLoginActivity(this,false);
        }
        LoadStore.getInstances().setFirstStart(false);
        finish();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the write-settings result is handled. If writing is now allowed, requestPermissions
        // runs, which does nothing when permissions were already requested; otherwise it only
        // logs.
        if (requestCode == REQUEST_CODE_WRITE_SETTINGS) {
            if (Settings.System.canWrite(this)) {
                requestPermissions();
                logger.w("申请成功，申请其他权限");
            } else {
                logger.w("未成功，退出APP");
            }
        }
    }

    @Override
    public void onStart(BaseResponse response) {
    }

    @Override
    public void onFailure(BaseResponse response) {
        // Failure keeps the chain moving: the address list (type 0) goes on to auto-login, the pay
        // setting (type 2) still fetches addresses, and a failed auto-login (type 1) falls back to
        // guide or login.
        switch (response.getRequestType()) {
            case 0:
                autoLogin();
                break;
            case 1:
                ToastUtils.showToast("自动登录失败！！");
                jumpToNext();
                break;
            case 2:
                AddressListRequest request = new AddressListRequest();
                request.setOnResponseListener(this);
                request.executePost();
                break;
            default:

                break;
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        switch (response.getRequestType()) {
            case 0://地址数据写入本地
                // Non-null address data is stored on a background task, and auto-login waits for
                // it; with no data, auto-login runs at once.
                if (response.getData() != null) {
                    List<ProvinceInfo> arrayList = (List<ProvinceInfo>) response.getData();
                    new WriteDateTask().execute(arrayList);
                } else {
                    autoLogin();
                }
                break;
            case 1:
                UserLoginInfo infoBean = (UserLoginInfo) response.getData();
                // A non-null login reply marks the user logged in and opens the main screen, while
                // a null reply opens login; this page closes in both cases.
                if (infoBean != null) {
                    LoadStore.getInstances().setIsLogin(true);
                    UISkipUtils.startMainActivity(StartActivity.this);
                } else {
                    UISkipUtils.startLoginActivity(this,false);
                }
                finish();
                break;
            case 2:
                // Keeps the pay-display setting in a shared holder before the chain moves on to
                // the address list.
                IsShowPayUtils.getIntances().setIsShowPayInfo((IsShowPayInfo) response.getData());
                AddressListRequest request = new AddressListRequest();
                request.setOnResponseListener(this);
                request.executePost();
                break;
        }
    }

    /**
     * Writes the province list away from the main thread; onPostExecute runs on the main thread
     * and carries on with auto-login.
     */
    private class WriteDateTask extends AsyncTask<List<ProvinceInfo>, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(List<ProvinceInfo>... params) {
            // Only the first argument is used, the list passed from onSuccess case 0.
            List<ProvinceInfo> arrayList = params[0];
            PlaceStoreUtils.getInstance().insetAllPlaceData(arrayList);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            autoLogin();
        }
    }

}
