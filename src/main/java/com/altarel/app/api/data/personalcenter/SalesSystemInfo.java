/*
 * Holds a sales team summary whose count and money arrive as strings and are parsed only when
 * read.
 */
package com.altarel.app.api.data.personalcenter;

import android.text.TextUtils;

/**
 * 销售团队
 * <p>
 */

public class SalesSystemInfo {

    /**
     * "count": 10,
     * "money": 10.00,
     */

    private String count;
    private String money;

    /**
     * Null or empty gives 0. Text that is not a whole number, such as "10.00", makes
     * Integer.valueOf throw NumberFormatException.
     */
    public int getCount() {
        return TextUtils.isEmpty(count) ? 0 : Integer.valueOf(count);
    }

    public void setCount(String count) {
        this.count = count;
    }

    public double getMoney() {
        return TextUtils.isEmpty(money) ? 0 : Double.valueOf(money);
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
