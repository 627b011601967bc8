/*
 * Carries the data returned for a payment order: order id and number, amount, merchant number and
 * key, callback address and goods name. Only the amount is converted; the other getters return the
 * stored text.
 */
package com.altarel.app.api.data.discover.mall;

import android.text.TextUtils;

/**
 * 商城 微信下单 数据实体类
 */
public class WXOrderInfo {

    /** 订单id */
    private String id;
    /** 订单金额 */
    private String price;
    /** 商户号 */
    private String partner;
    /** 商户密钥 */
    private String partnerKey;
    /** 订单号 */
    private String orderNo;
    /** 支付回调地址 */
    private String notifyUrl;
    /** 商品名称 */
    private String goodsName;

    public String getId() {
        return id;
    }

    /**
     * An empty or null amount reads as 0, so a missing amount cannot be told apart from a zero
     * amount.
     */
    public double getPrice() {
        return TextUtils.isEmpty(price) ? 0 : Double.parseDouble(price);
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

    public String getGoodsName() {
        return goodsName;
    }
}
