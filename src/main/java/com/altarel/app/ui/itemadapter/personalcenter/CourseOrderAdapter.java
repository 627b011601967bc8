/*
 * Shows a list of course orders, one row per CourseOrderListInfo, using the item_course_order
 * layout. The base adapter inflates that layout and asks createNewHolder for a Viewholder, whose
 * fields ButterKnife fills by id. onBindViewHolder then writes labelled text into those fields for
 * the course code, course name, start time, address, deposit and order number.
 */
package com.altarel.app.ui.itemadapter.personalcenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarel.app.R;
import com.altarel.app.api.data.personalcenter.CourseOrderListInfo;
import com.altarel.app.utils.SpannableTxtUtils;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * 类描述：适配课程订单的adapter
 */
public class CourseOrderAdapter extends BaseRecyclerAdapter<CourseOrderAdapter.Viewholder, CourseOrderListInfo> {
    public CourseOrderAdapter(Context context, List<CourseOrderListInfo> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_course_order;
    }


    @Override
    public Viewholder createNewHolder(View itemView) {
        return new Viewholder(itemView);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        super.onBindViewHolder(holder, position);
        CourseOrderListInfo info = getItem(position);
        holder.courseCode.setText(String.format("报课码：%s", info.getCourseCode()));
        holder.courseName.setText(String.format("课程名：%s", info.getItemName()));
        holder.courseStarttime.setText(String.format("开课时间：%s", info.getStartDate()));
        // The address is province, city, district and street joined with no separator, then placed
        // after the label.
        holder.courseAddress.setText(String.format("开课地点：%s", info.getProvince() + info.getCity() + info.getDistrict() + info.getAddress()));
        // The deposit label and the amount, prefixed with ¥, are drawn in two colours, with the
        // amount in the theme colour.
        holder.courseDeposit.setText(SpannableTxtUtils.getTwoColor("定金：", "¥" + info.getPayAmount(), getColor(R.color.color_theme)));
        holder.courseOrderNumber.setText(String.format("订单号：%s", info.getOrderNo()));
    }


    static class Viewholder extends RecyclerView.ViewHolder {
        @BindView(R.id.course_code)
        TextView courseCode;
        @BindView(R.id.course_name)
        TextView courseName;
        @BindView(R.id.course_starttime)
        TextView courseStarttime;
        @BindView(R.id.course_address)
        TextView courseAddress;
        @BindView(R.id.course_deposit)
        TextView courseDeposit;
        @BindView(R.id.course_order_number)
        TextView courseOrderNumber;

        public Viewholder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; they stay null until this call.
            ButterKnife.bind(this, itemView);

        }

    }


}
