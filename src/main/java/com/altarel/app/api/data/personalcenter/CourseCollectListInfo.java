/*
 * Holds one favorited course, with both the favorite record id and the course id, plus a delete
 * flag used in edit mode.
 */
package com.altarel.app.api.data.personalcenter;

/**
 * 收藏 课程列表 数据实体类
 */
public class CourseCollectListInfo {

    /** 收藏id */
    private String id;
    /** 课程id */
    private String courseId;
    /** 课程名称 */
    private String itemName;
    /** 课程封面 */
    private String logoPath;
    /** 开课时间 */
    private String startDate;
    /** 编辑状态下是否选中删除 */
    private boolean delete = false;

    public String getId() {
        return id;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public String getStartDate() {
        return startDate;
    }

    public boolean isDelete() {
        return delete;
    }

    /**
     * Starts false and is the only mutable field; it is toggled while the list is being edited for
     * deletion.
     */
    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
