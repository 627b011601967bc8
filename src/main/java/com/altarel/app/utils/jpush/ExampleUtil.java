/*
 * A single static helper: trim() removes the whitespace first, so "  " counts as empty.
 */
package com.altarel.app.utils.jpush;

/**
 * 推送消息处理工具
 */
public class ExampleUtil {

    /**
     * null 或只含空白时为空
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
