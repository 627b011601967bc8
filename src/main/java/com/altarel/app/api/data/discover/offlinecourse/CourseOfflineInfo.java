/*
 * Holds one offline course list entry: name, cover, start date, location parts and price, a subset
 * of the detail fields with no parcel support.
 */
package com.altarel.app.api.data.discover.offlinecourse;

import android.text.TextUtils;

/**
 * 线下课程 列表 数据实体类
 */
public class CourseOfflineInfo {

    /** 课程id */
    private String id;
    /** 课程名称 */
    private String itemName;
    /** 课程封面 */
    private String logoPath;
    /** 开课时间 */
    private String startDate;
    /** 省 */
    private String province;
    /** 市 */
    private String city;
    /** 区 */
    private String district;
    /** 详细地址 */
    private String address;
    /** 课程金额 */
    private String amount;

    public String getId() {
        return id;
    }

    public String getItemName() {
        return itemName;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Null or empty amount reads as 0; other text is parsed as a double and throws
     * NumberFormatException if it is not numeric, so "1500" gives 1500.0.
     */
    public double getAmount() {
        return TextUtils.isEmpty(amount) ? 0 : Double.parseDouble(amount);
    }
}
