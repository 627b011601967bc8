/*
 * Turns an end timestamp into the remaining days, hours and minutes, or into a status word when no
 * end is set or it has passed.
 */
package com.altarel.app.utils;

import android.text.TextUtils;

/**
 * 时间工具
 */
public class TimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 剩余时长
     *
     * @param endTime   结束时间（毫秒时间戳的字符串），"0" 或空表示未开通
     * @param startTime 起算时间（毫秒），0 表示当前时间
     * @return 例如 "2天3小时30分钟"；已过结束时间为 "已过期"
     */
    public static String formatDuring(String endTime, long startTime) {
        long end = TextUtils.isEmpty(endTime) ? 0 : Long.parseLong(endTime);
        if (end <= 0) {
            return "未开通";
        }
        long start = startTime > 0 ? startTime : System.currentTimeMillis();
        long during = end - start;
        if (during <= 0) {
            return "已过期";
        }
        // Worked example: 185,400,000 ms is 2 days (172,800,000), which leaves 12,600,000 ms, or 3
        // hours and 30 minutes, so the result is "2天3小时30分钟"; seconds are dropped.
        return during / DAY + "天" + during % DAY / HOUR + "小时" + during % HOUR / MINUTE + "分钟";
    }
}
