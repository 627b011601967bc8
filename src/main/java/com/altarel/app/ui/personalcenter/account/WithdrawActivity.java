/*
 * Collects a withdrawal amount and a password, checks them on the device and posts a withdrawal
 * application with the user's bank card details. Bank details arrive as the "info" extra of the
 * launching intent or of any later one. When that extra has no id, upData asks the server for
 * them, and the type 1 response feeds back into upData. The requests share this activity as
 * listener and are told apart by request type: 1 for bank info, 2 for sales system data and 3 for
 * the application. A successful application returns RESULT_OK and closes the screen.
 */
package com.altarel.app.ui.personalcenter.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.personalcenter.SalesSystemInfo;
import com.altarel.app.api.data.personalcenter.UserBankInfo;
import com.altarel.app.api.http.request.personalcenter.GetSalesSystemRequest;
import com.altarel.app.api.http.request.personalcenter.GetUserBankInfoRequest;
import com.altarel.app.api.http.request.personalcenter.SaveApplyRequest;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.utils.MD5;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener, OnResponseListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.bank_name)
    TextView bankName;
    @BindView(R.id.seleck_bank)
    RelativeLayout seleckBank;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.card_id)
    TextView cardId;
    @BindView(R.id.withdraw_number)
    EditText withdrawNumber;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.apply_withdraw)
    TextView applyWithdraw;

    private DelayLoadDialog progressDialog;
    /**
     * Bank card details shown on screen; null or without an id until the intent extra or the type
     * 1 response supplies them.
     */
    private UserBankInfo info;
    private GetUserBankInfoRequest mGetUserBankInfoRequest;
    private GetSalesSystemRequest mGetSalesSystemRequest;
    private SaveApplyRequest mSaveApplyRequest;
    /**
     * Withdrawable balance parsed from info; it stays 0 until valid info arrives, so before then
     * every amount fails the balance check, since the 200 minimum is already above 0.
     */
    private double totalAmount=0;
    private double maxDraw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        info = (UserBankInfo) getIntent().getSerializableExtra("info");
        mSaveApplyRequest = new SaveApplyRequest();
        mSaveApplyRequest.setOnResponseListener(this);
        // Request types pick the branch in onStart and onSuccess; 3 marks the application
        // submission.
        mSaveApplyRequest.setRequestType(3);

        mGetUserBankInfoRequest = new GetUserBankInfoRequest();
        mGetUserBankInfoRequest.setOnResponseListener(this);
        mGetUserBankInfoRequest.setRequestType(1);

        mGetSalesSystemRequest = new GetSalesSystemRequest();
        mGetSalesSystemRequest.setOnResponseListener(this);
        mGetSalesSystemRequest.setRequestType(2);
        initView();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A later intent, such as one coming back from the bank card screen, replaces the current
        // details; a missing extra makes upData fetch them from the server.
        info = (UserBankInfo) intent.getSerializableExtra("info");
        upData(info);
    }

    private void initView() {
        navigationView.setTitle("提现");
        progressDialog = new DelayLoadDialog(this);
        upData(info);

    }
    //初始化页面数据
    private void upData(UserBankInfo info){
        // A non-empty id marks complete details; otherwise the bank info request runs, and its
        // success handler calls back here only when it has an id, so the two cannot loop.
        if (info != null && !TextUtils.isEmpty(info.getId())) {
            bankName.setText(info.getBankName());
            userName.setText(info.getAcountName());
            cardId.setText(info.getCardNo());
            // Example: a total amount of "1234.5" gives the hint 可提现金额1234.50.
            withdrawNumber.setHint("可提现金额"+String.format("%.2f", Double.valueOf(info.getTotalAmount())));
            totalAmount = Double.valueOf(info.getTotalAmount());
        }else{
            mGetUserBankInfoRequest.executePost();
        }
    }

    @Override
    public void onStart(BaseResponse response) {
        // Only the application request gets the submitting message; every other type shows the
        // bank info message.
        if (response.getRequestType() == 3)
            progressDialog.setMessage("正在为您提交操作……");
        else
            progressDialog.setMessage("正在获取银行信息……");
        progressDialog.show();
    }

    @Override
    public void onFailure(BaseResponse response) {
        ToastUtils.showToast(response.getError_msg());
        progressDialog.dismiss();
        // Re-enables the apply button that withDraw disables so the user can retry; this runs for
        // a failure of any request type.
        applyWithdraw.setEnabled(true);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        switch (response.getRequestType()) {
            case 1:
                info = (UserBankInfo) response.getData();
                progressDialog.dismiss();
                if (info != null && !TextUtils.isEmpty(info.getId())) {
                    upData(info);
                }
                break;
            case 2:
                SalesSystemInfo data = (SalesSystemInfo) response.getData();
                info.setTotalAmount(data.getMoney()+"");
                progressDialog.dismiss();
                break;
            case 3:
                progressDialog.dismiss();
                ToastUtils.showToast("您的申请将在2个工作日内完成");
                // Tells the caller the application was accepted before this screen closes.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    @OnClick({R.id.seleck_bank, R.id.apply_withdraw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.seleck_bank:
                // Passes the current details, possibly null, on to the bank card screen.
                UISkipUtils.startFillBankCardActivity(this, info);
                break;
            case R.id.apply_withdraw:
                withDraw();
                break;
            default:
                break;
        }
    }

    private void withDraw(){
        // Checks run in order and stop at the first failure: format, minimum, balance, then
        // password. The pattern accepts digits with an optional point and decimals, or a leading
        // point, e.g. "250", "250." and ".5". It rejects empty text, signs and exponents, which
        // keeps Double.valueOf below from throwing.
        if (!getViewStr(withdrawNumber).matches("\\d+\\.?\\d*|\\.\\d+")) {
            ToastUtils.showToast("请输入提现金额");
        } else if (Double.valueOf(withdrawNumber.getText().toString()) < 200) {
            ToastUtils.showToast("提现金额不能小于200");
        }else if (Double.valueOf(withdrawNumber.getText().toString()) > totalAmount) {
            ToastUtils.showToast("可提现金额不足" + getViewStr(withdrawNumber));
        }   else if (!MD5.Str2MD5(getViewStr(password)).equals(LoadStore.getInstances().getPwd())) {
            ToastUtils.showToast("密码错误！");
        }else {
            mSaveApplyRequest.setBankName(getViewStr(bankName));
            mSaveApplyRequest.setCardId(getViewStr(cardId));
            mSaveApplyRequest.setCardSignature(getViewStr(userName));
            mSaveApplyRequest.setAmount(getViewStr(withdrawNumber));
            mSaveApplyRequest.setBankInfo(info.getBankAddress());
            mSaveApplyRequest.setPwd(MD5.Str2MD5(getViewStr(password)));
            mSaveApplyRequest.executePost();
            // Stays disabled until onFailure re-enables it; on success the activity finishes
            // instead.
            applyWithdraw.setEnabled(false);
        }
    }
}
