/*
 * Describes a placed offline course order: the course and its location, the enrolled student, the
 * deposit payment, the balance payment and a QR code image address. Every value is kept as text
 * and returned unchanged except the paid-in-full flag, which is converted to an int.
 */
package com.altarel.app.api.data.discover.offlinecourse;

import android.text.TextUtils;

/**
 * 线下课程 订单详情 数据实体类
 */
public class CourseOrderDetailInfo {

    /** 课程名称 */
    private String itemName;
    /** 开课时间 */
    private String startDate;
    /** 省 */
    private String province;
    /** 市 */
    private String city;
    /** 区 */
    private String district;
    /** 详细地址 */
    private String address;
    /** 报课码 */
    private String courseCode;
    /** 学员姓名 */
    private String studentName;
    /** 学员电话 */
    private String studentPhone;
    /** 学员身份证 */
    private String studentIdCard;
    /** 定金 */
    private String payAmount;
    /** 支付方式 */
    private String payMethod;
    /** 支付时间 */
    private String payTime;
    /** 订单号 */
    private String orderNo;
    /** 是否已完款 0-待完款 */
    private String isPay;
    /** 尾款 */
    private String balancePayment;
    /** 尾款付款时间 */
    private String paymentTime;
    /** 二维码图片地址 */
    private String qrcode;

    public String getItemName() {
        return itemName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentPhone() {
        return studentPhone;
    }

    public String getStudentIdCard() {
        return studentIdCard;
    }

    /**
     * Deposit is returned as raw text, unlike the course price getters that convert to double, so
     * callers format or parse it themselves.
     */
    public String getPayAmount() {
        return payAmount;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * By the field comment 0 means the balance is still due; null or empty also maps to 0, so a
     * missing flag reads as unpaid. Non-integer text throws NumberFormatException.
     */
    public int getIsPay() {
        return TextUtils.isEmpty(isPay) ? 0 : Integer.parseInt(isPay);
    }

    /**
     * The balance amount stays as raw text, matching getPayAmount.
     */
    public String getBalancePayment() {
        return balancePayment;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public String getQrcode() {
        return qrcode;
    }
}
