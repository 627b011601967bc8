/*
 * Two-button message dialog inflated from layout_msg_dialog. Its setters return the dialog so
 * calls can be chained before showDialog. showDialog shows it and then sizes it to the screen
 * width minus 100 pixels. Each button click reports to the MsgDialogClick listener and then closes
 * the dialog. When isAllSureClick is set, both buttons report true.
 */
package com.altarel.app.feiwei;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.altarel.app.R;

public class MsgDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

	private boolean isAllSureClick;
	private TextView btSure, btCancel;
	private TextView contentTextView;
	private MsgDialogClick click;
	private View view;

	/**
	 * Builds the views through the one-argument constructor first, so contentTextView exists
	 * before its text is set.
	 */
	public MsgDialog(Context context, String content) {
		this(context);
		contentTextView.setText(content);
	}

	@SuppressLint("InflateParams")
	public MsgDialog(Context context) {
		super(context, R.style.dialog);
		view = LayoutInflater.from(context).inflate(R.layout.layout_msg_dialog, null);
		contentTextView = (TextView) view.findViewById(R.id.msg_dialog_content);
		btCancel = (TextView) view.findViewById(R.id.msg_dialog_cancel);
		btCancel.setOnClickListener(this);
		btSure = (TextView) view.findViewById(R.id.msg_dialog_sure);
		btSure.setOnClickListener(this);
		// The dismiss listener is this dialog itself, and its onDismiss does nothing.
		this.setOnDismissListener(this);
		this.setContentView(view);
	}

	/**
	 * Makes the title view visible as well as filling in its text.
	 */
	public MsgDialog setTitle(String title) {
		TextView titleTextView = (TextView) view.findViewById(R.id.msg_dialog_title);
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText(title);
		return this;
	}

	public MsgDialog setCancelText(String text) {

		btCancel.setText(text);
		return this;
	}

	public MsgDialog setSureText(String text) {

		btSure.setText(text);
		return this;
	}

	public MsgDialog setContent(String text) {
		contentTextView.setText(text);
		return this;
	}

	public MsgDialog setclickListener(MsgDialogClick click) {

		this.click = click;
		return this;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

	}

	public MsgDialog setContentGravity(int gravity) {

		contentTextView.setGravity(gravity);
		return this;
	}

	public MsgDialog isAllSureClick(boolean isAllSureClick) {
		this.isAllSureClick = isAllSureClick;
		return this;
	}

	/**
	 * The width is applied after show(). On a 1080-pixel-wide screen the dialog becomes 980 pixels
	 * wide. Any exception is logged rather than thrown.
	 */
	public void showDialog() {
		try {
			show();
			WindowManager m = getWindow().getWindowManager();
			Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
			android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参值
			p.width = d.getWidth() - 100; // 宽度设置为屏幕宽度减100
			getWindow().setAttributes(p); // 设置生效
		} catch (Exception e) {
			Log.e("feiweitag", "MsgDialog.showDialog.e=" + e);
		}
	}

	public interface MsgDialogClick {
		public void buttonClick(boolean isSure);
	}

	@Override
	public void onClick(View v) {
		// Without a listener the click only closes the dialog.
		if (click != null) {
			if (isAllSureClick) {
				click.buttonClick(true);
			} else {
				// Views other than the two buttons report nothing.
				if (v.getId() == R.id.msg_dialog_sure) {
					click.buttonClick(true);
				} else if (v.getId() == R.id.msg_dialog_cancel) {
					click.buttonClick(false);
				}
			}
		}
		// Every click closes the dialog, after the listener has run.
		dismiss();
	}

}
