/*
 * Base RecyclerView adapter that inflates a subclass-chosen item layout and counts rows from a
 * list it shares with its creator. It routes row clicks to one optional listener. The list is kept
 * by reference, so the creator's edits appear after a notify.
 */
package com.lorvatia.library.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView 适配器基类：子类给出条目布局 getLayoutId() 和 createNewHolder()，
 * 在 onBindViewHolder 里先调 super 以挂上条目点击
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    private Context context;
    /**
     * This is the creator's list itself, not a copy; null is allowed and counts as empty.
     */
    private List<T> arrayList;
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    public abstract int getLayoutId();

    public abstract VH createNewHolder(View itemView);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row layout params from the
        // RecyclerView and leaves attaching to it.
        View itemView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        return createNewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        // Each bind replaces the row's listener, so a recycled row reports its latest bound
        // position. The listener field is read at click time, so setting it after binding still
        // works.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder, v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    /**
     * 超出列表范围时为 null（列表为空时仍显示的占位行）
     */
    public T getItem(int position) {
        // With 3 items, positions -1 and 3 both return null.
        return arrayList == null || position < 0 || position >= arrayList.size() ? null : arrayList.get(position);
    }

    public List<T> getArrayList() {
        return arrayList;
    }

    public Activity getActivity() {
        // Throws ClassCastException if the adapter was built with a context that is not an
        // Activity.
        return (Activity) context;
    }

    public int getColor(int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 条目点击，position 为本适配器里的位置
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position);
    }
}
