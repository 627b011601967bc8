/*
 * Holds one row of a shop order list: ids, state, one item's picture, description, colour, size,
 * quantity and amount paid. Every field is a String with a getter only, and nothing in the class
 * assigns them, so each getter returns null unless the fields are filled from outside the class.
 */
package com.altarel.app.api.data.personalcenter;

/**
 * 商城 订单列表 数据实体类
 */
public class ProductOrderListInfo {

    /** 订单id */
    private String id;
    /** 订单号 */
    private String orderNo;
    /** 订单状态 1-待发货/2-待收货/3-已完成 */
    private String state;
    /** 商品图片地址 */
    private String logoPath;
    /** 商品描述 */
    private String itemRemark;
    /** 颜色 */
    private String color;
    /** 尺寸 */
    private String size;
    /** 数量 */
    private String qty;
    /** 实付金额 */
    private String payAmount;

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Returned as raw text, so callers compare it with "1", "2" or "3" as strings; unlike
     * ThirdPartyInfo.getState, nothing is parsed here.
     */
    public String getState() {
        return state;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public String getItemRemark() {
        return itemRemark;
    }

    public String getColor() {
        return color;
    }

    public String getSize() {
        return size;
    }

    public String getQty() {
        return qty;
    }

    public String getPayAmount() {
        return payAmount;
    }
}
