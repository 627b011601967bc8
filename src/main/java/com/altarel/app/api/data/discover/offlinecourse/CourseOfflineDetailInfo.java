/*
 * Carries the full detail of an offline course (schedule, location parts, price and deposit,
 * teacher data, favorite flag and contact phone) and can be passed between Android components as a
 * Parcelable. writeToParcel emits seventeen strings and the Parcel constructor, reached through
 * CREATOR, reads them back in the same sequence. Numeric values stay as text both in the fields
 * and in the parcel, and only the getters convert them. The favorite flag is the single field with
 * a setter, so it is the one value callers can change after loading.
 */
package com.altarel.app.api.data.discover.offlinecourse;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 线下课程 详情 数据实体类
 */
public class CourseOfflineDetailInfo implements Parcelable {

    /** 课程id */
    private String id;
    /** 课程名称 */
    private String itemName;
    /** 课程封面 */
    private String logoPath;
    /** 开课时间 */
    private String startDate;
    /** 结课时间 */
    private String endDate;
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
    /** 定金 */
    private String frontMoney;
    /** 课程介绍页面地址 */
    private String content;
    /** 导师头像 */
    private String teacherLogoPath;
    /** 导师名称 */
    private String teacherName;
    /** 导师简介 */
    private String teacherRemark;
    /** 是否收藏 1-是/0-否 */
    private String isCollect;
    /** 咨询电话 */
    private String phone;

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

    public String getEndDate() {
        return endDate;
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
     * Empty or null amount reads as 0; a value such as "2980" parses to 2980.0, and non-numeric
     * text throws NumberFormatException.
     */
    public double getAmount() {
        return TextUtils.isEmpty(amount) ? 0 : Double.parseDouble(amount);
    }

    /**
     * The deposit follows the same rule, so an absent deposit shows as 0 instead of failing.
     */
    public double getFrontMoney() {
        return TextUtils.isEmpty(frontMoney) ? 0 : Double.parseDouble(frontMoney);
    }

    public String getContent() {
        return content;
    }

    public String getTeacherLogoPath() {
        return teacherLogoPath;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherRemark() {
        return teacherRemark;
    }

    /**
     * By the field comment 1 means collected and 0 means not; null or empty also gives 0, while
     * text such as "yes" makes parseInt throw NumberFormatException.
     */
    public int getIsCollect() {
        return TextUtils.isEmpty(isCollect) ? 0 : Integer.parseInt(isCollect);
    }

    /**
     * Takes raw text, so callers must pass an integer string such as "1" or "0" for getIsCollect
     * to parse it later.
     */
    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.itemName);
        dest.writeString(this.logoPath);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.address);
        dest.writeString(this.amount);
        dest.writeString(this.frontMoney);
        dest.writeString(this.content);
        dest.writeString(this.teacherLogoPath);
        dest.writeString(this.teacherName);
        dest.writeString(this.teacherRemark);
        dest.writeString(this.isCollect);
        dest.writeString(this.phone);
    }

    /**
     * Leaves every field null, so the numeric getters return 0 until values are set.
     */
    public CourseOfflineDetailInfo() {
    }

    /**
     * Reads the seventeen strings in exactly the order writeToParcel wrote them; a new field has
     * to be added at the same position in both methods.
     */
    protected CourseOfflineDetailInfo(Parcel in) {
        this.id = in.readString();
        this.itemName = in.readString();
        this.logoPath = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.address = in.readString();
        this.amount = in.readString();
        this.frontMoney = in.readString();
        this.content = in.readString();
        this.teacherLogoPath = in.readString();
        this.teacherName = in.readString();
        this.teacherRemark = in.readString();
        this.isCollect = in.readString();
        this.phone = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a parcel and to allocate typed arrays when a
     * list of details is unparcelled.
     */
    public static final Creator<CourseOfflineDetailInfo> CREATOR = new Creator<CourseOfflineDetailInfo>() {
        @Override
        public CourseOfflineDetailInfo createFromParcel(Parcel source) {
            return new CourseOfflineDetailInfo(source);
        }

        @Override
        public CourseOfflineDetailInfo[] newArray(int size) {
            return new CourseOfflineDetailInfo[size];
        }
    };
}
