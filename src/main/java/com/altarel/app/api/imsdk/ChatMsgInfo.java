package com.altarel.app.api.imsdk;

/**
 * 聊天消息 数据实体类
 * Custom messages carry this as JSON (see JsonMsgUtils); text messages fill only msg and sender.
 */
public class ChatMsgInfo {

    /** 群组ID（直播间ID） */
    private String groupId;
    /** 消息内容 */
    private String msg;
    /** 发送者昵称 */
    private String name;
    /** 发送者头像 */
    private String avatarUrl;
    /** 消息类别：0 关闭直播，1 文字，2 礼物，3 进入直播间，4 离开直播间 */
    private int flag;
    /** 发送者IM帐号 */
    private String sender;
    /** 0 文本消息，1 自定义消息 */
    private int type;

    public String getGroupId() {
        return groupId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getFlag() {
        return flag;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
