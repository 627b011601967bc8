/*
 * Collects a withdrawal bank card's bank, branch, card number and holder name, prefilled from the
 * UserBankInfo passed in the intent, then saves them and moves on to the withdrawal screen. Both
 * network requests report to this activity, and their request types tell them apart: 1 is the save
 * and 2 is the re-fetch. A successful save starts the fetch, and a successful fetch closes the
 * loading dialog, puts the remembered total amount on the fetched info, opens the withdrawal
 * screen and finishes. The bank name comes from a popup list built from a string array resource.
 */
package com.altarel.app.ui.personalcenter.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.discover.mall.ProductCategoryInfo;
import com.altarel.app.api.data.personalcenter.UserBankInfo;
import com.altarel.app.api.http.request.personalcenter.GetUserBankInfoRequest;
import com.altarel.app.api.http.request.personalcenter.SaveUserBankInfoRequest;
import com.altarel.app.ui.discover.mall.popup.CategoryListPopup;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;
import com.lorvatia.library.widget.titlebar.NavigationView;

import java.util.ArrayList;

public class FillBankCardActivity extends BaseActivity implements OnResponseListener {
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.user_name)
    EditText userName;
    @BindView(R.id.bank_msg)
    EditText bankMsg;
    @BindView(R.id.bank_id)
    EditText bankId;
    @BindView(R.id.next_step)
    TextView nextStep;
    @BindView(R.id.bank_name)
    TextView bankName;
    /**
     * Holds one entry per name in R.array.bank_list, in the same order, so a popup position
     * indexes straight into it.
     */
    private ArrayList<ProductCategoryInfo> list = new ArrayList<>();
    private CategoryListPopup bankListPop;
    private int isPwdSet;
    private double maxDraw;
    private UserBankInfo info;
    private SaveUserBankInfoRequest mSaveUserBankInfoRequest;
    private GetUserBankInfoRequest mGetUserBankInfoRequest;
    private DelayLoadDialog mDelayLoadDialog;
    //总金额
    private String totalAmount = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_bank_card);
        //是否设置交易密码,最多可提现金额,下一级页面所需要展示的用户信息
        isPwdSet = getIntent().getIntExtra("isPwdSet", 0);
        maxDraw = getIntent().getDoubleExtra("maxDraw", 0);
        info = (UserBankInfo) getIntent().getSerializableExtra("info");
        if (info != null) {
            bankMsg.setText(info.getBankAddress());
            bankId.setText(info.getCardNo());
            userName.setText(info.getAcountName());
            bankName.setText(info.getBankName());
            totalAmount = info.getTotalAmount();
        }
        //初始化网络请求
        mSaveUserBankInfoRequest = new SaveUserBankInfoRequest();
        mSaveUserBankInfoRequest.setOnResponseListener(this);
        // onSuccess switches on this value: type 1 chains the fetch, and type 2 leaves the screen.
        mSaveUserBankInfoRequest.setRequestType(1);
        mGetUserBankInfoRequest = new GetUserBankInfoRequest();
        mGetUserBankInfoRequest.setOnResponseListener(this);
        mGetUserBankInfoRequest.setRequestType(2);
        //初始化视图

        initView();
    }

    private void initView() {
        navigationView.setTitle("填写银行卡信息");
        mDelayLoadDialog = new DelayLoadDialog(this);
        mDelayLoadDialog.setMessage("正在提交信息……");
        String[] bankList = getResources().getStringArray(R.array.bank_list);
        // Each entry's id is its index as a string; for example, the third bank gets id "2".
        for (int i = 0; i < bankList.length; i++) {
            ProductCategoryInfo info = new ProductCategoryInfo();
            info.setId(i + "");
            info.setSelected(false);
            info.setItemName(bankList[i]);
            list.add(info);
        }
        bankListPop = new CategoryListPopup(this, list);
        bankListPop.setOnItmeClicked(new CategoryListPopup.OnItmeClicked() {
            @Override
            public void onItemClick(int position) {
                bankName.setText(list.get(position).getItemName());
            }
        });
    }

    /**
     * Checks the fields in display order and toasts only for the first empty one.
     * TextUtils.isEmpty counts null or zero length as empty, so a field holding only spaces
     * passes.
     */
    private boolean checkData() {
        if (TextUtils.isEmpty(bankName.getText())) {
            ToastUtils.showToast("请选择开户银行");
        } else if (TextUtils.isEmpty(bankMsg.getText())) {
            ToastUtils.showToast("请填写支行详情");
        } else if (TextUtils.isEmpty(bankId.getText())) {
            ToastUtils.showToast("请填写卡号");
        } else if (TextUtils.isEmpty(userName.getText())) {
            ToastUtils.showToast("请填写开户人信息");
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //保存选择的银行
        if (resultCode == 99) {
            bankName.setText(data.getStringExtra("bank"));
        }
        // RESULT_OK from a screen opened here is passed on to this activity's caller, and this
        // activity closes.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick({R.id.seleck_bank, R.id.next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.seleck_bank:
                bankListPop.showPopup(bankName);
                break;
            case R.id.next_step:
                //1、检查数据 2、传回后台 3、切换下一个界面
                if (checkData()) {
                    // The record id comes from the info received in the intent, so the save
                    // updates that record.
                    mSaveUserBankInfoRequest.setId(info.getId());
                    mSaveUserBankInfoRequest.setBankName(getViewStr(bankName));
                    mSaveUserBankInfoRequest.setAcountName(getViewStr(userName));
                    mSaveUserBankInfoRequest.setBankAddress(getViewStr(bankMsg));
                    mSaveUserBankInfoRequest.setCardNo(getViewStr(bankId));
                    mSaveUserBankInfoRequest.executePost();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart(BaseResponse response) {
        // The dialog appears when each request starts. It stays up after a save succeeds, because
        // the fetch follows at once, and it is dismissed only on failure or after the fetch
        // succeeds.
        mDelayLoadDialog.show();
    }

    @Override
    public void onFailure(BaseResponse response) {
        mDelayLoadDialog.dismiss();
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        switch (response.getRequestType()) {
            case 1:
                //查询银行信息
                mGetUserBankInfoRequest.executePost();
                break;
            case 2:
                //跳转下一个页面,提现页面
                //关闭loadDialog
                //跳转页面
                mDelayLoadDialog.dismiss();
                info = (UserBankInfo) response.getData();
                // The fetched info replaces the intent's info, so the total remembered in onCreate
                // is put back on it.
                info.setTotalAmount(totalAmount);
                UISkipUtils.startWithdrawActivity(this, info);
                finish();
                break;
        }
    }
}
