/*
 * Adapter for the replay list fragment. Row 0 is always a banner carousel (view type 1), and every
 * later row shows arrayList[position - 1] as a video row (view type 2). onCreateViewHolder picks
 * the layout and holder class by view type. onBindViewHolder either fills the carousel from the
 * banner list that setBannerList supplies, or fills a PlayBackHolder from the matching video
 * entry.
 */
package com.altarel.app.ui.homepage.playback;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarel.app.R;
import com.altarel.app.api.data.homepage.BannerListInfo;
import com.altarel.app.api.data.homepage.HpPlayBackListInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.utils.UISkipUtils;
import com.altarel.app.widget.HPCarouseView;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.CircleImageView;
import com.lorvatia.library.widget.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class HPPlayBackListAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder, HpPlayBackListInfo> {

    private LayoutInflater inflater;
    /**
     * A separate copy: setBannerList copies the entries in, so changes to the caller's list are
     * not seen until the next call.
     */
    private List<BannerListInfo> bannerList;

    public HPPlayBackListAdapter(Context context, List<HpPlayBackListInfo> arrayList) {
        super(context, arrayList);
        inflater = LayoutInflater.from(context);
        bannerList = new ArrayList<>();
    }

    /**
     * Nothing is redrawn here; the caller must call notifyDataSetChanged afterwards, as the
     * fragment does.
     */
    public void setBannerList(List<BannerListInfo> bannerList) {
        this.bannerList.clear();
        this.bannerList.addAll(bannerList);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createNewHolder(View view) {
        return null;
    }

    /**
     * View type 1 gets the banner layout and any other type gets a video row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View itemView;
        if (viewType == 1) {//轮播图
            itemView = inflater.inflate(R.layout.item_adapter_hp_banner, parent, false);
            holder = new BannerHolder(itemView);
        } else {//视频列表
            itemView = inflater.inflate(R.layout.item_adapter_hp_play_back_view, parent, false);
            holder = new PlayBackHolder(itemView);
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // One extra row for the banner. For example, 10 videos give 11 rows, and a null list still
        // gives the banner row.
        return getArrayList() == null ? 1 : getArrayList().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the banner.
        return position == 0 ? 1 : 2;//1：轮播图 2：视频列表
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof BannerHolder) {
            BannerHolder bannerHolder = (BannerHolder) holder;
            // With no banners, the carousel is left as it was. Otherwise its data and click
            // listener are set again on every bind.
            if (bannerList.size() > 0) {
                bannerHolder.carouseView.setHPCarouseData(bannerList);
                bannerHolder.carouseView.setOnHpCarouselItemClickListener(new HPCarouseView.OnHpCarouselItemClickListener() {
                    @Override
                    public void hpCarouselItemClick(int position, Object data) {
                        // This position is the carousel's own index and hides the adapter
                        // position, so it indexes bannerList directly.
                        UISkipUtils.startBannerActivity(getActivity(), bannerList.get(position));
                    }
                });
            }
        } else {
            PlayBackHolder playBackHolder = (PlayBackHolder) holder;
            // The offset skips the banner row, so adapter position 1 shows item 0.
            HpPlayBackListInfo info = getItem(position - 1);
            playBackHolder.avatar.loadImage(HttpUrlManager.getImageHostPath(info.getUserLogoPath()), R.mipmap.img_default_avatar, 200, 200);
            playBackHolder.niv.loadImage(HttpUrlManager.getImageHostPath(info.getLogoPath()), R.mipmap.img_default_rect, playBackHolder.niv.getWidth(), playBackHolder.niv.getHeight());
            playBackHolder.tvName.setText(info.getNickName());
            playBackHolder.tvDetails.setText(String.format("回放 %s", info.getStartTime()));
            playBackHolder.tvLookNum.setText(String.format("%s看过", info.getVideoCounts()));
            playBackHolder.tvTitle.setText(info.getItemName());
            // An amount of 0 shows empty text; any other amount is shown after a ¥ sign, formatted
            // with %s.
            if (info.getAmount() != 0d)
                playBackHolder.tvAmount.setText(String.format("¥%s", info.getAmount()));
            else
                playBackHolder.tvAmount.setText("");
        }
    }

    /**
     * 轮播图
     */
    public class BannerHolder extends RecyclerView.ViewHolder {
        /**
         * Found with findViewById and a raw cast rather than by ButterKnife.
         */
        private HPCarouseView<BannerListInfo> carouseView;

        public BannerHolder(View itemView) {
            super(itemView);
            carouseView = (HPCarouseView) itemView.findViewById(R.id.hp_carouse_view);
        }
    }

    /**
     * Its views are filled by HPPlayBackListAdapter$PlayBackHolder_ViewBinding when
     * ButterKnife.bind runs.
     */
    public class PlayBackHolder extends RecyclerView.ViewHolder {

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
        @BindView(R.id.amount_tv)
        TextView tvAmount;
        @BindView(R.id.tags_iv)
        ImageView ivTags;

        public PlayBackHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
