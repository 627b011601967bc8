/*
 * Binds UserIdentityListInfo results into rows of the item_authenticate_list layout, each showing
 * a network image and a name. getLayoutId and createNewHolder hand the row layout and its
 * ViewHolder to BaseRecyclerAdapter, and onBindViewHolder fills the holder from the item at that
 * position.
 */
package com.altarel.app.ui.discover.authenticate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarel.app.R;
import com.altarel.app.api.data.discover.authenticate.UserIdentityListInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.NetImageView;

import java.util.List;

/**
 * 类描述：认证查询结果列表（照片、姓名）
 */
public class AuthenticateListAdapter extends BaseRecyclerAdapter<AuthenticateListAdapter.ViewHolder, UserIdentityListInfo> {

    public AuthenticateListAdapter(Context context, List<UserIdentityListInfo> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_authenticate_list;
    }

    @Override
    public ViewHolder createNewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        UserIdentityListInfo info = getItem(position);
        // The stored path goes through HttpUrlManager.getImageHostPath before loading, with
        // img_default_square passed as the fallback image.
        holder.niv.loadImage(HttpUrlManager.getImageHostPath(info.getLogoPath()), R.mipmap.img_default_square);
        holder.tvName.setText(info.getItemName());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.niv)
        NetImageView niv;
        @BindView(R.id.name_tv)
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
