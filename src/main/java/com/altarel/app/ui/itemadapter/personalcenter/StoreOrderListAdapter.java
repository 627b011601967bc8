/*
 * Renders mall orders, showing the number, the product image, the title, the size and color, the
 * quantity, the paid amount and a state label. The confirm-receipt button is made visible only for
 * state "2". Its click passes the row's bound position to an optional ConfirmReceiptListener.
 * Because holders are recycled, every bind first hides the button and then shows it again only
 * when needed.
 */
package com.altarel.app.ui.itemadapter.personalcenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarel.app.R;
import com.altarel.app.api.data.personalcenter.ProductOrderListInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.NetImageView;

import java.util.List;

/**
 * 类描述：商城订单列表。待收货（state 2）的订单显示“确认收货”按钮，由 ConfirmReceiptListener 处理
 */
public class StoreOrderListAdapter extends BaseRecyclerAdapter<StoreOrderListAdapter.ViewHolder, ProductOrderListInfo> {

    /**
     * Optional callback. While it is null, clicks on the confirm button do nothing.
     */
    private ConfirmReceiptListener confirmReceiptListener;

    public StoreOrderListAdapter(Context context, List<ProductOrderListInfo> arrayList) {
        super(context, arrayList);
    }

    /**
     * The listener is read when a click happens, so it can be set before or after rows are bound.
     */
    public void setConfirmReceiptListener(ConfirmReceiptListener confirmReceiptListener) {
        this.confirmReceiptListener = confirmReceiptListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_store_order_list;
    }

    @Override
    public ViewHolder createNewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ProductOrderListInfo info = getItem(position);
        holder.tvOrderNumber.setText(String.format("订单号：%s", info.getOrderNo()));
        holder.image.loadImage(HttpUrlManager.getImageHostPath(info.getLogoPath()), R.mipmap.default_image);
        holder.tvTitle.setText(info.getItemRemark());
        // Size and color are joined by a single space, for example "L Red". A null value prints as
        // "null" through string concatenation.
        holder.tvType.setText(info.getSize() + " " + info.getColor());
        // The quantity is prefixed with "x", so a quantity of 3 shows "x3".
        holder.tvNum.setText("x" + info.getQty());
        holder.tvPay.setText(String.format("实付：¥%s", info.getPayAmount()));
        // The button is hidden before the switch because this holder may have shown a state-2
        // order before. Without this step, a recycled row for a state "1" or "3" order would keep
        // the confirm button.
        holder.confirm.setVisibility(View.GONE);
        // The state is compared as a string. Any value other than "1", "2" or "3" leaves tvState
        // with its previous text, and a null state throws NullPointerException, as a switch on a
        // String does.
        switch (info.getState()) {
            case "1":
                holder.tvState.setText("待发货");
                break;
            case "2":
                holder.tvState.setText("待收货");
                holder.confirm.setVisibility(View.VISIBLE);
                break;
            case "3":
                holder.tvState.setText("已完成");
                break;
        }
        // The click listener is set on every bind, even when the button is hidden. It captures the
        // final position parameter, so the callback receives the index this row had when it was
        // last bound.
        holder.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmReceiptListener != null) {
                    confirmReceiptListener.confirmReceipt(position);
                }
            }
        });
    }

    /**
     * Receives the adapter position of the order whose confirm button was tapped; the receiver
     * looks up the order in the list by that index.
     */
    public interface ConfirmReceiptListener {
        void confirmReceipt(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.order_number_tv)
        TextView tvOrderNumber;
        @BindView(R.id.state_tv)
        TextView tvState;
        @BindView(R.id.image)
        NetImageView image;
        @BindView(R.id.title_tv)
        TextView tvTitle;
        @BindView(R.id.type_tv)
        TextView tvType;
        @BindView(R.id.num_tv)
        TextView tvNum;
        @BindView(R.id.pay_tv)
        TextView tvPay;
        @BindView(R.id.confirm_tv)
        TextView confirm;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
