/*
 * Lists the user's delivery addresses and lets each row be deleted, edited or made the default.
 * Row clicks fill one of two long-lived requests: the delete request, or the save request tagged
 * with type 1. Both requests report to this adapter as their response listener. onStart shows a
 * wait dialog whose text depends on the request type. onSuccess dismisses it, shows a toast and
 * broadcasts NOTIFY_REFRESH_ADDRESS_DATA; the adapter itself never changes its list.
 */
package com.altarel.app.ui.itemadapter.personalcenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.altarel.app.R;
import com.altarel.app.api.data.personalcenter.ReceiptAddressInfo;
import com.altarel.app.api.http.request.personalcenter.DeleteAddressRequest;
import com.altarel.app.api.http.request.personalcenter.SaveAddressRequest;
import com.altarel.app.utils.NotifyContaces;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.broadnotify.BroadNotifyUtils;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.MixedTextDrawView;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;
import com.lorvatia.library.widget.dialog.RemindDialog;

import java.util.List;

/**
 * 类描述：我的收货地址适配类
 */
public class ReceiptAddressAdapter extends BaseRecyclerAdapter<ReceiptAddressAdapter.ViewHolder, ReceiptAddressInfo> implements OnResponseListener {
    // 删除地址请求对象
    private DeleteAddressRequest request = new DeleteAddressRequest();
    /**
     * One save request is reused for every default-address change, and each saveDefaultAddress
     * call overwrites its fields.
     */
    private SaveAddressRequest saveRequest = new SaveAddressRequest();
    /**
     * A single confirmation dialog is shared by all rows, and each delete tap replaces its click
     * listener.
     */
    private RemindDialog dialog;
    // 等待对话框
    private DelayLoadDialog loadDialog;

    public ReceiptAddressAdapter(Context context, List<ReceiptAddressInfo> arrayList) {
        super(context, arrayList);
        dialog = new RemindDialog(context);
        loadDialog = new DelayLoadDialog(context);
        request.setOnResponseListener(this);
        saveRequest.setOnResponseListener(this);
        // Type 1 lets the shared callbacks tell a save apart from a delete, which they treat as
        // type 0.
        saveRequest.setRequestType(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_receiver_address;
    }

    @Override
    public ViewHolder createNewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final ReceiptAddressInfo info = getItem(position);
        holder.tvName.setText(info.getNickName());

        StringBuffer sb = new StringBuffer();
        sb.append(info.getProvince()).append(info.getCity());
        sb.append(info.getDistrict()).append(info.getAddr());
        holder.tvAddr.setText(sb.toString());
        holder.tvPhone.setText(info.getPhone());
        // Only the first row is shown as the default, so the switch state depends on the row
        // position, not on a field of the address.
        holder.mixedSwitch.notifyMixedTextDraw(position == 0);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.setMessage("确定删除当前收货地址？");
                dialog.showAllButton();
                // The listener captures this row's info, so confirming deletes the address whose
                // delete button was tapped last.
                dialog.setOnRemindDialogClickListener(new RemindDialog.OnRemindDialogClickListener() {
                    @Override
                    public void remindDialogClick(boolean isEnterButton) {
                        if (isEnterButton) {
                            // 删除
                            request.setId(info.getId());
                            request.executePost();
                        }
                    }
                });
                dialog.show();
            }
        });
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor with the address and its row position; the false flag is passed
                // through as given.
                UISkipUtils.startAddAddressActivity(getActivity(), info, position, false);
            }
        });
        holder.mixedSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an already checked switch only shows a toast; tapping an unchecked one
                // saves this address as the default.
                if (holder.mixedSwitch.isChecked()) {
                    ToastUtils.showToast("已经是默认地址！！");
                } else {
                    saveDefaultAddress(info);
                }
            }
        });
    }

    /**
     * Copies every field of the address into the shared save request, sets isDefault to 1 and
     * posts it. The outcome arrives in onStart, onSuccess or onFailure.
     */
    public void saveDefaultAddress(ReceiptAddressInfo info) {
        saveRequest.setId(info.getId());
        saveRequest.setName(info.getNickName());
        saveRequest.setPhone(info.getPhone());
        saveRequest.setProvince(info.getProvince());
        saveRequest.setCity(info.getCity());
        saveRequest.setDistrict(info.getDistrict());
        saveRequest.setIsDefault(1);
        saveRequest.setAddress(info.getAddr());
        saveRequest.executePost();
    }

    @Override
    public void onStart(BaseResponse response) {
        // Any type other than 0 shows the saving message, so only the delete request gets the
        // deleting text.
        if (response.getRequestType() == 0) {
            loadDialog.setMessage("正在删除...");
        } else {
            loadDialog.setMessage("正在保存默认地址...");
        }
        loadDialog.show();
    }

    @Override
    public void onFailure(BaseResponse response) {
        loadDialog.dismiss();
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        loadDialog.dismiss();
        switch (response.getRequestType()) {
            case 0:// 删除成功
                ToastUtils.showToast("成功删除地址！！");
                break;
            case 1:// 默认地址保存成功
                ToastUtils.showToast("默认地址保存成功！！");
                break;
        }
        // Sent after either request succeeds, so listeners reload the addresses rather than this
        // adapter editing its own list. Nothing is broadcast on failure.
        BroadNotifyUtils.sendReceiver(NotifyContaces.NOTIFY_REFRESH_ADDRESS_DATA, null);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;

        public TextView tvPhone;

        public TextView tvAddr;

        public TextView edit;

        public TextView delete;

        /**
         * This field is private, but the outer adapter can still read it because ViewHolder is an
         * inner class.
         */
        private MixedTextDrawView mixedSwitch;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvPhone = (TextView) itemView.findViewById(R.id.tvPhone);
            tvAddr = (TextView) itemView.findViewById(R.id.tvAddr);
            edit = (TextView) itemView.findViewById(R.id.edit);
            delete = (TextView) itemView.findViewById(R.id.delete);
            mixedSwitch = (MixedTextDrawView) itemView.findViewById(R.id.mixed_switch);
        }
    }
}
