/*
 * Shows system message rows, writing each SystemMessageInfo's title and creation time into
 * item_system_message. The base adapter is given the layout id and the holder factory.
 * onBindViewHolder reads the item at the position and sets the two text views, and this class does
 * no click handling of its own.
 */
package com.altarel.app.ui.itemadapter.personalcenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarel.app.R;
import com.altarel.app.api.data.personalcenter.SystemMessageInfo;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * 类描述：系统消息列表（标题、时间）；点击由页面打开消息详情
 */
public class SystemMessageAdapter extends BaseRecyclerAdapter<SystemMessageAdapter.ViewHolder, SystemMessageInfo> {

    public SystemMessageAdapter(Context context, List<SystemMessageInfo> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_system_message;
    }

    @Override
    public ViewHolder createNewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        SystemMessageInfo info = getItem(position);
        // The title is shown as it arrives, and the layout decides how long titles are cut or
        // wrapped.
        holder.tvTitle.setText(info.getTitle());
        // createTime is a preformatted string, shown unchanged.
        holder.tvTime.setText(info.getCreateTime());
    }

    /**
     * The two views are bound by ButterKnife from item_system_message ids when a holder is
     * created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_tv)
        TextView tvTitle;
        @BindView(R.id.time_tv)
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
