/*
 * Screen for posting a text comment on a VIP video. The video id from the "id" intent extra is set
 * on a single AddVipVideoCommentRequest, whose start, failure and success callbacks come back to
 * this activity. The submit button starts disabled, and the Watcher enables it once the field has
 * text. A click checks the text again and then posts it. On success a broadcast is sent, RESULT_OK
 * is set and the screen closes.
 */
package com.altarel.app.ui.vipvideo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.http.request.vipvideo.AddVipVideoCommentRequest;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.broadnotify.BroadNotifyUtils;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;
import com.lorvatia.library.widget.titlebar.NavigationView;

/**
 * 描述：评价vip视频
 */

public class AddVipVideoCommentActivity extends BaseActivity implements OnResponseListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;

    @BindView(R.id.edt)
    EditText edt;

    @BindView(R.id.submit_btn)
    Button submitBtn;

    private AddVipVideoCommentRequest mAddVipVideoCommentRequest;

    private DelayLoadDialog mDelayLoadDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_evaluate);
        navigationView.setTitle("评价");
        // getStringExtra returns null when the extra is absent, and the value is passed on to the
        // request unchecked.
        String id = getIntent().getStringExtra("id");
        mDelayLoadDialog = new DelayLoadDialog(this);
        mAddVipVideoCommentRequest = new AddVipVideoCommentRequest();
        mAddVipVideoCommentRequest.setOnResponseListener(this);
        mAddVipVideoCommentRequest.setVipVideoId(id);
        // This gives the button the same disabled look and state that the Watcher applies for
        // empty text, so the initial state matches the empty field.
        submitBtn.setBackgroundColor(getResColor(R.color.color_F998A3));
        submitBtn.setClickable(false);
        edt.addTextChangedListener(new Watcher());
    }

    @OnClick(R.id.submit_btn)
    public void onClick(View view ) {
        if (TextUtils.isEmpty(getViewStr(edt))) {
            ToastUtils.showToast("请填写评论");
        } else {
            String string = getViewStr(edt);
            // String length counts UTF-16 units, so 150 is the limit in those units. A 151-unit
            // comment only shows a toast and sends nothing.
            if (string.length() > 150) {
                ToastUtils.showToast("评论最多不超过150字");
            } else {
                mAddVipVideoCommentRequest.setComment(getViewStr(edt));
                // Reuses the one request object built in onCreate; onStart then shows the progress
                // dialog while it runs.
                mAddVipVideoCommentRequest.executePost();
            }
        }
    }

    @Override
    public void onStart(BaseResponse response) {
        mDelayLoadDialog.setMessage("正在提交评论……");
        mDelayLoadDialog.show();
    }

    @Override
    public void onFailure(BaseResponse response) {
        mDelayLoadDialog.dismiss();
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        mDelayLoadDialog.dismiss();
        ToastUtils.showToast("评论提交成功！");
        // Notifies registered receivers with type 8 and no bundle, before the result is set and
        // the activity finishes.
        BroadNotifyUtils.sendReceiver(8,null);
        setResult(RESULT_OK);
        finish();
    }

    private class Watcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String string = getViewStr(edt);
            if (TextUtils.isEmpty(string)) {
                submitBtn.setBackgroundColor(getResColor(R.color.color_F998A3));
                submitBtn.setClickable(false);
            } else {
                submitBtn.setBackgroundResource(R.drawable.selector_btn_press_red_corner);
                submitBtn.setClickable(true);
            }
        }
    }

}
