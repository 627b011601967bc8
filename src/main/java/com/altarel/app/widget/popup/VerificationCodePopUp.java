/*
 * Runs a code-confirmed bind or unbind of a third-party account for the signed-in user. State "1"
 * means bind and "2" means unbind. In the result handlers, type "1" selects the WeChat id fields
 * and any other type the QQ ones. Two requests share this object as their listener and are told
 * apart by request type: 1 sends a code to the account's phone, and 2 is the binding call. Confirm
 * needs a typed code. A bind of type "1" or "2" first runs the platform's auth, writes the
 * returned profile and id into LoadStore, then posts. A failed binding puts the earlier LoadStore
 * values back. A success updates LoadStore for unbinds, notifies onSuccessListener and dismisses
 * the popup.
 */
package com.altarel.app.widget.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altarel.app.R;
import com.altarel.app.api.http.request.registerandlogin.UserBindingRequest;
import com.altarel.app.api.http.request.registerandlogin.VerificationCodeRequest;
import com.altarel.app.api.utils.LoadStore;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.popup.BasePopup;
import com.lorvatia.library.utils.CountDownUtils;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;
import com.sytarex.library.UMManagerAPI;
import com.sytarex.library.share.OnAuthStateListener;
import com.sytarex.library.share.ThirdUserInfo;

public class VerificationCodePopUp extends BasePopup implements View.OnClickListener, OnResponseListener, CountDownUtils.OnCountDownUpdateListener {

    private TextView titleTv, cancelTv, confirmTv, getCodeTv;
    private EditText codeEt;

    private onSuccessListener onSuccessListener;

    private VerificationCodeRequest mVerificationCodeRequset;
    private UserBindingRequest mUserBindingRequest;

    private DelayLoadDialog loadDialog;
    private CountDownUtils countDownUtils;

    /**
     * These are compared by value with "1" and "2"; the constructor always overwrites both
     * defaults.
     */
    private String type = "";
    private String state = "";
    /**
     * Head, nick name, third-party id and open id held before a binding wrote the new ones, put
     * back when the binding request fails.
     */
    private String[] stored;

    private Animation startAnimation, closeAnimation;

    public interface onSuccessListener {
        void onSuccess(String state, String type);
    }

    public void setOnSuccessListener(VerificationCodePopUp.onSuccessListener onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
    }

    public VerificationCodePopUp(Activity context, String type, String state) {
        super(context);

        this.state = state;
        this.type = type;

        cancelTv = (TextView) getView().findViewById(R.id.cancel);
        titleTv = (TextView) getView().findViewById(R.id.title_tv);

        // Any state other than "1" or "2" returns here. That leaves the confirm and code views,
        // the dialog and both requests unset, so those buttons get no click handling.
        if ("1".equals(state)) {
            titleTv.setText("绑定账号");
        } else if ("2".equals(state)) {
            titleTv.setText("解绑账号");
        } else {
            return;
        }

        confirmTv = (TextView) getView().findViewById(R.id.confirm);
        getCodeTv = (TextView) getView().findViewById(R.id.get_code);
        codeEt = (EditText) getView().findViewById(R.id.code);

        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        getCodeTv.setOnClickListener(this);

        loadDialog = new DelayLoadDialog(getContext());

        mVerificationCodeRequset = new VerificationCodeRequest();
        mVerificationCodeRequset.setOnResponseListener(this);
        mVerificationCodeRequset.setType("2");
        // Request types 1 and 2 are what onStart, onSuccess and onFailure switch on to tell the
        // code request from the binding request.
        mVerificationCodeRequset.setRequestType(1);

        mUserBindingRequest = new UserBindingRequest();
        mUserBindingRequest.setOnResponseListener(this);
        mUserBindingRequest.setRequestType(2);
        // The user id and account are read from LoadStore once, at construction. For a bind, the
        // binding uid is set later from the auth result.
        mUserBindingRequest.setId(LoadStore.getInstances().getUid());
        mUserBindingRequest.setUserName(LoadStore.getInstances().getAccount());
        mUserBindingRequest.setState(state);
        mUserBindingRequest.setType(type);


        setClosePopupListener(getView().findViewById(R.id.cancel));
    }

    @Override
    public View setContextView(LayoutInflater mInflater) {
        return mInflater.inflate(R.layout.pop_verificationcode, null);
    }

    @Override
    public void setPopupAttrs(PopupWindow popupWindow) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.confirm:
                String codeNum = codeEt.getText().toString();
                if (TextUtils.isEmpty(codeNum)) {
                    ToastUtils.showToast("请输入验证码！");
                    return;
                }

                // The request object is reused and the code is set on every confirm, so a retry
                // sends the newest code.
                mUserBindingRequest.setCode(codeNum);
                if ("1".equals(state) && "1".equals(type)) {

                    // Auth runs asynchronously. The binding is posted only from its callback and
                    // only when auth succeeds, and a failed auth leaves LoadStore untouched.
                    UMManagerAPI.getInstances().getAuthUtils().authWX(getContext(), new OnAuthStateListener() {
                        public void authState(boolean isAuth, ThirdUserInfo thirdUserInfo) {
                            loadDialog.dismiss();
                            if (isAuth) {//授权成功
                                // Profile and ids go into LoadStore as soon as auth succeeds,
                                // before the binding request is sent; a failed binding puts the
                                // stored ones back.
                                stored = new String[]{LoadStore.getInstances().getHeadUrl(), LoadStore.getInstances().getNickName(), LoadStore.getInstances().getWXid(), LoadStore.getInstances().getOpenId()};
                                LoadStore.getInstances().setHeadUrl(thirdUserInfo.getHeadUrl());
                                LoadStore.getInstances().setNickName(thirdUserInfo.getNickName());

                                loadDialog.setMessage("正在调起微信...");
                                loadDialog.show();
                                LoadStore.getInstances().setWXid(thirdUserInfo.getId());
                                // The same third-party id is written as both the platform id and
                                // the open id, and is also sent as the binding uid.
                                LoadStore.getInstances().setOpenId(thirdUserInfo.getId());

                                mUserBindingRequest.setUid(thirdUserInfo.getId());
                                mUserBindingRequest.executePost();

                            } else {
                                ToastUtils.showToast("授权失败！");
                            }
                        }
                    });

                } else if ("1".equals(state) && "2".equals(type)) {

                    UMManagerAPI.getInstances().getAuthUtils().authQQ(getContext(), new OnAuthStateListener() {
                        public void authState(boolean isAuth, ThirdUserInfo thirdUserInfo) {
                            loadDialog.dismiss();

                            if (isAuth) {//授权成功
                                stored = new String[]{LoadStore.getInstances().getHeadUrl(), LoadStore.getInstances().getNickName(), LoadStore.getInstances().getQQid(), LoadStore.getInstances().getOpenId()};
                                LoadStore.getInstances().setHeadUrl(thirdUserInfo.getHeadUrl());
                                LoadStore.getInstances().setNickName(thirdUserInfo.getNickName());

                                loadDialog.setMessage("正在调起QQ...");
                                loadDialog.show();
                                LoadStore.getInstances().setQQid(thirdUserInfo.getId());
                                LoadStore.getInstances().setOpenId(thirdUserInfo.getId());
                                mUserBindingRequest.setUid(thirdUserInfo.getId());
                                mUserBindingRequest.executePost();

                            } else {
                                ToastUtils.showToast("授权失败！");
                            }
                        }
                    });
                } else {
                    // Unbinding, and binding with a type other than "1" or "2", post directly with
                    // no auth and take no snapshot. A failure on this path therefore restores
                    // nothing.
                    mUserBindingRequest.executePost();
                }

                break;
            case R.id.get_code:
                getCode();
                break;
        }
    }

    @Override
    public void onStart(BaseResponse response) {

        // Only the binding request shows the wait dialog; the code request starts silently.
        switch (response.getRequestType()) {
            case 2://绑定
                loadDialog.setMessage("请稍后……");
                loadDialog.show();
                break;
        }
    }

    @Override
    public void onFailure(BaseResponse response) {
        if (null != loadDialog && loadDialog.isShowing())
            loadDialog.dismiss();
        // stored is non-null only after a successful auth. It then holds the head, nickname,
        // platform id and open id, in that order. Index 2 goes back to the WeChat or QQ field by
        // type, matching the auth branch that filled it.
        if (response.getRequestType() == 2 && stored != null) {
            LoadStore.getInstances().setHeadUrl(stored[0]);
            LoadStore.getInstances().setNickName(stored[1]);
            if ("1".equals(type)) {
                LoadStore.getInstances().setWXid(stored[2]);
            } else {
                LoadStore.getInstances().setQQid(stored[2]);
            }
            LoadStore.getInstances().setOpenId(stored[3]);
        }
        // The server's message is shown when either request fails.
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {

        switch (response.getRequestType()) {
            // A sent code needs no action here, because getCode has already started the countdown.
            case 1://验证码
                break;
            case 2://绑定
                loadDialog.dismiss();
                if ("1".equals(state)) {
                    ToastUtils.showToast("绑定成功");
                } else if ("2".equals(state)) {
                    ToastUtils.showToast("解绑成功");
                    // Unbinding clears the head, the nickname and this type's platform id, and
                    // leaves the open id as it is.
                    LoadStore.getInstances().setHeadUrl("");
                    LoadStore.getInstances().setNickName("");
                    if ("1".equals(type)) {
                        LoadStore.getInstances().setWXid("");
                    } else {
                        LoadStore.getInstances().setQQid("");
                    }
                }

                // The listener runs before dismissal and receives the same state and type the
                // popup was built with.
                if (null != onSuccessListener) {
                    onSuccessListener.onSuccess(state, type);
                }
                dismissPopup();
                break;
        }

    }

    /**
     * The button is locked and the countdown started before posting, so the button stays locked
     * even if the request fails. The countdown object is made on the first call and reused
     * afterwards.
     */
    private void getCode() {
        ToastUtils.showToast("验证码已发送至手机！");
        getCodeTv.setClickable(false);
        getCodeTv.setText("60s重获");
        getCodeTv.setTextColor(getContext().getResources().getColor(R.color.font_gray));
        if (null == countDownUtils) {
            countDownUtils = new CountDownUtils(60, 1, 1);
            countDownUtils.setOnCountDownUpdateListener(this);
        }
        countDownUtils.startCountDown();

        // The code is sent to the stored account name, which is passed as the phone number.
        mVerificationCodeRequset.setPhone(LoadStore.getInstances().getAccount());
        mVerificationCodeRequset.executePost();
    }

    @Override
    public void countDownUpdate(final boolean isEnd, final int number) {
        // View changes are posted with runOnUiThread, so the callback may arrive on any thread.
        // When the countdown ends, it is stopped and the button is re-enabled. Every other tick
        // shows the remaining seconds; for example, 42 displays "42s重获".
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isEnd) {
                    countDownUtils.stopCountDown();
                    getCodeTv.setClickable(true);
                    getCodeTv.setText("获取验证码");
                    getCodeTv.setTextColor(getContext().getResources().getColor(R.color.color_theme));
                } else
                    getCodeTv.setText(String.format("%ss重获", number));
            }
        });
    }
}
