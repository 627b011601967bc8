/*
 * Shows a full-window popup for opening VIP, with an amount line, a duration line, a radio group
 * that picks the pay type and a confirm button. setContextView inflates the layout, wires the
 * views to this object and loads both animations. showPopup then plays the enter animation and
 * dims the host window. Confirm plays the exit animation, whose end dismisses the popup, and hands
 * the currently picked Type to the listener. The dismiss listener puts the window alpha back to
 * 1.0, so the dimming ends with the popup.
 */
package com.altarel.app.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altarel.app.R;
import com.lorvatia.library.popup.BasePopup;

/**
 * @ClassName: VipPaymentPop
 * @Description: 开通VIP 支付类型选择
 */
public class VipPaymentPop extends BasePopup implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /**
     * 支付方式 0：微信，1：支付宝
     */
    private int Type = 0;

    RelativeLayout rl;


    RadioGroup payWayRg;


    TextView confirmTv;

    TextView amountTv;

    TextView dataLengthTv;

    private String amount;
    private String dataLength;

    private OnPopupPayVipListener onPopupPayVipListener;

    /**
     * Both are loaded in setContextView. The end callback of closeAnimation is what dismisses the
     * popup, so onClick only has to start it.
     */
    private Animation startAnimation, closeAnimation;

    /***
     * 开通会员支付，借口接口
     *
     */
    public static interface OnPopupPayVipListener {
        /**
         * Receives the Type value as described at that field. It is called on every confirm click,
         * even when the popup was not showing.
         */
        abstract void onPayVip(int payType);
    }

    /**
     * Constructor
     *
     * @param context
     * @param onPopupPayVipListener
     */
    public VipPaymentPop(Activity context, OnPopupPayVipListener onPopupPayVipListener) {
        super(context);
        this.onPopupPayVipListener = onPopupPayVipListener;
    }

    /**
     * This constructor only stores the strings, and they reach the text views when setContextView
     * runs. setAmount and setDataLength write straight to the views instead.
     */
    public VipPaymentPop(Activity context, String amount, String dataLength) {
        super(context);
        this.amount = amount;
        this.dataLength = dataLength;
    }

    public VipPaymentPop(Activity context, int LayoutWidth, int LayoutHeight) {
        super(context, LayoutWidth, LayoutHeight);
    }

    public void setOnPopupPayVipListener(OnPopupPayVipListener onPopupPayVipListener) {
        this.onPopupPayVipListener = onPopupPayVipListener;
    }

    /**
     * This writes to amountTv directly, so setContextView must already have run. The amount field
     * itself is not updated.
     */
    public void setAmount(String amount) {
        amountTv.setText(amount);
    }

    public void setDataLength(String dataLength) {
        dataLengthTv.setText(dataLength);
    }

    @Override
    public void onClick(View view) {
        // The exit animation, and with it the dismissal, runs only while the window is up. The
        // listener is called either way.
        if (popupWindow != null && popupWindow.isShowing()) {
            rl.clearAnimation();
            rl.startAnimation(closeAnimation);
        }
        if (null != onPopupPayVipListener)
            onPopupPayVipListener.onPayVip(Type);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id leaves Type as it was, so the default 0 holds until the user picks a
        // button.
        switch (checkedId) {
            case R.id.wx_rb://微信支付
                Type = 0;
                break;
            case R.id.zfb_rb://支付宝支付
                Type = 1;
                break;
        }
    }


    @Override
    public void showPopup(View parent, int gravity) {
        // clearAnimation stops any exit animation still running on rl before the enter animation
        // starts.
        rl.clearAnimation();
        rl.startAnimation(startAnimation);
        //设置背景颜色变暗
        backGroundAphl(0.22f);
        popupWindow.showAtLocation(parent, gravity, 0, 0);
        // A new listener is set on every show and replaces the previous one. It restores full
        // opacity however the popup is closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backGroundAphl(1.0f);
            }
        });
    }

    @Override
    public View setContextView(LayoutInflater mInflater) {
        View contentView = mInflater.inflate(R.layout.pop_vip_payment, null);
        rl = contentView.findViewById(R.id.rl);
        payWayRg = contentView.findViewById(R.id.payWay_rg);
        payWayRg.setOnCheckedChangeListener(this);
        confirmTv = contentView.findViewById(R.id.confirm_tv);
        confirmTv.setOnClickListener(this);
        amountTv = contentView.findViewById(R.id.amount_tv);
        amountTv.setText(amount);
        dataLengthTv = contentView.findViewById(R.id.dataLength_tv);
        dataLengthTv.setText(dataLength);

        startAnimation = AnimationUtils.loadAnimation(context,
                R.anim.pop_translate_in);

        closeAnimation = AnimationUtils.loadAnimation(context,
                R.anim.push_out);
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {
                dismissPopup();
            }
        });
        return contentView;
    }

    /**
     * Sets the alpha of the host Activity's own window. 0.22 dims everything behind the popup, and
     * 1.0 restores it.
     */
    public void backGroundAphl(float aphl) {
        WindowManager.LayoutParams lp = getContext().getWindow().getAttributes();
        lp.alpha = aphl;
        getContext().getWindow().setAttributes(lp);
    }

    @Override
    public void setPopupAttrs(PopupWindow popupWindow) {
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // A background drawable, combined with focusable and outside-touchable, lets a touch
        // outside the content or the back key close the window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }
}
