/*
 * Holds one color, price and quantity for a size, plus a selection flag that the constructor does
 * not set and that starts false. Price and quantity are stored as text and parsed on read.
 */
package com.altarel.app.api.data.discover.mall;

import android.text.TextUtils;

/**
 * 尺寸 第二级数据实体类
 */
public class SizeInfo {
    /** 颜色 */
    private String color;
    /** 价格 */
    private String price;
    /** 数量 */
    private String number;
    /** item点击状态 */
    private boolean isChecked = false;

    public SizeInfo(String color, String price, String number) {
        this.color = color;
        this.price = price;
        this.number = number;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * A null or empty price reads as 0, and non-numeric text throws NumberFormatException.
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

    public void setNumber(int number) {
        this.number = String.valueOf(number);
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Changes only this entry's flag. Nothing here clears other entries, so keeping a single
     * selection is up to the caller.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
