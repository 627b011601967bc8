/*
 * Holds the user's bound bank card and a withdrawable amount; being Serializable, it can go into
 * an Intent extra as one object.
 */
package com.altarel.app.api.data.personalcenter;

import java.io.Serializable;

/**
 * 银行卡信息 数据实体类
 */
public class UserBankInfo implements Serializable {

    /** 银行卡信息id，为空表示未绑卡 */
    private String id;
    /** 银行名称 */
    private String bankName;
    /** 持卡人 */
    private String acountName;
    /** 卡号 */
    private String cardNo;
    /** 开户行 */
    private String bankAddress;
    /** 可提现金额（随银行卡信息返回，部分页面本地赋值） */
    private String totalAmount;

    public String getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAcountName() {
        return acountName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    /**
     * The only setter, so totalAmount is the one field callers can change after an instance is
     * filled.
     */
    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
