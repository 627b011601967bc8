/*
 * Holds one entry of the identity lookup list: a name, an avatar path and a detail-page address,
 * each readable through a getter but never changed by this class.
 */
package com.altarel.app.api.data.discover.authenticate;

/**
 * 认证查询 列表 数据实体类
 */
public class UserIdentityListInfo {

    /** 姓名 */
    private String itemName;
    /** 头像 */
    private String logoPath;
    /** 详情页面地址 */
    private String content;

    public String getItemName() {
        return itemName;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public String getContent() {
        return content;
    }
}
