/*
 * Holds one comment on a featured video: text, time, commenter avatar and name. The time is read
 * through getCreateTinme, which returns createTime.
 */
package com.altarel.app.api.data.homepage;

/**
 * 精选视频 评论列表 数据实体类
 */
public class EvaluateListInfo {

    /** 评论内容 */
    private String comment;
    /** 评论时间 */
    private String createTime;
    /** 评论者头像 */
    private String logoPath;
    /** 评论者名称 */
    private String nickName;

    public String getComment() {
        return comment;
    }

    public String getCreateTinme() {
        return createTime;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public String getNickName() {
        return nickName;
    }
}
