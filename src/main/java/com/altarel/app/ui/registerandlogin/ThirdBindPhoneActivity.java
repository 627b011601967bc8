/*
 * Lets the user confirm a phone number with an SMS code and bind it to the account identified by
 * the stored open ID. Two requests share this activity as their response listener, and their
 * request types (1 for the code, 2 for the binding) route onStart and onSuccess. The "from" intent
 * extra picks the mode: 2 shows the stored account number read-only, while 1 (the default) uses
 * the editable field with phone validation. After a code is sent, a countdown keeps the get-code
 * button disabled until it ends. After binding, mode 2 broadcasts and closes; otherwise the
 * returned login info decides between password setup and entering the main screen.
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
import com.altarel.app.api.data.registerandlogin.UserLoginInfo;
import com.altarel.app.api.http.request.registerandlogin.UserBindingRequest;
import com.altarel.app.api.http.request.registerandlogin.VerificationCodeRequest;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.api.utils.UserUtils;
import com.altarel.app.utils.NotifyContaces;
import com.altarel.app.utils.UISkipUtils;
import com.altarel.app.utils.ValidateUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.broadnotify.BroadNotifyUtils;
import com.lorvatia.library.utils.CountDownUtils;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class ThirdBindPhoneActivity extends BaseActivity implements CountDownUtils.OnCountDownUpdateListener, OnResponseListener {
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.deal_agree)
    CheckBox dealAgree;
    @BindView(R.id.deal)
    TextView deal;
    @BindView(R.id.bind)
    TextView bind;
    /**
     * Created on the first successful code request and reused after that; stopped in onDestroy.
     */
    private CountDownUtils countDownUtils;
    /**
     * Shown in onStart for either request and dismissed in onFailure or onSuccess.
     */
    private DelayLoadDialog loadDialog;
    private VerificationCodeRequest mVerificationCodeRequset;
    private UserBindingRequest mUserBindingRequest;
    /**
     * Copied from the "type" intent extra and passed unchanged into the binding request.
     */
    private String type = "";
    @BindView(R.id.phone_text)
    TextView phoneText;
    /**
     * Mode from the "from" extra: 2 binds the stored account number, any other value reads the
     * editable phone field.
     */
    private int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_bind_phone);
        // initView runs after the layout is set because it reads the views.
        initView();
    }

    private void initView() {
        navigationView.setTitle("绑定手机号");

        loadDialog = new DelayLoadDialog(this);
        mVerificationCodeRequset = new VerificationCodeRequest();
        mVerificationCodeRequset.setOnResponseListener(this);
        mVerificationCodeRequset.setType("2");
        // Request type 1 tags this request's responses so onStart and onSuccess can tell it from
        // the binding request.
        mVerificationCodeRequset.setRequestType(1);

        mUserBindingRequest = new UserBindingRequest();
        mUserBindingRequest.setOnResponseListener(this);
        // Request type 2 marks binding responses.
        mUserBindingRequest.setRequestType(2);
        type = getIntent().getStringExtra("type");
        // A missing "from" extra falls back to 1, the editable-phone mode.
        from = getIntent().getIntExtra("from", 1);

        // Mode 2 writes the stored account into both the visible label and the hidden edit text,
        // so later reads of either give the same number.
        if (from == 2) {
            phoneText.setText(LoadStore.getInstances().getAccount());
            phoneText.setVisibility(View.VISIBLE);
            phone.setVisibility(View.GONE);
            phone.setText(LoadStore.getInstances().getAccount());
        }
    }

    @OnClick({R.id.get_code, R.id.deal, R.id.bind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                getCode();
                break;
            case R.id.deal:
                // Opens the user agreement page under the given title.
                UISkipUtils.startBannerDetailsActivity(this, "用户协议");
                break;
            case R.id.bind:
                bindPhone();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        if (from == 1) {
            if (TextUtils.isEmpty(phone.getText().toString())) {
                ToastUtils.showToast("请输入手机号！");
            } else if (!ValidateUtils.checkPhoneNum(phone.getText().toString())) {
                ToastUtils.showToast("请输入正确的手机号！");
            } else {
                mVerificationCodeRequset.setPhone(phone.getText().toString());
                mVerificationCodeRequset.executePost();
            }
        } else {
            mVerificationCodeRequset.setPhone(phoneText.getText().toString());
            mVerificationCodeRequset.executePost();
        }
    }

    /**
     * 绑定手机号
     */
    private void bindPhone() {
        String codeNum = getViewStr(code);
        if (TextUtils.isEmpty(codeNum)) {
            ToastUtils.showToast("请输入验证码！");
        } else if (!dealAgree.isChecked()) {
            Toast.makeText(this, "请同意该用户协议", Toast.LENGTH_SHORT).show();
        } else {
            if (from == 1) {
                String phoneNum = getViewStr(phone);
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.showToast("请输入手机号！");
                } else if (!ValidateUtils.checkPhoneNum(phoneNum)) {
                    ToastUtils.showToast("请输入正确的手机号！");
                } else {
                    mUserBindingRequest.setCode(getViewStr(code));
                    mUserBindingRequest.setUserName(phoneNum);
                    mUserBindingRequest.setUid(LoadStore.getInstances().getOpenId());
                    mUserBindingRequest.setType(type);
                    mUserBindingRequest.setState("1");
                    mUserBindingRequest.executePost();
                }
            } else {
                String phoneNum = getViewStr(phoneText);
                mUserBindingRequest.setCode(getViewStr(code));
                mUserBindingRequest.setUserName(phoneNum);
                mUserBindingRequest.setUid(LoadStore.getInstances().getOpenId());
                mUserBindingRequest.setType(type);
                mUserBindingRequest.setState("1");
                mUserBindingRequest.executePost();
            }

        }
    }

    @Override
    public void countDownUpdate(final boolean isEnd, final int number) {
        // Wrapped in runOnUiThread so the button is updated on the UI thread whatever thread the
        // countdown calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // At the end the countdown is stopped and the button is made clickable again, with
                // its text and theme color restored.
                if (isEnd) {
                    countDownUtils.stopCountDown();
                    getCode.setClickable(true);
                    getCode.setText("获取验证码");
                    getCode.setTextColor(getResColor(R.color.color_theme));
                } else {
                    // Shows the remaining count, e.g. 42 becomes "42s重获".
                    getCode.setText(String.format("%ss重获", number));
                }
            }
        });
    }

    @Override
    public void onStart(BaseResponse response) {
        switch (response.getRequestType()) {
            case 1:
                loadDialog.setMessage("正在获取验证码……");
                loadDialog.show();
                break;
            case 2:
                loadDialog.setMessage("正在绑定手机……");
                loadDialog.show();
                break;
        }
    }

    @Override
    public void onFailure(BaseResponse response) {
        loadDialog.dismiss();
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        switch (response.getRequestType()) {
            case 1:
                loadDialog.dismiss();
                // Disables the button and shows the full 60-second label in gray at once, before
                // the first countdown tick arrives.
                getCode.setClickable(false);

                getCode.setText("60s重获");
                getCode.setTextColor(getResColor(R.color.font_gray));

                // Built once and then restarted on each later successful code request.
                if (null == countDownUtils) {
                    countDownUtils = new CountDownUtils(60, 1, 1);
                    countDownUtils.setOnCountDownUpdateListener(this);
                }
                countDownUtils.startCountDown();
                break;
            case 2:
                //请求的数据,非string类型
                loadDialog.dismiss();
                // Mode 2 only refreshes other screens through broadcast 14 and closes.
                if (from == 2) {
                    ToastUtils.showToast("绑定成功");
                    BroadNotifyUtils.sendReceiver(NotifyContaces.NOTIFY_BIND_SUCCESS, null);
                    this.finish();
                } else {
                    // The binding response data is cast to UserLoginInfo for the login decision.
                    UserLoginInfo info = (UserLoginInfo) response.getData();
                    // An empty password sends the user to password setup and leaves this screen
                    // open; otherwise the login state, user info and password are saved before
                    // going to the main screen and closing.
                    if (TextUtils.isEmpty(info.getPwd())) {
                        UISkipUtils.startPassWordSettingActivity(this);
                    } else {
                        LoadStore.getInstances().setIsLogin(true);
                        UserUtils.getIntances().setUserInfo(info);
                        LoadStore.getInstances().setPwd(info.getPwd());
                        UISkipUtils.startMainActivity(this);
                        this.finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownUtils != null) {
            countDownUtils.stopCountDown();
        }
    }
}
