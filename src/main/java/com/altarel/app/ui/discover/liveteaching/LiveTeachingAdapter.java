/*
 * Binds LiveTeachingInfo items into item_live_teaching rows showing the host's round avatar,
 * nickname, creation time, online count, cover image and title. getLayoutId and createNewHolder
 * give BaseRecyclerAdapter the layout and holder, and onBindViewHolder fills every view from the
 * item at the position.
 */
package com.altarel.app.ui.discover.liveteaching;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarel.app.R;
import com.altarel.app.api.data.discover.liveteaching.LiveTeachingInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.CircleImageView;
import com.lorvatia.library.widget.NetImageView;

import java.util.List;

/**
 * 类描述：线上教学直播列表（主播头像、昵称、开播时间、在线人数、封面、标题）
 */
public class LiveTeachingAdapter extends BaseRecyclerAdapter<LiveTeachingAdapter.ViewHolder, LiveTeachingInfo> {

    public LiveTeachingAdapter(Context context, List<LiveTeachingInfo> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_live_teaching;
    }

    @Override
    public ViewHolder createNewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        LiveTeachingInfo info = getItem(position);
        // The host avatar uses getUserLogoPath, while the cover further down uses getLogoPath; the
        // two paths are separate fields.
        holder.avatar.loadImage(HttpUrlManager.getImageHostPath(info.getUserLogoPath()), R.mipmap.img_default_avatar, 200, 200);
        holder.tvName.setText(info.getNickName());
        // Shows the creation time exactly as given, without formatting.
        holder.tvDetails.setText(info.getCreateTime());
        // String concatenation turns a null count into the text "null" before the suffix.
        holder.tvLookNum.setText(info.getOnlineCounts() + "在看");
        holder.niv.loadImage(HttpUrlManager.getImageHostPath(info.getLogoPath()), R.mipmap.img_default_rect);
        holder.tvTitle.setText(info.getItemName());
    }

    /**
     * ButterKnife binds the six views by id in the constructor, so every id must be present in
     * item_live_teaching.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar_civ)
        CircleImageView avatar;
        @BindView(R.id.name_tv)
        TextView tvName;
        @BindView(R.id.details_tv)
        TextView tvDetails;
        @BindView(R.id.look_num_tv)
        TextView tvLookNum;
        @BindView(R.id.niv)
        NetImageView niv;
        @BindView(R.id.title_tv)
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
