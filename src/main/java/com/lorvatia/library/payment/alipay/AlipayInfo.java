/*
 * Plain holder for one Alipay order, read by the Alipay payer to build the signed order. It holds
 * the merchant and seller identifiers, the signing key, order number, goods name, description,
 * price and notify URL.
 */
package com.lorvatia.library.payment.alipay;

/**
 * 支付宝订单信息
 */
public class AlipayInfo {
    private String partner;
    private String seller;
    /**
     * Appended at the end of the signed string; it is never sent as an order field.
     */
    private String key;
    private String orderNo;
    private String goodsName;
    private String description;
    /**
     * Formatted with two decimal places when the order is built.
     */
    private double price;
    /**
     * Sent as notify_url; like every field, it is left out of the signature when null or empty.
     */
    private String notifyUrl;

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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
}
