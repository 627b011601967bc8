/*
 * Binds rows of purchased featured videos, showing a cover, a title and a price for each
 * HpChoiceListInfo in item_direct_seed_list. The class supplies the layout id and the holder
 * factory that the base adapter asks for. onBindViewHolder then reads the item at the bound
 * position and copies its fields into the views that ButterKnife bound.
 */
package com.altarel.app.ui.itemadapter.direct;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarel.app.R;
import com.altarel.app.api.data.homepage.HpChoiceListInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.NetImageView;

import java.util.List;

/**
 * 类描述：已购精选视频列表（封面、标题、价格）
 */
public class DirectSeedListAdapter extends BaseRecyclerAdapter<DirectSeedListAdapter.ViewHolder, HpChoiceListInfo> {

    public DirectSeedListAdapter(Context context, List<HpChoiceListInfo> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_direct_seed_list;
    }

    @Override
    public ViewHolder createNewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        HpChoiceListInfo info = getItem(position);
        // The logo path is turned into a full image URL by HttpUrlManager, and img_default_rect is
        // passed as the default image.
        holder.niv.loadImage(HttpUrlManager.getImageHostPath(info.getLogoPath()), R.mipmap.img_default_rect);
        holder.tvTitle.setText(info.getItemName());
        // The amount is inserted as it is after a yuan sign, so "99.00" shows as "¥99.00". No
        // number formatting happens here.
        holder.tvAmount.setText(String.format("¥%s", info.getAmount()));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.niv)
        NetImageView niv;
        @BindView(R.id.title_tv)
        TextView tvTitle;
        @BindView(R.id.amount_tv)
        TextView tvAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
