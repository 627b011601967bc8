/*
 * Feeds a RecyclerView with one banner carousel row fixed at position 0, followed by one row per
 * trailer item. getItemViewType and onCreateViewHolder pick the row type by position, and
 * onBindViewHolder fills each trailer row from the item one index below the adapter position.
 * Banner entries are held in their own list, filled through setBannerList. Taps on a row's remind
 * icon go to a RemindMeListener that the owner supplies.
 */
package com.altarel.app.ui.homepage.trailer;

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
import com.altarel.app.api.data.homepage.HpTrailerInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.utils.UISkipUtils;
import com.altarel.app.widget.HPCarouseView;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.CircleImageView;
import com.lorvatia.library.widget.NetImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页-预告列表适配器
 */

public class HPTrailerListAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder, HpTrailerInfo> {
    private LayoutInflater inflater;
    /**
     * The adapter's own list of carousel entries; setBannerList copies into it, and carousel
     * clicks read from it by index.
     */
    private List<BannerListInfo> bannerList;
    private RemindMeListener remindMeListener;

    public RemindMeListener getRemindMeListener() {
        return remindMeListener;
    }

    public void setRemindMeListener(RemindMeListener remindMeListener) {
        this.remindMeListener = remindMeListener;
    }

    public HPTrailerListAdapter(Context context, List<HpTrailerInfo> arrayList) {
        super(context, arrayList);
        inflater = LayoutInflater.from(context);
        bannerList = new ArrayList<>();
    }

    /**
     * 设置轮播集合
     */
    public void setBannerList(List<BannerListInfo> list) {
        // The contents are replaced in place, so the carousel click handler always reads the
        // latest entries.
        bannerList.clear();
        bannerList.addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder createNewHolder(View itemView) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 1 is the banner and any other value is a trailer row, matching getItemViewType.
        if (viewType == 1) {
            View itemView = inflater.inflate(R.layout.item_adapter_hp_banner, parent, false);
            holder = new BannerHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.item_adapter_hp_trailer_view, parent, false);
            holder = new TrailerHolder(itemView);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the banner; every later row is a trailer.
        return position == 0 ? 1 : 2;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getItemCount() {
        // One extra row for the banner: a null list still gives 1 row, and five trailers give 6.
        return getArrayList() == null ? 1 : getArrayList().size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof BannerHolder) {
            BannerHolder bannerHolder = (BannerHolder) holder;
            // With an empty banner list the carousel gets no data or click handler on this bind.
            if (bannerList.size() > 0) {
                bannerHolder.carouseView.setHPCarouseData(bannerList);
                bannerHolder.carouseView.setOnHpCarouselItemClickListener(new HPCarouseView.OnHpCarouselItemClickListener() {
                    @Override
                    public void hpCarouselItemClick(int position, Object obj) {
                        // This position is the carousel's own index into bannerList, not the
                        // adapter position.
                        UISkipUtils.startBannerActivity(getActivity(), bannerList.get(position));
                    }
                });
            }
        } else {
            TrailerHolder trailerHolder = (TrailerHolder) holder;
            // Subtracting one skips the banner row, so adapter position 3 shows trailer item 2.
            final HpTrailerInfo info = getItem(position - 1);
            trailerHolder.avatar.loadImage(HttpUrlManager.getImageHostPath(info.getUserLogoPath()), R.mipmap.img_default_avatar, 200, 200);
            trailerHolder.niv.loadImage(HttpUrlManager.getImageHostPath(info.getLogoPath()), R.mipmap.img_default_rect, trailerHolder.niv.getWidth(), trailerHolder.niv.getHeight());
            trailerHolder.tvName.setText(info.getNickName());
            trailerHolder.tvTitle.setText(info.getItemName());
            trailerHolder.tvDetails.setText(String.format("预告 %s", info.getStartTime()));
            // Counts of ten thousand or more show in units of ten thousand, to one decimal: 12345
            // gives 1.2345, times 10 is 12.345, which rounds to 12, so the text is "1.2万+看过".
            // Smaller counts, such as 9999, show as "9999看过".
            if (info.getVideoCounts() >= 10000) {
                float tenThousands = info.getVideoCounts() / 10000f;
                float rounded = Math.round(tenThousands * 10) / (float) 10;
                trailerHolder.tvLookNum.setText(rounded + "万+看过");
            } else {
                trailerHolder.tvLookNum.setText(info.getVideoCounts() + "看过");
            }
            // A flag of 1 means a reminder is already set.
            if (info.getIsRemind() == 1) {
                trailerHolder.tvRemind.setImageResource(R.mipmap.icon_has_remind);
            } else {
                trailerHolder.tvRemind.setImageResource(R.mipmap.icon_remind);
            }
            // The listener is rebuilt on every bind and reads the captured item's flag at click
            // time, so it only fires while no reminder is set. It passes the adapter position,
            // which is one more than the item index.
            trailerHolder.tvRemind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (info.getIsRemind() == 0) {
                        if (remindMeListener != null) {
                            remindMeListener.remindMe(position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Called with the adapter position of the tapped row; the owner is expected to act on the item
     * at position minus one.
     */
    public interface RemindMeListener {
        void remindMe(int position);
    }

    /**
     * The fields are package-visible so the generated binding class can assign them during
     * ButterKnife.bind.
     */
    public class TrailerHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.remind_iv)
        ImageView tvRemind;

        public TrailerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public class BannerHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up directly by id rather than through Butter Knife.
         */
        private HPCarouseView<BannerListInfo> carouseView;

        public BannerHolder(View itemView) {
            super(itemView);
            carouseView = (HPCarouseView) itemView.findViewById(R.id.hp_carouse_view);
        }

    }
}
