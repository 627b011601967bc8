/*
 * Shows purchased playback videos, filling a cover, a title, a host nickname, a playback time and
 * a price from each HpPlayBackListInfo into item_playback_order_list. The base adapter takes the
 * layout id and the holder factory. Each bind reads the item at its position and writes five
 * fields, formatting only the time and the price.
 */
package com.altarel.app.ui.itemadapter.personalcenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarel.app.R;
import com.altarel.app.api.data.homepage.HpPlayBackListInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.NetImageView;

import java.util.List;

/**
 * 类描述：已购回放视频列表（封面、标题、主播、回放时间、价格）
 */
public class PlaybackOrderListAdapter extends BaseRecyclerAdapter<PlaybackOrderListAdapter.ViewHolder, HpPlayBackListInfo> {

    public PlaybackOrderListAdapter(Context context, List<HpPlayBackListInfo> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_playback_order_list;
    }

    @Override
    public ViewHolder createNewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        HpPlayBackListInfo info = getItem(position);
        // Builds the cover URL from the logo path through HttpUrlManager, with img_default_rect as
        // the default image.
        holder.niv.loadImage(HttpUrlManager.getImageHostPath(info.getLogoPath()), R.mipmap.img_default_rect);
        holder.tvTitle.setText(info.getItemName());
        holder.tvName.setText(info.getNickName());
        // The start time gets the prefix "回放 ", so a value of "19:30" shows as "回放 19:30".
        holder.tvTime.setText(String.format("回放 %s", info.getStartTime()));
        // The price is shown after a yuan sign exactly as the amount string reads, for example
        // "¥29.9".
        holder.tvAmount.setText(String.format("¥%s", info.getAmount()));
    }

    /**
     * The five fields are bound by ButterKnife, so item_playback_order_list must contain every
     * listed id.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.niv)
        NetImageView niv;
        @BindView(R.id.title_tv)
        TextView tvTitle;
        @BindView(R.id.name_tv)
        TextView tvName;
        @BindView(R.id.time_tv)
        TextView tvTime;
        @BindView(R.id.amount_tv)
        TextView tvAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
