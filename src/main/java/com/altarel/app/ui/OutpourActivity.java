/*
 * Lets the user request a withdrawal of a typed amount. It shows the account held in the "info"
 * extra and the withdrawable balance that the server returns. onCreate sends the balance query,
 * tagged as request type 2. onSuccess dispatches on the request type: type 2 refreshes the hint
 * and totalAmount, and type 3, the withdrawal, closes the page with RESULT_OK. withDraw checks the
 * amount and password on the device before it sends type 3. The submit button stays disabled until
 * that request fails.
 */
package com.altarel.app.ui;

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
import com.altarel.app.api.http.request.personalcenter.SaveApplyWeChatRequest;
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
 * 微信提现页面
 */
public class OutpourActivity extends BaseActivity implements View.OnClickListener, OnResponseListener {

    @BindView(R.id.seleck_bank)
    RelativeLayout seleckBank;
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.bank_name)
    TextView bankName;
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

    private double maxDraw;
    /**
     * Account details from the launching intent or from onNewIntent. This is null when no extra
     * was passed, and the balance reply then replaces it with an empty UserBankInfo that only
     * carries the amount.
     */
    private UserBankInfo info;
    private SaveApplyWeChatRequest mSaveApplyWeChatRequest;
    private DelayLoadDialog progressDialog;
    /**
     * Balance parsed from info's totalAmount string. It stays 0 until upData or a type 2 reply
     * sets it.
     */
    private double totalAmount = 0;
    private GetSalesSystemRequest mGetSalesSystemRequest;

  

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outpour);

        // The extra may be absent. info then stays null, and upData leaves the account fields
        // untouched.
        info = (UserBankInfo) getIntent().getSerializableExtra("info");

        mSaveApplyWeChatRequest = new SaveApplyWeChatRequest();
        mSaveApplyWeChatRequest.setOnResponseListener(this);
        // Type 3 is the tag that onSuccess uses to recognise the withdrawal reply. Type 2 below
        // marks the balance query.
        mSaveApplyWeChatRequest.setRequestType(3);

        mGetSalesSystemRequest = new GetSalesSystemRequest();
        mGetSalesSystemRequest.setOnResponseListener(this);
        mGetSalesSystemRequest.setRequestType(2);

        // initView creates the progress dialog that the response callbacks show and dismiss, so it
        // runs before executePost.
        initView();
        mGetSalesSystemRequest.executePost();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A later intent carrying another "info" extra refreshes the shown account without
        // recreating the page. A null value or one with an empty id leaves the old display as it
        // is.
        info = (UserBankInfo) intent.getSerializableExtra("info");
        upData(info);
    }

    private void initView() {
        navigationView.setTitle("微信提现");
        progressDialog = new DelayLoadDialog(this);
        upData(info);
    }

    private void upData(UserBankInfo info) {
        // Only an account with a non-empty id is shown. Its totalAmount must be a numeric string.
        // For example, "1234.5" gives totalAmount 1234.5 and the hint "可提现金额1234.50".
        if (info != null && !TextUtils.isEmpty(info.getId())) {
            bankName.setText(info.getBankName());
            userName.setText(info.getAcountName());
            cardId.setText(info.getCardNo());
            withdrawNumber.setHint("可提现金额" + String.format("%.2f", Double.valueOf(info.getTotalAmount())));
            totalAmount = Double.valueOf(info.getTotalAmount());
        }
    }

    @Override
    public void onStart(BaseResponse response) {
        if (response.getRequestType() == 3) {
            progressDialog.setMessage("正在为您提交操作……");
        } else {
            progressDialog.setMessage("正在为您提交操作……");
        }
        // The dialog is shown for every request. It is dismissed in onFailure, and in onSuccess
        // for types 2 and 3.
        progressDialog.show();
    }

    @Override
    public void onFailure(BaseResponse response) {
        ToastUtils.showToast(response.getError_msg());
        progressDialog.dismiss();
        // This re-enables the button that withDraw disabled, so the user can submit again after an
        // error.
        applyWithdraw.setEnabled(true);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        switch (response.getRequestType()) {
            case 1:
                // A type 1 reply only replaces info. The shown fields are not refreshed.
                info = (UserBankInfo) response.getData();
                break;
            case 2:
                SalesSystemInfo data = (SalesSystemInfo) response.getData();
                // The balance can arrive before any account exists, so an empty holder is created
                // to carry the amount.
                if (info == null) {
                    info = new UserBankInfo();
                }
                // The money value goes through a string and back. For example, 88.5 becomes
                // "88.5", totalAmount becomes 88.5, and the hint becomes "可提现金额88.50".
                info.setTotalAmount(data.getMoney() + "");
                totalAmount = Double.valueOf(info.getTotalAmount());
                withdrawNumber.setHint("可提现金额" + String.format("%.2f", Double.valueOf(info.getTotalAmount())));
                progressDialog.dismiss();
                break;
            case 3:
                progressDialog.dismiss();
                ToastUtils.showToast("提现成功");
                // This reports success to whichever activity started this one for a result, then
                // closes the page.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }


    @Override
    @OnClick({R.id.seleck_bank, R.id.apply_withdraw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.seleck_bank:
                // Passes the current info, which may be null, to the bank card form.
                UISkipUtils.startFillBankCardActivity(this, info);
                break;
            case R.id.apply_withdraw:
                withDraw();
                break;
        }
    }

    private void withDraw() {
        // Accepts digits with an optional fraction, or a leading dot: "12", "12.", "12.5" and ".5"
        // pass. "", "-3" and "1e3" are rejected.
        if (!getViewStr(withdrawNumber).matches("\\d+\\.?\\d*|\\.\\d+")) {
            ToastUtils.showToast("请输入提现金额");
        } else if (Double.valueOf(withdrawNumber.getText().toString()) > 3000.0) {
            ToastUtils.showToast("提现金额不能大于3000");
        } else if (!MD5.Str2MD5(getViewStr(password)).equals(LoadStore.getInstances().getPwd())) {
            ToastUtils.showToast("密码错误！");
        } else {
            // The amount is sent as the typed text, so "12." goes out unchanged.
            mSaveApplyWeChatRequest.setAmount(getViewStr(withdrawNumber));
            mSaveApplyWeChatRequest.setPwd(MD5.Str2MD5(getViewStr(password)));
            mSaveApplyWeChatRequest.executePost();
            // Disabled so the same request cannot be submitted twice. Only onFailure enables it
            // again.
            applyWithdraw.setEnabled(false);
        }
    }

}
