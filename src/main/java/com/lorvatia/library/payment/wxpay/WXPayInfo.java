/*
 * Plain holder for one WeChat Pay order; the WeChat payer copies its fields into the signed order.
 */
package com.lorvatia.library.payment.wxpay;

/**
 * 微信支付订单信息
 */
public class WXPayInfo {
    private String partnerid;
    private String orderId;
    /**
     * Converted to a rounded whole number of hundredths for total_fee.
     */
    private double price;
    private String notifyUrl;
    /**
     * Used only as the signing key and never sent as an order field.
     */
    private String partnerKey;
    /**
     * Sent as the body field.
     */
    private String body;

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getPartnerKey() {
        return partnerKey;
    }

    public void setPartnerKey(String partnerKey) {
        this.partnerKey = partnerKey;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
