/*
 * Carries the data for a payment order: ids, amount, partner identity, seller account, key,
 * callback address and goods name. Compared with WXOrderInfo it holds a seller and a key in place
 * of a merchant key, and it converts only the amount.
 */
package com.altarel.app.api.data.discover.mall;

import android.text.TextUtils;

/**
 * 商城 支付宝下单 数据实体类
 */
public class ZFBOrderInfo {

    /** 订单id */
    private String id;
    /** 订单金额 */
    private String price;
    /** 合作者身份 */
    private String partner;
    /** 订单号 */
    private String orderNo;
    /** 支付回调地址 */
    private String notifyUrl;
    /** 商品名称 */
    private String goodsName;
    /** 收款账号 */
    private String seller;
    /** 私钥 */
    private String key;

    public String getId() {
        return id;
    }

    /**
     * Same rule as the other price getters: null or empty gives 0, otherwise the text is parsed as
     * a double.
     */
    public double getPrice() {
        return TextUtils.isEmpty(price) ? 0 : Double.parseDouble(price);
    }

    public String getPartner() {
        return partner;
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

    public String getSeller() {
        return seller;
    }

    public String getKey() {
        return key;
    }
}
