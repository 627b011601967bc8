/*
 * Shows uploaded photo paths as grid tiles, plus a trailing add tile while fewer than three photos
 * are present. getItemCount adds the extra slot. onBindViewHolder decides from the position
 * whether a slot is the add tile or a photo. The delete button removes an entry from the backing
 * list and redraws every tile.
 */
package com.altarel.app.ui.itemadapter.personalcenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.altarel.app.R;
import com.altarel.app.api.http.HttpUrlManager;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.NetImageView;

import java.util.List;

/**
 * 类描述：上传照片列表适配器
 */
public class UpPhotoAdapter extends BaseRecyclerAdapter<UpPhotoAdapter.ViewHolder, String> {
    public UpPhotoAdapter(Context mContext, List<String> arrayList) {
        super(mContext, arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_image;
    }

    @Override
    public ViewHolder createNewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * 获取item的数量（不足3张时多出一个添加按钮）
     */
    @Override
    public int getItemCount() {
        // Worked values: 0 photos give 1 tile, 2 photos give 3 tiles with the last one adding, and
        // 3 photos give 3 tiles with no add tile. More than 3 photos return the list size.
        int count = super.getItemCount();
        return count == 0 ? 1 : (count < 3 ? count + 1 : (count != 3 ? count : 3));
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // With exactly 3 photos every tile is a photo. Otherwise the last slot shows the add icon
        // and hides its delete button.
        if (position >= getItemCount() - 1 && getArrayList().size() != 3) {
            holder.imageView.setImageResource(R.mipmap.get_photo);
            holder.delete.setVisibility(View.GONE);
        } else {
            // The stored string is a path resolved against the image host, and the square default
            // image shows until loading completes.
            holder.imageView.loadImage(HttpUrlManager.getImageHostPath(getItem(position)), R.mipmap.img_default_square);
            // 需要显示删除按钮
            holder.delete.setVisibility(View.VISIBLE);
        }
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener keeps the position from binding time. notifyDataSetChanged rebinds
                // all tiles so each listener gets the position of its current entry.
                getArrayList().remove(position);
                notifyDataSetChanged();
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private NetImageView imageView;

        private TextView delete;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (NetImageView) itemView.findViewById(R.id.imageview);
            delete = (TextView) itemView.findViewById(R.id.delete);
        }
    }
}
