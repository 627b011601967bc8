/*
 * Shows one offline-course order, identified by the "id" intent extra, with pull-to-refresh to
 * fetch it again. onCreate reads the id, binds the views and starts a refresh. onRefresh posts a
 * CourseOrderDetailRequest for that id. onSuccess stores the returned detail and copies it into
 * the bound views through initData. The order state chooses between two layouts of the
 * final-payment fields, and only the paid state recolours the status text.
 */
package com.altarel.app.ui.personalcenter.courseorder.unline;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.altarel.app.R;
import com.altarel.app.api.data.discover.offlinecourse.CourseOrderDetailInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.discover.offlinecourse.CourseOrderDetailRequest;
import com.altarel.app.utils.SpannableTxtUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseSwipeActivity;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.NetImageView;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class UnlineCourseOrderDetailActivity extends BaseSwipeActivity implements OnResponseListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.student_name)
    TextView studentName;
    @BindView(R.id.student_phone)
    TextView studentPhone;
    @BindView(R.id.studeng_idcard)
    TextView studengIdcard;
    @BindView(R.id.course_title)
    TextView courseTitle;
    @BindView(R.id.QR_code)
    NetImageView QRCode;
    @BindView(R.id.course_starttime)
    TextView courseStarttime;
    @BindView(R.id.course_address)
    TextView courseAddress;
    @BindView(R.id.course_deposit)
    TextView courseDeposit;
    @BindView(R.id.course_paymethod)
    TextView coursePaymethod;
    @BindView(R.id.course_paytime)
    TextView coursePaytime;
    @BindView(R.id.order_number)
    TextView orderNumber;
    @BindView(R.id.course_final_payment)
    TextView courseFinalPayment;
    @BindView(R.id.course_final_pay_time)
    TextView courseFinalPayTime;
    @BindView(R.id.course_code)
    TextView courseCode;
    @BindView(R.id.order_state)
    TextView orderState;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Taken from the launching intent; null when the extra is missing, and sent again on every
     * refresh.
     */
    private String orderid;
    private CourseOrderDetailRequest request = new CourseOrderDetailRequest();
    /**
     * Latest detail from the server; null until the first successful response.
     */
    private CourseOrderDetailInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        orderid = getIntent().getStringExtra("id");
        // navigationView is used on the next line, so the @BindView fields must be bound by the
        // time this call returns.
        setContentView(R.layout.activity_unline_course_order_detail);
        navigationView.setTitle("课程详情");
        bindRefreshLayout(R.id.refresh_layout);
        request.setOnResponseListener(this);
        startRefresh();
    }

    @Override
    public void onRefresh() {
        // Set on every refresh, so pulling down fetches the same order again.
        request.setId(orderid);
        request.executePost();
    }

    /**
     * Needs info to be non-null; it is called only from onSuccess, after info is assigned.
     */
    private void initData(){
        studentName.setText(String.format("学员姓名：%s", info.getStudentName()));
        studentPhone.setText(info.getStudentPhone());
        studengIdcard.setText(String.format("学员身份证：%s", info.getStudentIdCard()));
        courseTitle.setText(String.format("课程名：%s", info.getItemName()));
        courseStarttime.setText(String.format("开课时间：%s", info.getStartDate()));
        // Province, city, district and street are joined in that order with no separator between
        // them.
        courseAddress.setText(String.format("开课地点：%s",
                info.getProvince()+info.getCity()+info.getDistrict()+info.getAddress()));
        // The label and the amount are passed separately so the helper can show them in different
        // colours, the amount using the theme colour.
        courseDeposit.setText(SpannableTxtUtils.getTwoColor("定金：", "¥" + info.getPayAmount(),
                getResColor(R.color.color_theme)));
        coursePaymethod.setText(String.format("支付方式：%s", info.getPayMethod()));
        coursePaytime.setText(String.format("支付时间：%s", info.getPayTime()));
        orderNumber.setText(String.format("订单号：%s", info.getOrderNo()));
        // An isPay value of 0 means the balance is still owed; any other value is shown as paid.
        if(info.getIsPay() == 0){
            //待完款
            courseFinalPayment.setText(String.format("需付尾款：%s", "¥" + info.getBalancePayment()));
            // No final payment has been made yet, so no time is shown.
            courseFinalPayTime.setText("付款时间：/");
            courseCode.setText(String.format("报课码：%s",info.getCourseCode()));
            orderState.setText("待完款");
        }else{
            //已完款
            courseFinalPayment.setText(String.format("已付尾款：%s", "¥" + info.getBalancePayment()));
            courseFinalPayTime.setText(String.format("付款时间：%s", info.getPaymentTime()));
            courseCode.setText(String.format("报课码：%s",info.getCourseCode()));
            orderState.setText("已完款");
            orderState.setTextColor(getResColor(R.color.color_theme));
        }
        //二维码
        QRCode.loadImage(HttpUrlManager.getImageHostPath(info.getQrcode()), R.mipmap.default_image);

    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {
        // On failure the views keep whatever the last successful response put there.
        stopRefresh();
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The response data is cast to the detail type before use; the views are filled before the
        // refresh indicator stops.
        info = (CourseOrderDetailInfo) response.getData();
        initData();
        stopRefresh();
    }
}
