/*
 * Holds one featured video as eleven Strings and moves it across Android Parcel boundaries. The
 * amount and the three flag fields are stored as text and parsed only when read, with null or
 * empty text read as 0. writeToParcel and the Parcel constructor write and read the same eleven
 * strings in the same order, and CREATOR calls that constructor to rebuild an instance. The raw
 * text travels unparsed.
 */
package com.altarel.app.api.data.homepage;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 首页 精选视频 数据实体类
 */
public class HpChoiceListInfo implements Parcelable {

    /** 视频金额 */
    private String amount;
    /** 视频简介 */
    private String content;
    /** 视频id */
    private String id;
    /** 评论功能 */
    private String isComments;
    /** 是否收费 */
    private String isFree;
    /** 是否已订阅 */
    private String isOrders;
    /** 视频名称 */
    private String itemName;
    /** 视频封面 */
    private String logoPath;
    /** 老师的内容 */
    private String teacherContent;
    /** 视频播放地址 */
    private String videoLink;
    /** 视频标签 */
    private String videoTag;

    /**
     * "15.5" returns 15.5, and null or "" returns 0. Non-numeric text throws
     * NumberFormatException.
     */
    public double getAmount() {
        return TextUtils.isEmpty(amount) ? 0 : Double.parseDouble(amount);
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsComments() {
        return TextUtils.isEmpty(isComments) ? 0 : Integer.parseInt(isComments);
    }

    /**
     * Takes an int and stores its decimal text, so setIsComments(1) followed by getIsComments()
     * returns 1. setIsFree and setIsOrders follow the same int-in, text-stored rule.
     */
    public void setIsComments(int isComments) {
        this.isComments = String.valueOf(isComments);
    }

    /**
     * Returns the fee flag as an int. Empty or null text reads as 0, and a non-integer string
     * throws NumberFormatException.
     */
    public int getIsFree() {
        return TextUtils.isEmpty(isFree) ? 0 : Integer.parseInt(isFree);
    }

    public void setIsFree(int isFree) {
        this.isFree = String.valueOf(isFree);
    }

    public int getIsOrders() {
        return TextUtils.isEmpty(isOrders) ? 0 : Integer.parseInt(isOrders);
    }

    public void setIsOrders(int isOrders) {
        this.isOrders = String.valueOf(isOrders);
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public String getTeacherContent() {
        return teacherContent;
    }

    public void setTeacherContent(String teacherContent) {
        this.teacherContent = teacherContent;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public String getVideoTag() {
        return videoTag;
    }

    public void setVideoTag(String videoTag) {
        this.videoTag = videoTag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the wire format. The Parcel constructor must read in exactly this
        // sequence, or every later value lands in the wrong field.
        dest.writeString(this.amount);
        dest.writeString(this.content);
        dest.writeString(this.id);
        dest.writeString(this.isComments);
        dest.writeString(this.isFree);
        dest.writeString(this.isOrders);
        dest.writeString(this.itemName);
        dest.writeString(this.logoPath);
        dest.writeString(this.teacherContent);
        dest.writeString(this.videoLink);
        dest.writeString(this.videoTag);
    }

    public HpChoiceListInfo() {
    }

    /**
     * Reads the strings back without parsing, so malformed numeric text fails only later, when a
     * numeric getter is called.
     */
    protected HpChoiceListInfo(Parcel in) {
        this.amount = in.readString();
        this.content = in.readString();
        this.id = in.readString();
        this.isComments = in.readString();
        this.isFree = in.readString();
        this.isOrders = in.readString();
        this.itemName = in.readString();
        this.logoPath = in.readString();
        this.teacherContent = in.readString();
        this.videoLink = in.readString();
        this.videoTag = in.readString();
    }

    /**
     * Android uses this static field to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<HpChoiceListInfo> CREATOR = new Parcelable.Creator<HpChoiceListInfo>() {
        @Override
        public HpChoiceListInfo createFromParcel(Parcel source) {
            return new HpChoiceListInfo(source);
        }

        @Override
        public HpChoiceListInfo[] newArray(int size) {
            return new HpChoiceListInfo[size];
        }
    };
}
