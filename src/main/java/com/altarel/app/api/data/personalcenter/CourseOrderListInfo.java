/*
 * Holds one row of the offline course order list: order id and number, course code, course name
 * and start date, location parts and deposit.
 */
package com.altarel.app.api.data.personalcenter;

/**
 * 线下课程 订单列表 数据实体类
 */
public class CourseOrderListInfo {

    /** 订单id */
    private String id;
    /** 报课码 */
    private String courseCode;
    /** 课程名称 */
    private String itemName;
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
    /** 定金 */
    private String payAmount;
    /** 订单号 */
    private String orderNo;

    public String getId() {
        return id;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public String getItemName() {
        return itemName;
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
     * The deposit stays as raw text, unlike the course price getters that parse to double, so no
     * NumberFormatException can come from this getter.
     */
    public String getPayAmount() {
        return payAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
