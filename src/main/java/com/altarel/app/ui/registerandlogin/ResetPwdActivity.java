/*
 * Handles a forgotten password: the user requests an SMS code for a phone number, then enters the
 * code and the new password twice, and the activity posts a reset request. Both requests call back
 * into this activity, which tells them apart by request type: 1 for the code and 2 for the reset.
 * A successful code send locks the code button behind a countdown. A successful reset shows a
 * message, stops any countdown and closes the page. The reset request's type is read once in
 * onCreate from the launching intent's "type" extra.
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
import com.altarel.app.api.http.request.registerandlogin.ResetPasswordRequest;
import com.altarel.app.api.http.request.registerandlogin.UserSignRequest;
import com.altarel.app.api.http.request.registerandlogin.VerificationCodeRequest;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.utils.ValidateUtils;
import com.altarel.app.widget.StateTextView;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.utils.CountDownUtils;
import com.lorvatia.library.utils.MD5;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;
import com.lorvatia.library.widget.titlebar.NavigationView;

/**
 * 重置密码页面
 */

public class ResetPwdActivity extends BaseActivity implements CountDownUtils.OnCountDownUpdateListener, OnResponseListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.password_confirm)
    EditText passwordConfirm;
    @BindView(R.id.finish)
    StateTextView finish;

    /**
     * Replaced in onCreate by the intent extra and passed unchanged to the reset request.
     */
    private String type = "";

    //验证码请求
    private VerificationCodeRequest mVerificationCodeRequset;
    //重置密码请求
    private ResetPasswordRequest mResetPasswordRequest;
    private UserSignRequest mUserSignRequset;

    /**
     * Created on the first successful code send and reused; null if no code was requested on this
     * page.
     */
    private CountDownUtils countDownUtils;//验证码CountDown

    private DelayLoadDialog loadDialog;//正在加载窗口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        navigationView.setTitle("忘记密码");

        type = getIntent().getStringExtra("type");

        loadDialog = new DelayLoadDialog(this);
        // Unlike registration, all four inputs drive the button's state, including the
        // confirmation field.
        finish.setUpWithEditText(phone, code, password, passwordConfirm);
        mVerificationCodeRequset = new VerificationCodeRequest();
        mVerificationCodeRequset.setOnResponseListener(this);
        mVerificationCodeRequset.setType("78");
        // Types 1 and 2 are what the response callbacks switch on to tell the code request from
        // the reset request.
        mVerificationCodeRequset.setRequestType(1);

        mResetPasswordRequest = new ResetPasswordRequest();
        mResetPasswordRequest.setOnResponseListener(this);
        mResetPasswordRequest.setType(type);
        mResetPasswordRequest.setRequestType(2);

    }

    @OnClick({R.id.get_code, R.id.finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code://验证码
                getCode();
                break;
            case R.id.finish://完成
                resetPwd();
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // An empty or malformed number only shows a message; the countdown starts later, when
        // onSuccess receives type 1.
        if (TextUtils.isEmpty(phone.getText().toString())) {
            ToastUtils.showToast("请输入手机号！");
        } else if (!ValidateUtils.checkPhoneNum(phone.getText().toString())) {
            ToastUtils.showToast("请输入正确的手机号！");
        } else {
            mVerificationCodeRequset.setPhone(getViewStr(phone));
            mVerificationCodeRequset.executePost();
        }
    }

    /**
     * 验证码发送成功，开启60S CountDown
     */
    private void startCountDown() {
        ToastUtils.showToast("验证码已发送至手机！");

        // Locked at once, so taps during the countdown cannot send more code requests.
        getCode.setClickable(false);
        getCode.setText("60s重获");
        getCode.setTextColor(getResColor(R.color.font_gray));

        if (countDownUtils == null) {
            countDownUtils = new CountDownUtils(60, 1, 1);
            countDownUtils.setOnCountDownUpdateListener(this);
        }
        countDownUtils.startCountDown();
    }

    /**
     * 重置密码
     */
    private void resetPwd() {
        // Checks run in the order phone, code, password, length, confirmation; the first failure
        // shows its message and nothing is sent.
        String phoneNum = getViewStr(phone);
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showToast("请输入手机号！");
        } else if (!ValidateUtils.checkPhoneNum(phoneNum)) {
            ToastUtils.showToast("请输入正确的手机号！");
        } else {
            String codeNum = getViewStr(code);
            if (TextUtils.isEmpty(codeNum)) {
                ToastUtils.showToast("请输入验证码！");
            } else {
                String pwd = getViewStr(password);
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast("请输入密码！");
                } else {
                    int length = pwd.length();
                    // Inclusive bounds: 6 and 20 characters pass, 5 and 21 are refused.
                    if (length < 6 || length > 20) {
                        ToastUtils.showToast("请输入6-20位数字或字母！");
                    } else {
                        String pwdConfirm = getViewStr(passwordConfirm);
                        // Compares contents: "abc123" twice passes, while "abc123" against
                        // "abc124" is refused.
                        if (!TextUtils.equals(pwd, pwdConfirm)) {
                            ToastUtils.showToast("密码两次输入不一致！");
                        } else {
                            // Sends the uid kept in LoadStore along with phone, code and the MD5
                            // hash of the new password; the plain password is not sent.
                            mResetPasswordRequest.setUid(LoadStore.getInstances().getUid());
                            mResetPasswordRequest.setUserName(phoneNum);
                            mResetPasswordRequest.setCode(codeNum);
                            mResetPasswordRequest.setNewPwd(MD5.Str2MD5(pwd));
                            mResetPasswordRequest.executePost();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void countDownUpdate(final boolean isEnd, final int number) {
        // Views are updated on the UI thread; for example, number 15 shows "15s重获". At the end the
        // button is enabled again.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isEnd) {
                    countDownUtils.stopCountDown();
                    getCode.setClickable(true);
                    getCode.setText("获取验证码");
                    getCode.setTextColor(getResColor(R.color.color_theme));
                } else {
                    getCode.setText(String.format("%ss重获", number));
                }
            }
        });
    }

    @Override
    public void onStart(BaseResponse response) {
        // Only the reset shows the loading dialog; a code request shows none.
        if (response.getRequestType() == 2) {
            loadDialog.setMessage("密码重设……");
            loadDialog.show();
        }
    }

    @Override
    public void onFailure(BaseResponse response) {
        // Only a reset failure dismisses the dialog, since only the reset showed it; every failure
        // shows the server's message.
        if (response.getRequestType() == 2) {
            loadDialog.dismiss();
        }
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        switch (response.getRequestType()) {
            case 1:
                startCountDown();
                break;
            case 2:
                // Success closes the dialog, stops any running countdown and leaves the page.
                loadDialog.dismiss();
                ToastUtils.showToast("密码设置成功!");
                //未在本页获取验证码时没有倒计时
                if (countDownUtils != null) {
                    countDownUtils.stopCountDown();
                }
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is stopped only if one was created on this page.
        if (countDownUtils != null) {
            countDownUtils.stopCountDown();
        }
    }
}
