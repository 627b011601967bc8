/*
 * Sends an order for an offline course together with the student's details, and reads back the
 * created order. Callers fill the seven fields through the setters. setRequestPostValue posts them
 * after the logged-in uid in a fixed order, and parseResponse maps the reply's "info" object to a
 * CourseOrderInfo on the response.
 */
package com.altarel.app.api.http.request.discover.offlinecourse;

import com.altarel.app.api.data.discover.offlinecourse.CourseOrderInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.GsonUtils;
import com.altarel.app.api.utils.LoadStore;
import com.lorvatia.library.api.http.AsyncHttpRequest;
import com.lorvatia.library.api.http.BaseResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 线下课程下单
 */
public class CourseOfflineOrderRequest extends AsyncHttpRequest {

    /**
     * All order values are strings. Any field whose setter was never called stays null and is
     * still added as a pair.
     */
    private String courseId;//课程编号
    private String payAmount;//支付金额
    private String payMethod;//支付方式
    private String studentName;//学生姓名
    private String studentPhone;//学生联系方式
    private String studentIdCard;//学生身份证
    private String studentAddress;//学生地址

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.saveCourseOrderUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
        GsonUtils< CourseOrderInfo > data = new GsonUtils<>();
        // Only the "info" object is mapped. If it is missing, optJSONObject gives null, and that
        // null is what analysisInfo receives.
        response.setData(data.analysisInfo(json.optJSONObject("info"), CourseOrderInfo.class));
    }

    @Override
    public void setRequestPostValue(List< NameValuePair > nvps) {
        // uid is read from the LoadStore singleton when the parameters are built, not when the
        // setters run, so a login change in between is picked up.
        nvps.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
        nvps.add(new BasicNameValuePair("courseId", courseId));
        nvps.add(new BasicNameValuePair("payAmount", payAmount));
        nvps.add(new BasicNameValuePair("payMethod", payMethod));
        nvps.add(new BasicNameValuePair("studentName", studentName));
        nvps.add(new BasicNameValuePair("studentPhone", studentPhone));
        nvps.add(new BasicNameValuePair("studentIdCard", studentIdCard));
        nvps.add(new BasicNameValuePair("studentAddress", studentAddress));
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setStudentPhone(String studentPhone) {
        this.studentPhone = studentPhone;
    }

    public void setStudentIdCard(String studentIdCard) {
        this.studentIdCard = studentIdCard;
    }

    public void setStudentAddress(String studentAddress) {
        this.studentAddress = studentAddress;
    }

}
