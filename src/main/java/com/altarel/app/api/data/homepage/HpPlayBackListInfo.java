/*
 * Holds one replay entry as fourteen Strings and moves it across Android Parcel boundaries. The
 * amount, the comment and order flags and the view count are stored as text and parsed on read,
 * with null or empty text read as 0. writeToParcel and the Parcel constructor handle the same
 * fourteen strings in one fixed order, and CREATOR uses that constructor to rebuild instances.
 */
package com.altarel.app.api.data.homepage;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 首页 回放视频 数据实体类
 */
public class HpPlayBackListInfo implements Parcelable {
    /** 视频金额 */
    private String amount;
    /** 直播简介 */
    private String content;
    /** 视频id */
    private String id;
    /** 评论功能 */
    private String isComments;
    /** 购买状态 */
    private String isOrders;
    /** 直播名称 */
    private String itemName;
    /** 直播封面 */
    private String logoPath;
    /** 主播名称 */
    private String nickName;
    /** 直播开始时间 */
    private String startTime;
    /** 老师介绍 */
    private String teacherContent;
    /** 主播头像 */
    private String userLogoPath;
    /** 浏览次数 */
    private String videoCounts;
    /** 视频播放地址 */
    private String videoLink;
    /** 视频标签*/
    private String videoTag;

    /**
     * "30" returns 30.0, and null or "" returns 0. Text that is not a number throws
     * NumberFormatException.
     */
    public double getAmount() {
        return TextUtils.isEmpty(amount) ? 0 : Double.parseDouble(amount);
    }

    /**
     * Takes the raw string, whereas the flag and count setters below take ints and store their
     * decimal text.
     */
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

    public void setIsComments(int isComments) {
        this.isComments = String.valueOf(isComments);
    }

    /**
     * Returns the purchase flag as an int: "1" reads as 1, and null or empty text reads as 0.
     */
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTeacherContent() {
        return teacherContent;
    }

    public void setTeacherContent(String teacherContent) {
        this.teacherContent = teacherContent;
    }

    public String getUserLogoPath() {
        return userLogoPath;
    }

    public void setUserLogoPath(String userLogoPath) {
        this.userLogoPath = userLogoPath;
    }

    /**
     * Parses the stored text on every call, so setVideoCounts(120) stores "120" and this returns
     * 120. Non-numeric text, or a number beyond int range, throws NumberFormatException.
     */
    public int getVideoCounts() {
        return TextUtils.isEmpty(videoCounts) ? 0 : Integer.parseInt(videoCounts);
    }

    /**
     * Converts the int to text here so the value still travels through the Parcel as a string.
     */
    public void setVideoCounts(int videoCounts) {
        this.videoCounts = String.valueOf(videoCounts);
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
        // This write order is the wire format, and the Parcel constructor reads these fourteen
        // strings in the same sequence. A new field must be inserted at the same position on both
        // sides.
        dest.writeString(this.amount);
        dest.writeString(this.content);
        dest.writeString(this.id);
        dest.writeString(this.isComments);
        dest.writeString(this.isOrders);
        dest.writeString(this.itemName);
        dest.writeString(this.logoPath);
        dest.writeString(this.nickName);
        dest.writeString(this.startTime);
        dest.writeString(this.teacherContent);
        dest.writeString(this.userLogoPath);
        dest.writeString(this.videoCounts);
        dest.writeString(this.videoLink);
        dest.writeString(this.videoTag);
    }

    public HpPlayBackListInfo() {
    }

    /**
     * Restores the raw strings without parsing, so a bad number surfaces only when a numeric
     * getter runs.
     */
    protected HpPlayBackListInfo(Parcel in) {
        this.amount = in.readString();
        this.content = in.readString();
        this.id = in.readString();
        this.isComments = in.readString();
        this.isOrders = in.readString();
        this.itemName = in.readString();
        this.logoPath = in.readString();
        this.nickName = in.readString();
        this.startTime = in.readString();
        this.teacherContent = in.readString();
        this.userLogoPath = in.readString();
        this.videoCounts = in.readString();
        this.videoLink = in.readString();
        this.videoTag = in.readString();
    }

    /**
     * Android uses this static field to rebuild one instance or an array from a Parcel.
     */
    public static final Parcelable.Creator<HpPlayBackListInfo> CREATOR = new Parcelable.Creator<HpPlayBackListInfo>() {
        @Override
        public HpPlayBackListInfo createFromParcel(Parcel source) {
            return new HpPlayBackListInfo(source);
        }

        @Override
        public HpPlayBackListInfo[] newArray(int size) {
            return new HpPlayBackListInfo[size];
        }
    };
}
