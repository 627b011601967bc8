/*
 * Holds one transaction record, with its description, amount and time all kept as unparsed text;
 * LiveUserAccountInfo holds a list of these.
 */
package com.altarel.app.api.data.personalcenter;

/**
 * 交易记录 数据实体类
 */
public class NormalUserAccountInfo {

    /** 交易说明 */
    private String remark;
    /** 交易金额 */
    private String amount;
    /** 交易时间 */
    private String createTime;

    public String getRemark() {
        return remark;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }
}
