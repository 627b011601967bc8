/*
 * Input checks; a phone number passes only at exactly eleven characters.
 */
package com.altarel.app.utils;

public class ValidateUtils {
    /**
     * @return 是否是有效手机号
     */
    public static boolean checkPhoneNum(String phoneNum) {
        return phoneNum != null && phoneNum.length() == 11;
    }

}
