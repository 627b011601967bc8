/*
 * Holds one row of the playback live-stream order list as fourteen string fields, with no parsing
 * or defaults applied by the accessors. It implements Parcelable so instances can be passed
 * between Android components. writeToParcel writes the fields in a fixed sequence, and the Parcel
 * constructor reads them back in that same sequence. CREATOR is the entry point the framework uses
 * to rebuild single instances and arrays from a Parcel.
 */
package com.altarel.app.api.data.personalcenter;

import android.os.Parcel;
import android.os.Parcelable;

public class PbackLiveOrderListInfo implements Parcelable{

    /**
     * 回放直播订单
     */

        private String id;
        private String itemName;
        private String logoPath;
        private String nickName;
        private String userLogoPath;
        private String uid;
        private String videoTag;
        private String videoCounts;
        private String videoLink;
        private String cotent;
        private String teacherContent;
        private String startTime;
        private String amount;
        private String isComments;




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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVideoTag() {
        return videoTag;
    }

    public void setVideoTag(String videoTag) {
        this.videoTag = videoTag;
    }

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

    public String getCotent() {
        return cotent;
    }

    public void setCotent(String cotent) {
        this.cotent = cotent;
    }

    public String getTeacherContent() {
        return teacherContent;
    }

    public void setTeacherContent(String teacherContent) {
        this.teacherContent = teacherContent;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getIsComments() {
        return isComments;
    }

    public void setIsComments(String isComments) {
        this.isComments = isComments;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only plain strings and no file descriptors, which is
        // the only thing this flag reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format. The Parcel constructor must read in exactly
        // this sequence; swapping two writes, for example, would put the nickName text into
        // logoPath on the receiving side.
        dest.writeString(this.id);
        dest.writeString(this.itemName);
        dest.writeString(this.logoPath);
        dest.writeString(this.nickName);
        dest.writeString(this.userLogoPath);
        dest.writeString(this.uid);
        dest.writeString(this.videoTag);
        dest.writeString(this.videoCounts);
        dest.writeString(this.videoLink);
        dest.writeString(this.cotent);
        dest.writeString(this.teacherContent);
        dest.writeString(this.startTime);
        dest.writeString(this.amount);
        dest.writeString(this.isComments);
    }

    /**
     * Leaves every field null. Parcel.writeString accepts null and readString returns it, so an
     * unfilled instance still round-trips unchanged.
     */
    public PbackLiveOrderListInfo() {
    }

    /**
     * Reached through CREATOR, and reads the strings in the same order that writeToParcel wrote
     * them.
     */
    protected PbackLiveOrderListInfo(Parcel in) {
        this.id = in.readString();
        this.itemName = in.readString();
        this.logoPath = in.readString();
        this.nickName = in.readString();
        this.userLogoPath = in.readString();
        this.uid = in.readString();
        this.videoTag = in.readString();
        this.videoCounts = in.readString();
        this.videoLink = in.readString();
        this.cotent = in.readString();
        this.teacherContent = in.readString();
        this.startTime = in.readString();
        this.amount = in.readString();
        this.isComments = in.readString();
    }

    /**
     * The Android framework looks this up by its exact name when unparceling, so it must stay
     * public, static and called CREATOR.
     */
    public static final Creator<PbackLiveOrderListInfo> CREATOR = new Creator<PbackLiveOrderListInfo>() {
        @Override
        public PbackLiveOrderListInfo createFromParcel(Parcel source) {
            return new PbackLiveOrderListInfo(source);
        }

        @Override
        public PbackLiveOrderListInfo[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the framework fills it
            // when reading Parcelable arrays.
            return new PbackLiveOrderListInfo[size];
        }
    };
}
