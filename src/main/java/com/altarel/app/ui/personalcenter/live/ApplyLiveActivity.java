/*
 * Screen where the user enters a name and a phone number and submits a request for live-broadcast
 * permission. `onCreate` sets the title, creates the loading dialog and registers the activity as
 * listener of one reusable `ApplyLiveRequest`. The click handler checks the input, fills that
 * request and posts it. The request's callbacks then drive the dialog: `onStart` shows it, and
 * `onFailure` and `onSuccess` dismiss it and toast the outcome.
 */
package com.altarel.app.ui.personalcenter.live;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.http.request.personalcenter.ApplyLiveRequest;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;
import com.lorvatia.library.widget.titlebar.NavigationView;

/**
 * 申请直播
 */

public class ApplyLiveActivity extends BaseActivity implements OnResponseListener {
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.name)
    AppCompatEditText name;
    @BindView(R.id.phone)
    AppCompatEditText phone;
    @BindView(R.id.apply_live)
    TextView applyLive;
    private DelayLoadDialog dialog;
    /**
     * One request object is shared by every click. Each submit overwrites its name and phone
     * before posting.
     */
    private ApplyLiveRequest applyLiveRequest = new ApplyLiveRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_live);
        navigationView.setTitle("申请直播权限");
        dialog = new DelayLoadDialog(this);
        // Registered once here, so every later `executePost` reports to this activity's `onStart`,
        // `onFailure` and `onSuccess`.
        applyLiveRequest.setOnResponseListener(this);
    }

    @OnClick(R.id.apply_live)
    public void onClick() {
        String nameString = getViewStr(name);
        String phoneString = getViewStr(phone);

        // Both fields are required. If either is empty, only a toast is shown and no request is
        // sent.
        if (TextUtils.isEmpty(nameString) || TextUtils.isEmpty(phoneString)) {
            ToastUtils.showToast("请填写个人资料");
            return;
        }

        applyLiveRequest.setRealName(nameString);
        applyLiveRequest.setTel(phoneString);
        applyLiveRequest.executePost();
    }

    @Override
    public void onStart(BaseResponse response) {
        dialog.setMessage("正在发送申请中...");
        dialog.show();
    }

    @Override
    public void onFailure(BaseResponse response) {
        dialog.dismiss();
        // The server-supplied error text is shown as is, and the form stays filled so the user can
        // retry.
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        dialog.dismiss();
        // The screen stays open after success, and a new tap would post the same request again.
        ToastUtils.showToast("您的申请已提交，请等待工作人员与您联系");
    }
}
