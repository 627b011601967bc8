package com.altarel.app.api.data.homepage;

/**
 * 根据用户 id 获取视频详情信息 数据实体类
 */
public class VideoDetailByUidInfo {

    /** 是否被评论 <br> 1-是/0-否 */
    private int isComment;
    /** 是否提醒发货 <br> 1-是/0-否 */
    private int isRemind;

    /**
     * Both flags are plain ints with no parsing. A new instance holds 0, which reads as no.
     */
    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public int getIsRemind() {
        return isRemind;
    }

    public void setIsRemind(int isRemind) {
        this.isRemind = isRemind;
    }
}
