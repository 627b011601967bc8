/*
 * Wraps another RecyclerView adapter and places a list of header views above its rows. Outer
 * positions below the header count are headers. Every later position is shifted down by that count
 * before it reaches the inner adapter. The inner adapter's change notifications are shifted up by
 * the same count. Header view types are encoded from TYPE_HEAD, so onCreateViewHolder can map a
 * type back to its header.
 */
package com.lorvatia.library.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 给列表适配器加头部 View 的外层适配器（BaseSwipeTable 的 addHeadView 用）；
 * 头部之后的位置原样减去头部个数交给里层适配器
 */
public class HeadViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header i uses view type TYPE_HEAD + i; for example, the second header is Integer.MIN_VALUE +
     * 1.
     */
    private static final int TYPE_HEAD = Integer.MIN_VALUE;

    private final RecyclerView.Adapter adapter;
    /**
     * Headers are shown in the order they were added.
     */
    private final List<View> headViews = new ArrayList<>();

    public HeadViewAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // 里层适配器自己 notify 时同步到外层
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // With 2 headers, a change to inner rows 0..1 is reported as outer positions 2..3.
                notifyItemRangeChanged(positionStart + headViews.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headViews.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is not shifted; the whole list is refreshed instead.
                notifyDataSetChanged();
            }
        });
    }

    public void addHeadView(View view) {
        // contains compares Views by identity, so adding the same view twice is ignored.
        if (!headViews.contains(view)) {
            headViews.add(view);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // 2 headers and 5 inner rows give 7; outer position 3 is inner row 1.
        return headViews.size() + adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headViews.size()) {
            return TYPE_HEAD + position;
        }
        return adapter.getItemViewType(position - headViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEAD && viewType < TYPE_HEAD + headViews.size()) {
            View view = headViews.get(viewType - TYPE_HEAD);
            // A View can have only one parent, and addView throws if it already has one, so the
            // view is detached first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // ViewHolder is abstract, hence the empty anonymous subclass around the header view.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers are complete after onCreateViewHolder and need no binding.
        if (position >= headViews.size()) {
            adapter.onBindViewHolder(holder, position - headViews.size());
        }
    }
}
