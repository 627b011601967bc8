/*
 * Reports, for one third-party account type, whether it is bound.
 */
package com.altarel.app.api.data.personalcenter;

import android.text.TextUtils;

/**
 * 第三方账号绑定状态 数据实体类
 */
public class ThirdPartyInfo {

    /** 类型 WECHAT/QQ */
    private String type;
    /** 绑定状态 1-已绑定 */
    private String state;

    public String getType() {
        return type;
    }

    public int getState() {
        // Null or empty gives 0; any other non-numeric text throws NumberFormatException.
        return TextUtils.isEmpty(state) ? 0 : Integer.parseInt(state);
    }
}
