/*
 * Binds each VIP video comment record to one list row, filling a round avatar, a nickname, a time
 * and the comment text. The list given to the constructor goes to the base adapter, and
 * onBindViewHolder reads the record for a row back through the inherited getItem. getLayoutId and
 * createNewHolder give the base adapter the row layout and the holder type for it.
 */
package com.altarel.app.ui.vipvideo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarel.app.R;
import com.altarel.app.api.data.vipvideo.VipVideoCommentInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.CircleImageView;

import java.util.List;

/**
 * 类描述：VIP 视频评价列表（头像、昵称、时间、评价内容）
 */
public class VideoCommentAdapter extends BaseRecyclerAdapter<VideoCommentAdapter.ViewHolder, VipVideoCommentInfo> {

    public VideoCommentAdapter(Context context, List<VipVideoCommentInfo> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_video_comment;
    }

    @Override
    public ViewHolder createNewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The base class's own binding runs before this row's views are filled.
        super.onBindViewHolder(holder, position);
        VipVideoCommentInfo info = getItem(position);
        // The stored logo path is first turned into a full image address; the default avatar
        // drawable and a 200 by 200 size are passed along with it.
        holder.avatar.loadImage(HttpUrlManager.getImageHostPath(info.getLogoPath()), R.mipmap.img_default_avatar, 200, 200);
        holder.tvName.setText(info.getNickName());
        holder.tvTime.setText(info.getCreateTime());
        holder.tvDetails.setText(info.getComment());
    }

    /**
     * ButterKnife fills the annotated fields by view id inside the constructor, so they are only
     * usable once the bind call has run.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar_civ)
        CircleImageView avatar;
        @BindView(R.id.name_tv)
        TextView tvName;
        @BindView(R.id.time_tv)
        TextView tvTime;
        @BindView(R.id.details_tv)
        TextView tvDetails;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
