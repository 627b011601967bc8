/*
 * Holds one mall product list entry and keeps the price as text, converting it to a number on each
 * read.
 */
package com.altarel.app.api.data.discover.mall;

import android.text.TextUtils;

/**
 * 商城 商品列表 数据实体类
 */
public class ProductListInfo {

    /** 商品id */
    private String id;
    /** 商品描述 */
    private String itemRemark;
    /** 商品图片地址 */
    private String logoPath;
    /** 成交价 */
    private String price;

    public String getId() {
        return id;
    }

    public String getItemRemark() {
        return itemRemark;
    }

    public String getLogoPath() {
        return logoPath;
    }

    /**
     * Null or empty price gives 0; otherwise the text is parsed, so "19.90" gives 19.9, and
     * non-numeric text makes parseDouble throw NumberFormatException.
     */
    public double getPrice() {
        return TextUtils.isEmpty(price) ? 0 : Double.parseDouble(price);
    }
}
