/*
 * Holds a product model's detail as Strings plus four lists: photo URLs, size entries, color
 * entries and comment entries. The flag, price and state fields are stored as text and turned into
 * numbers only when read, with null or empty text read as 0. The list getters hand back the stored
 * list itself, which is null when never set. The nested CommentListBean carries one review.
 */
package com.altarel.app.api.data.discover.mall;

import android.text.TextUtils;

import java.util.List;

/**
 * 商品详情 数据实体类
 */
public class ProductDetailInfo {

    /** 颜色名称 */
    private String colorName;
    /** 商品型号id */
    private String id;
    /** 是否收藏 */
    private String isCollect;
    /** 是否包邮 */
    private String isFreight;
    /** 商品简介 */
    private String itemContent;
    /** 商品描述 */
    private String itemRemark;
    /** 商品型号图片地址 */
    private String logoPath;
    /** 成交价 */
    private String price;
    /** 客服电话 */
    private String serviceTel;
    /** 尺寸名称 */
    private String sizeName;
    /** 库存状态 */
    private String state;
    /** 颜色数据实体类（第一级） */
    private List<ColorListInfo> colorList;
    /** 评论数据实体类（第一级） */
    private List<CommentListBean> commentList;
    /** 展示图集 */
    private List<String> photos;
    /** 尺寸数据实体类 */
    private List<SizeListInfo> sizeList;

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the collect flag as an int, not a boolean. Empty or null text reads as 0, and text
     * that is not an integer makes Integer.valueOf throw NumberFormatException before unboxing.
     * The setter takes the raw String, so "1" set there reads back as 1.
     */
    public int /* boolean */getIsCollect() {
        return TextUtils.isEmpty(isCollect) ? 0 : Integer.valueOf(isCollect);
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * Follows the same rule as getIsCollect: "1" reads as 1, and "" or null reads as 0.
     */
    public int /* boolean */ getIsFreight() {
        return TextUtils.isEmpty(isFreight) ? 0 : Integer.valueOf(isFreight);
    }

    public void setIsFreight(String isFreight) {
        this.isFreight = isFreight;
    }

    public String getItemContent() {
        return itemContent;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    public String getItemRemark() {
        return itemRemark;
    }

    public void setItemRemark(String itemRemark) {
        this.itemRemark = itemRemark;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    /**
     * Parses with Double.valueOf and unboxes the result. "99.00" gives 99.0, null or empty gives
     * 0, and malformed text throws NumberFormatException.
     */
    public double getPrice() {
        return TextUtils.isEmpty(price) ? 0 : Double.valueOf(price);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    /**
     * Returns the stock state as an int under the same empty-as-0 rule. This class gives no
     * meaning to the individual values.
     */
    public int getState() {
        return TextUtils.isEmpty(state) ? 0 : Integer.valueOf(state);
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Returns the stored reference rather than a copy, so changes made through it show up in this
     * object.
     */
    public List<ColorListInfo> getColorList() {
        return colorList;
    }

    public void setColorList(List<ColorListInfo> colorList) {
        this.colorList = colorList;
    }

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentListBean> commentList) {
        this.commentList = commentList;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public List<SizeListInfo> getSizeList() {
        return sizeList;
    }

    public void setSizeList(List<SizeListInfo> sizeList) {
        this.sizeList = sizeList;
    }

    /**
     * Holds one review entry. Unlike the flags in the outer class, its star rating is a plain int
     * with no string parsing.
     */
    public static class CommentListBean {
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

        public void setCommentRemark(String commentRemark) {
            this.commentRemark = commentRemark;
        }

        public int getCommentStar() {
            return commentStar;
        }

        public void setCommentStar(int commentStar) {
            this.commentStar = commentStar;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public void setCommentTime(String commentTime) {
            this.commentTime = commentTime;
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
         * Returns the stored list reference, which is null when no photo list was set.
         */
        public List<String> getCommentPhoto() {
            return commentPhoto;
        }

        public void setCommentPhoto(List<String> commentPhoto) {
            this.commentPhoto = commentPhoto;
        }
    }
}
