/*
 * Checks a mobile number: 1, then 3–9, then nine digits, 11 in all; null fails.
 */
package com.lorvatia.library.utils;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class VerifyUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 11 位手机号
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
