/*
 * Binds ProductListInfo items into item_mall cells showing a product picture, a text line and a
 * price. getLayoutId and createNewHolder hand the layout and holder to BaseRecyclerAdapter, and
 * onBindViewHolder fills each cell from the item at the position.
 */
package com.altarel.app.ui.discover.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarel.app.R;
import com.altarel.app.api.data.discover.mall.ProductListInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.NetImageView;

import java.util.List;

/**
 * 类描述：商城商品网格（图片、商品名、价格）
 */
public class MallAdapter extends BaseRecyclerAdapter<MallAdapter.ViewHolder, ProductListInfo> {

    public MallAdapter(Context context, List<ProductListInfo> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mall;
    }

    @Override
    public ViewHolder createNewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ProductListInfo info = getItem(position);
        holder.niv.loadImage(HttpUrlManager.getImageHostPath(info.getLogoPath()), R.mipmap.img_default_square);
        // The title line shows itemRemark, the product description, not a name field.
        holder.tvTitle.setText(info.getItemRemark());
        // The price text is prefixed with the yuan sign, so "99.00" shows as "¥99.00"; a null
        // price shows as "¥null".
        holder.tvPrice.setText(String.format("¥%s", info.getPrice()));
    }

    /**
     * ButterKnife binds the three views by id, so item_mall must contain niv, title_tv and
     * price_tv.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.niv)
        NetImageView niv;
        @BindView(R.id.title_tv)
        TextView tvTitle;
        @BindView(R.id.price_tv)
        TextView tvPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
