/*
 * Drives the mall-order screens against the test server. Orders are placed, and paid if asked,
 * through the app's own SaveOrderRequest, moved to shipped by writing fields on MockServer, and
 * then checked in the three ViewPager tabs of StoreOrderActivity, in the order detail and in the
 * review screen. The helpers order and ship set up server state before any screen opens. The list
 * helper reads a tab's RecyclerView through the pager's FragmentPagerAdapter, so that tab's
 * fragment must already have its view. Each test signs in with its own phone number.
 */
package com.altarel.app.ui.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.altarel.app.R;
import com.altarel.app.api.data.discover.mall.WXOrderInfo;
import com.altarel.app.api.http.request.discover.mall.SaveOrderRequest;
import com.altarel.app.ui.personalcenter.StoreOrder.EvaluateActivity;
import com.altarel.app.ui.personalcenter.StoreOrder.StoreOrderActivity;
import com.altarel.app.ui.personalcenter.StoreOrder.StoreOrderDetailActivity;
import com.altarel.app.ui.personalcenter.StoreOrder.StoreOrderListFragment;
import com.altarel.server.MockServer;
import com.lorvatia.library.widget.RatingStarBar;
import com.lorvatia.library.widget.pictureimage.PicturePagerActivity;
import com.lzy.imagepicker.ImagePicker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Job 30: mall orders, confirming receipt and reviewing, from the Me tab's mall orders. */
public class StoreOrderActivityTest extends SignedInTest {

    @Test
    public void threeTabsAndConfirmReceiptLeadToTheReview() throws Exception {
        signIn("13900000301");
        order(50, false); // the whole stock, left at the cashier: listed in no tab, and it keeps no stock
        // One paid order that is never shipped is the only row the first tab should show.
        order(1, true);
        // Two paid and shipped orders fill the second tab; with the unpaid order above, the
        // expected counts are 1, 2 and 0.
        ship(order(1, true));
        ship(order(1, true));
        StoreOrderActivity orders = open(StoreOrderActivity.class);
        ViewPager pager = (ViewPager) orders.findViewById(R.id.view_pager);
        // Tab index 0 holds orders waiting for shipment, 1 holds shipped orders and 2 holds
        // finished orders.
        RecyclerView waiting = list(pager, 0), shipped = list(pager, 1), done = list(pager, 2);
        waitRows(waiting, 1);
        waitRows(shipped, 2);
        assertEquals("待发货", text(row(waiting, 0), R.id.state_tv));
        // An order that is not yet shipped hides its confirm button, so receipt can only be
        // confirmed from the second tab.
        assertEquals(View.GONE, row(waiting, 0).findViewById(R.id.confirm_tv).getVisibility());
        assertEquals("待收货", text(row(shipped, 0), R.id.state_tv));
        assertEquals(0, rows(done));

        // confirm one and put the review off, then confirm the other and review it
        for (int i = 1; i >= 0; i--) {
            tap(row(shipped, i).findViewById(R.id.confirm_tv));
            View hint = popup();
            assertEquals("确认收货", text(hint, R.id.content_tv));
            assertEquals("确认", text(hint, R.id.confirm_tv));
            tap(hint.findViewById(R.id.confirm_tv));
            // After a successful confirm a second popup appears offering the review.
            idleUntil(() -> popupShowing() && "交易完成".equals(text(popup(), R.id.content_tv)));
            waitRows(shipped, i);
            waitRows(done, 2 - i);
            // The first pass turns down the review; the second leaves that popup open so it can be
            // accepted after the loop.
            if (i == 1) {
                tap(popup().findViewById(R.id.cancel_tv));
            }
        }
        assertEquals("已完成", text(row(done, 0), R.id.state_tv));
        tap(popup().findViewById(R.id.confirm_tv));
        assertStarted(EvaluateActivity.class, nextStarted());
    }

    @Test
    public void reviewWithPhotosFromTheOrderDetail() throws Exception {
        signIn("13900000302");
        ship(order(1, true));
        StoreOrderActivity orders = open(StoreOrderActivity.class);
        ViewPager pager = (ViewPager) orders.findViewById(R.id.view_pager);
        // The single shipped order appears in tab 1, and tapping it opens the detail screen.
        waitRows(list(pager, 1), 1);
        tap(row(list(pager, 1), 0));
        StoreOrderDetailActivity detail = launch(nextStarted());
        idleUntil(() -> "订单状态：待收货".equals(text(detail, R.id.order_state)));
        // The logistics line joins deliveryCompany and deliveryNo, as set by ship.
        assertEquals("顺丰速运 SF100200300", text(detail, R.id.logistics_number));
        // The receiver phone is the order's delivery phone, not the signed-in number.
        assertEquals("13900000309", text(detail, R.id.receiver_phone));
        tap(detail, R.id.confirm);
        idleUntil(() -> popupShowing() && "交易完成".equals(text(popup(), R.id.content_tv)));
        tap(popup().findViewById(R.id.confirm_tv));
        EvaluateActivity evaluate = launch(nextStarted());

        // refusals: no stars, no text, 150 characters or more
        tap(evaluate, R.id.submit);
        assertEquals("请选择星级", toast());
        RatingStarBar stars = (RatingStarBar) evaluate.findViewById(R.id.rating_bar);
        long now = SystemClock.uptimeMillis();
        // A touch far past the bar's right edge gives the highest rating, 5.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100000f, 1f, 0));
        assertEquals(5f, stars.getRating(), 0f);
        tap(evaluate, R.id.submit);
        assertEquals("请输入评价内容", toast());
        // Exactly 150 characters is already refused, so an accepted review is shorter than 150.
        char[] tooLong = new char[150];
        Arrays.fill(tooLong, '好');
        EditText intro = (EditText) evaluate.findViewById(R.id.intro);
        intro.setText(new String(tooLong));
        tap(evaluate, R.id.submit);
        assertEquals("评价字数不超过150", toast());
        intro.setText("发膜很好用");

        // two photos are uploaded and can be viewed; the add tile then asks for one more at most
        RecyclerView photos = (RecyclerView) evaluate.findViewById(R.id.recycler_view);
        // With no photos yet, row 0 is the add tile, and it lets the picker take up to 3.
        tap(row(photos, 0));
        assertEquals(3, ImagePicker.getInstance().getSelectLimit());
        pickImages(evaluate, 2);
        // Two photos plus the add tile make 3 rows.
        waitRows(photos, 3);
        tap(row(photos, 0));
        assertStarted(PicturePagerActivity.class, nextStarted());
        // Row 2 is now the add tile, and its limit is what remains, 3 - 2 = 1.
        tap(row(photos, 2));
        assertEquals(1, ImagePicker.getInstance().getSelectLimit());
        pickImages(evaluate, 1);
        // Once row 2 shows a delete control it is a photo, so at three photos no add tile is left.
        idleUntil(() -> row(photos, 2).findViewById(R.id.delete).getVisibility() == View.VISIBLE);
        assertEquals(3, rows(photos));
        tap(evaluate, R.id.submit);
        waitToast("感谢您的评价");
        assertTrue(evaluate.isFinishing());

        // The orders screen is still open underneath, and its done tab now lists the reviewed
        // order.
        waitRows(list(pager, 2), 1);
        tap(row(list(pager, 2), 0));
        StoreOrderDetailActivity again = launch(nextStarted());
        idleUntil(() -> "订单状态：已完成".equals(text(again, R.id.order_state)));
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_evaluate).getVisibility());
        assertEquals("发膜很好用", text(again, R.id.content));
        // The detail of the finished order shows the saved review text and all three photos.
        assertEquals(3, rows((RecyclerView) again.findViewById(R.id.recycler_view)));
    }

    @Test
    public void loadMoreAfterAFailedOneBringsThatPage() throws Exception {
        signIn("13900000303");
        // Eleven paid, unshipped orders are one more than the first page shows.
        for (int i = 0; i < 11; i++) {
            order(1, true);
        }
        StoreOrderActivity orders = open(StoreOrderActivity.class);
        ViewPager pager = (ViewPager) orders.findViewById(R.id.view_pager);
        RecyclerView waiting = list(pager, 0);
        waitRows(waiting, 10);
        StoreOrderListFragment tab = (StoreOrderListFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // The first load-more runs inside failing, and the plain call after it must still bring
        // the eleventh row.
        failing(tab::loadMore);
        tab.loadMore();
        waitRows(waiting, 11);
    }

    @Test
    public void confirmBeforeTheDetailLoadsDoesNothing() throws Exception {
        signIn("13900000304");
        StoreOrderDetailActivity[] detail = new StoreOrderDetailActivity[1];
        // A one-element array lets the lambda hand back the activity, which is built inside
        // failing for order id 1 so its detail never loads.
        failing(() -> detail[0] = buildActivity(StoreOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreOrderDetailActivity.class).putExtra("id", "1")).setup().get());
        tap(detail[0], R.id.confirm);
        assertFalse(popupShowing());
    }

    /** Buys jars of hair mask through the app's order request and, if asked, pays it as the pay provider would. */
    private static WXOrderInfo order(int jars, boolean pay) throws Exception {
        SaveOrderRequest request = new SaveOrderRequest();
        request.setProductId("2");
        request.setColor("标准");
        request.setSize("250ml");
        request.setPrice("59.00");
        request.setQty(String.valueOf(jars));
        // The amount is 59.00 times the jar count with two decimals, for example 50 jars gives
        // 2950.00.
        request.setPayAmount(String.format("%.2f", 59.00 * jars));
        request.setPayMethod("微信");
        request.setDeliveryName("林小姐");
        request.setDeliveryPhone("13900000309");
        request.setDeliveryAmount("0");
        request.setDeliveryAddress("广东省广州市天河区体育西路1号");
        // The answer's data is cast to WXOrderInfo, whose order number is what pay and ship use.
        WXOrderInfo order = (WXOrderInfo) answer(request).getData();
        if (pay) {
            assertTrue(MockServer.pay(order.getOrderNo()));
        }
        return order;
    }

    /** The shop ships the order (no app screen does this). */
    private static void ship(WXOrderInfo order) {
        MockServer.setOrder(order.getOrderNo(), "deliveryCompany", "顺丰速运");
        MockServer.setOrder(order.getOrderNo(), "deliveryNo", "SF100200300");
        // Setting state to 2 is what moves the order into the shipped tab.
        MockServer.setOrder(order.getOrderNo(), "state", "2");
    }

    private static RecyclerView list(ViewPager pager, int tab) {
        StoreOrderListFragment fragment = (StoreOrderListFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        // getView is only non-null once the pager has created that tab.
        return (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
    }

    /**
     * Both text overloads cast the found view to TextView, so the id must name a TextView.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
