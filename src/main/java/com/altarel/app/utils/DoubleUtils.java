/*
 * Formats an amount as text with exactly two decimal places.
 */
package com.altarel.app.utils;

/**
 * 金额格式化
 */
public class DoubleUtils {

    /**
     * 保留两位小数，例如 37.5 为 "37.50"
     */
    public static String format(double value) {
        return String.format("%.2f", value);
    }
}
