/*
 * Drives phone-number sign-up: the user asks for an SMS code, fills in code and password, and on
 * submit the activity checks the input and posts a registration request. All three network
 * requests report back to this activity as their shared listener, which tells them apart by
 * request type: 1 for the code, 2 for registration and 3 for the sign-in that follows. A
 * successful code send starts a countdown that locks the code button. A successful registration
 * saves the account in LoadStore and signs in at once, and only a successful sign-in opens the
 * main screen and closes this page.
 */
package com.altarel.app.ui.registerandlogin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.registerandlogin.UserRegisterInfo;
import com.altarel.app.api.http.request.registerandlogin.UserRegisterRequest;
import com.altarel.app.api.http.request.registerandlogin.UserSignRequest;
import com.altarel.app.api.http.request.registerandlogin.VerificationCodeRequest;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.utils.UISkipUtils;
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
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements CountDownUtils.OnCountDownUpdateListener, OnResponseListener {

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
    @BindView(R.id.deal_agree)
    CheckBox dealAgree;
    @BindView(R.id.deal)
    TextView deal;
    /**
     * Submit button whose state is tied in onCreate to the three inputs and the agreement box.
     */
    @BindView(R.id.register)
    StateTextView register;
    /**
     * Sent with registration as the push code exactly as typed; no check is made on it.
     */
    @BindView(R.id.et_push_code)
    TextView etPushCode;

    //注册用请求
    private UserRegisterRequest mUserRegisterRequset;
    /**
     * Sign-in sent right after a successful registration; its fields and request type 3 are set
     * only in onSuccess.
     */
    private UserSignRequest mUserSignRequset;
    //验证码请求
    private VerificationCodeRequest mVerificationCodeRequset;

    /**
     * Created on the first successful code send and reused for later sends; null until then, hence
     * the null checks.
     */
    private CountDownUtils countDownUtils;//验证码CountDown

    private DelayLoadDialog loadDialog;//正在加载窗口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        navigationView.setTitle("注册");
        //注册按钮控制
        register.setUpWithEditText(phone, code, password, null);
        register.setUpWithCheckBox(dealAgree);

        // Clears the stored login flag for the duration of sign-up; it is set back to true only
        // after registration succeeds.
        LoadStore.getInstances().setIsLogin(false);
        //验证码请求
        mVerificationCodeRequset = new VerificationCodeRequest();
        mVerificationCodeRequset.setOnResponseListener(this);
        mVerificationCodeRequset.setType("1");
        // Types 1 and 2 are the values that onStart, onFailure and onSuccess switch on to tell
        // these calls apart.
        mVerificationCodeRequset.setRequestType(1);
        //注册请求
        mUserRegisterRequset = new UserRegisterRequest();
        mUserRegisterRequset.setOnResponseListener(this);
        mUserRegisterRequset.setRequestType(2);

        loadDialog = new DelayLoadDialog(this);

        //注册成功后的登陆请求
        mUserSignRequset = new UserSignRequest();
        // No request type is set yet; onSuccess sets type 3 each time before posting.
        mUserSignRequset.setOnResponseListener(this);

    }

    @OnClick({R.id.register, R.id.get_code, R.id.deal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register://注册
                register();
                break;
            case R.id.get_code://验证码
                getCode();
                break;
            case R.id.deal://用户协议
                // Opens the agreement text through the banner-detail screen, with the agreement
                // name as its title.
                UISkipUtils.startBannerDetailsActivity(this, "用户协议");
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Only an empty or malformed number is refused here; the countdown does not start on
        // sending but in onSuccess case 1, once the server confirms.
        if (TextUtils.isEmpty(phone.getText().toString())) {
            ToastUtils.showToast("请输入手机号！");
        } else if (!ValidateUtils.checkPhoneNum(phone.getText().toString())) {
            ToastUtils.showToast("请输入正确的手机号！");
        } else {
            mVerificationCodeRequset.setPhone(phone.getText().toString());
            mVerificationCodeRequset.executePost();
        }
    }

    /**
     * 验证码发送成功，开启60S CountDown
     */
    private void startCountDown() {
        ToastUtils.showToast("验证码已发送至手机！");

        // The button is made unclickable at once, so repeated taps cannot fire more code requests
        // while the countdown runs.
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
     * 注册
     */
    private void register() {
        // Checks run in the order phone, code, password, length, agreement; each failure shows one
        // message and stops the rest.
        String phoneNum = getViewStr(phone);
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showToast("请输入手机号！");
        } else if(!ValidateUtils.checkPhoneNum(phoneNum)){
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
                    // Both bounds are inclusive: 6 and 20 characters pass, 5 and 21 are refused.
                    // Only the length is checked.
                    if (length < 6 || length > 20) {
                        ToastUtils.showToast("请输入6-20位数字或字母！");
                    } else {
                        if (!dealAgree.isChecked()) {
                            Toast.makeText(this, "请同意该用户协议", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        mUserRegisterRequset.setUserName(phoneNum);
                        mUserRegisterRequset.setCode(getViewStr(code));
                        // The password goes into registration as typed, while the sign-in after it
                        // sends the MD5 hash of the same field.
                        mUserRegisterRequset.setPwd(pwd);
                        mUserRegisterRequset.setPushCode(etPushCode.getText().toString());
                        mUserRegisterRequset.executePost();
                    }
                }
            }
        }
    }

    @Override
    public void countDownUpdate(final boolean isEnd, final int number) {
        // View updates are posted to the UI thread, whichever thread the countdown calls from; for
        // example, number 42 shows "42s重获".
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isEnd) {
                    // At the end the countdown is stopped and the button is enabled again with its
                    // original label and theme colour.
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
        // Only registration shows the dialog. The follow-up sign-in opens nothing new, so the
        // registration dialog stays up until sign-in succeeds or fails.
        if (response.getRequestType() == 2) {
            loadDialog.setMessage("正在为您注册……");
            loadDialog.show();
        }
    }

    @Override
    public void onFailure(BaseResponse response) {
        // Dismissed only when showing, since a failed code request never opened it; every failure
        // shows the server's message.
        if (loadDialog != null && loadDialog.isShowing()) {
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
                // The registration reply is cast to UserRegisterInfo, and its name, password and
                // id are stored in LoadStore, with the id turned into text by concatenation.
                UserRegisterInfo userRegisterBean = (UserRegisterInfo) response.getData();
                LoadStore.getInstances().setAcount(userRegisterBean.getUserName());
                LoadStore.getInstances().setPwd(userRegisterBean.getPwd());
                LoadStore.getInstances().setUid(userRegisterBean.getId() + "");
                LoadStore.getInstances().setIsLogin(true);

                // Sign-in takes the phone and password still in the form, hashes the password with
                // MD5 and sends an empty uid.
                mUserSignRequset.setType("1");
                mUserSignRequset.setUid("");
                mUserSignRequset.setRequestType(3);
                mUserSignRequset.setUserName(getViewStr(phone));
                mUserSignRequset.setPwd(MD5.Str2MD5(getViewStr(password)));
                mUserSignRequset.executePost();
                break;

            case 3:
                // Closes the dialog left open since registration started, marks the user logged
                // in, and replaces this page with the main screen.
                loadDialog.dismiss();
                LoadStore.getInstances().setIsLogin(true);
                UISkipUtils.startMainActivity(this);
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown only if a code was ever sent, so its updates stop along with this
        // page.
        if (countDownUtils != null) {
            countDownUtils.stopCountDown();
        }
    }
}
