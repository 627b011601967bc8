/*
 * Adds to the pull-to-refresh fragment a RecyclerView wrapped in a HeadViewAdapter for header
 * rows. It reads the fragment's view, so bindSwipeRecycler belongs in onViewCreated or later.
 * Header and notify calls do nothing before binding, and clicks from a BaseRecyclerAdapter land in
 * onItemClick.
 */
package com.lorvatia.library.base.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.base.adapter.HeadViewAdapter;

import java.util.ArrayList;

/**
 * 下拉刷新 + RecyclerView 列表，数据放在 arrayList 里
 */
public abstract class BaseSwipeTableFragment<T> extends BaseSwipeFragment implements BaseRecyclerAdapter.OnItemClickListener {

    protected RecyclerView recyclerView;
    /**
     * Kept for subclasses only; the adapter displays whichever list it was constructed with.
     */
    protected ArrayList<T> arrayList = new ArrayList<>();
    private HeadViewAdapter headViewAdapter;

    public void bindSwipeRecycler(int mRecyclerId, RecyclerView.Adapter adapter) {
        // A vertical LinearLayoutManager on the fragment's context is the default.
        bindSwipeRecycler(mRecyclerId, new LinearLayoutManager(getContext()), adapter);
    }

    public void bindSwipeRecycler(int mRecyclerId, RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter adapter) {
        recyclerView = (RecyclerView) getView().findViewById(mRecyclerId);
        recyclerView.setLayoutManager(layoutManager);
        // Only BaseRecyclerAdapter instances report clicks here.
        if (adapter instanceof BaseRecyclerAdapter) {
            ((BaseRecyclerAdapter) adapter).setOnItemClickListener(this);
        }
        headViewAdapter = new HeadViewAdapter(adapter);
        recyclerView.setAdapter(headViewAdapter);
    }

    /**
     * 列表头部（同一个 View 只加一次）；点击回调的 position 不含头部
     */
    public void addHeadView(View view) {
        if (headViewAdapter != null) {
            headViewAdapter.addHeadView(view);
        }
    }

    /**
     * Goes through the wrapper so the headers and the inner rows redraw together.
     */
    public void notifyDataSetChanged() {
        if (headViewAdapter != null) {
            headViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing unless overridden; the position excludes headers.
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
    }
}
