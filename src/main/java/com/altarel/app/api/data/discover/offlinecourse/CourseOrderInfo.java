/*
 * Carries the result of signing up for an offline course: order id and number, amount, a pay type
 * flag, and the merchant, seller and key values returned with it.
 */
package com.altarel.app.api.data.discover.offlinecourse;

import android.text.TextUtils;

/**
 * 线下课程 报名下单 数据实体类
 */
public class CourseOrderInfo {

    /** 订单id */
    private String orderId;
    /** 订单金额 */
    private String price;
    /** 支付类型 1-调起第三方支付 */
    private String payType;
    /** 商户号 */
    private String partner;
    /** 商户密钥 */
    private String partnerKey;
    /** 订单号 */
    private String orderNo;
    /** 支付回调地址 */
    private String notifyUrl;
    /** 收款账号 */
    private String seller;
    /** 私钥 */
    private String key;

    public String getOrderId() {
        return orderId;
    }

    public double getPrice() {
        return TextUtils.isEmpty(price) ? 0 : Double.parseDouble(price);
    }

    /**
     * By the field comment 1 means third-party payment is launched; null or empty gives 0, so an
     * absent type never reads as 1.
     */
    public int getPayType() {
        return TextUtils.isEmpty(payType) ? 0 : Integer.parseInt(payType);
    }

    public String getPartner() {
        return partner;
    }

    public String getPartnerKey() {
        return partnerKey;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getSeller() {
        return seller;
    }

    public String getKey() {
        return key;
    }
}
