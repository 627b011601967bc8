/*
 * Lets a user sign up for an offline course and pay the deposit. onCreate reads the course from
 * the "info" extra, fills the views and registers for payment broadcasts. The pay click needs
 * student details, which come back from the editing screen through onActivityResult; it then posts
 * orderRequest. onSuccess checks the returned order and either starts the WeChat or Alipay SDK or
 * goes straight to the success screen. SDK results arrive later in onMessage, and paySuccessSkip
 * opens the success screen with the order id and closes this screen.
 */
package com.altarel.app.ui.discover.offlinecourse;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.discover.offlinecourse.CourseOfflineDetailInfo;
import com.altarel.app.api.data.discover.offlinecourse.CourseOrderInfo;
import com.altarel.app.api.data.discover.offlinecourse.StudentInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.discover.offlinecourse.CourseOfflineOrderRequest;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.broadnotify.BroadNotifyUtils;
import com.lorvatia.library.payment.KAPPPaymentAPI;
import com.lorvatia.library.payment.alipay.AlipayInfo;
import com.lorvatia.library.payment.wxpay.WXPayInfo;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.NetImageView;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class SignUpActivity extends BaseActivity implements BroadNotifyUtils.MessageReceiver, RadioGroup.OnCheckedChangeListener, OnResponseListener {

    @BindView(R.id.nv)
    NavigationView nv;
    @BindView(R.id.cover_niv)
    NetImageView coverNiv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.teacher_tv)
    TextView teacherTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.tel_tv)
    TextView telTv;
    @BindView(R.id.stuId_tv)
    TextView stuIdTv;
    @BindView(R.id.pay_way_tv)
    TextView payWayTv;

    /**
     * Course passed in under the "info" extra. It supplies the displayed values, the course id and
     * the deposit amount, which is both sent with the order and later compared with the price the
     * server returns.
     */
    private CourseOfflineDetailInfo info;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.priceAll)
    TextView priceAll;
    @BindView(R.id.payWay_rg)
    RadioGroup payWayRg;
    private DelayLoadDialog loadDialog;

    /**
     * Null until the editing screen returns a result; the pay click refuses to submit while it is
     * null.
     */
    private StudentInfo studentInfo;
    /**
     * Set in onSuccess and read by paySuccessSkip for the order id handed to the success screen.
     */
    private CourseOrderInfo courseOrderInfo;
    private WXPayInfo wxPayInfo;
    private AlipayInfo alipayInfo;
    /**
     * Label sent as the order's pay method and matched by string in onSuccess to pick the SDK. It
     * keeps the WeChat label until the radio group reports a change.
     */
    private String payWay = "微信";

    /**
     * A single request object reused for every pay click; its response listener is attached once
     * in onCreate.
     */
    private CourseOfflineOrderRequest orderRequest = new CourseOfflineOrderRequest();

    @Override
    public void onMessage(int receiverType, Bundle bundle) {
        logger.i(" OnMessage : " + receiverType);
        if (bundle != null) {
            String result;
            boolean resultFlag;
            switch (receiverType) {
                // Alipay payment result
                case 1000:
                    result = bundle.getString("result", "");
                    resultFlag = bundle.getBoolean("resultFlag", false);
                    logger.test_i(" Alipay : ", resultFlag + " ** " + result);
                    if (resultFlag) {
                        paySuccessSkip();
                    }
                    break;
                // WeChat payment result
                case 1002:
                    result = bundle.getString("result", "");
                    resultFlag = bundle.getBoolean("resultFlag", false);
                    logger.test_i("WXPay ： ", resultFlag + " ** " + result);
                    ToastUtils.showToast(result);
                    if (resultFlag) {
                        paySuccessSkip();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this extra, no layout is set, no receiver is registered and no listeners are
        // attached.
        info = getIntent().getParcelableExtra("info");
        if (info != null) {
            setContentView(R.layout.activity_sign_up);

            nv.setTitle("报名该课程");

            initData();

            // Registration is paired with removeReceiver in onDestroy, so payment results reach
            // onMessage only while this screen exists.
            BroadNotifyUtils.addReceiver(this);

            payWayRg.setOnCheckedChangeListener(this);

            loadDialog = new DelayLoadDialog(this);

            orderRequest.setOnResponseListener(this);

        }
    }

    private void initData() {
        coverNiv.loadImage(HttpUrlManager.getImageHostPath(info.getLogoPath()), R.mipmap.default_image);
        titleTv.setText(info.getItemName());
        timeTv.setText(String.format("开课时间：%s", info.getStartDate()));
        teacherTv.setText(info.getTeacherName());
        // The full course amount and the deposit are both formatted to two decimals, so an amount
        // of 150 shows as "¥150.00". Both price and priceAll show the deposit, not the full
        // amount.
        priceTv.setText(String.format("¥%.2f", info.getAmount()));
        price.setText(String.format("¥%.2f", info.getFrontMoney()));
        priceAll.setText(String.format("¥%.2f", info.getFrontMoney()));
    }

    @OnClick({R.id.stuInfo_rl, R.id.pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.stuInfo_rl:
                // Passes the current student info, possibly null, so the editing screen can fill
                // its fields. The edited value comes back through onActivityResult.
                UISkipUtils.startEditStuInformationActivity(this, studentInfo);
                break;
            case R.id.pay:
                if (studentInfo == null) {
                    ToastUtils.showToast("请先填写学员信息");
                } else {
                    orderRequest.setCourseId(info.getId());
                    orderRequest.setPayMethod(payWay);
                    orderRequest.setPayAmount(String.valueOf(info.getFrontMoney()));
                    orderRequest.setStudentName(studentInfo.getName());
                    orderRequest.setStudentPhone(studentInfo.getPhone());
                    orderRequest.setStudentIdCard(studentInfo.getIdcard());
                    orderRequest.setStudentAddress(studentInfo.getAddress());
                    // The outcome arrives in this activity's onStart, onFailure and onSuccess,
                    // because it was set as the listener.
                    orderRequest.executePost();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Student information returned from the editing screen
        if (resultCode == 100) {
            // Replaces any earlier student info. Unlike name and ID card, the phone is shown
            // without a label.
            studentInfo = data.getParcelableExtra("info");
            nameTv.setText(String.format("学员姓名：%s", studentInfo.getName()));
            telTv.setText(studentInfo.getPhone());
            stuIdTv.setText(String.format("学员身份证：%s", studentInfo.getIdcard()));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        // Any other id leaves both payWay and the label unchanged.
        switch (checkedId) {
            case R.id.wx_rb:
                payWay = "微信";
                payWayTv.setText("微信支付");
                break;
            case R.id.zfb_rb:
                payWay = "支付宝";
                payWayTv.setText("支付宝支付");
                break;
        }
    }

    @Override
    public void onStart(BaseResponse response) {
        // The dialog opened here is dismissed in both onFailure and onSuccess.
        loadDialog.setMessage("正在提交订单...");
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

        courseOrderInfo = (CourseOrderInfo) response.getData();

        if (courseOrderInfo == null) {
            loadDialog.dismiss();
        } else if (courseOrderInfo.getPrice() != info.getFrontMoney()) {
            ToastUtils.showToast("非法操作，请联系客服！");
        } else {
            // A pay type of 1 goes through a payment SDK, whose result comes back later through
            // onMessage. Any other value skips payment and jumps directly to the success screen.
            if (courseOrderInfo.getPayType() == 1) {
                loadDialog.dismiss();
                switch (payWay) {
                    case "微信":
                        wxPayInfo = new WXPayInfo();
                        wxPayInfo.setPartnerid(courseOrderInfo.getPartner());
                        wxPayInfo.setOrderId(courseOrderInfo.getOrderNo());
                        wxPayInfo.setPrice(courseOrderInfo.getPrice());
                        // The notify address is built by prefixing HOST_URL to the path returned
                        // with the order.
                        wxPayInfo.setNotifyUrl(HttpUrlManager.HOST_URL + courseOrderInfo.getNotifyUrl());
                        wxPayInfo.setPartnerKey(courseOrderInfo.getPartnerKey());
                        wxPayInfo.setBody("线下课程报名：" + info.getItemName());
                        KAPPPaymentAPI.getInstances().getWXPay().payment(wxPayInfo);
                        break;
                    case "支付宝":
                        alipayInfo = new AlipayInfo();
                        alipayInfo.setDescription("线下课程报名：" + info.getItemName());
                        alipayInfo.setNotifyUrl(HttpUrlManager.HOST_URL + courseOrderInfo.getNotifyUrl());
                        alipayInfo.setPrice(courseOrderInfo.getPrice());
                        alipayInfo.setGoodsName(info.getItemName());
                        alipayInfo.setSeller(courseOrderInfo.getSeller());
                        alipayInfo.setKey(courseOrderInfo.getKey());
                        alipayInfo.setOrderNo(courseOrderInfo.getOrderNo());
                        alipayInfo.setPartner(courseOrderInfo.getPartner());
                        KAPPPaymentAPI.getInstances().getAlipay().payment(SignUpActivity.this, alipayInfo);
                        break;
                }
            } else {
                loadDialog.dismiss();
                paySuccessSkip();
            }
        }
    }

    private void paySuccessSkip() {
        // Passes orderId, not the orderNo given to the SDKs. finish removes the sign-up screen, so
        // going back does not return to it.
        UISkipUtils.startSignUpPaySuccessActivity(this, courseOrderInfo.getOrderId());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadNotifyUtils.removeReceiver(this);
    }
}
