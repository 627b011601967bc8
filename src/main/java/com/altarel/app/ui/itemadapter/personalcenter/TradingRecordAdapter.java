/*
 * Lists account transactions, writing each NormalUserAccountInfo's remark, creation time and
 * amount into item_trading_record. The base adapter is supplied with the layout id and the holder
 * factory. Each bind reads the item at its position and fills three ButterKnife-bound text views.
 */
package com.altarel.app.ui.itemadapter.personalcenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarel.app.R;
import com.altarel.app.api.data.personalcenter.NormalUserAccountInfo;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * 类描述：账户交易记录列表（说明、时间、金额）
 */
public class TradingRecordAdapter extends BaseRecyclerAdapter<TradingRecordAdapter.ViewHolder, NormalUserAccountInfo> {

    public TradingRecordAdapter(Context context, List<NormalUserAccountInfo> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_trading_record;
    }

    @Override
    public ViewHolder createNewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        NormalUserAccountInfo info = getItem(position);
        // The remark is the line describing the transaction, shown without changes.
        holder.tvRemark.setText(info.getRemark());
        holder.tvTime.setText(info.getCreateTime());
        // Only a yuan sign is added, with no plus sign as in the commission list. Whether a row
        // reads as income or expense depends on the amount string itself, for example "-20" shows
        // "¥-20".
        holder.tvAmount.setText(String.format("¥%s", info.getAmount()));
    }

    /**
     * Fields are bound by ButterKnife and need matching ids in item_trading_record.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.remark_tv)
        TextView tvRemark;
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
