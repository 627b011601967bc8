/*
 * Adapts the live-room list into a RecyclerView whose first row is a banner carousel and whose
 * remaining rows are room cards. getItemViewType marks position 0 as type 1, and
 * onCreateViewHolder inflates a BannerHolder or a SeedingHolder by that type. onBindViewHolder
 * fills the carousel from bannerList, or fills a card from the list item one index below its
 * position. The banner list is set separately through setBannerList and is kept apart from the
 * room list passed to the base adapter.
 */
package com.altarel.app.ui.homepage.seeding;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarel.app.R;
import com.altarel.app.api.data.homepage.BannerListInfo;
import com.altarel.app.api.data.homepage.HpSeedingListInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.utils.UISkipUtils;
import com.altarel.app.widget.HPCarouseView;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.CircleImageView;
import com.lorvatia.library.widget.NetImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播
 */

public class HPSeedingListAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder,HpSeedingListInfo>{
    private LayoutInflater inflater;
    /**
     * Owned copy of the banners; setBannerList refills it in place, so the carousel click handler
     * reads the current list at click time.
     */
    private List<BannerListInfo> bannerList;//轮播图信息

    public HPSeedingListAdapter(Context context, List<HpSeedingListInfo> arrayList) {
        super(context, arrayList);
        inflater=LayoutInflater.from(context);
        bannerList=new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createNewHolder(View itemView) {
        return null;
    }

    //设置轮播图列表
    public void setBannerList(List<BannerListInfo> list){
        // Clears and copies rather than keeping the caller's list, and triggers no redraw; the
        // caller notifies the adapter afterwards.
        bannerList.clear();
        bannerList.addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType==1){
            View view= inflater.inflate(R.layout.item_adapter_hp_banner,parent,false);
            holder=new BannerHolder(view);
        }else {
            View view= inflater.inflate(R.layout.item_adapter_hp_seeding_view,parent,false);
            holder=new SeedingHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the banner; every other position is a room card, matching the one-row
        // offset used when binding.
        return position==0 ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the banner, so five rooms give six rows. A null or empty list still
        // gives two rows: a banner and one card row bound with getItem(0).
        return getArrayList()==null || getArrayList().size()==0 ? 2 : getArrayList().size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        if (viewHolder instanceof BannerHolder){
            BannerHolder holder= (BannerHolder) viewHolder;
            // With no banners yet, the carousel is left unset; the fragment's notify after a
            // banner response rebinds this row.
            if (bannerList.size()>0) {
                holder.carouseView.setHPCarouseData(bannerList);
                holder.carouseView.setOnHpCarouselItemClickListener(new HPCarouseView.OnHpCarouselItemClickListener() {
                    @Override
                    public void hpCarouselItemClick(int position, Object obj) {
                        // The carousel's position indexes bannerList directly, with no banner-row
                        // offset.
                        UISkipUtils.startBannerActivity(getActivity(), bannerList.get(position));
                    }
                });
            }
        }else {
            SeedingHolder holder= (SeedingHolder) viewHolder;
            // Position 1 maps to list index 0 because row 0 is the banner.
            HpSeedingListInfo info=getItem(position-1);
            if (info!=null) {
                holder.tvDetails.setText(info.getStartTime());
                holder.tvLookNum.setText(info.getVideoCounts()+"在看");
                holder.avatar.loadImage(HttpUrlManager.getImageHostPath(info.getUserLogoPath()), R.mipmap.img_default_avatar,200,200);
                holder.tvName.setText(info.getNickName());
                holder.tvTitle.setText(info.getItemName());
                holder.niv.loadImage(HttpUrlManager.getImageHostPath(info.getLogoPath()), R.mipmap.img_default_rect,holder.niv.getWidth(),holder.niv.getHeight());
                holder.noContent.setVisibility(View.GONE);
                holder.content.setVisibility(View.VISIBLE);
            }else {
                // When getItem yields null, the card content is hidden and the no-content view is
                // shown. Both visibilities are set on every bind because holders are reused across
                // rows.
                holder.noContent.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.GONE);
            }
        }
    }

    public class SeedingHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.avatar_civ) CircleImageView avatar;
        @BindView(R.id.name_tv) TextView tvName;
        @BindView(R.id.details_tv) TextView tvDetails;
        @BindView(R.id.look_num_tv) TextView tvLookNum;
        @BindView(R.id.niv) NetImageView niv;
        @BindView(R.id.title_tv) TextView tvTitle;
        @BindView(R.id.content) View content;
        @BindView(R.id.no_content) View noContent;

        public SeedingHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    /**
     * Banner row holder; its carousel is looked up directly rather than through ButterKnife, and
     * cast to the BannerListInfo type.
     */
    public class BannerHolder extends RecyclerView.ViewHolder{
        private HPCarouseView<BannerListInfo> carouseView;
        public BannerHolder(View itemView) {
            super(itemView);
            carouseView=(HPCarouseView<BannerListInfo>)itemView.findViewById(R.id.hp_carouse_view);
        }
    }
}
