/*
 * Carries the order result for buying a video, a red packet or VIP: amount, pay type, merchant and
 * seller values, key, order number, callback address, description and goods name.
 */
package com.altarel.app.api.data.homepage;

import android.text.TextUtils;

/**
 * 视频 / 红包 / VIP 下单 数据实体类
 */
public class LiveSaveOrderInfo {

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
    /** 订单描述 */
    private String description;
    /** 商品名称 */
    private String goodsName;
    /** 收款账号 */
    private String seller;
    /** 私钥 */
    private String key;

    /**
     * Null or empty price reads as 0, so a free item and a missing price look the same.
     */
    public double getPrice() {
        return TextUtils.isEmpty(price) ? 0 : Double.parseDouble(price);
    }

    /**
     * By the field comment 1 means third-party payment is launched; null or empty gives 0, and
     * non-integer text throws NumberFormatException.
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

    public String getDescription() {
        return description;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getSeller() {
        return seller;
    }

    public String getKey() {
        return key;
    }
}
