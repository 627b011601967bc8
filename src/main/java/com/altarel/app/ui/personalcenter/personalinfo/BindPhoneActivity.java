/*
 * Changes the phone number bound to the current user in two verified steps. A code is requested
 * for the old number and another for the new one, then both numbers and both codes are posted
 * together. Both requests share this activity as their listener, and each callback tells them
 * apart by the response's request type: 0 is handled as the change itself, and 1 or 2 as the old
 * or new number's code. A text watcher on all four inputs keeps confirm disabled until each one is
 * non-empty. A successful change writes the new number into the stored account and the cached user
 * info, returns result 101 and closes.
 */
package com.altarel.app.ui.personalcenter.personalinfo;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.http.request.personalcenter.ChangePhoneRequest;
import com.altarel.app.api.http.request.registerandlogin.VerificationCodeRequest;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.api.utils.UserUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.utils.CountDownUtils;
import com.lorvatia.library.utils.KeyboardUtils;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.utils.VerifyUtils;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class BindPhoneActivity extends BaseActivity implements OnResponseListener,TextWatcher{
    /**
     * 顶部导航
     */
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    /**
     * 原绑定手机号文字说明
     */
    @BindView(R.id.text_pre)
    TextView textPre;
    /**
     * 原绑定手机号
     */
    @BindView(R.id.edit_phone_pre)
    TextView editPhonePre;
    /**
     * 获取验证码
     */
    @BindView(R.id.get_code_pre)
    TextView getCodePre;
    /**
     * 验证码
     */
    @BindView(R.id.code_pre)
    EditText codePre;
    /**
     * 新绑定手机号说明
     */
    @BindView(R.id.text_new)
    TextView textNew;
    /**
     * 新绑定手机号
     */
    @BindView(R.id.edit_phone_new)
    EditText editPhoneNew;
    /**
     * 获取新手机号验证码
     */
    @BindView(R.id.get_code_new)
    TextView getCodeNew;
    @BindView(R.id.text2)
    TextView text2;
    /**
     * 新手机验证码验证码
     */
    @BindView(R.id.code_new)
    EditText codeNew;
    /**
     * 确认
     */
    @BindView(R.id.confirm)
    TextView confirm;

    /**
     * Restored on a code button when its countdown ends.
     */
    @BindString(R.string.rs_codeText)
    String rs_codeText;

    //换绑手机请求
    private ChangePhoneRequest request = new ChangePhoneRequest();
    //下发验证码请求
    private VerificationCodeRequest  verificationCodeRequest= new VerificationCodeRequest();
    //进度加载对话框
    private DelayLoadDialog loadDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        navigationView.setTitle("换绑手机号");
        request.setOnResponseListener(this);
        verificationCodeRequest.setOnResponseListener(this);
        loadDialog = new DelayLoadDialog(this);
        editPhonePre.addTextChangedListener(this);
        editPhoneNew.addTextChangedListener(this);
        codePre.addTextChangedListener(this);
        codeNew.addTextChangedListener(this);
        // Pre-filled with the cached user name, which getCode also compares against for type 1.
        editPhonePre.setText(UserUtils.getIntances().getUserInfo().getUserName());
        //不允许修改手机号
        editPhonePre.setClickable(false);
        // Confirm starts pale and unclickable; afterTextChanged switches it once all four inputs
        // are filled.
        confirm.setBackgroundColor(getResColor(R.color.color_F5969A));
        confirm.setClickable(false);
    }

    @OnClick({R.id.get_code_pre,R.id.get_code_new,R.id.confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_code_pre://获取原手机验证码
                getCode(1);
                break;
            case R.id.get_code_new://获取新手机验证码
                getCode(2);
                break;
            case R.id.confirm://确认
                KeyboardUtils.hideInputSoft(this,v);
                bindPhone();
                break;
        }
    }


    /**
     * Each timer is built on its first successful code request and reused afterwards; onDestroy
     * stops whichever exist.
     */
    private CountDownUtils countDownUtils1;//原手机号倒数计时
    private CountDownUtils countDownUtils2;//新手机号倒数计时
    /**
     * 获取验证码
     * @param type 验证码类型（1：原手机号；2：新手机号）
     */
    private void getCode(int type) {
        String phone;
        // Type 1 reads the old number, any other type reads the new one.
        if (type ==1){
            phone = getViewStr(editPhonePre);
        }else{
            phone = getViewStr(editPhoneNew);
        }
        // The old-number match is tested before emptiness, so for type 1 an empty field gets the
        // mismatch toast whenever the stored user name is not empty.
        if (type ==1 && !phone.equals(UserUtils.getIntances().getUserInfo().getUserName())){//判断是否是原手机号
            ToastUtils.showToast("手机号非当前绑定手机号！");
        }else if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请填写手机号！");
        }else if(!VerifyUtils.isMobileNO(phone)) {
            ToastUtils.showToast("请输入正确的手机号！");
        }else {
            // onStart and onSuccess branch on the response's request type, matching the 1 or 2 set
            // here.
            verificationCodeRequest.setRequestType(type);
            verificationCodeRequest.setPhone(phone);
            verificationCodeRequest.executePost();
        }
    }

    /**
     * 执行绑定操作
     */
    private void bindPhone() {
        // Validation repeats here because the text watcher only checks emptiness, while this also
        // checks the format of both numbers.
        String prePhone = getViewStr(editPhonePre);
        String newPhone = getViewStr(editPhoneNew);
        if (TextUtils.isEmpty(prePhone)||TextUtils.isEmpty(newPhone)){
            ToastUtils.showToast("请填写手机号！");
        }else if(!VerifyUtils.isMobileNO(prePhone)||!VerifyUtils.isMobileNO(newPhone)) {
            ToastUtils.showToast("请输入正确的手机号！");
        }else {
            String stringPreCode = getViewStr(codePre);
            String stringNewCode = getViewStr(codeNew);
            if (TextUtils.isEmpty(stringPreCode)||TextUtils.isEmpty(stringNewCode)){
                ToastUtils.showToast("验证码不能为空！");
                return;
            }
            // The old and new number/code pairs go out in a single request.
            request.setOldUserName(prePhone);
            request.setOldCode(stringPreCode);
            request.setNewUserName(newPhone);
            request.setNewCode(stringNewCode);
            request.executePost();
        }
    }

    @Override
    public void onStart(BaseResponse response) {
        //开启对话框
        if (response.getRequestType()==0){
            loadDialog.setMessage("正在换绑...");
        }else{
            loadDialog.setMessage("正在获取验证码...");
        }
        loadDialog.show();
    }

    @Override
    public void onFailure(BaseResponse response) {
        //关闭对话框 显示错误信息
        loadDialog.dismiss();
        ToastUtils.showToast(response.getError_msg());

    }

    @Override
    public void onSuccess(BaseResponse response) {
        //关闭对话框
        loadDialog.dismiss();
        switch (response.getRequestType()){
            case 0://换绑
                ToastUtils.showToast("换绑成功！");
                // The new number is written to both the saved account and the in-memory user info,
                // so later screens see it without reloading.
                LoadStore.getInstances().setAcount(getViewStr(editPhoneNew));
                UserUtils.getIntances().getUserInfo().setUserName(getViewStr(editPhoneNew));
                // Result code 101 lets the caller tell a finished change apart from other returns.
                setResult(101);
                finish();
                break;
            case 1://获取原手机验证码
                ToastUtils.showToast("验证码已下发");
                // The button is disabled and greyed before the timer starts, and the label is set
                // by hand because no tick has arrived yet.
                getCodePre.setClickable(false);
                getCodePre.setText("60s重获");
                getCodePre.setTextColor(getResColor(R.color.font_gray));
                if (countDownUtils1==null){
                    countDownUtils1 = new CountDownUtils(60,1,1);
                    countDownUtils1.setOnCountDownUpdateListener(new CountDownUtils.OnCountDownUpdateListener() {
                        @Override
                        public void countDownUpdate(boolean isEnd, int number) {
                            // The tick is wrapped in runOnUiThread so view updates run on the main
                            // thread whichever thread delivers it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isEnd){
                                        // At the end the timer is stopped and the button is
                                        // restored to clickable, theme-coloured and showing the
                                        // resource text.
                                        countDownUtils1.stopCountDown();
                                        getCodePre.setClickable(true);
                                        getCodePre.setText(rs_codeText);
                                        getCodePre.setTextColor(getResColor(R.color.color_theme));
                                    }else{
                                        // Each tick shows the remaining number before the suffix,
                                        // e.g. 42 becomes "42s重获".
                                        getCodePre.setText(String.format("%ss重获",number));
                                    }
                                }
                            });
                        }
                    });
                }
                // Runs on every successful request, reusing the same timer object and listener.
                countDownUtils1.startCountDown();
                break;
            case 2://获取新手机验证码
                ToastUtils.showToast("验证码已下发");
                // Same flow as the old-number case, but with its own button and timer, so both
                // countdowns can run at once.
                getCodeNew.setClickable(false);
                getCodeNew.setText("60s重获");
                getCodeNew.setTextColor(getResColor(R.color.font_gray));
                if (countDownUtils2==null){
                    countDownUtils2 = new CountDownUtils(60,1,1);
                    countDownUtils2.setOnCountDownUpdateListener(new CountDownUtils.OnCountDownUpdateListener() {
                        @Override
                        public void countDownUpdate(boolean isEnd, int number) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isEnd){
                                        countDownUtils2.stopCountDown();
                                        getCodeNew.setClickable(true);
                                        getCodeNew.setText(rs_codeText);
                                        getCodeNew.setTextColor(getResColor(R.color.color_theme));
                                    }else{
                                        getCodeNew.setText(String.format("%ss重获",number));
                                    }
                                }
                            });
                        }
                    });
                }
                countDownUtils2.startCountDown();
                break;

        }
    }
    /**
     * Only checks that the four inputs are non-empty; format is left to getCode and bindPhone.
     */
    private boolean checkData(){
        if (TextUtils.isEmpty(getViewStr(editPhonePre))){
            return false;
        }
        if (TextUtils.isEmpty(getViewStr(editPhoneNew))){
            return false;
        }
        if (TextUtils.isEmpty(getViewStr(codePre))){
            return false;
        }
        if (TextUtils.isEmpty(getViewStr(codeNew))){
            return false;
        }
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after any of the four watched fields changes, so the button state always follows
        // the latest edit.
        if (checkData()){
            confirm.setBackgroundResource(R.drawable.selector_btn_press_red_corner);
            confirm.setClickable(true);
        }else{
            confirm.setBackgroundColor(getResColor(R.color.color_F5969A));
            confirm.setClickable(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running timers so no more ticks update this screen after it is destroyed.
        if (countDownUtils1 != null) {
            countDownUtils1.stopCountDown();
        }
        if (countDownUtils2 != null) {
            countDownUtils2.stopCountDown();
        }
    }
}
