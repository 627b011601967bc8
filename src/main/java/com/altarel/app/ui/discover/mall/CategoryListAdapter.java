/*
 * Binds ProductCategoryInfo items into item_category_list rows that show only the category name.
 * The colour of each name comes from the item's own selected flag, so this adapter keeps no
 * selection state itself.
 */
package com.altarel.app.ui.discover.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarel.app.R;
import com.altarel.app.api.data.discover.mall.ProductCategoryInfo;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * 类描述：商品分类列表，选中的分类用主题色显示
 */
public class CategoryListAdapter extends BaseRecyclerAdapter<CategoryListAdapter.ViewHolder, ProductCategoryInfo> {

    public CategoryListAdapter(Context context, List<ProductCategoryInfo> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_category_list;
    }

    @Override
    public ViewHolder createNewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ProductCategoryInfo info = getItem(position);
        holder.tvName.setText(info.getItemName());
        // An item with isSelected true shows color_theme and every other item shows font_gray;
        // moving the selection means changing the flags on the items and rebinding the affected
        // rows.
        holder.tvName.setTextColor(getColor(info.isSelected() ? R.color.color_theme : R.color.font_gray));
    }

    /**
     * ButterKnife binds name_tv when the holder is built.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_tv)
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
