/*
 * Binds VIP video list entries to rows built from item_vipvideo. For each position,
 * onBindViewHolder takes the entry from the base adapter and shows its name and length text. It
 * then loads the cover from the image host path, with a square placeholder image. The holder's
 * views are filled by ButterKnife.bind, which uses the matching ViewHolder_ViewBinding class.
 */
package com.altarel.app.ui.vipvideo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarel.app.R;
import com.altarel.app.api.data.vipvideo.VipVideoListInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.NetImageView;

import java.util.List;

public class VipVideoAdapter extends BaseRecyclerAdapter<VipVideoAdapter.ViewHolder,VipVideoListInfo.InfoBean> {

    public VipVideoAdapter(Context context, List<VipVideoListInfo.InfoBean> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_vipvideo;
    }

    @Override
    public VipVideoAdapter.ViewHolder createNewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VipVideoAdapter.ViewHolder holder, int position) {
        // The base class binding runs first, and then the fields of this row are filled.
        super.onBindViewHolder(holder, position);
        VipVideoListInfo.InfoBean infoBean=getItem(position);

        holder.courseNameTv.setText(infoBean.getItemName());
        // The length is shown exactly as the server string, with no formatting.
        String videoLength=infoBean.getVideoLength();
        holder.courseLengthTv.setText(videoLength);
        // The logo path is turned into a full image URL; the placeholder shows until the load
        // finishes, and both size arguments are 600.
        holder.coverNiv.loadImage(HttpUrlManager.getImageHostPath(infoBean.getLogoPath()),
                R.mipmap.img_default_square,600,600);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cover_niv)
        NetImageView coverNiv;
        @BindView(R.id.course_name_tv)
        TextView courseNameTv;
        @BindView(R.id.course_length_tv)
        TextView courseLengthTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the three annotated fields from itemView; they are null before this call.
            ButterKnife.bind(this,itemView);
        }
    }

}
