/*
 * Shows a form for a delivery address that can create a new one, or edit or view one passed in
 * through the intent. onCreate fills the fields from the intent's ReceiptAddressInfo and locks
 * them in view-only mode. The region row opens a province/city/district picker, and the choice is
 * kept in placeInfo. Confirm checks the fields in order, copies them into one reusable
 * SaveAddressRequest and posts it. The request reports back through this activity's onStart,
 * onFailure and onSuccess, and success broadcasts an address-refresh notice before closing the
 * screen.
 */
package com.altarel.app.ui.personalcenter.personalinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.personalcenter.ReceiptAddressInfo;
import com.altarel.app.api.http.request.personalcenter.SaveAddressRequest;
import com.altarel.app.utils.NotifyContaces;
import com.altarel.app.widget.pwplace.PlaceSelectedInfo;
import com.altarel.app.widget.pwplace.PopupPlaceSelectedView;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.broadnotify.BroadNotifyUtils;
import com.lorvatia.library.utils.KeyboardUtils;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.utils.VerifyUtils;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class AddAddressActivity extends BaseActivity implements OnResponseListener{
    /**
     * 收货地址
     */
    @BindView(R.id.address)
    TextView address;
    /**
     * 姓名
     */
    @BindView(R.id.name)
    EditText name;
    /**
     * 电话
     */
    @BindView(R.id.phone)
    EditText phone;
    /**
     * 选择地址
     */
    @BindView(R.id.select_address)
    RelativeLayout selectAddress;
    /**
     * 详细地址
     */
    @BindView(R.id.detail_address)
    EditText detailAddress;
    /**
     * 设为默认收货地址
     */
    @BindView(R.id.set_default)
    CheckBox setDefault;
    /**
     * 顶部导航
     */
    @BindView(R.id.navigation_view)
    NavigationView navigationView;

    /**
     * Null until an address is loaded from the intent or picked in the popup; submint refuses to
     * post while it is null.
     */
    private PlaceSelectedInfo placeInfo;//地区选择信息

    private DelayLoadDialog dialog;

    /**
     * Created once and reused by every submit; its id is set only when editing, so a new address
     * is posted without one.
     */
    private SaveAddressRequest request = new SaveAddressRequest();
    /**
     * Address being edited or viewed; null means a new address, and it also picks which success
     * toast is shown.
     */
    private ReceiptAddressInfo info;
    /**
     * List position passed by the caller, -1 when absent; only position 0 pre-checks the default
     * box.
     */
    private int currentPosition;

    /**
     * Read from the intent's isLook extra, defaulting to false; when true the form is read-only
     * and the region row ignores taps.
     */
    private boolean isLook = false;//是否只是查看
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        navigationView.setTitle("填写收货信息");
        isLook = getIntent().getBooleanExtra("isLook",isLook);
        info = getIntent().getParcelableExtra("info");
        currentPosition = getIntent().getIntExtra("currentPosition",-1);

        if (info!=null){
            name.setText(info.getNickName());
            phone.setText(info.getPhone());
            if (placeInfo==null){
                placeInfo = new PlaceSelectedInfo();
            }
            placeInfo.setProvince(info.getProvince());
            placeInfo.setCity(info.getCity());
            placeInfo.setArea(info.getDistrict());
            StringBuffer sb = new StringBuffer();
            // The label joins the three parts with no separator, e.g. province A, city B and
            // district C show as ABC.
            sb.append(placeInfo.getProvince()).append(placeInfo.getCity()).append(info.getDistrict());
            address.setText(sb.toString());
            detailAddress.setText(info.getAddr());
        }

        if (isLook){
            navigationView.setTitle("收货地址信息");
            // Clearing the key listeners and disabling the fields stops typing in them; the
            // checkbox is only made unclickable, so it still shows the state set below.
            name.setKeyListener(null);
            phone.setKeyListener(null);
            detailAddress.setKeyListener(null);

            name.setEnabled(false);
            phone.setEnabled(false);
            detailAddress.setEnabled(false);

            setDefault.setClickable(false);
        }else{
            navigationView.setTitle("填写收货地址信息");
        }
        // Position 0 is treated as the default address, so the first entry shows the box checked;
        // any other position, including -1 for a new address, leaves it unchecked.
        if (currentPosition==0){
            setDefault.setChecked(true);
        }else{
            setDefault.setChecked(false);
        }
        // Registered before any submit so the request's callbacks land on this activity.
        request.setOnResponseListener(this);
        dialog = new DelayLoadDialog(this);
    }

    @OnClick({R.id.select_address,R.id.confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_address:
                // In view-only mode the tap does nothing at all.
                if (!isLook){
                    //选择省市区
                    KeyboardUtils.hideInputSoft(this, v);
                    PopupPlaceSelectedView popup = new PopupPlaceSelectedView(this);
                    // Preselects the current region so reopening the picker starts from the last
                    // choice.
                    if (placeInfo!=null){
                        popup.setSelectedPlace(placeInfo);
                    }
                    popup.setOnPlaceSelectedListener(new PopupPlaceSelectedView.OnPlaceSelectedListener() {
                        @Override
                        public void placeSelected(PlaceSelectedInfo info) {
                            // Replaces the whole selection, so the district sent later comes from
                            // getArea of the picked info.
                            placeInfo = info;
                            StringBuffer sb = new StringBuffer();
                            sb.append(placeInfo.getProvince()).append(placeInfo.getCity()).append(info.getArea());
                            address.setText(sb.toString());
                        }
                    });
                    popup.showPopup(R.id.activity_add_address);
                }

                break;
            case R.id.confirm:
                //提交
                submint();
                break;
        }
    }

    /**
     * 提交
     */
    private void submint() {
        // Checks run in a fixed order and stop at the first failure with a single toast: name,
        // phone present, phone format, region chosen, then detail address.
        String nameStr = getViewStr(name);
        if (TextUtils.isEmpty(nameStr)) {
            ToastUtils.showToast("请添加收货人姓名");
            return;
        }

        String phoneStr = getViewStr(phone);
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtils.showToast("请添加收货人电话号码");
            return;
        }else if(!VerifyUtils.isMobileNO(phoneStr)){
            ToastUtils.showToast("请输入正确的手机号！！");
            return;
        }

        if(placeInfo==null){
            ToastUtils.showToast("请添加地址");
            return;
        }

        String detailsAddress = getViewStr(detailAddress);
        if (TextUtils.isEmpty(detailsAddress)) {
            ToastUtils.showToast("请添加详细地址");
            return;
        }
        if (info!=null){
            request.setId(info.getId());
        }
        // The checkbox maps to 1 for default and 0 otherwise.
        request.setIsDefault(setDefault.isChecked()?1:0);
        request.setName(nameStr);
        request.setPhone(phoneStr);
        request.setProvince(placeInfo.getProvince());
        request.setCity(placeInfo.getCity());
        request.setDistrict(placeInfo.getArea());
        request.setAddress(detailsAddress);
        // Posting leads to onStart, then to onSuccess or onFailure on this activity.
        request.executePost();
    }

    @Override
    public void onStart(BaseResponse response) {
        // The loading dialog shown here is dismissed in both outcome callbacks.
        dialog.setMessage("正在保存...");
        dialog.show();
    }

    @Override
    public void onFailure(BaseResponse response) {
        dialog.dismiss();
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        dialog.dismiss();
        ToastUtils.showToast(info==null?"新增地址成功":"修改地址成功");
        // Tells screens listening for the address refresh notice to reload, then closes without
        // setting a result.
        BroadNotifyUtils.sendReceiver(NotifyContaces.NOTIFY_REFRESH_ADDRESS_DATA,null);
        finish();
    }
}
