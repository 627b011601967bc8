/*
 * Shows commission detail rows, filling each CommissionDetailInfo's nickname, creation time and
 * amount into item_commission_detail. It follows the base-adapter pattern: the class supplies a
 * layout id and a holder factory, and onBindViewHolder reads the item at the bound position and
 * writes its fields into ButterKnife-bound text views.
 */
package com.altarel.app.ui.itemadapter.personalcenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarel.app.R;
import com.altarel.app.api.data.personalcenter.CommissionDetailInfo;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * 类描述：分佣明细列表（客户、时间、佣金）
 */
public class CommissionDetailAdapter extends BaseRecyclerAdapter<CommissionDetailAdapter.ViewHolder, CommissionDetailInfo> {

    public CommissionDetailAdapter(Context context, List<CommissionDetailInfo> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_commission_detail;
    }

    @Override
    public ViewHolder createNewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CommissionDetailInfo info = getItem(position);
        holder.tvName.setText(info.getNickName());
        // The creation time is shown exactly as the string arrives; it is not reformatted here.
        holder.tvTime.setText(info.getCreateTime());
        // A plus sign is put in front so the commission reads as income, for example "12.5"
        // becomes "+12.5". The value itself is not parsed.
        holder.tvAmount.setText(String.format("+%s", info.getAmount()));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_tv)
        TextView tvName;
        @BindView(R.id.time_tv)
        TextView tvTime;
        @BindView(R.id.amount_tv)
        TextView tvAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
