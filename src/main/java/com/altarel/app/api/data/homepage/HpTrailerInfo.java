/*
 * Describes an upcoming broadcast preview on the home page, including view count, preview video
 * address, intro page address and a reminder flag. It is a Parcelable that writes and reads its
 * ten strings in the same order. View count and reminder flag are stored as text and parsed to int
 * on read, and the reminder flag is the only value callers can change.
 */
package com.altarel.app.api.data.homepage;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 首页 精彩预告 数据实体类
 */
public class HpTrailerInfo implements Parcelable {

    /** 视频id */
    private String id;
    /** 直播名称 */
    private String itemName;
    /** 直播封面 */
    private String logoPath;
    /** 主播名称 */
    private String nickName;
    /** 主播头像 */
    private String userLogoPath;
    /** 直播开始时间 */
    private String startTime;
    /** 浏览次数 */
    private String videoCounts;
    /** 预告视频播放地址 */
    private String videoLink;
    /** 直播简介页面地址 */
    private String content;
    /** 是否已设置提醒 1-是/0-否 */
    private String isRemind;

    public String getId() {
        return id;
    }

    public String getItemName() {
        return itemName;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserLogoPath() {
        return userLogoPath;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Null or empty gives 0; "1280" gives 1280, and non-numeric text or text outside int range
     * throws NumberFormatException.
     */
    public int getVideoCounts() {
        return TextUtils.isEmpty(videoCounts) ? 0 : Integer.parseInt(videoCounts);
    }

    public String getVideoLink() {
        return videoLink;
    }

    public String getContent() {
        return content;
    }

    /**
     * By the field comment 1 means a reminder is set; null or empty reads as 0.
     */
    public int getIsRemind() {
        return TextUtils.isEmpty(isRemind) ? 0 : Integer.parseInt(isRemind);
    }

    /**
     * Stores the int as text, so 1 becomes "1"; the value then parcels as a string and getIsRemind
     * parses it back.
     */
    public void setIsRemind(int isRemind) {
        this.isRemind = String.valueOf(isRemind);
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
        dest.writeString(this.nickName);
        dest.writeString(this.userLogoPath);
        dest.writeString(this.startTime);
        dest.writeString(this.videoCounts);
        dest.writeString(this.videoLink);
        dest.writeString(this.content);
        dest.writeString(this.isRemind);
    }

    public HpTrailerInfo() {
    }

    /**
     * Reads the ten strings back in write order, so an isRemind value set before parceling
     * survives the trip.
     */
    protected HpTrailerInfo(Parcel in) {
        this.id = in.readString();
        this.itemName = in.readString();
        this.logoPath = in.readString();
        this.nickName = in.readString();
        this.userLogoPath = in.readString();
        this.startTime = in.readString();
        this.videoCounts = in.readString();
        this.videoLink = in.readString();
        this.content = in.readString();
        this.isRemind = in.readString();
    }

    /**
     * Entry point Android uses to rebuild a preview from a parcel or to allocate an array of them.
     */
    public static final Creator<HpTrailerInfo> CREATOR = new Creator<HpTrailerInfo>() {
        @Override
        public HpTrailerInfo createFromParcel(Parcel source) {
            return new HpTrailerInfo(source);
        }

        @Override
        public HpTrailerInfo[] newArray(int size) {
            return new HpTrailerInfo[size];
        }
    };
}
