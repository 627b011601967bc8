/*
 * Dialog with the library dialog style and a fixed layout. The message view is looked up in the
 * constructor, so setMessage works before or after show.
 */
package com.lorvatia.library.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.lorvatia.library.R;

/**
 * 等待对话框：转圈 + 提示文字
 */
public class DelayLoadDialog extends Dialog {

    private TextView messageTv;

    public DelayLoadDialog(Context context) {
        super(context, R.style.library_dialog);
        setContentView(R.layout.library_delay_load_dialog);
        messageTv = (TextView) findViewById(R.id.library_message_tv);
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }
}
