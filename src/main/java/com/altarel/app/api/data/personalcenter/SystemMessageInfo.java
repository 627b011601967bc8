/*
 * A read-only system message with title, content and send time, each a string with a getter and no
 * setter.
 */
package com.altarel.app.api.data.personalcenter;

/**
 * 系统消息 数据实体类
 */
public class SystemMessageInfo {

    /** 消息标题 */
    private String title;
    /** 消息页面地址 */
    private String content;
    /** 发送时间 */
    private String createTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
