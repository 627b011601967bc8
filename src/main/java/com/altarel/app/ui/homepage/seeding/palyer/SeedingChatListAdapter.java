/*
 * Binds a live room's chat messages, one row each, showing the sender's name and a text chosen by
 * the message flag.
 */
package com.altarel.app.ui.homepage.seeding.palyer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarel.app.R;
import com.altarel.app.api.imsdk.ChatMsgInfo;
import com.altarel.app.api.utils.JsonMsgUtils;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * 类描述：直播间聊天列表。每行显示发送者昵称和内容；进入/离开直播间的消息显示为提示
 */
public class SeedingChatListAdapter extends BaseRecyclerAdapter<SeedingChatListAdapter.ViewHolder, ChatMsgInfo> {

    public SeedingChatListAdapter(Context context, List<ChatMsgInfo> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_seeding_chat;
    }

    @Override
    public ViewHolder createNewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ChatMsgInfo info = getItem(position);
        holder.tvName.setText(info.getName());
        // Join and leave messages show fixed text instead of their payload. Any other flag shows
        // the body after a full-width colon, e.g. "hi" renders as "：hi" beside the name.
        switch (info.getFlag()) {
            case JsonMsgUtils.SEND_JOIN_LIVE_JSON_TYPE:
                holder.tvMsg.setText("进入直播间");
                break;
            case JsonMsgUtils.SEND_LEAVE_LIVE_JSON_TYPE:
                holder.tvMsg.setText("离开直播间");
                break;
            default:
                holder.tvMsg.setText("：" + info.getMsg());
                break;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_tv)
        TextView tvName;
        @BindView(R.id.msg_tv)
        TextView tvMsg;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
