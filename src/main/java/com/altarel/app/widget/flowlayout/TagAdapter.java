/*
 * Supplies list items to a TagFlowLayout and builds one tag view per item. The layout registers
 * itself as the change listener when the adapter is set, and notifyDataChanged then makes it
 * rebuild every tag.
 */
package com.altarel.app.widget.flowlayout;

import android.view.View;

import java.util.List;

/**
 * 类描述：TagFlowLayout 的数据适配器，每条数据对应一个标签 View
 */
public abstract class TagAdapter<T> {

    private List<T> datas;
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        // A null list counts as zero items, so the layout's build loop never calls getItem for it.
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * 数据或选中状态改变后调用，TagFlowLayout 会重新生成全部标签
     */
    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    /**
     * Package-private, so only the layout in this package sets it; each setAdapter call replaces
     * the listener.
     */
    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    interface OnDataChangedListener {
        void onChanged();
    }
}
