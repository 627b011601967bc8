/*
 * Starts the app the way it starts with a saved sign-in and checks the Me tab. It checks the
 * profile name and the VIP days left, the profile reloads that broadcast codes 3 and 11 trigger,
 * each menu entry opening its screen, and the VIP row switching to the VIP tab. Server-side user
 * fields change between steps, so each reload has a new name to show. At the end one more reload
 * is sent and the screens close before its reply is handled, and then the main looper is idled so
 * a late reply meets only closed pages.
 */
package com.altarel.app.ui.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.altarel.app.R;
import com.altarel.app.ui.TestChatActivity;
import com.altarel.app.ui.personalcenter.StoreOrder.StoreOrderActivity;
import com.altarel.app.ui.personalcenter.account.MyAccountActivity;
import com.altarel.app.ui.personalcenter.collect.CollectActivity;
import com.altarel.app.ui.personalcenter.commission.CommissionActivity;
import com.altarel.app.ui.personalcenter.courseorder.CourseOrderActivity;
import com.altarel.app.ui.personalcenter.live.ApplyLiveActivity;
import com.altarel.app.ui.personalcenter.personalinfo.UserInfoActivity;
import com.altarel.app.ui.personalcenter.setting.SettingActivity;
import com.altarel.app.ui.personalcenter.systemmessage.SystemMessageActivity;
import com.altarel.app.ui.vipvideo.VipVideoFragment;
import com.altarel.server.MockServer;
import com.lorvatia.library.broadnotify.BroadNotifyUtils;

import org.junit.Test;

/** Job 26: the Me tab's profile summary and its menu, from the app's start. */
public class PersonCenterFragmentTest extends SignedInTest {

    /**
     * One day in milliseconds as a long; 30 * DAY later is about 2.6 billion, which is past the
     * int range.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Test
    public void meTabShowsProfileRefreshesOnBroadcastsAndOpensEveryEntry() throws Exception {
        String phone = "13900000261";
        register(phone, PWD);
        MockServer.setUser(phone, "userTag", "员工");
        // The VIP end is set 30 days and one hour ahead, so a whole-day count is still 30 and the
        // label starts with 30.
        MockServer.setUser(phone, "vipUntil", String.valueOf(System.currentTimeMillis() + 30 * DAY + 3600 * 1000L));
        PersonCenterFragment me = startAtMeTab(phone);
        final TextView name = (TextView) me.getView().findViewById(R.id.name);
        // As the expected text shows, the first name shown ends with the last four digits of the
        // phone.
        idleUntil(() -> "用户0261".equals(name.getText().toString()));
        assertTrue(((TextView) me.getView().findViewById(R.id.vip_time)).getText().toString().startsWith("30天"));

        // broadcasts 3 and 11 reload the profile from the server
        MockServer.setUser(phone, "nickName", "小林");
        BroadNotifyUtils.sendReceiver(3, null);
        idleUntil(() -> "小林".equals(name.getText().toString()));
        MockServer.setUser(phone, "nickName", "林师傅");
        BroadNotifyUtils.sendReceiver(11, null);
        idleUntil(() -> "林师傅".equals(name.getText().toString()));

        // entries and screens are parallel arrays: the view at index i must start the screen at
        // index i, so both need the same order and length.
        int[] entries = {R.id.avatar, R.id.right_btn, R.id.order_mall, R.id.order_course, R.id.collector, R.id.my_count,
                R.id.apply_live, R.id.distribution_system, R.id.system_setting, R.id.test_chat_tv};
        Class<?>[] screens = {UserInfoActivity.class, SystemMessageActivity.class, StoreOrderActivity.class,
                CourseOrderActivity.class, CollectActivity.class, MyAccountActivity.class, ApplyLiveActivity.class,
                CommissionActivity.class, SettingActivity.class, TestChatActivity.class};
        for (int i = 0; i < entries.length; i++) {
            View entry = me.getView().findViewById(entries[i]);
            assertEquals(View.VISIBLE, entry.getVisibility());
            tap(entry);
            assertStarted(screens[i], nextStarted());
        }
        // the VIP row switches to the VIP tab
        tap(me.getView().findViewById(R.id.layout_vip_click));
        // shown waits until a visible VipVideoFragment with a view is in the main activity.
        shown(me.getActivity(), VipVideoFragment.class);

        // the app closes while a reload is on its way: the late reply fills no destroyed page
        BroadNotifyUtils.sendReceiver(3, null);
        closeScreens();
        // Fifty rounds of a 10 ms sleep plus a looper idle give the pending reply time to arrive
        // and run; the check is that nothing throws.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
