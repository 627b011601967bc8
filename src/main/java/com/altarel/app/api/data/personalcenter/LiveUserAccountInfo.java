/*
 * Summarizes an anchor account: a list of NormalUserAccountInfo transaction records, total
 * spending, total income and withdrawable balance.
 */
package com.altarel.app.api.data.personalcenter;

import java.util.List;

/**
 * 主播账户 数据实体类
 */
public class LiveUserAccountInfo {

    /** 交易记录 */
    private List<NormalUserAccountInfo> info;
    /** 支出总额 */
    private String totalAmount;
    /** 收益总额 */
    private String totalAmount1;
    /** 可提现金额 */
    private String money;

    public List<NormalUserAccountInfo> getInfo() {
        return info;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    /**
     * Total income per the field comment, while getTotalAmount returns total spending.
     */
    public String getTotalAmount1() {
        return totalAmount1;
    }

    public String getMoney() {
        return money;
    }
}
