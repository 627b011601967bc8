/*
 * Share panel built on BasePopup. The constructor finds the item container in the inflated view
 * and registers the cancel and root views with setClosePopupListener. setShareContent fills the
 * container with one text item per type, and each item dismisses the popup before reporting its
 * type.
 */
package com.lorvatia.library.widget.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvatia.library.R;
import com.lorvatia.library.popup.BasePopup;

/**
 * 分享面板：setShareContent 给出要显示的分享项（1 微信、2 朋友圈、3 QQ、4 QQ空间、5 新浪微博），
 * 点一项先关闭面板再回调 shareItemClick(该项)
 */
public class PopupShareView extends BasePopup {

    /**
     * Index 0 is an empty placeholder, so type codes 1–5 index directly.
     */
    private static final String[] NAMES = {"", "微信", "朋友圈", "QQ", "QQ空间", "新浪微博"};

    private LinearLayout itemsLayout;
    private OnShareItemClickListener listener;

    public PopupShareView(Activity context) {
        super(context);
        itemsLayout = (LinearLayout) getView().findViewById(R.id.library_share_items);
        setClosePopupListener(getView().findViewById(R.id.library_share_cancel));
        setClosePopupListener(getView().findViewById(R.id.library_share_parent));
    }

    @Override
    public View setContextView(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout_ attributes have no parent to apply to.
        return inflater.inflate(R.layout.library_popup_share_view, null);
    }

    @Override
    public void setPopupAttrs(PopupWindow popupWindow) {
    }

    public void setShareContent(Integer[] types) {
        // Cleared first, so repeated calls replace the items rather than append to them.
        itemsLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final Integer type : types) {
            // attachToRoot false gives the item LinearLayout params from its XML; the addView call
            // below attaches it.
            TextView item = (TextView) inflater.inflate(R.layout.library_popup_share_item, itemsLayout, false);
            // Each type is unboxed and used as an index, so a null element or a value outside 0–5
            // throws.
            item.setText(NAMES[type]);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                    if (listener != null) listener.shareItemClick(type);
                }
            });
            itemsLayout.addView(item);
        }
    }

    public void setOnShareItemClickListener(OnShareItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnShareItemClickListener {
        void shareItemClick(int type);
    }
}
