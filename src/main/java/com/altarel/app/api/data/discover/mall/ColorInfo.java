/*
 * Holds one size, price and quantity as Strings, set together by the constructor and read back as
 * numbers.
 */
package com.altarel.app.api.data.discover.mall;

import android.text.TextUtils;

/**
 * 商城 商品详情
 * 颜色 第一级数据实体类
 */
public class ColorInfo {

    /** 尺寸 */
    private String size;
    /** 价格 */
    private String price;
    /** 数量 */
    private String number;

    public ColorInfo(String size, String price, String number) {
        this.size = size;
        this.price = price;
        this.number = number;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * A null or empty price gives 0, and "12.5" gives 12.5. Any other non-numeric text throws
     * NumberFormatException.
     */
    public double getPrice() {
        return TextUtils.isEmpty(price) ? 0 : Double.parseDouble(price);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getNumber() {
        return TextUtils.isEmpty(number) ? 0 : Integer.parseInt(number);
    }

    /**
     * Takes an int but stores its decimal text, so setNumber(3) followed by getNumber() returns 3.
     */
    public void setNumber(int number) {
        this.number = String.valueOf(number);
    }
}
