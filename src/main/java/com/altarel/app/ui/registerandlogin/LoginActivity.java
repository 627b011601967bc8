/*
 * Sign-in screen offering phone/password login, QQ and WeChat authorization, and leaving as a
 * guest; it also checks for an app update when opened. All sign-in calls go through one
 * UserSignRequest, and the guest path goes through a SightseerDetailRequest. Both report to this
 * activity, which tells them apart by request type: 1 is account, 2 WeChat, 3 QQ and 4 guest. A
 * successful login stores the account, uid, login flag and password in LoadStore and opens the
 * main page. It does not do this when the server returns no password, or when a third-party
 * account must first bind a phone.
 */
package com.altarel.app.ui.registerandlogin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.registerandlogin.UserLoginInfo;
import com.altarel.app.api.http.request.registerandlogin.SightseerDetailRequest;
import com.altarel.app.api.http.request.registerandlogin.UserSignRequest;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.api.utils.UserUtils;
import com.altarel.app.feiwei.AndroidUtils;
import com.altarel.app.feiwei.ApkDownloadService;
import com.altarel.app.feiwei.BaseCallBack;
import com.altarel.app.feiwei.HttpUtils;
import com.altarel.app.feiwei.MsgDialog;
import com.altarel.app.feiwei.RequestParams;
import com.altarel.app.utils.UISkipUtils;
import com.altarel.app.utils.ValidateUtils;
import com.altarel.app.widget.StateTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.utils.AppUtils;
import com.lorvatia.library.utils.MD5;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;
import com.lorvatia.library.widget.titlebar.NavigationView;
import com.sytarex.library.UMManagerAPI;
import com.sytarex.library.share.OnAuthStateListener;
import com.sytarex.library.share.ThirdUserInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity implements OnResponseListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.account)
    EditText account;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.login)
    StateTextView login;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    @BindView(R.id.login_qq)
    ImageView loginQq;
    @BindView(R.id.login_wx)
    ImageView loginWx;


    private DelayLoadDialog loadDialog;
    private UserSignRequest mUserSignRequset;
    private boolean fromFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        navigationView.setTitle("登录");
        loadDialog = new DelayLoadDialog(this);
        mUserSignRequset = new UserSignRequest();
        mUserSignRequset.setOnResponseListener(this);
        // sightseerRequest is declared further down, but its initializer runs when the instance is
        // constructed, before onCreate, so it is not null here.
        sightseerRequest.setOnResponseListener(this);
        // Request type 4 marks guest responses, so onStart shows no dialog for them and onSuccess
        // skips the login handling.
        sightseerRequest.setRequestType(4);
        // Pre-fills the phone field with the account last saved by saveInfoAndLogin.
        if (!TextUtils.isEmpty(LoadStore.getInstances().getAccount())) {
            account.setText(LoadStore.getInstances().getAccount());
        }
        // When fromFlag is true, leaving as a guest just closes this screen without opening the
        // main page.
        fromFlag = getIntent().getBooleanExtra("fromFlag", false);

        navigationView.setImageLeftBtn(R.mipmap.icon_arrow_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadStore.getInstances().setIsLogin(false);
                // When isTravelerTarget returns false, the guest request runs first and onSuccess
                // with type 4 does the navigation; otherwise the navigation happens here at once.
                if (!UserUtils.getIntances().isTravelerTarget()) {
                    sightseerRequest.executePost();
                } else {
                    if (!fromFlag) {
                        UISkipUtils.startMainActivity(LoginActivity.this);
                    }
                    finish();
                }
            }
        });

        login.setUpWithEditText(account, password, null, null);
        updateVersion();
    }

    @OnClick({R.id.login, R.id.register, R.id.forget_password, R.id.login_qq, R.id.login_wx})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                String loginAccount = getViewStr(account);
                // The checks run in order and stop at the first failure with a toast: empty phone,
                // invalid phone, empty password, then a length outside 6 to 20. For example, a
                // 5-character password stops at the last check and no request is sent.
                if (TextUtils.isEmpty(loginAccount)) {
                    ToastUtils.showToast("请输入手机号");
                    break;
                } else if (!ValidateUtils.checkPhoneNum(loginAccount)) {
                    ToastUtils.showToast("请输入正确的手机号！");
                    break;
                }
                String loginPwd = getViewStr(password);
                if (TextUtils.isEmpty(loginPwd)) {
                    ToastUtils.showToast("请输入密码");
                    break;
                } else if (!(loginPwd.length() >= 6 && loginPwd.length() <= 20)) {
                    ToastUtils.showToast("请输入6-20位数字或字母！");
                    break;
                }
                // Type "1" with an empty uid is the phone/password form, and only the MD5 digest
                // of the password is sent.
                mUserSignRequset.setRequestType(1);
                mUserSignRequset.setType("1");
                mUserSignRequset.setUid("");
                mUserSignRequset.setUserName(loginAccount);
                mUserSignRequset.setPwd(MD5.Str2MD5(loginPwd));
                mUserSignRequset.executePost();
                break;
            case R.id.register://注册
                UISkipUtils.startRegisterActivity(this);
                break;
            case R.id.forget_password://忘记密码
                UISkipUtils.startResetPwdActivity(this, "1");
                break;
            case R.id.login_qq://使用qq登录
                loadDialog.setMessage("正在授权...");
                loadDialog.show();
                // loadDialog is shown during authorization and dismissed when the callback
                // arrives. On success it is shown again with a new message while the sign-in
                // request runs, and onSuccess or onFailure later dismisses it.
                UMManagerAPI.getInstances().getAuthUtils().authQQ(this, new OnAuthStateListener() {
                    @Override
                    public void authState(boolean state, ThirdUserInfo userInfo) {
                        loadDialog.dismiss();
                        if (state) {
                            LoadStore.getInstances().setHeadUrl(userInfo.getHeadUrl());
                            LoadStore.getInstances().setNickName(userInfo.getNickName());
                            loadDialog.setMessage("QQ登陆中...");
                            loadDialog.show();
                            // Head image, nickname and openid are saved before the server call, so
                            // they are already in LoadStore if the server asks for phone binding.
                            LoadStore.getInstances().setOpenId(userInfo.getId());
                            // QQ uses type "3" and request type 3 with the QQ id as uid; the
                            // WeChat branch below uses 2 for both.
                            mUserSignRequset.setType("3");
                            mUserSignRequset.setUid(userInfo.getId());
                            mUserSignRequset.setRequestType(3);
                            mUserSignRequset.executePost();
                        } else {
                            ToastUtils.showToast("授权失败！");

                        }
                    }
                });
                break;
            case R.id.login_wx://使用微信登录
                loadDialog.setMessage("正在授权...");
                loadDialog.show();
                UMManagerAPI.getInstances().getAuthUtils().authWX(this, new OnAuthStateListener() {
                    @Override
                    public void authState(boolean state, ThirdUserInfo userInfo) {
                        loadDialog.dismiss();
                        if (state) {
                            LoadStore.getInstances().setHeadUrl(userInfo.getHeadUrl());
                            LoadStore.getInstances().setNickName(userInfo.getNickName());
                            loadDialog.setMessage("微信登陆中...");
                            loadDialog.show();
                            LoadStore.getInstances().setOpenId(userInfo.getId());
                            mUserSignRequset.setType("2");
                            mUserSignRequset.setUid(userInfo.getId());
                            mUserSignRequset.setRequestType(2);
                            mUserSignRequset.executePost();
                        } else {
                            ToastUtils.showToast("授权失败！");
                        }
                    }
                });
                break;
        }
    }

    private SightseerDetailRequest sightseerRequest = new SightseerDetailRequest();

    @Override
    public void onStart(BaseResponse baseResponse) {
        // Guest requests run with no dialog; any other request shows the progress dialog while it
        // runs.
        if (baseResponse.getRequestType() != 4) {
            loadDialog.setMessage("正在登录……");
            loadDialog.show();
        }
    }

    @Override
    public void onFailure(BaseResponse baseResponse) {
        // The dialog may already be hidden, since the guest request never shows it, so it is
        // dismissed only when showing; the server's error text is shown for every request type.
        if (loadDialog != null) {
            if (loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
        }
        ToastUtils.showToast(baseResponse.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        if (baseResponse.getRequestType() != 4) {
            if (loadDialog != null) {
                if (loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
            }
            UserLoginInfo userLoginBean = (UserLoginInfo) baseResponse.getData();
            switch (baseResponse.getRequestType()) {
                case 1: //账号登录
                    saveInfoAndLogin(userLoginBean);
                    break;
                case 2: //微信登陆
                    // A bind state of "0" sends the user to bind a phone, passing "1" for WeChat
                    // and "2" for QQ, and leaves this screen open; any other value logs in
                    // directly.
                    if ("0".equals(userLoginBean.getBindState())) {
                        UISkipUtils.startThirdBindPhoneActivity(this, "1", 1);
                    } else {
                        saveInfoAndLogin(userLoginBean);
                    }
                    break;
                case 3: //qq登录
                    if ("0".equals(userLoginBean.getBindState())) {
                        UISkipUtils.startThirdBindPhoneActivity(this, "2", 1);
                    } else {
                        saveInfoAndLogin(userLoginBean);
                    }
                    break;
            }
        } else {
            // A guest response leads to the same navigation the back button performs when
            // isTravelerTarget is true.
            if (!fromFlag) { //如果fromFlag的返回值是false,就直接跳转到首页
                UISkipUtils.startMainActivity(this);
            }
            finish();
        }
    }

    private void saveInfoAndLogin(UserLoginInfo bean) {
        // An empty password from the server sends the user to PassWordSettingActivity instead of
        // marking the session logged in.
        if (TextUtils.isEmpty(bean.getPwd())) {
            UISkipUtils.startPassWordSettingActivity(this);
            finish();
        } else {
            LoadStore.getInstances().setAcount(bean.getUserName());
            LoadStore.getInstances().setUid(bean.getId());
            LoadStore.getInstances().setIsLogin(true);
            LoadStore.getInstances().setPwd(bean.getPwd());
            UISkipUtils.startMainActivity(this);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to the auth helper so the QQ or WeChat authorization
        // started in onClick can complete.
        UMManagerAPI.getInstances().getAuthUtils().onAuthResult(requestCode, resultCode, data);
    }

    private void updateVersion() {
        // While ApkDownloadService reports a download running, no new check or update prompt is
        // started.
        if (ApkDownloadService.isDownLoading) {
            Log.e("updateCheck", getClass().getSimpleName() + ":isDownLoading=" + ApkDownloadService.isDownLoading);
            return;
        }

        //检测是否具有修改文件读写以及安装权限
        AndroidUtils.checkPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE", new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.REQUEST_INSTALL_PACKAGES"});

        // GET request to the update endpoint, carrying the app id and the installed version name.
        RequestParams params = new RequestParams(HttpUrlManager.URL_EXAMINE_UPDATE);
        params.addParamter("appid", "YOUR_APP_ID");
        params.addParamter("version", AppUtils.getVerName(this));
        HttpUtils.getInstance().get(params, new BaseCallBack() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                super.onResponse(call, response);
                // The body is read once, before the status check, so the same text can be matched
                // on success or logged on error.
                final String responseStr = response.body().string();
                if (response.isSuccessful()) {
                    // The regex looks anywhere in the text for a "state" key with value 1,
                    // allowing spaces around the colon; the \b stops "state":10 from matching.
                    // Only a match shows the prompt.
                    if (responseStr.matches("(?s).*\"state\"\\s*:\\s*1\\b.*")) {
                        // OkHttp delivers this callback off the main thread, so the dialog is
                        // posted with runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new MsgDialog(LoginActivity.this, "发现新版本，立即升级？").setclickListener(new MsgDialog.MsgDialogClick() {
                                    @Override
                                    public void buttonClick(boolean confirm) {
                                        // Permissions are checked again when the user confirms,
                                        // and nothing is downloaded if checkPermission returns
                                        // false.
                                        if (confirm && AndroidUtils.checkPermission(LoginActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE", new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.REQUEST_INSTALL_PACKAGES"})) {
                                            Intent intent = new Intent(LoginActivity.this, ApkDownloadService.class);

                                            // The JSON is parsed only after confirmation; if
                                            // "downloadUrl" is absent, the concatenation passes
                                            // the string "null" as the url.
                                            Map<String, Object> updateInfo = new Gson().fromJson(responseStr, new TypeToken<HashMap<String, Object>>() {
                                            }.getType());
                                            intent.putExtra("url", updateInfo.get("downloadUrl") + "");

                                            startService(intent);
                                            AndroidUtils.toast(LoginActivity.this, "正在下载，请稍等！下载完成将自动打开安装页面。");
                                        }
                                    }
                                }).showDialog();
                            }
                        });
                    }
                } else {
                    Log.e("updateCheckTag", "检查更新，网络连接错误！error:" + responseStr);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures go only to the base callback, and no message is shown to the
                // user.
                super.onFailure(call, e);
            }
        });

    }


}
