/*
 * Turns EvaluateListInfo items into rows of the comment list, using the list passed in by the
 * fragment. The fragment owns this list and changes it in place, so the adapter shows whatever the
 * list holds when it is told to redraw. Each row shows the commenter's avatar, nickname, time and
 * comment text. VideoHolder gets its views through ButterKnife when it is created.
 */
package com.altarel.app.ui.homepage.choice.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarel.app.R;
import com.altarel.app.api.data.homepage.EvaluateListInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.CircleImageView;

import java.util.List;

public class ChoiceVideoEvaluateListAdapter extends BaseRecyclerAdapter<ChoiceVideoEvaluateListAdapter.VideoHolder, EvaluateListInfo> {


    public ChoiceVideoEvaluateListAdapter(Context context, List<EvaluateListInfo> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_choice_video_evaluate_view;
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        EvaluateListInfo data = getItem(position);
        // The stored logo path is turned into a full image address by HttpUrlManager. The default
        // avatar is shown while the image loads, and the image is requested at 200 by 200.
        holder.civAvatar.loadImage(HttpUrlManager.getImageHostPath(data.getLogoPath()), R.mipmap.img_default_avatar, 200, 200);
        holder.tvName.setText(data.getNickName());
        holder.tvTime.setText(data.getCreateTinme());
        holder.tvDetails.setText(data.getComment());
    }

    @Override
    public VideoHolder createNewHolder(View itemView) {
        return new VideoHolder(itemView);
    }

    public class VideoHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar_civ)
        CircleImageView civAvatar;

        @BindView(R.id.name_tv)
        TextView tvName;

        @BindView(R.id.time_tv)
        TextView tvTime;

        @BindView(R.id.details_tv)
        TextView tvDetails;

        public VideoHolder(View itemView) {
            super(itemView);
            // Fills the four @BindView fields from the row view; it must run before
            // onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }

}
