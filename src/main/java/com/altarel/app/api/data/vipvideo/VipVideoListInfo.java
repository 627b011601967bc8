/*
 * Holds the VIP video page data: whether the user may watch, the VIP price, remaining days, and
 * the videos as InfoBean items. The flags isWatch and isComments are stored as strings and turned
 * into int by their getters, with empty meaning 0. InfoBean is Serializable, so a single video can
 * be put in an Intent extra; the outer class is not Serializable.
 */
package com.altarel.app.api.data.vipvideo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * VIP视频 列表 数据实体类
 */
public class VipVideoListInfo {

    /** 是否可观看 1-是/0-否 */
    private String isWatch;
    /** VIP金额 */
    private String amount;
    /** VIP剩余天数 */
    private String times;
    /** 视频列表 */
    private List<InfoBean> info;

    public int getIsWatch() {
        // Null or empty gives 0, meaning not watchable; non-numeric text throws
        // NumberFormatException instead of falling back.
        return TextUtils.isEmpty(isWatch) ? 0 : Integer.parseInt(isWatch);
    }

    public String getAmount() {
        return amount;
    }

    public String getTimes() {
        return times;
    }

    /**
     * Returns the field itself, not a copy, so changes made by the caller show up here; null if
     * never filled.
     */
    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * VIP视频
     */
    public static class InfoBean implements Serializable {
        /** 视频id */
        private String id;
        /** 视频名称 */
        private String itemName;
        /** 视频封面 */
        private String logoPath;
        /** 视频时长 */
        private String videoLength;
        /** 视频播放地址 */
        private String videoLink;
        /** 是否已评论 1-是/0-否 */
        private String isComments;
        /** 视频介绍页面地址 */
        private String content;
        /** 老师介绍页面地址 */
        private String teacherContent;

        public String getId() {
            return id;
        }

        public String getItemName() {
            return itemName;
        }

        public String getLogoPath() {
            return logoPath;
        }

        public String getVideoLength() {
            return videoLength;
        }

        public String getVideoLink() {
            return videoLink;
        }

        public int getIsComments() {
            // Same parsing as getIsWatch: "1" gives 1, "" or null gives 0.
            return TextUtils.isEmpty(isComments) ? 0 : Integer.parseInt(isComments);
        }

        /**
         * Changes the flag in place; after setIsComments("1"), getIsComments returns 1 without any
         * new response.
         */
        public void setIsComments(String isComments) {
            this.isComments = isComments;
        }

        public String getContent() {
            return content;
        }

        public String getTeacherContent() {
            return teacherContent;
        }
    }
}
