/*
 * A confirm dialog with a settable title, message and two button labels, shown through the base
 * popup. The constructor looks up the four text views in the popup's view and wires both buttons
 * to onClick. onClick forwards cancel, or confirm with the message text, to the listener.
 */
package com.altarel.app.widget.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altarel.app.R;
import com.lorvatia.library.popup.BasePopup;

/**
 * 提示框：标题、内容、取消、确认。确认时把当前内容文字交给监听者，由它判断是哪一次提示。
 */
public class HintPopUp extends BasePopup implements View.OnClickListener {

    private TextView tvTitle, tvContent, tvCancel, tvConfirm;
    private CancleOrConfirmListener listener;

    public HintPopUp(Activity context) {
        super(context);
        // The lookups search getView() for the ids in popup_hint_view, the layout that
        // setContextView inflates.
        tvTitle = (TextView) getView().findViewById(R.id.title_tv);
        tvContent = (TextView) getView().findViewById(R.id.content_tv);
        tvCancel = (TextView) getView().findViewById(R.id.cancel_tv);
        tvConfirm = (TextView) getView().findViewById(R.id.confirm_tv);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public View setContextView(LayoutInflater inflater) {
        // Inflated without a parent, so the root's XML layout params are not applied.
        return inflater.inflate(R.layout.popup_hint_view, null);
    }

    @Override
    public void setPopupAttrs(PopupWindow window) {

    }

    public void setStringTitle(String title) {
        tvTitle.setText(title);
    }

    public void setStringContent(String content) {
        tvContent.setText(content);
    }

    public void setStringCancel(String cancel) {
        tvCancel.setText(cancel);
    }

    public void setStringConfirm(String confirm) {
        tvConfirm.setText(confirm);
    }

    /**
     * Set this before showing the popup, because onClick calls the listener directly.
     */
    public void setCancleOrConfirmListener(CancleOrConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler, which dispatches by view id.
        switch (v.getId()) {
            case R.id.cancel_tv:
                listener.cancel();
                break;
            case R.id.confirm_tv:
                listener.confirm(tvContent.getText().toString());
                break;
        }
    }

    public interface CancleOrConfirmListener {
        void cancel();

        void confirm(String msg);
    }
}
