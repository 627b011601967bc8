/*
 * Dialog whose cancel and confirm views share one click handler, which dismisses the dialog and
 * then reports whether the confirm view was pressed. All views are bound in the constructor, so
 * the setters may be called before show.
 */
package com.lorvatia.library.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorvatia.library.R;

/**
 * 提示对话框：标题、内容、取消 / 确定。点按钮先关闭对话框，再回调 remindDialogClick(是否确定)
 */
public class RemindDialog extends Dialog implements View.OnClickListener {

    private TextView titleTv;
    private TextView messageTv;
    private TextView cancelTv;
    private TextView enterTv;
    private OnRemindDialogClickListener listener;

    public RemindDialog(Context context) {
        super(context, R.style.library_dialog);
        setContentView(R.layout.library_remind_dialog);
        titleTv = (TextView) findViewById(R.id.library_title_tv);
        messageTv = (TextView) findViewById(R.id.library_message_tv);
        cancelTv = (TextView) findViewById(R.id.library_cancel_tv);
        enterTv = (TextView) findViewById(R.id.library_enter_tv);
        cancelTv.setOnClickListener(this);
        enterTv.setOnClickListener(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleTv.setText(title);
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }

    /**
     * 显示取消和确定两个按钮（默认）
     */
    public void showAllButton() {
        cancelTv.setVisibility(View.VISIBLE);
        enterTv.setVisibility(View.VISIBLE);
    }

    /**
     * 只显示一个按钮：true 为确定，false 为取消
     */
    public void showOnlyButton(boolean isEnterButton) {
        // Exactly one of the two buttons ends VISIBLE and the other GONE.
        enterTv.setVisibility(isEnterButton ? View.VISIBLE : View.GONE);
        cancelTv.setVisibility(isEnterButton ? View.GONE : View.VISIBLE);
    }

    public void setOnRemindDialogClickListener(OnRemindDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is already closed when the listener runs, so the listener may show another
        // dialog or show this one again.
        dismiss();
        if (listener != null) {
            // Identity comparison: any view other than enterTv, that is cancelTv, reports false.
            listener.remindDialogClick(v == enterTv);
        }
    }

    public interface OnRemindDialogClickListener {
        void remindDialogClick(boolean isEnterButton);
    }
}
