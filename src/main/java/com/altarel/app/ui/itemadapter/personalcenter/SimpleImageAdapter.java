/*
 * Shows a plain list of image paths, such as review photos. Unlike the other list adapters, it
 * extends RecyclerView.Adapter directly, inflates item_simple_image itself and finds the image
 * view with findViewById instead of ButterKnife.
 */
package com.altarel.app.ui.itemadapter.personalcenter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altarel.app.R;
import com.altarel.app.api.http.HttpUrlManager;
import com.lorvatia.library.widget.NetImageView;

import java.util.List;

/**
 * 类描述：只显示图片的列表（评价晒图）
 */
public class SimpleImageAdapter extends RecyclerView.Adapter<SimpleImageAdapter.ViewHolder> {

    private List<String> list;

    /**
     * The caller's list is stored as a reference. If it changes later, the adapter must be
     * notified before the changes appear.
     */
    public SimpleImageAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing attachToRoot false lets RecyclerView attach the row itself while still applying
        // the parent's layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each entry is a path that is joined to the image host, with img_default_square shown as
        // the default.
        holder.imageView.loadImage(HttpUrlManager.getImageHostPath(list.get(position)), R.mipmap.img_default_square);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never dereferences it.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        NetImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (NetImageView) itemView.findViewById(R.id.imageview);
        }
    }
}
