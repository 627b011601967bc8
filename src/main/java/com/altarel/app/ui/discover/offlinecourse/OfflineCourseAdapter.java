/*
 * Binds CourseOfflineInfo items into item_offline_course rows showing cover, name, start date,
 * location and price. getLayoutId and createNewHolder supply the layout and holder to
 * BaseRecyclerAdapter, and onBindViewHolder builds each label from the item's fields with fixed
 * Chinese prefixes.
 */
package com.altarel.app.ui.discover.offlinecourse;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarel.app.R;
import com.altarel.app.api.data.discover.offlinecourse.CourseOfflineInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.NetImageView;

import java.util.List;

/**
 * 类描述：线下课程列表（封面、课程名、开课时间、地点、价格）
 */
public class OfflineCourseAdapter extends BaseRecyclerAdapter<OfflineCourseAdapter.ViewHolder, CourseOfflineInfo> {

    public OfflineCourseAdapter(Context context, List<CourseOfflineInfo> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_offline_course;
    }

    @Override
    public ViewHolder createNewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CourseOfflineInfo info = getItem(position);
        holder.niv.loadImage(HttpUrlManager.getImageHostPath(info.getLogoPath()), R.mipmap.img_default_rect);
        holder.tvTitle.setText(info.getItemName());
        // The start date is inserted as given after the prefix, with no date parsing.
        holder.tvTime.setText(String.format("开课时间：%s", info.getStartDate()));
        // The four parts are joined with no separator, so A省, B市, C区 and D路1号 become "A省B市C区D路1号";
        // a null part appears as the text "null".
        holder.tvAddress.setText(String.format("开课地点：%s", info.getProvince() + info.getCity() + info.getDistrict() + info.getAddress()));
        // An amount of "299" shows as "¥299".
        holder.tvAmount.setText(String.format("¥%s", info.getAmount()));
    }

    /**
     * ButterKnife binds all five views in the constructor, so each id must exist in
     * item_offline_course.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.niv)
        NetImageView niv;
        @BindView(R.id.title_tv)
        TextView tvTitle;
        @BindView(R.id.time_tv)
        TextView tvTime;
        @BindView(R.id.address_tv)
        TextView tvAddress;
        @BindView(R.id.amount_tv)
        TextView tvAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
