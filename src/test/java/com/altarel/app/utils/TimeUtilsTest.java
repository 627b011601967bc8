package com.altarel.app.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimeUtilsTest {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** The Me tab shows the VIP time left from now until vipDate (as PersonCenterFragment calls it). */
    @Test
    public void vipTimeLeftFromNow() {
        String vipDate = String.valueOf(System.currentTimeMillis() + 2 * DAY + 3 * HOUR + 30 * MINUTE + 30 * 1000L);
        assertEquals("2天3小时30分钟", TimeUtils.formatDuring(vipDate, 0));
    }

    @Test
    public void vipTimeOverIsExpired() {
        String vipDate = String.valueOf(System.currentTimeMillis() - MINUTE);
        assertEquals("已过期", TimeUtils.formatDuring(vipDate, 0));
    }

    /** UserLoginInfo.getVipDate() gives "0" to a user who never bought VIP. */
    @Test
    public void noVipDateIsNotOpened() {
        assertEquals("未开通", TimeUtils.formatDuring("0", 0));
    }
}
