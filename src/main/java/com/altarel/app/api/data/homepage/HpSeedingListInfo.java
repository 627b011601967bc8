/*
 * Describes a live broadcast currently shown on the home page: broadcast and anchor identity,
 * cover, start time, viewer count, stream address, tag and chat room id. Every field is a String
 * with a getter and a setter, and none is converted, so the viewer count stays text. As a
 * Parcelable, writeToParcel writes the eleven fields and the Parcel constructor reads them back in
 * the same order, with CREATOR as the entry point Android uses.
 */
package com.altarel.app.api.data.homepage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页 正在直播 数据实体类
 */
public class HpSeedingListInfo implements Parcelable {

    /** 直播id */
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
    /** 观看人数 */
    private String videoCounts;
    /** 直播播放地址 */
    private String videoLink;
    /** 视频标签 */
    private String videoTag;
    /** 聊天室id */
    private String roomId;
    /** 主播id */
    private String uid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getUserLogoPath() {
        return userLogoPath;
    }

    public void setUserLogoPath(String userLogoPath) {
        this.userLogoPath = userLogoPath;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Returned as text, unlike HpTrailerInfo which parses its count to int, so callers cannot
     * assume the value is numeric.
     */
    public String getVideoCounts() {
        return videoCounts;
    }

    public void setVideoCounts(String videoCounts) {
        this.videoCounts = videoCounts;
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

    /**
     * The room id is part of the parcel, so it survives passing the object to another component.
     */
    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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
        dest.writeString(this.videoTag);
        dest.writeString(this.roomId);
        dest.writeString(this.uid);
    }

    /**
     * Leaves all fields null; callers fill instances with the setters.
     */
    public HpSeedingListInfo() {
    }

    /**
     * Reads the eleven strings in write order; a field added to one method but not the other
     * shifts every later value.
     */
    protected HpSeedingListInfo(Parcel in) {
        this.id = in.readString();
        this.itemName = in.readString();
        this.logoPath = in.readString();
        this.nickName = in.readString();
        this.userLogoPath = in.readString();
        this.startTime = in.readString();
        this.videoCounts = in.readString();
        this.videoLink = in.readString();
        this.videoTag = in.readString();
        this.roomId = in.readString();
        this.uid = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an entry and newArray to allocate a typed array
     * when a list is unparcelled.
     */
    public static final Creator<HpSeedingListInfo> CREATOR = new Creator<HpSeedingListInfo>() {
        @Override
        public HpSeedingListInfo createFromParcel(Parcel source) {
            return new HpSeedingListInfo(source);
        }

        @Override
        public HpSeedingListInfo[] newArray(int size) {
            return new HpSeedingListInfo[size];
        }
    };
}
