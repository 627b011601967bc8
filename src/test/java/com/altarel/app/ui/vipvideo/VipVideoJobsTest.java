/*
 * Drives the VIP tab through MainActivity against the mock server. Each test signs in, opens the
 * tab, and reads rows of the VIP RecyclerView (row 0 is the header). Purchase results, comment
 * results and VIP-video detail results are fed back by hand with receiveResult, chaining writer to
 * detail to main. PayClient's test-only paid switch decides what the cashier answers and is reset
 * after every test. The helpers lay lists out so view holders exist, step the main looper, and
 * pick the detail screen's pager pages.
 */
package com.altarel.app.ui.vipvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altarel.app.JobTest;
import com.altarel.app.R;
import com.altarel.app.api.data.homepage.LiveSaveOrderInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.registerandlogin.UserSignRequest;
import com.altarel.app.api.http.request.vipvideo.SavevipVideoOrderRequest;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.ui.mainactivity.MainActivity;
import com.altarel.server.MockServer;
import com.lorvatia.library.payment.alipay.AlipayInfo;
import com.lorvatia.library.utils.MD5;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import pay.PayClient;

/** Jobs 18-19: the VIP tab (browse, buy a plan) and a VIP video (watch, comment, full screen, share). */
public class VipVideoJobsTest extends JobTest {

    @After
    public void unpaid() {
        // buyAVipPlan turns the switch on midway, so it is cleared after each test to keep the
        // other tests unpaid.
        PayClient.setPaidForTest(false);
    }

    /**
     * Job 18: without VIP time the header shows 0 days and an item sends the user to buy; the plan page
     * shows the web detail and the price; the unpaid cashier keeps the user there; paid (test only), the
     * screen returns RESULT_OK, the list shows the new days and the Me tab the new VIP time (broadcast 11).
     */
    @Test
    public void buyAVipPlan() throws Exception {
        signIn("13900001801");
        MainActivity main = buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.fragment_table_personalcenter));
        final TextView vipTime = main.findViewById(R.id.vip_time);
        // The Me tab is opened first so its VIP-time view exists and holds its before-purchase
        // text; the same view is checked again at the end.
        idleUntil(() -> "未开通".equals(vipTime.getText().toString()));
        tap(main.findViewById(R.id.fragment_table_video));
        final RecyclerView rv = vipList(main);
        // Position 0 is the header, so the video rows are 1 to 3.
        idleUntil(() -> rv.getAdapter().getItemCount() == 4); // header + 3 videos
        assertEquals("0", text(row(rv, 0), R.id.days_tv));
        assertEquals("剪刀的保养", text(row(rv, 2), R.id.course_name_tv));

        // With 0 VIP days, tapping a video shows a toast and starts the purchase screen instead of
        // the detail.
        tap(row(rv, 1));
        assertEquals("您的VIP时长不足，请先购买", ShadowToast.getTextOfLatestToast());
        assertStarted(PurchaseVipActivity.class, nextStarted());

        // The header's pay button starts the purchase. Its intent is kept as buy so the result can
        // later be handed to main with receiveResult.
        tap(row(rv, 0).findViewById(R.id.pay_tv));
        Intent buy = nextStarted();
        final PurchaseVipActivity purchase = launch(buy);
        assertEquals("￥198.00", text(purchase.findViewById(android.R.id.content), R.id.amount_tv));
        assertEquals(HttpUrlManager.getVipDetailUrl, shadowOf((WebView) purchase.findViewById(R.id.wv)).getLastLoadedUrl());

        tap(purchase.findViewById(R.id.pay_tv)); // WeChat by default: the cashier answers unpaid
        // The most recently shown popup is the cashier sheet, which repeats the amount and holds
        // the confirm button.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("￥198.00", text(pop, R.id.amount_tv));
        tap(pop.findViewById(R.id.confirm_tv));
        idleUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // An unpaid answer leaves the purchase screen open.
        assertFalse(purchase.isFinishing());

        PayClient.setPaidForTest(true);
        tap(purchase.findViewById(R.id.pay_tv));
        pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(pop.findViewById(R.id.zfb_rb));
        // performClick is used here instead of tap, and runUntil then advances the looper one task
        // at a time so the test can stop as soon as the order exists.
        pop.findViewById(R.id.confirm_tv).performClick();
        // the provider's notify reaches the server before its answer reaches the app: stop at the order
        runUntil(() -> ReflectionHelpers.getField(purchase, "alipayInfo") != null);
        // The private alipayInfo field holds the order the screen created, and its number is what
        // the server is told was paid.
        AlipayInfo order = ReflectionHelpers.getField(purchase, "alipayInfo");
        assertTrue(MockServer.pay(order.getOrderNo()));
        idleUntil(purchase::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(purchase).getResultCode());

        // Robolectric does not route the finished screen's result to main by itself; receiveResult
        // matches the buy intent and runs main's onActivityResult.
        shadowOf(main).receiveResult(buy, Activity.RESULT_OK, null);
        idleUntil(() -> "365".equals(text(row(rv, 0), R.id.days_tv)));
        // The Me tab shows the time from now to the new expiry, so a few seconds after a 365-day
        // purchase it reads just under 365 days, hence the prefix check.
        idleUntil(() -> vipTime.getText().toString().startsWith("364天23小时"));
    }

    /**
     * Job 19: a VIP member opens a video (two web pages and the comment list), comments once (broadcast 8
     * refreshes the list), goes full screen and shares; a second comment is refused on the screen and by
     * the server, and a comment over 150 characters is refused.
     */
    @Test
    public void watchAVipVideoAndComment() throws Exception {
        signIn("13900001901");
        // VIP time is bought straight through the order request and MockServer.pay, skipping the
        // purchase screens that Job 18 covers.
        SavevipVideoOrderRequest order = new SavevipVideoOrderRequest();
        order.setPayAmount("198.00");
        order.setPayMethod("微信");
        assertTrue(MockServer.pay(((LiveSaveOrderInfo) answer(order).getData()).getOrderNo()));

        MainActivity main = buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.fragment_table_video));
        final RecyclerView rv = vipList(main);
        idleUntil(() -> rv.getAdapter().getItemCount() == 4);
        // With VIP days, row 1 opens the detail. Its intent is kept as open for returning the
        // result to main.
        tap(row(rv, 1));
        Intent open = nextStarted();
        VipVideoDetailActivity detail = launch(open);
        assertEquals("如何给客户一个合适的发型?", text(detail.findViewById(android.R.id.content), R.id.title_tv));
        ViewPager pager = detail.findViewById(R.id.view_pager);
        // The three pages are description, teacher and comments, in the order page() indexes them.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(HttpUrlManager.HOST_URL + "/page/vipVideos.do?id=1", loaded(detail, 0));
        assertEquals(HttpUrlManager.HOST_URL + "/page/vipVideos.do?id=1&part=teacher", loaded(detail, 1));

        final View comments = page(detail, 2);
        final RecyclerView list = comments.findViewById(R.id.rv);
        // The adapter may still be null until the comment page has loaded, so both are checked;
        // the list starts empty.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 0);
        tap(comments.findViewById(R.id.addComment_tv));
        Intent add = nextStarted();
        AddVipVideoCommentActivity write = launch(add);
        StringBuilder tooLong = new StringBuilder();
        // This builds 151 characters, one over the 150 limit, so submit must be refused with a
        // toast.
        for (int i = 0; i < 151; i++) tooLong.append('好');
        ((EditText) write.findViewById(R.id.edt)).setText(tooLong);
        tap(write.findViewById(R.id.submit_btn));
        assertEquals("评论最多不超过150字", ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.edt)).setText("讲得很清楚");
        tap(write.findViewById(R.id.submit_btn));
        idleUntil(write::isFinishing);
        assertEquals("评论提交成功！", ShadowToast.getTextOfLatestToast());
        // The list refreshes to show the one new comment without any tap.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("讲得很清楚", text(row(list, 0), R.id.details_tv));
        assertEquals("用户1901", text(row(list, 0), R.id.name_tv));
        // The comment page now knows the user has commented, so a second tap is refused with a
        // toast.
        tap(comments.findViewById(R.id.addComment_tv));
        assertEquals("您已对此视频发表过评价！", ShadowToast.getTextOfLatestToast());

        // the result goes back through the detail screen to the list, which marks the video commented
        shadowOf(detail).receiveResult(add, shadowOf(write).getResultCode(), null);
        shadowOf(main).receiveResult(open, shadowOf(detail).getResultCode(), null);
        tap(row(rv, 1));
        VipVideoDetailActivity again = launch(nextStarted());
        tap(page(again, 2).findViewById(R.id.addComment_tv));
        // A null next-started activity proves that the reopened detail started no writer.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("您已对此视频发表过评价！", ShadowToast.getTextOfLatestToast());
        // The writer is launched directly with the earlier intent, bypassing the screen's check,
        // so that the server's refusal is what keeps it open.
        AddVipVideoCommentActivity second = launch(add);
        ((EditText) second.findViewById(R.id.edt)).setText("再评一次");
        tap(second.findViewById(R.id.submit_btn));
        idleUntil(() -> "您已评论过该视频".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());

        tap(detail.findViewById(R.id.full_screen_iv));
        Intent full = nextStarted();
        // The landscape player must receive the video as the parcelable "info" extra.
        assertStarted(VipVideoLandPlayerActivity.class, full);
        assertNotNull(full.getParcelableExtra("info"));
        tap(detail.findViewById(R.id.share_iv));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(share);
        assertTrue(share.isShowing());

        // another video's collapsed toolbar shows its own title
        tap(row(rv, 2));
        VipVideoDetailActivity other = launch(nextStarted());
        assertEquals("剪刀的保养", other.<CollapsingToolbarLayout>findViewById(R.id.collapsing_toolbar_layout).getTitle().toString());
    }

    /** Job 18: a load-more that failed is asked for again, so its videos are not skipped. */
    @Test
    public void failedLoadMoreOfVipVideosLoadsThatPageAgain() throws Exception {
        signIn("13900001802");
        // Eight copies plus the three seeded videos make 11. The first page of 10 plus the header
        // gives 11 items, and page 2 holds the one video left.
        for (int i = 0; i < 8; i++) MockServer.addCopy("vipVideos", "1");
        MainActivity main = buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.fragment_table_video));
        final RecyclerView rv = vipList(main);
        idleUntil(() -> rv.getAdapter().getItemCount() == 11); // header + the first 10 videos
        VipVideoFragment vip = ReflectionHelpers.getField(main, "vipVideoFragment");
        // The first load-more goes through failing. Calling it again must fetch page 2 rather than
        // skip to page 3, which brings the count to 12.
        failing(vip::loadMore);
        vip.loadMore();
        idleUntil(() -> rv.getAdapter().getItemCount() == 12);
    }

    /** Signs in as LoginActivity does (registering first). */
    private static void signIn(String phone) throws Exception {
        // The account is registered with "secret", then signed in with the same request
        // LoginActivity sends: type "1" and the MD5 password. The local login flag is set
        // afterwards.
        register(phone, "secret");
        UserSignRequest sign = new UserSignRequest();
        sign.setType("1");
        sign.setUserName(phone);
        sign.setPwd(MD5.Str2MD5("secret"));
        assertNotNull(answer(sign));
        LoadStore.getInstances().setIsLogin(true);
    }

    private static RecyclerView vipList(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VipVideoFragment) {
                // getView() is read only after the tab has been opened, since that is when the
                // fragment has created its view.
                return fragment.getView().findViewById(R.id.rv);
            }
        }
        // AssertionError is thrown when MainActivity's manager holds no VIP fragment.
        throw new AssertionError("no VIP tab");
    }

    /** Runs the main looper one task at a time until the condition holds. */
    private static void runUntil(Callable<Boolean> condition) throws Exception {
        // The loop runs up to 1000 rounds. Each round runs queued tasks one by one and checks
        // after each, then sleeps 10 ms so background threads can post more. The condition is
        // checked only after a task runs, so a condition already true with an empty queue still
        // ends in the timeout.
        for (int i = 0; i < 1000; i++) {
            while (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
                if (condition.call()) {
                    return;
                }
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** The view of the detail screen's tab at this index (description, teacher, comments). */
    private static View page(VipVideoDetailActivity detail, int index) {
        ViewPager pager = detail.findViewById(R.id.view_pager);
        // Selecting the page and idling makes the pager create that page's fragment before the
        // fragments are collected.
        pager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> pages = new ArrayList<>();
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            // Only page fragments are kept. The result relies on the manager listing them in tab
            // order, and get(index) throws if fewer pages exist.
            if (fragment instanceof VideoAttributeFragment || fragment instanceof VideoCommentFragment) {
                pages.add(fragment);
            }
        }
        return pages.get(index).getView();
    }

    private static String loaded(VipVideoDetailActivity detail, int index) {
        return shadowOf((WebView) page(detail, index).findViewById(R.id.wv)).getLastLoadedUrl();
    }

    private static View row(RecyclerView rv, int position) {
        // Measuring and laying out at 1080 x 1920 makes the RecyclerView bind its view holders. A
        // position that is not bound gives null, so reading itemView would fail.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        // The view at id must be a TextView, or the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
