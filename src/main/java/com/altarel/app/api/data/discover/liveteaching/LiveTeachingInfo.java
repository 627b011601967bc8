/*
 * Holds one live-room listing as ten String fields with plain getters and setters and no parsing
 * or checks. Every value stays text exactly as set, including the online count, so callers convert
 * it themselves. No field is derived from another or kept in step with another.
 */
package com.altarel.app.api.data.discover.liveteaching;

/**
 * 直播 数据实体类
 */
public class LiveTeachingInfo {

    /** 创建时间 */
    private String createTime;
    /** 直播间ID */
    private String id;
    /** 直播间名称 */
    private String itemName;
    /** 直播间logo */
    private String logoPath;
    /** 主播名称 */
    private String nickName;
    /** 在线人数 */
    private String onlineCounts;
    /** 流名称 */
    private String streamName;
    /** 主播UID */
    private String uid;
    /** 主播头像 */
    private String userLogoPath;
    /** 直播间ID */
    private String roomId;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * id and roomId are separate fields with separate accessors, so setting one leaves the other
     * unchanged.
     */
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

    /**
     * Returns the count as its raw string, which may be null or empty. No zero default is applied
     * here, unlike the parsing getters in the mall classes.
     */
    public String getOnlineCounts() {
        return onlineCounts;
    }

    public void setOnlineCounts(String onlineCounts) {
        this.onlineCounts = onlineCounts;
    }

    public String getStreamName() {
        return streamName;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserLogoPath() {
        return userLogoPath;
    }

    public void setUserLogoPath(String userLogoPath) {
        this.userLogoPath = userLogoPath;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
