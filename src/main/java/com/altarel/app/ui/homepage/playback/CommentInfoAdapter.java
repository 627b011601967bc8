/*
 * Recycler adapter over a list of Integer values that gives each row the item_adapter_comment_info
 * layout. Binding is left entirely to BaseRecyclerAdapter, since onBindViewHolder only calls super
 * and the holder declares no bound views.
 */
package com.altarel.app.ui.homepage.playback;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.altarel.app.R;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.List;

public class CommentInfoAdapter extends BaseRecyclerAdapter<CommentInfoAdapter.DirectHolder, Integer> {

    public CommentInfoAdapter(Context context, List<Integer> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_comment_info;
    }

    @Override
    public DirectHolder createNewHolder(View itemView) {
        return new DirectHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DirectHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    public class DirectHolder extends RecyclerView.ViewHolder {

        public DirectHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
