/*
 * Feeds a RecyclerView whose row 0 is a banner carousel and whose other rows each show one choice
 * video. The adapter count is the video list size plus one, and a row's list index is its position
 * minus one. Banner data is kept apart from the base adapter's list and reaches the carousel only
 * when row 0 is bound.
 */
package com.altarel.app.ui.homepage.choice;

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
import com.altarel.app.api.data.homepage.HpChoiceListInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.utils.UISkipUtils;
import com.altarel.app.widget.HPCarouseView;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.NetImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选视频列表：第0行是轮播图，其余每行一个视频（数据下标 = position - 1）
 */
public class HPChoiceListAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder, HpChoiceListInfo> {

    private LayoutInflater inflater;
    /**
     * The field is only set by its initializer, and setBannerList replaces its contents, so the
     * click listener's bannerList.get(position) reads whatever list was last set.
     */
    private List<BannerListInfo> bannerList = new ArrayList<>();

    public HPChoiceListAdapter(Context context, List<HpChoiceListInfo> arrayList) {
        super(context, arrayList);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears and then copies. An empty list leaves the carousel with the data it last got, because
     * binding skips an empty banner list. A null list makes addAll throw.
     */
    public void setBannerList(List<BannerListInfo> list) {
        bannerList.clear();
        bannerList.addAll(list);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createNewHolder(View view) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 comes only from position 0, so every other row gets the video layout.
        if (viewType == 1) {//轮播图
            return new BannerHolder(inflater.inflate(R.layout.item_adapter_hp_banner, parent, false));
        }
        return new ChoiceHolder(inflater.inflate(R.layout.item_adapter_hp_choice_view, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list still yields one row, so the carousel shows. For example, 5 videos give 6
        // rows, and positions 1..5 map to items 0..4.
        return getArrayList() == null ? 1 : getArrayList().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : 2;//1：轮播图 2：视频列表
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof BannerHolder) {
            BannerHolder bannerHolder = (BannerHolder) holder;
            if (bannerList.size() > 0) {
                bannerHolder.carouseView.setHPCarouseData(bannerList);
                bannerHolder.carouseView.setOnHpCarouselItemClickListener(new HPCarouseView.OnHpCarouselItemClickListener() {
                    @Override
                    public void hpCarouselItemClick(int position, Object data) {
                        // The index the carousel reports points into the same list given to
                        // setHPCarouseData.
                        UISkipUtils.startBannerActivity(getActivity(), bannerList.get(position));
                    }
                });
            }
        } else {
            ChoiceHolder choiceHolder = (ChoiceHolder) holder;
            // Shifted by one because row 0 is the banner, so position 1 reads item 0.
            HpChoiceListInfo info = getItem(position - 1);
            choiceHolder.niv.loadImage(HttpUrlManager.getImageHostPath(info.getLogoPath()), R.mipmap.img_default_rect, choiceHolder.niv.getWidth(), choiceHolder.niv.getHeight());
            choiceHolder.tvTitle.setText(info.getItemName());
            // Order matters. A bought item shows as bought even if it is free. Otherwise a free
            // flag or an amount of 0 shows as free, and anything else shows the amount, e.g. 30
            // renders as ¥30.
            if (info.getIsOrders() == 1)
                choiceHolder.tvAmount.setText("已购买");
            else if (info.getIsFree() == 1 || info.getAmount() == 0)
                choiceHolder.tvAmount.setText("免费");
            else
                choiceHolder.tvAmount.setText(String.format("¥%s", info.getAmount()));
        }
    }

    public class BannerHolder extends RecyclerView.ViewHolder {
        private HPCarouseView<BannerListInfo> carouseView;

        public BannerHolder(View itemView) {
            super(itemView);
            // This view is looked up by id, not bound with ButterKnife, and the cast fixes the
            // carousel's element type to BannerListInfo.
            carouseView = (HPCarouseView<BannerListInfo>) itemView.findViewById(R.id.hp_carouse_view);
        }
    }

    public class ChoiceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.niv)
        NetImageView niv;
        @BindView(R.id.title_tv)
        TextView tvTitle;
        @BindView(R.id.amount_tv)
        TextView tvAmount;

        public ChoiceHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
