/*
 * A pop-up chat bar with a barrage toggle, a text field and a send button. It keeps the toggle
 * state itself and reports toggle changes and trimmed, non-empty messages to one listener. Sending
 * clears the field and closes the pop-up. An empty message only shows a toast and leaves the
 * pop-up open.
 */
package com.altarel.app.ui.homepage.seeding.palyer;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altarel.app.R;
import com.lorvatia.library.popup.BasePopup;
import com.lorvatia.library.utils.ToastUtils;

/**
 * 直播间聊天输入框：弹幕开关 + 输入框 + 发送
 */
public class PopupDsChatView extends BasePopup implements View.OnClickListener {

    private EditText edtMsg;
    private ImageView ivBarrage;
    private boolean isBarrageCheck;
    private OnPopupDsChatListener listener;

    /**
     * The caller supplies the starting toggle state, so the icon matches the current chat list
     * visibility.
     */
    public PopupDsChatView(Activity context, boolean isBarrageCheck) {
        super(context);
        this.isBarrageCheck = isBarrageCheck;
        edtMsg = (EditText) getView().findViewById(R.id.edt_msg);
        ivBarrage = (ImageView) getView().findViewById(R.id.barrage_iv);
        ivBarrage.setImageResource(isBarrageCheck ? R.mipmap.icon_ds_barrage_check : R.mipmap.icon_ds_barrage_uncheck);
        ivBarrage.setOnClickListener(this);
        getView().findViewById(R.id.send_tv).setOnClickListener(this);
        // The keyboard's send action works like the send button. Other actions return false, so
        // default handling runs.
        edtMsg.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendMsg();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public View setContextView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.popup_ds_chat_view, null);
    }

    @Override
    public void setPopupAttrs(PopupWindow window) {
        // 输入框需要焦点，软键盘弹出时顶起输入栏
        window.setFocusable(true);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.barrage_iv:
                // The local state and icon change first, then the listener is told. Without a
                // listener the change stays inside this pop-up.
                isBarrageCheck = !isBarrageCheck;
                ivBarrage.setImageResource(isBarrageCheck ? R.mipmap.icon_ds_barrage_check : R.mipmap.icon_ds_barrage_uncheck);
                if (listener != null) listener.checkBarrage(isBarrageCheck);
                break;
            case R.id.send_tv:
                sendMsg();
                break;
        }
    }

    private void sendMsg() {
        // The text is trimmed, so input that is only spaces counts as empty.
        String str = edtMsg.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            ToastUtils.showToast("请输入内容！！");
        } else {
            // The field is cleared and the pop-up closed even when no listener is set, so that
            // message is dropped.
            if (listener != null) listener.sendChatMsg(str);
            edtMsg.setText("");
            dismissPopup();
        }
    }

    public void setOnPopupDsChatListener(OnPopupDsChatListener listener) {
        this.listener = listener;
    }

    public interface OnPopupDsChatListener {
        void checkBarrage(boolean isBarrage);

        void sendChatMsg(String msg);
    }
}
