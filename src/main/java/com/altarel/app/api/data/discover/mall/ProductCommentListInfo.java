/*
 * Holds one product review as read-only data: text, star rating, time, reviewer name and avatar,
 * and a list of photo addresses.
 */
package com.altarel.app.api.data.discover.mall;

import java.util.List;

/**
 * 商品评论列表 数据实体类
 */
public class ProductCommentListInfo {

    /** 评论内容 */
    private String commentRemark;
    /** 评论等级 最高五星 */
    private int commentStar;
    /** 评论时间 */
    private String commentTime;
    /** 评论者头像 */
    private String logoPath;
    /** 评论者用户名 */
    private String nickName;
    /** 评论图集 */
    private List<String> commentPhoto;

    public String getCommentRemark() {
        return commentRemark;
    }

    /**
     * Returned as stored with no range check, so a value above five passes through unchanged.
     */
    public int getCommentStar() {
        return commentStar;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Returns the field reference itself, so changes made to the list are seen by this object.
     */
    public List<String> getCommentPhoto() {
        return commentPhoto;
    }
}
