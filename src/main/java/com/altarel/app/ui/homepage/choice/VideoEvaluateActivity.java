/*
 * Lets a signed-in user write a comment on one live video, named by the "liveVideoId" intent
 * extra, and post it to the server. The Watcher keeps the submit button greyed and unclickable
 * while the text field is empty. A click checks the text again for emptiness and a 150-character
 * limit before filling and sending the request. The activity is the request's own listener:
 * onStart shows the progress dialog, onFailure hides it and shows the server message, and
 * onSuccess broadcasts LIVE_VEDIO_EVALUATE_SUCCESS so the comment list can reload, then closes the
 * screen.
 */
package com.altarel.app.ui.homepage.choice;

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
import com.altarel.app.api.http.request.homepage.VideoEvaluateRequest;
import com.altarel.app.utils.NotifyContaces;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.broadnotify.BroadNotifyUtils;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class VideoEvaluateActivity extends BaseActivity implements OnResponseListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;

    @BindView(R.id.edt)
    EditText edt;

    @BindView(R.id.submit_btn)
    Button submitBtn;

    /**
     * One request object is reused, so each submit overwrites its comment and video id before
     * posting.
     */
    private VideoEvaluateRequest evaluateRequest = new VideoEvaluateRequest();
    private String id;

    private DelayLoadDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(getIntent().getStringExtra("liveVideoId"))) {
            finish();
        }
        id = getIntent().getStringExtra("liveVideoId");
        setContentView(R.layout.activity_video_evaluate);
        navigationView.setTitle("评价");
        edt.addTextChangedListener(new Watcher());
        evaluateRequest.setOnResponseListener(this);
        // The button starts disabled because the field is empty at first; the Watcher switches it
        // on once text appears.
        submitBtn.setBackgroundColor(getResColor(R.color.color_F998A3));
        submitBtn.setClickable(false);
        dialog=new DelayLoadDialog(this);
        dialog.setMessage("提交中...");
    }

    @OnClick(R.id.submit_btn)
    public void onClick(View v) {
        // The empty check is repeated here because the button can be clicked whenever the field is
        // not empty, and the text may change between enabling and clicking.
        if (TextUtils.isEmpty(getViewStr(edt))) {
            ToastUtils.showToast("请填写评论");
        } else {
            String s = getViewStr(edt);
            // The length is counted in Java chars, so 151 or more chars is refused and exactly 150
            // is sent.
            if (s.length() > 150) {
                ToastUtils.showToast("评论最多不超过150字");
            } else {
                evaluateRequest.setComment(s);
                evaluateRequest.setLiveVideoId(id);
                evaluateRequest.executePost();
            }
        }
    }

    @Override
    public void onStart(BaseResponse response) {
        dialog.show();
    }

    @Override
    public void onFailure(BaseResponse response) {
        dialog.dismiss();
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        dialog.dismiss();
        // The comment list fragment listens for this type and reloads from page 1, so the new
        // comment shows without a manual refresh.
        BroadNotifyUtils.sendReceiver(NotifyContaces.LIVE_VEDIO_EVALUATE_SUCCESS, null);
        finish();
    }

    private class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * Runs after every edit, so the button state always matches whether the field currently
         * holds text.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            String s = getViewStr(edt);
            if (TextUtils.isEmpty(s)) {
                submitBtn.setBackgroundColor(getResColor(R.color.color_F998A3));
                submitBtn.setClickable(false);
            } else {
                submitBtn.setBackgroundResource(R.drawable.selector_btn_press_red_corner);
                submitBtn.setClickable(true);
            }
        }
    }
}
