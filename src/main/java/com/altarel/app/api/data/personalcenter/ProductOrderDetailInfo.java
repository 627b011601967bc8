/*
 * Describes one mall order: the product chosen with color, size and quantity, the payment, the
 * delivery address and shipping, and any review left for it. Values are kept as text and returned
 * unchanged, except the star rating, which is an int field, and the freight, which also has a
 * numeric getter.
 */
package com.altarel.app.api.data.personalcenter;

import android.text.TextUtils;

import java.util.List;

/**
 * 商城 订单详情 数据实体类
 */
public class ProductOrderDetailInfo {

    /** 订单id */
    private String id;
    /** 商品id */
    private String productId;
    /** 订单号 */
    private String orderNo;
    /** 订单状态 1-待发货/2-待收货/3-已完成 */
    private String state;
    /** 颜色 */
    private String color;
    /** 尺寸 */
    private String size;
    /** 数量 */
    private String qty;
    /** 单价 */
    private String price;
    /** 实付金额 */
    private String payAmount;
    /** 支付方式 */
    private String payMethod;
    /** 支付时间 */
    private String payTime;
    /** 商品图片地址 */
    private String logoPath;
    /** 商品描述 */
    private String itemRemark;
    /** 收货人 */
    private String deliveryName;
    /** 收货人电话 */
    private String deliveryPhone;
    /** 收货地址 */
    private String deliveryAddress;
    /** 运费 */
    private String deliveryAmount;
    /** 快递公司 */
    private String deliveryCompany;
    /** 快递单号 */
    private String deliveryNo;
    /** 评价时间 */
    private String commentTime;
    /** 评价等级 最高五星 */
    private int commentStar;
    /** 评价内容 */
    private String commentRemark;
    /** 评价图集 */
    private List<String> commentPhoto;

    public String getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Raw status text; per the field comment "1" is awaiting shipment, "2" awaiting receipt and
     * "3" completed.
     */
    public String getState() {
        return state;
    }

    public String getColor() {
        return color;
    }

    public String getSize() {
        return size;
    }

    /**
     * Quantity and unit price are raw text, so they must be parsed before any arithmetic.
     */
    public String getQty() {
        return qty;
    }

    public String getPrice() {
        return price;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public String getItemRemark() {
        return itemRemark;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public String getDeliveryPhone() {
        return deliveryPhone;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    /**
     * Freight as received; getDeliveryAmountDouble gives the parsed number.
     */
    public String getDeliveryAmount() {
        return deliveryAmount;
    }

    /**
     * 运费数值，空为 0
     */
    public double getDeliveryAmountDouble() {
        // "12.5" gives 12.5, and non-numeric text throws NumberFormatException.
        return TextUtils.isEmpty(deliveryAmount) ? 0 : Double.parseDouble(deliveryAmount);
    }

    public String getDeliveryCompany() {
        return deliveryCompany;
    }

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public String getCommentTime() {
        return commentTime;
    }

    /**
     * An int field, so it defaults to 0 when never set, and no upper bound of five is enforced
     * here.
     */
    public int getCommentStar() {
        return commentStar;
    }

    public String getCommentRemark() {
        return commentRemark;
    }

    /**
     * Returns the field reference itself, so changes made to the list are seen by this object.
     */
    public List<String> getCommentPhoto() {
        return commentPhoto;
    }
}
