/*
 * Holds a pay-display flag, already stored as an int, and a version string. Each value is read and
 * written unchanged, with no parsing or defaults.
 */
package com.altarel.app.api.data.homepage;

/**
 * 判断是否显示支付 数据实体类
 */
public class IsShowPayInfo {
    /** 是否显示 */
    private int isShowPay;
    /** 当前版本 */
    private String versions;

    public int getIsShowPay() {
        return isShowPay;
    }

    public void setIsShowPay(int isShowPay) {
        this.isShowPay = isShowPay;
    }

    public String getVersions() {
        return versions;
    }

    public void setVersions(String versions) {
        this.versions = versions;
    }
}
