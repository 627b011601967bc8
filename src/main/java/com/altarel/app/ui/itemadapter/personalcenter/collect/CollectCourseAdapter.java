/*
 * Shows collected courses with an edit mode that reveals a check icon on each row. Whether a row
 * is checked is stored on each CourseCollectListInfo through its delete flag, so selections
 * survive scrolling and rebinding. showDelete and hideDelete switch the mode and redraw every row,
 * and hideDelete also clears every item's flag. This class never sets a flag to true; the caller
 * does that and then refreshes the rows.
 */
package com.altarel.app.ui.itemadapter.personalcenter.collect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarel.app.R;
import com.altarel.app.api.data.personalcenter.CourseCollectListInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.NetImageView;

import java.util.List;

/**
 * 类描述：收藏的课程列表。编辑状态下每行显示勾选框，勾选状态取自 isDelete()
 */
public class CollectCourseAdapter extends BaseRecyclerAdapter<CollectCourseAdapter.Viewholder, CourseCollectListInfo> {

    /**
     * Starts out false, so the check icons stay hidden until showDelete is called.
     */
    private boolean isShowDelete = false;

    public CollectCourseAdapter(Context context, List<CourseCollectListInfo> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_collect_course;
    }

    @Override
    public Viewholder createNewHolder(View itemView) {
        return new Viewholder(itemView);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        super.onBindViewHolder(holder, position);
        CourseCollectListInfo info = getItem(position);
        holder.niv.loadImage(HttpUrlManager.getImageHostPath(info.getLogoPath()), R.mipmap.img_default_rect);
        holder.tvTitle.setText(info.getItemName());
        // The start date is shown after the prefix "开课时间：" without any reformatting.
        holder.tvTime.setText(String.format("开课时间：%s", info.getStartDate()));
        // Visibility is set on every bind because recycled holders would otherwise keep the
        // previous mode.
        holder.ivCheck.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
        // The icon is chosen even while hidden, so the rows are already correct when edit mode is
        // turned on.
        holder.ivCheck.setImageResource(info.isDelete() ? R.mipmap.icon_check : R.mipmap.icon_uncheck);
    }

    /**
     * 进入编辑状态（显示勾选框）
     */
    public void showDelete() {
        isShowDelete = true;
        // The rows must be rebound to show the check icons. Without this call, only rows bound
        // later would show them.
        notifyDataSetChanged();
    }

    /**
     * 退出编辑状态，清除全部勾选
     */
    public void hideDelete() {
        isShowDelete = false;
        // Clearing every flag means the next edit session starts with nothing checked, including
        // items that were scrolled off screen.
        for (CourseCollectListInfo info : getArrayList()) {
            info.setDelete(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Lets the hosting page branch on the current mode, for example to decide what a row tap does.
     */
    public boolean isShowDelete() {
        return isShowDelete;
    }

    static class Viewholder extends RecyclerView.ViewHolder {
        @BindView(R.id.niv)
        NetImageView niv;
        @BindView(R.id.title_tv)
        TextView tvTitle;
        @BindView(R.id.time_tv)
        TextView tvTime;
        @BindView(R.id.check_iv)
        ImageView ivCheck;

        public Viewholder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
