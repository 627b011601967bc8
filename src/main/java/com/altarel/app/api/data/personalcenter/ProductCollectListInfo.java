/*
 * Holds one favorited product with its favorite id and product id, a price parsed on read, and a
 * delete flag used in edit mode.
 */
package com.altarel.app.api.data.personalcenter;

import android.text.TextUtils;

/**
 * 收藏 商品列表 数据实体类
 */
public class ProductCollectListInfo {

    /** 收藏id */
    private String id;
    /** 商品id */
    private String productId;
    /** 商品描述 */
    private String itemRemark;
    /** 商品图片地址 */
    private String logoPath;
    /** 成交价 */
    private String price;
    /** 编辑状态下是否选中删除 */
    private boolean delete = false;

    public String getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public String getItemRemark() {
        return itemRemark;
    }

    public String getLogoPath() {
        return logoPath;
    }

    /**
     * Null or empty price reads as 0; "59.5" reads as 59.5, and non-numeric text throws
     * NumberFormatException.
     */
    public double getPrice() {
        return TextUtils.isEmpty(price) ? 0 : Double.parseDouble(price);
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
