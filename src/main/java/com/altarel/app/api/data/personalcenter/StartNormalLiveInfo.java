/*
 * Describes a live broadcast that has just been started: push address, chat room id, host avatar
 * and name, viewer and online counts, title and start time, all kept as strings. It is Parcelable
 * so it can travel in an Intent or Bundle; writeToParcel and the protected Parcel constructor must
 * stay in step, and CREATOR connects that constructor to the framework.
 */
package com.altarel.app.api.data.personalcenter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 开始直播 数据实体类
 */
public class StartNormalLiveInfo implements Parcelable {

    /** 推流地址 */
    private String url;
    /** 聊天室id */
    private String roomId;
    /** 主播头像 */
    private String logoPath;
    /** 主播名称 */
    private String nickName;
    /** 观看人数 */
    private String videoCounts;
    /** 在线人数 */
    private String onlineCounts;
    /** 直播名称 */
    private String itemName;
    /** 直播开始时间 */
    private String startTime;

    public String getUrl() {
        return url;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Counts arrive as text, so they must be parsed before any comparison or arithmetic.
     */
    public String getVideoCounts() {
        return videoCounts;
    }

    public String getOnlineCounts() {
        return onlineCounts;
    }

    public String getItemName() {
        return itemName;
    }

    public String getStartTime() {
        return startTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format; the Parcel constructor reads the same eight strings
        // in the same order, so a change to one side must be mirrored on the other.
        dest.writeString(this.url);
        dest.writeString(this.roomId);
        dest.writeString(this.logoPath);
        dest.writeString(this.nickName);
        dest.writeString(this.videoCounts);
        dest.writeString(this.onlineCounts);
        dest.writeString(this.itemName);
        dest.writeString(this.startTime);
    }

    public StartNormalLiveInfo() {
    }

    /**
     * Reads in the order writeToParcel writes: url first, startTime last.
     */
    protected StartNormalLiveInfo(Parcel in) {
        this.url = in.readString();
        this.roomId = in.readString();
        this.logoPath = in.readString();
        this.nickName = in.readString();
        this.videoCounts = in.readString();
        this.onlineCounts = in.readString();
        this.itemName = in.readString();
        this.startTime = in.readString();
    }

    /**
     * Looked up by name for Parcelable; createFromParcel delegates to the Parcel constructor, and
     * newArray returns only nulls.
     */
    public static final Creator<StartNormalLiveInfo> CREATOR = new Creator<StartNormalLiveInfo>() {
        @Override
        public StartNormalLiveInfo createFromParcel(Parcel source) {
            return new StartNormalLiveInfo(source);
        }

        @Override
        public StartNormalLiveInfo[] newArray(int size) {
            return new StartNormalLiveInfo[size];
        }
    };
}
