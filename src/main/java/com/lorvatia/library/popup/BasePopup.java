/*
 * Base for popup windows. The constructor inflates the subclass's content view, wraps it in a
 * focusable PopupWindow with a transparent background, then lets the subclass adjust the window.
 * Callers show the popup against a view or an activity view id. They close it directly or through
 * any view passed to setClosePopupListener.
 */
package com.lorvatia.library.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow 基类：子类在 setContextView 里给出内容视图，在 setPopupAttrs 里调整窗口属性。
 * 默认铺满、可获得焦点（输入框可用，返回键关闭）。
 */
public abstract class BasePopup {

    protected Activity context;
    protected PopupWindow popupWindow;
    private View view;

    public BasePopup(Activity context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public BasePopup(Activity context, int width, int height) {
        this.context = context;
        // Both abstract hooks run inside this constructor, before the subclass's own field
        // initializers and constructor body, so they cannot rely on subclass fields.
        view = setContextView(LayoutInflater.from(context));
        popupWindow = new PopupWindow(view, width, height);
        popupWindow.setFocusable(true);
        // The transparent drawable gives the window a background without painting any colour over
        // the content.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setPopupAttrs(popupWindow);
    }

    public abstract View setContextView(LayoutInflater inflater);

    public abstract void setPopupAttrs(PopupWindow popupWindow);

    public View getView() {
        return view;
    }

    public Activity getContext() {
        return context;
    }

    public PopupWindow getPop() {
        return popupWindow;
    }

    public void showPopup(int parentId) {
        // The id is looked up in the activity's own view tree.
        showPopup(context.findViewById(parentId));
    }

    public void showPopup(View parent) {
        showPopup(parent, Gravity.BOTTOM);
    }

    public void showPopup(View parent, int gravity) {
        // With zero offsets the popup sits against the chosen edge of the window; parent only
        // supplies the window to show in.
        popupWindow.showAtLocation(parent, gravity, 0, 0);
    }

    public void dismissPopup() {
        // Does nothing when the popup is not showing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 点击该控件关闭弹窗
     */
    public void setClosePopupListener(View view) {
        // Replaces any click listener the view already had.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
    }
}
