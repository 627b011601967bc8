/*
 * A payment popup for a paid video that shows its price and title and lets the user pick WeChat
 * Pay or Alipay. The constructor looks up the views inside the popup layout, fills the price and
 * title, and registers this class as the click handler for both payment rows and the submit
 * button. Tapping a row flips isWxPayEnable and swaps the two check icons. Submit passes the price
 * and the chosen method to the listener, if one is set, and then closes the popup. The cancel
 * button just closes it.
 */
package com.altarel.app.ui.homepage.choice.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altarel.app.R;
import com.lorvatia.library.popup.BasePopup;

public class PopupPayVideoView extends BasePopup implements View.OnClickListener {

    private String price, title;
    private TextView tvPrice, tvTitle;
    private View rlPageWx, rlPageAli;
    private ImageView ivWxCheck, ivAliCheck;
    private Button btnSubmit;

    /**
     * Starts as true, so WeChat Pay is the choice until the Alipay row is tapped.
     */
    private boolean isWxPayEnable = true;

    public PopupPayVideoView(Activity context, String price, String title) {
        super(context);
        this.price = price;
        this.title = title;
        tvPrice = (TextView) getView().findViewById(R.id.price_tv);
        rlPageWx = getView().findViewById(R.id.wxpay_parent_layout);
        rlPageAli = getView().findViewById(R.id.alipay_parent_layout);
        ivWxCheck = (ImageView) getView().findViewById(R.id.wxpay_check_iv);
        ivAliCheck = (ImageView) getView().findViewById(R.id.alipay_check_iv);
        btnSubmit = (Button) getView().findViewById(R.id.submit_btn);
        tvTitle = (TextView) getView().findViewById(R.id.controls);
        btnSubmit.setOnClickListener(this);
        rlPageAli.setOnClickListener(this);
        rlPageWx.setOnClickListener(this);
        // The price string is shown after a yuan sign without any number formatting. For example,
        // "9.9" shows as "￥9.9".
        tvPrice.setText(String.format("￥%s", price));
        tvTitle.setText(title);
        setClosePopupListener(getView().findViewById(R.id.cancel_btn));
    }

    @Override
    public View setContextView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.popup_pay_video_view, null);
    }

    /**
     * Left empty, so the popup keeps the window settings BasePopup gives it.
     */
    @Override
    public void setPopupAttrs(PopupWindow window) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wxpay_parent_layout:
                isWxPayEnable = true;
                ivAliCheck.setImageResource(R.mipmap.icon_uncheck);
                ivWxCheck.setImageResource(R.mipmap.icon_check);
                break;
            case R.id.alipay_parent_layout:
                isWxPayEnable = false;
                ivAliCheck.setImageResource(R.mipmap.icon_check);
                ivWxCheck.setImageResource(R.mipmap.icon_uncheck);
                break;
            case R.id.submit_btn:
                // With no listener set, submit only closes the popup, and the choice is lost.
                if(listener!=null){
                    listener.payVideo(price, isWxPayEnable);
                }
                dismissPopup();
                break;
        }
    }

    /**
     * Must be set before the user taps submit, or no payment call is made.
     */
    private OnPopupPayVideoListener listener;

    public void setOnPopupPayVideoListener(OnPopupPayVideoListener listener) {
        this.listener = listener;
    }

    public interface OnPopupPayVideoListener {
        void payVideo(String price, boolean isWxPayEnable);
    }
}
