/*
 * Lets a signed-in account that has no password set one, then signs in with it. Confirming sends a
 * ResetPasswordRequest (request type 1) with the uid taken from LoadStore. Its success triggers a
 * UserSignRequest (request type 2) that uses the stored account and the same password. Success of
 * that request marks the session logged in and opens the main page. Both steps share one progress
 * dialog, and onStart sets its message for each step.
 */
package com.altarel.app.ui.registerandlogin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.registerandlogin.UserLoginInfo;
import com.altarel.app.api.http.request.registerandlogin.ResetPasswordRequest;
import com.altarel.app.api.http.request.registerandlogin.UserSignRequest;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.utils.MD5;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;
import com.lorvatia.library.widget.titlebar.NavigationView;

/**
 * 密码设置界面（登录后账号没有密码时）
 */
public class PassWordSettingActivity extends BaseActivity implements OnResponseListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.toHomePage)
    TextView toHomePage;

    private DelayLoadDialog loadDialog;
    private ResetPasswordRequest mResetPasswordRequest = new ResetPasswordRequest();
    private UserSignRequest signRequest = new UserSignRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_word_setting);
        navigationView.setTitle("设置密码");
        loadDialog = new DelayLoadDialog(this);
        mResetPasswordRequest.setOnResponseListener(this);
        mResetPasswordRequest.setRequestType(1);
        signRequest.setRequestType(2);
        signRequest.setOnResponseListener(this);
    }

    @OnClick(R.id.toHomePage)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toHomePage://确认
                turnToHome();
                break;
        }
    }

    private void turnToHome() {
        // The password must be 6 to 20 characters, the same rule LoginActivity uses; for example,
        // "abc" gets a toast and no request is sent.
        String pwd = getViewStr(password);
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast("请输入密码！");
        } else {
            int length = pwd.length();
            if (!(length >= 6 && length <= 20)) {
                ToastUtils.showToast("请输入6-20位数字或字母！");
                return;
            }
            // Type "2" together with the uid read from LoadStore selects setting a password for
            // that account; only the MD5 digest is sent.
            mResetPasswordRequest.setType("2");
            mResetPasswordRequest.setNewPwd(MD5.Str2MD5(getViewStr(password)));
            mResetPasswordRequest.setUid(LoadStore.getInstances().getUid());
            mResetPasswordRequest.executePost();
        }

    }

    @Override
    public void onStart(BaseResponse baseResponse) {
        switch (baseResponse.getRequestType()) {
            case 1:
                loadDialog.setMessage("正在设置密码……");
                loadDialog.show();
                break;
            case 2:
                loadDialog.setMessage("正在登陆……");
                loadDialog.show();
                break;
        }
    }

    @Override
    public void onFailure(BaseResponse baseResponse) {
        // If either step fails, the dialog closes and the server's message is shown; the user
        // stays on this screen and can confirm again.
        loadDialog.dismiss();
        ToastUtils.showToast(baseResponse.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        switch (baseResponse.getRequestType()) {
            case 1:
                // The dialog stays open from step 1. The password field is read again here, so it
                // must still hold the value just sent. Type "1" is the same account/password
                // sign-in that LoginActivity uses.
                signRequest.setUserName(LoadStore.getInstances().getAccount());
                signRequest.setPwd(MD5.Str2MD5(getViewStr(password)));
                signRequest.setType("1");
                signRequest.executePost();
                break;
            case 2:
                UserLoginInfo info = (UserLoginInfo) baseResponse.getData();
                loadDialog.dismiss();
                LoadStore.getInstances().setIsLogin(true);
                // Stores the password value returned in the sign-in response, as saveInfoAndLogin
                // does in LoginActivity.
                LoadStore.getInstances().setPwd(info.getPwd());
                UISkipUtils.startMainActivity(this);
                finish();
                break;
        }
    }
}
