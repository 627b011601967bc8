/*
 * Checks the course-order screen. Orders are created through the app's order requests and settled
 * on the mock server before the screen opens. Each tab's list is then found by fragment class,
 * searching nested fragment managers. The first test puts a deposit-paid order in the balance-due
 * list and a fully paid one in the paid list, opens each order's detail screen, and checks that
 * bought featured videos and replays open their players. The second saves eleven replays and
 * checks load more after a failed attempt.
 */
package com.altarel.app.ui.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.altarel.app.R;
import com.altarel.app.api.data.discover.offlinecourse.CourseOrderInfo;
import com.altarel.app.api.data.homepage.LiveSaveOrderInfo;
import com.altarel.app.api.http.request.discover.offlinecourse.CourseOfflineOrderRequest;
import com.altarel.app.api.http.request.homepage.LiveSaveOrderRequest;
import com.altarel.app.ui.homepage.choice.ChoiceDetailsActivity;
import com.altarel.app.ui.homepage.playback.player.PlayerBackSeedActivity;
import com.altarel.app.ui.personalcenter.courseorder.CourseOrderActivity;
import com.altarel.app.ui.personalcenter.courseorder.network.PlayBackVedioFragment;
import com.altarel.app.ui.personalcenter.courseorder.network.SelectedVideoFragment;
import com.altarel.app.ui.personalcenter.courseorder.unline.CourseUnlineAlreadyPayFragment;
import com.altarel.app.ui.personalcenter.courseorder.unline.CourseUnlineNotPayFragment;
import com.altarel.app.ui.personalcenter.courseorder.unline.UnlineCourseOrderDetailActivity;
import com.altarel.server.MockServer;

import org.junit.Test;

/** Job 31: course orders (offline, balance due and paid) and bought videos (featured, replays). */
public class CourseOrderActivityTest extends SignedInTest {

    @Test
    public void offlineOrdersByBalanceAndBoughtVideosOpenTheirScreens() throws Exception {
        signIn("13900000311");
        // A copy of course 1 with its signed field changed; one unpaid order and one deposit-paid
        // order go on it.
        String onePlace = MockServer.addCopy("courses", "1", "signed", "29");
        courseOrder(onePlace, false); // deposit not paid: listed nowhere, and it takes no place
        // Only this deposit-paid order should appear in the balance-due list.
        String due = courseOrder(onePlace, true);
        String paid = courseOrder("1", true);
        // The paid flag and the payment time are set directly on the server, so the order moves to
        // the paid list and its detail shows that time.
        MockServer.setOrder(paid, "isPay", "1");
        MockServer.setOrder(paid, "paymentTime", "2024-07-01 10:00");
        // Video 4 is expected in the featured list and video 8 in the replays, one row each.
        videoOrder("4", "29.90");
        videoOrder("8", "19.90");

        CourseOrderActivity orders = open(CourseOrderActivity.class);
        RecyclerView notPay = list(orders, CourseUnlineNotPayFragment.class);
        RecyclerView alreadyPay = list(orders, CourseUnlineAlreadyPayFragment.class);
        waitRows(notPay, 1);
        waitRows(alreadyPay, 1);
        // The order numbers show which order fell into which tab.
        assertEquals("订单号：" + due, text(row(notPay, 0), R.id.course_order_number));
        assertEquals("订单号：" + paid, text(row(alreadyPay, 0), R.id.course_order_number));

        tap(row(notPay, 0));
        UnlineCourseOrderDetailActivity dueDetail = launch(nextStarted());
        TextView state = (TextView) dueDetail.findViewById(R.id.order_state);
        // The detail screen fills its state after loading, so the test waits for the state text
        // before reading the other fields.
        idleUntil(() -> "待完款".equals(state.getText().toString()));
        assertEquals("课程名：剪发基础班", text(dueDetail.findViewById(R.id.refresh_layout), R.id.course_title));
        assertEquals("13900000319", text(dueDetail.findViewById(R.id.refresh_layout), R.id.student_phone));
        tap(row(alreadyPay, 0));
        UnlineCourseOrderDetailActivity paidDetail = launch(nextStarted());
        TextView paidState = (TextView) paidDetail.findViewById(R.id.order_state);
        idleUntil(() -> "已完款".equals(paidState.getText().toString()));
        assertEquals("付款时间：2024-07-01 10:00", text(paidDetail.findViewById(R.id.refresh_layout), R.id.course_final_pay_time));

        RecyclerView featured = list(orders, SelectedVideoFragment.class);
        RecyclerView replays = list(orders, PlayBackVedioFragment.class);
        waitRows(featured, 1);
        waitRows(replays, 1);
        assertEquals("染发调色进阶", text(row(featured, 0), R.id.title_tv));
        assertEquals("婚礼盘发回放", text(row(replays, 0), R.id.title_tv));
        tap(row(featured, 0));
        assertStarted(ChoiceDetailsActivity.class, nextStarted());
        tap(row(replays, 0));
        assertStarted(PlayerBackSeedActivity.class, nextStarted());
    }

    @Test
    public void replaysLoadMoreAfterAFailedOne() throws Exception {
        signIn("13900000312");
        for (int i = 0; i < 11; i++) {
            // Eleven copies of video 8, one past the ten rows of the first page.
            videoOrder(MockServer.addCopy("videos", "8"), "19.90");
        }
        CourseOrderActivity orders = open(CourseOrderActivity.class);
        RecyclerView replays = list(orders, PlayBackVedioFragment.class);
        waitRows(replays, 10);
        // loadMore needs the fragment object itself, so it is found by the same search that the
        // list helper uses.
        PlayBackVedioFragment tab = (PlayBackVedioFragment) find(orders.getSupportFragmentManager(), PlayBackVedioFragment.class);
        failing(tab::loadMore);
        tab.loadMore();
        waitRows(replays, 11);
    }

    /** Signs up for the course through the app's request; if asked, the deposit is paid. */
    private static String courseOrder(String courseId, boolean pay) throws Exception {
        CourseOfflineOrderRequest request = new CourseOfflineOrderRequest();
        request.setCourseId(courseId);
        request.setPayAmount("500.00");
        request.setPayMethod("支付宝");
        request.setStudentName("林小燕");
        request.setStudentPhone("13900000319");
        request.setStudentIdCard("440101199001011234");
        request.setStudentAddress("广州");
        // The order number is taken from the reply's data; when pay is true, assertTrue fails the
        // test if the server does not accept the payment.
        String orderNo = ((CourseOrderInfo) answer(request).getData()).getOrderNo();
        if (pay) {
            assertTrue(MockServer.pay(orderNo));
        }
        return orderNo;
    }

    private static void videoOrder(String videoId, String amount) throws Exception {
        LiveSaveOrderRequest request = new LiveSaveOrderRequest();
        request.setLiveVideoId(videoId);
        request.setPayAmount(amount);
        request.setPayMethod("微信");
        // Each video order is paid at once, so it counts as bought.
        assertTrue(MockServer.pay(((LiveSaveOrderInfo) answer(request).getData()).getOrderNo()));
    }

    /**
     * The one-slot array lets the lambda keep the fragment it finds.
     */
    private static RecyclerView list(CourseOrderActivity orders, Class<? extends Fragment> type) throws Exception {
        final Fragment[] found = new Fragment[1];
        // The wait ends only when the fragment exists and has a view, so the cast below always has
        // a view to search.
        idleUntil(() -> (found[0] = find(orders.getSupportFragmentManager(), type)) != null && found[0].getView() != null);
        return (RecyclerView) found[0].getView().findViewById(R.id.recycler_view);
    }

    private static Fragment find(FragmentManager manager, Class<? extends Fragment> type) {
        // Depth-first search: a fragment of the wanted type is returned at once, otherwise its
        // child manager is searched, but only for fragments that are added; null means no match
        // anywhere.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static String text(android.view.View parent, int id) {
        // The cast fails if the view with that id is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
