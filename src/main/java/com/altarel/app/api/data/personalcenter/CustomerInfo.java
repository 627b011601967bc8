/*
 * Holds one customer of the user: name, avatar path and registration time, all as read-only text.
 */
package com.altarel.app.api.data.personalcenter;

/**
 * 我的客户 数据实体类
 */
public class CustomerInfo {

    /** 客户名称 */
    private String nickName;
    /** 客户头像 */
    private String logoPath;
    /** 注册时间 */
    private String createTime;

    public String getNickName() {
        return nickName;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public String getCreateTime() {
        return createTime;
    }
}
