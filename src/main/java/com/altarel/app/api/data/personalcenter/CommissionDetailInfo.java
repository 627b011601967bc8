/*
 * Holds one commission record: the paying user's name, the commission amount as unparsed text, and
 * the time.
 */
package com.altarel.app.api.data.personalcenter;

/**
 * 分佣明细 数据实体类
 */
public class CommissionDetailInfo {

    /** 消费用户名称 */
    private String nickName;
    /** 佣金金额 */
    private String amount;
    /** 时间 */
    private String createTime;

    public String getNickName() {
        return nickName;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }
}
