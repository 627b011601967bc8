/*
 * Shows the details of a paid course order. onCreate reads the order id from the "id" extra and
 * binds the refresh layout. onRefresh posts CourseOrderDetailRequest with that id. onSuccess fills
 * the views and draws a QR code of the course code. The confirm button opens the course order
 * screen.
 */
package com.altarel.app.ui.discover.offlinecourse;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.discover.offlinecourse.CourseOrderDetailInfo;
import com.altarel.app.api.http.request.discover.offlinecourse.CourseOrderDetailRequest;
import com.altarel.app.utils.UISkipUtils;
import com.altarel.app.utils.qrcode.qrcodereaderview.QRCodeApi;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseSwipeActivity;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.NetImageView;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class SignUpPaySuccessActivity extends BaseSwipeActivity implements OnResponseListener {

    @BindView(R.id.nv)
    NavigationView nv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;

    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.course_num)
    TextView courseNum;
    @BindView(R.id.QRCode_niv)
    NetImageView QRCodeNiv;

    private CourseOrderDetailRequest request = new CourseOrderDetailRequest();

    private String orderid;

    private CourseOrderDetailInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        orderid = getIntent().getStringExtra("id");

        setContentView(R.layout.activity_sign_up_pay_success);

        nv.setTitle("支付成功");

        bindRefreshLayout(R.id.refresh_layout);

        request.setOnResponseListener(this);

        // Starts the first load; each refresh then goes through onRefresh.
        startRefresh();
    }

    @Override
    public void onRefresh() {
        // The id is set again on every refresh, so each reload fetches the same order.
        request.setId(orderid);
        request.executePost();
    }

    @OnClick(R.id.confirm_tv)
    public void onClick() {
        UISkipUtils.startCourseOrderActivity(this);
    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {
        stopRefresh();

        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Null data leaves the views as they were, but the refresh indicator is still stopped.
        info = (CourseOrderDetailInfo) response.getData();

        initData();

        stopRefresh();
    }

    private void initData() {
        if (info != null) {
            timeTv.setText(String.format("开课时间：%s", info.getStartDate()));
            titleTv.setText(info.getItemName());
            addressTv.setText(String.format("开课地点：%s", info.getAddress()));
            courseNum.setText(info.getCourseCode());

            // The QR image is generated locally from the course code at 112 by 112, not loaded
            // over the network.
            QRCodeNiv.setImageBitmap(QRCodeApi.getInstance().createQRImage(info.getCourseCode(),112,112));

        }
    }
}
