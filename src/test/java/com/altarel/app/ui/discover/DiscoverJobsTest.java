/*
 * Drives the Discover tab end to end under Robolectric. Each test reaches its screen through
 * start(), either as a guest or with a newly registered account, then taps views and uses
 * idleUntil to wait for server answers to reach the main looper. Server state is set directly,
 * through request objects passed to answer() and through MockServer calls, so each screen sees it
 * on its next load. Pay outcomes follow PayClient.setPaidForTest. The host field holds a second IM
 * session for live-room tests, and unpaid() resets both after each test. Rows are reached through
 * row(), which lays the list out first so its view holders exist.
 */
package com.altarel.app.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altarel.app.JobTest;
import com.altarel.app.R;
import com.altarel.app.api.data.discover.offlinecourse.CourseOrderDetailInfo;
import com.altarel.app.api.data.personalcenter.ReceiptAddressInfo;
import com.altarel.app.api.data.registerandlogin.UserLoginInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.discover.offlinecourse.CourseOrderDetailRequest;
import com.altarel.app.api.http.request.personalcenter.DeleteAddressRequest;
import com.altarel.app.api.http.request.personalcenter.ProductCollectListRequest;
import com.altarel.app.api.http.request.personalcenter.ReceiptAddressRequest;
import com.altarel.app.api.http.request.personalcenter.SaveAddressRequest;
import com.altarel.app.api.http.request.personalcenter.StartOnlineLiveRequest;
import com.altarel.app.api.http.request.registerandlogin.UserSignRequest;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.ui.discover.authenticate.AuthenticateActivity;
import com.altarel.app.ui.discover.authenticate.AuthenticateDetailActivity;
import com.altarel.app.ui.discover.authenticate.AuthenticateListActivity;
import com.altarel.app.ui.discover.liveteaching.LiveTeachingActivity;
import com.altarel.app.ui.discover.liveteaching.player.PlayerLiveTeachingActivity;
import com.altarel.app.ui.discover.mall.CommentActivity;
import com.altarel.app.ui.discover.mall.CommodityContentActivity;
import com.altarel.app.ui.discover.mall.CommodityDetailActivity;
import com.altarel.app.ui.discover.mall.ConfirmOrderActivity;
import com.altarel.app.ui.discover.mall.MallActivity;
import com.altarel.app.ui.discover.mall.PaySuccessActivity;
import com.altarel.app.ui.discover.offlinecourse.EditStuInformationActivity;
import com.altarel.app.ui.discover.offlinecourse.OfflineCourseActivity;
import com.altarel.app.ui.discover.offlinecourse.OfflineCourseDetailActivity;
import com.altarel.app.ui.discover.offlinecourse.SignUpActivity;
import com.altarel.app.ui.discover.offlinecourse.SignUpPaySuccessActivity;
import com.altarel.app.ui.mainactivity.MainActivity;
import com.altarel.app.ui.personalcenter.personalinfo.ReceiverAddressActivity;
import com.altarel.app.ui.registerandlogin.LoginActivity;
import com.altarel.app.ui.registerandlogin.StartActivity;
import com.altarel.app.widget.CommentView;
import com.altarel.server.MockServer;
import com.lorvatia.library.broadnotify.BroadNotifyUtils;
import com.lorvatia.library.utils.MD5;
import com.lorvatia.library.widget.pictureimage.PicturePagerActivity;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMUser;
import com.tencent.TIMValueCallBack;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collection;
import java.util.List;

import pay.PayClient;

/** Jobs 20-25: the Discover tab (mall, favourites, mall order, offline course, certificates, online teaching). */
public class DiscoverJobsTest extends JobTest {

    @After
    public void unpaid() {
        // The pay flag goes back to unpaid after every test, so the first pay tap of the next test
        // again ends with the unpaid toast.
        PayClient.setPaidForTest(false);
        // Only the live tests create a host session; any other test leaves the field null, so
        // nothing is logged out.
        if (host != null) {
            host.logout(null);
        }
    }

    /** Job 20 (guest): mall list, empty search, category filter, product detail with pictures, rich detail and reviews. */
    @Test
    public void browseMallAndViewAProduct() throws Exception {
        // A guest reaches the mall. With no stored account, start() leaves the sign-in screen by
        // its back arrow.
        MallActivity mall = open(start(null), R.id.item_mall);
        final RecyclerView rv = mall.findViewById(R.id.rv);
        // The server's mall list holds three products; later steps compare counts against this
        // baseline.
        idleUntil(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("专业理发剪", text(row(rv, 0), R.id.title_tv));

        EditText search = mall.findViewById(R.id.search);
        search.setText("不存在的商品");
        // The Enter key runs the search. A keyword with no match empties the list and shows the
        // not-found toast.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idleUntil(() -> "没有找到相关内容，请重新输入查找".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rv.getAdapter().getItemCount());
        // An empty keyword brings back the full list of three, which the category filter then
        // narrows.
        search.setText("");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idleUntil(() -> rv.getAdapter().getItemCount() == 3);

        final View filter = mall.findViewById(R.id.filter);
        // The tap is repeated inside the wait because the popup appears only once the categories
        // have loaded; tapping stops as soon as a popup exists.
        idleUntil(() -> {
            tap(filter);
            return popup() != null;
        });
        tap(row((RecyclerView) popup().getContentView().findViewById(R.id.recycler_view), 0)); // 美发工具
        // The first category keeps two of the three products.
        idleUntil(() -> rv.getAdapter().getItemCount() == 2);

        tap(row(rv, 0));
        // nextStarted() yields the Intent the tap started, and launch() builds that activity, so
        // every screen change takes this two-step form.
        final CommodityDetailActivity detail = launch(nextStarted());
        idleUntil(() -> text(detail, R.id.describe_tv).equals("专业理发剪"));
        // Only the prefix is compared, so the price counts whatever suffix the screen adds after
        // 128.
        assertTrue(text(detail, R.id.price_tv).startsWith("￥128"));
        assertEquals("立即购买", text(detail, R.id.buy_tv));
        assertEquals(View.GONE, detail.findViewById(R.id.noCom_tv).getVisibility());
        ViewGroup comments = detail.findViewById(R.id.father_ll);
        // Reviews are appended after the other children, so the last child must be a CommentView
        // with its picture view shown.
        assertTrue(comments.getChildAt(comments.getChildCount() - 1) instanceof CommentView);
        assertEquals(View.VISIBLE, comments.getChildAt(comments.getChildCount() - 1).findViewById(R.id.niv_i).getVisibility());

        // The carousel is laid out first; until then its image views are not in the tree that
        // clickable() walks.
        layout(detail.findViewById(R.id.hp_carouse_view));
        tap(clickable(detail.findViewById(R.id.hp_carouse_view), ImageView.class));
        assertStarted(PicturePagerActivity.class, nextStarted());

        tap(detail.findViewById(R.id.tel_tv));
        // The phone row starts a dial Intent whose data is the tel: URI of the service number.
        assertEquals("tel:400-800-6000", nextStarted().getData().toString());

        tap(detail.findViewById(R.id.detail_tv));
        CommodityContentActivity content = launch(nextStarted());
        // The rich detail page is the server's product page for id 1, the first product.
        assertEquals(HttpUrlManager.HOST_URL + "/page/products.do?id=1",
                shadowOf((WebView) content.findViewById(R.id.wv)).getLastLoadedUrl());

        tap(detail.findViewById(R.id.allComment_tv));
        CommentActivity all = launch(nextStarted());
        final RecyclerView reviews = all.findViewById(R.id.rv);
        idleUntil(() -> reviews.getAdapter().getItemCount() == 1);
    }

    /** Job 21: a guest's star asks for a sign-in; signed in, it favourites and unfavourites the product. */
    @Test
    public void favouriteAndUnfavouriteAProduct() throws Exception {
        // The third product is the out-of-stock one, so this test takes the first.
        CommodityDetailActivity detail = product(start(null), 0);
        tap(detail.findViewById(R.id.right2_ibtn));
        // The guest's star opens the sign-in screen. signInAt checks that, signs a new account in
        // and waits for that screen to finish, so the detail screen is back in front.
        signInAt(nextStarted(), "13900000211");

        tap(detail.findViewById(R.id.right2_ibtn));
        idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The favourite count is read from the server, not from the screen, so it proves the
        // request was stored.
        assertEquals(1, favourites());

        tap(detail.findViewById(R.id.right2_ibtn));
        idleUntil(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, favourites());
    }

    /** Job 22: size, colour and quantity (capped at stock), another address, WeChat (unpaid) then Alipay (paid). */
    @Test
    public void placeAMallOrder() throws Exception {
        MainActivity main = start("13900000221");
        // The first address is the default (1), so the confirm screen preselects 王一. The second
        // exists only to be picked later.
        address("王一", "体育西路1号", 1);
        address("李二", "文三路8号", 0);
        CommodityDetailActivity detail = product(main, 0);
        tap(detail.findViewById(R.id.buy_tv));
        View pop = popup().getContentView();
        // The second size child is picked, and the price shown becomes ￥138.0.
        tap(((ViewGroup) pop.findViewById(R.id.size_recycler)).getChildAt(1)); // 7寸
        tap(((ViewGroup) pop.findViewById(R.id.color_recycler)).getChildAt(0)); // 银色: 5 in stock
        assertEquals("￥138.0", text(pop, R.id.price_tv));
        // Starting from 1, the first four taps reach the colour's stock of 5. The fifth is refused
        // with the stock-limit toast, and the count stays 5.
        for (int i = 0; i < 5; i++) {
            tap(pop.findViewById(R.id.add_iv));
        }
        assertEquals("已到库存极限！", ShadowToast.getTextOfLatestToast());
        assertEquals("5", text(pop, R.id.num_tv));
        // Three taps on minus bring the quantity from 5 down to 2.
        for (int i = 0; i < 3; i++) {
            tap(pop.findViewById(R.id.less_iv));
        }
        tap(pop.findViewById(R.id.confirm_tv));

        final ConfirmOrderActivity confirm = launch(nextStarted());
        idleUntil(() -> text(confirm, R.id.name_tv).equals("王一"));
        assertEquals("快递10.00元", text(confirm, R.id.shipment_tv));
        // 2 × 138 = 276, plus the 10 yuan shipping shown above, gives ￥286.00.
        assertEquals("￥286.00", text(confirm, R.id.amount_tv));

        tap(confirm.findViewById(R.id.receiver_info_rl));
        // The pick Intent is kept, because the result has to be handed back against it.
        Intent pick = nextStarted();
        ReceiverAddressActivity addresses = launch(pick);
        final RecyclerView rv = addresses.findViewById(R.id.recycler_view);
        idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        tap(row(rv, 1));
        // Delayed main-looper work is run for 400 ms, after which the address screen must already
        // be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(addresses.isFinishing());
        // Robolectric does not pass a finished activity's result to its caller, so the picked
        // address's code and Intent are delivered by hand.
        shadowOf(confirm).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("李二", text(confirm, R.id.name_tv));

        // With the pay flag still unpaid, the default pay option ends in the unpaid toast and no
        // new screen.
        tap(confirm.findViewById(R.id.pay_tv)); // WeChat: the billing stand-in answers unpaid
        idleUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Now paid: the zfb_rb option is chosen, and paying opens the success screen.
        PayClient.setPaidForTest(true);
        tap(confirm.findViewById(R.id.zfb_rb));
        tap(confirm.findViewById(R.id.pay_tv));
        final PaySuccessActivity paid = launch(nextStarted());
        // The order number arrives with the success screen's own load, so the wait ends when that
        // text is no longer empty.
        idleUntil(() -> !text(paid, R.id.order_number_tv).isEmpty());
        assertEquals("李二", text(paid, R.id.name_tv));
        assertEquals("支付宝", text(paid, R.id.pay_way_tv));
        assertEquals("￥286.00", text(paid, R.id.price_tv));
        closedScreensIgnorePayResults();
    }

    /** Closed, the pay screens no longer hear a pay result. */
    private static void closedScreensIgnorePayResults() {
        // The broadcast uses code 1000 with resultFlag true. A pay screen still listening would
        // start a screen on it, so no started activity shows that their receivers are gone.
        closeScreens();
        Bundle paid = new Bundle();
        paid.putBoolean("resultFlag", true);
        BroadNotifyUtils.sendReceiver(1000, paid);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Out of stock: a guest's buy asks for a sign-in; signed in, buy and spec only say there is no stock. */
    @Test
    public void outOfStockProductCannotBeBought() throws Exception {
        // The third product has no stock, so its buy button reads 暂时缺货 from the start.
        CommodityDetailActivity detail = product(start(null), 2);
        assertEquals("暂时缺货", text(detail, R.id.buy_tv));
        tap(detail.findViewById(R.id.buy_tv));
        // Even out of stock, the guest's buy first asks for a sign-in.
        signInAt(nextStarted(), "13900000222");

        tap(detail.findViewById(R.id.buy_tv));
        assertEquals("该商品暂时无货，请挑选其他商品~", ShadowToast.getTextOfLatestToast());
        tap(detail.findViewById(R.id.attributes_tv));
        assertEquals("该商品暂时无货，请挑选其他商品~", ShadowToast.getTextOfLatestToast());
        // No popup was ever shown in this test, so null proves the spec tap opened none.
        assertNull(popup());
    }

    /**
     * Address changes on the confirm screen: one that ships free, picked after one that doesn't, takes the fee off the
     * total again; with every address deleted meanwhile, paying asks for an address instead of using the old one.
     */
    @Test
    public void confirmOrderFollowsAddressChanges() throws Exception {
        start("13900000223");
        address("王一", "体育西路1号", 1);
        // The bundle matches what the spec popup passes to the confirm screen: one item of product
        // 1 at 128.
        Bundle order = new Bundle();
        order.putDouble("price", 128);
        order.putInt("num", 1);
        order.putString("id", "1");
        order.putString("color", "银色");
        order.putString("size", "6寸");
        final ConfirmOrderActivity confirm = launch(new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class).putExtra("bundle", order));
        // With the default address, which charges shipping, the total is 128 + 10 = ￥138.00.
        idleUntil(() -> text(confirm, R.id.amount_tv).equals("￥138.00"));
        tap(confirm.findViewById(R.id.receiver_info_rl));
        // The picked address carries the price "0.00". The screen then shows free shipping and
        // drops the total back to ￥128.00, so the fee is taken off once, not twice.
        shadowOf(confirm).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putExtra("name", "李二")
                .putExtra("phone", "13900000299").putExtra("addr", "广东省广州市天河区文三路8号").putExtra("price", "0.00"));
        assertEquals("免邮", text(confirm, R.id.shipment_tv));
        assertEquals("￥128.00", text(confirm, R.id.amount_tv));

        tap(confirm.findViewById(R.id.receiver_info_rl));
        Intent pick = nextStarted();
        DeleteAddressRequest delete = new DeleteAddressRequest();
        // Only one address was saved in this test, so deleting the first entry of the server's
        // list leaves none.
        delete.setId(((List<ReceiptAddressInfo>) answer(new ReceiptAddressRequest()).getData()).get(0).getId());
        assertNotNull(answer(delete));
        // A cancelled pick makes the screen load the address again. With none left it shows the
        // placeholder text instead of keeping 李二.
        shadowOf(confirm).receiveResult(pick, Activity.RESULT_CANCELED, null);
        idleUntil(() -> text(confirm, R.id.name_tv).equals("点击选择收货地址"));
        tap(confirm.findViewById(R.id.pay_tv));
        // With no address on screen, paying stops at the confirm-address toast.
        assertEquals("请确认收货地址信息！", ShadowToast.getTextOfLatestToast());
    }

    /** Taps on a product, a course or a paid order whose detail failed to load do nothing. */
    @Test
    public void tapsOnDetailsThatFailedToLoadDoNothing() throws Exception {
        start("13900000212");
        final Context app = RuntimeEnvironment.getApplication();
        // The screens go into an array, because a lambda may not assign to a local variable.
        final Activity[] screens = new Activity[3];
        // Each detail screen is built inside failing(...). The taps below expect its load gave
        // nothing to act on.
        failing(() -> screens[0] = buildActivity(CommodityDetailActivity.class,
                new Intent(app, CommodityDetailActivity.class).putExtra("id", "1")).setup().get());
        failing(() -> screens[1] = buildActivity(OfflineCourseDetailActivity.class,
                new Intent(app, OfflineCourseDetailActivity.class).putExtra("id", "1")).setup().get());
        failing(() -> screens[2] = buildActivity(PaySuccessActivity.class,
                new Intent(app, PaySuccessActivity.class).putExtra("orderId", "1")).setup().get());
        // Row i lists the views tapped on screens[i]: three on the product, three on the course
        // and one on the paid order.
        int[][] taps = {{R.id.allComment_tv, R.id.detail_tv, R.id.right2_ibtn}, {R.id.phone_ll, R.id.right_ibtn, R.id.pay_tv}, {R.id.click_product}};
        for (int i = 0; i < 3; i++) {
            for (int view : taps[i]) {
                tap(screens[i].findViewById(view));
            }
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** After a failed load-more, the end of the list loads the page that failed (courses, products). */
    @Test
    public void loadMoreAfterAFailedOneShowsTheMissedPage() throws Exception {
        // Ten extra copies of row "1" fill a first page of ten rows in each list, so a second page
        // exists.
        for (int i = 0; i < 10; i++) {
            MockServer.addCopy("courses", "1");
            MockServer.addCopy("products", "1");
        }
        RecyclerView courses = buildActivity(OfflineCourseActivity.class).setup().get().findViewById(R.id.rv);
        RecyclerView products = buildActivity(MallActivity.class).setup().get().findViewById(R.id.rv);
        for (final RecyclerView rv : new RecyclerView[]{courses, products}) {
            idleUntil(() -> rv.getAdapter().getItemCount() == 10);
            // The first scroll to the end asks for the next page inside failing(...). The retry
            // below must fetch that same page rather than skip it.
            failing(() -> scrollToEnd(rv));
            // The totals are the server rows plus the ten copies: 2 + 10 = 12 courses and 3 + 10 =
            // 13 products.
            int all = rv == courses ? 12 : 13;
            scrollToEnd(rv);
            idleUntil(() -> rv.getAdapter().getItemCount() == all);
        }
    }

    /** Job 23: course list, detail, favourite, student form, deposit by WeChat (unpaid) then Alipay (paid), QR. */
    @Test
    public void signUpForAnOfflineCourseAndPayTheDeposit() throws Exception {
        OfflineCourseActivity list = open(start("13900000231"), R.id.item_offline);
        final RecyclerView rv = list.findViewById(R.id.rv);
        idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        tap(row(rv, 0));
        final OfflineCourseDetailActivity detail = launch(nextStarted());
        idleUntil(() -> text(detail, R.id.title_tv).equals("剪发基础班"));
        // An open course shows the sign-up bar and hides the filled label; the full course in the
        // next test shows the reverse.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_apply).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.filled_tv).getVisibility());
        tap(detail.findViewById(R.id.right2_ibtn));
        idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        tap(detail.findViewById(R.id.pay_tv));
        SignUpActivity signUp = launch(nextStarted());
        tap(signUp.findViewById(R.id.stuInfo_rl));
        // The form's Intent is kept, so its result can be routed back to the sign-up screen.
        Intent edit = nextStarted();
        EditStuInformationActivity form = launch(edit);
        ((EditText) form.findViewById(R.id.name_et)).setText("张三");
        ((EditText) form.findViewById(R.id.phone_et)).setText("13900000232");
        ((EditText) form.findViewById(R.id.identity_et)).setText("440101199001011234");
        ((EditText) form.findViewById(R.id.address_et)).setText("广州市天河区");
        tap(form.findViewById(R.id.confirm_tv));
        // The form's result is delivered by hand, just as the address pick is in the mall order.
        shadowOf(signUp).receiveResult(edit, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals("学员姓名：张三", text(signUp, R.id.name_tv));

        tap(signUp.findViewById(R.id.pay)); // WeChat: unpaid
        idleUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        PayClient.setPaidForTest(true);
        tap(signUp.findViewById(R.id.zfb_rb));
        tap(signUp.findViewById(R.id.pay));
        // The success Intent carries the course order's id, and the order number is fetched
        // through it.
        Intent success = nextStarted();
        CourseOrderDetailRequest order = new CourseOrderDetailRequest();
        order.setId(success.getStringExtra("id"));
        // The server must mark the order paid before the success screen loads. Only then does its
        // load show a course number and a QR picture.
        assertTrue(MockServer.pay(((CourseOrderDetailInfo) answer(order).getData()).getOrderNo())); // the provider's notify gives the code
        final SignUpPaySuccessActivity done = launch(success);
        idleUntil(() -> !text(done, R.id.course_num).isEmpty());
        assertEquals("剪发基础班", text(done, R.id.title_tv));
        assertNotNull(((ImageView) done.findViewById(R.id.QRCode_niv)).getDrawable());
        closedScreensIgnorePayResults();
    }

    /** A full course shows "filled" instead of sign-up; paying needs the student form first. */
    @Test
    public void fullCourseAndMissingStudentInfoStopTheSignUp() throws Exception {
        OfflineCourseActivity list = open(start("13900000233"), R.id.item_offline);
        final RecyclerView rv = list.findViewById(R.id.rv);
        idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        // Row 1 of the course list is the full course.
        tap(row(rv, 1));
        final OfflineCourseDetailActivity full = launch(nextStarted());
        idleUntil(() -> full.findViewById(R.id.filled_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, full.findViewById(R.id.layout_apply).getVisibility());

        tap(row(rv, 0));
        final OfflineCourseDetailActivity open = launch(nextStarted());
        // The wait covers both title and sign-up bar, because the bar's visibility is set only
        // when the detail has loaded.
        idleUntil(() -> !text(open, R.id.title_tv).isEmpty()
                && open.findViewById(R.id.layout_apply).getVisibility() == View.VISIBLE);
        tap(open.findViewById(R.id.pay_tv));
        SignUpActivity signUp = launch(nextStarted());
        // Paying with no student form filled stops at a toast, before any pay option is used.
        tap(signUp.findViewById(R.id.pay));
        assertEquals("请先填写学员信息", ShadowToast.getTextOfLatestToast());
    }

    /** Job 24 (guest): student and tutor certificate lookup, results, detail page; a name with no record. */
    @Test
    public void lookUpStudentAndTutorCertificates() throws Exception {
        AuthenticateActivity auth = open(start(null), R.id.item_authentication);
        // The screen is laid out before the tab fragments are taken by index: 0 is the student
        // lookup and 1 the tutor lookup.
        layout(auth.getWindow().getDecorView());
        Fragment student = auth.getSupportFragmentManager().getFragments().get(0);
        Fragment tutor = auth.getSupportFragmentManager().getFragments().get(1);

        AuthenticateListActivity found = search(student, "张小燕");
        final RecyclerView rv = found.findViewById(R.id.recycler_view);
        idleUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("张小燕", text(row(rv, 0), R.id.name_tv));
        tap(row(rv, 0));
        AuthenticateDetailActivity page = launch(nextStarted());
        assertEquals(HttpUrlManager.HOST_URL + "/page/identities.do?id=1",
                shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl());

        AuthenticateListActivity tutors = search(tutor, "林老师");
        final RecyclerView trv = tutors.findViewById(R.id.recycler_view);
        idleUntil(() -> trv.getAdapter().getItemCount() == 1);

        // The tutor's name, searched on the student tab, finds no record and shows the not-found
        // toast.
        search(student, "林老师"); // a tutor is no student
        idleUntil(() -> "查找不到相关记录！".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Job 25: a staff member with the watch right opens the online-teaching list, the player, its viewer count and chat. */
    @Test
    public void staffWatchesAnOnlineTeachingLive() throws Exception {
        // Account …251 hosts the room; the viewer is the separate account …252.
        String room = teachingLive("13900000251");
        MainActivity main = start("13900000252");
        // The staff tag plus a watch right lasting one day (24 × 3600 × 1000 = 86,400,000 ms
        // ahead) open the online item.
        MockServer.setUser("13900000252", "userTag", "员工");
        MockServer.setUser("13900000252", "vipUntil", String.valueOf(System.currentTimeMillis() + 24L * 3600 * 1000));

        LiveTeachingActivity lives = open(main, R.id.item_online);
        final RecyclerView rv = lives.findViewById(R.id.rv);
        idleUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("烫发教学", text(row(rv, 0), R.id.title_tv));
        tap(row(rv, 0));
        final PlayerLiveTeachingActivity player = launch(nextStarted());
        idleUntil(() -> text(player, R.id.look_num_tv).equals("2人")); // host and viewer in the IM group
        assertEquals("烫发教学", text(player, R.id.title_tv));

        // A flag-1 message is a chat line, so the chat list grows to one row.
        sendFromHost(room, "{\"groupId\":\"" + room + "\",\"msg\":\"大家好\",\"name\":\"主播\",\"flag\":1}");
        final RecyclerView chat = player.findViewById(R.id.recycler_view);
        idleUntil(() -> chat.getAdapter().getItemCount() == 1);
        // A flag-2 message with empty text raises the viewer count from 2人 to 3人.
        sendFromHost(room, "{\"groupId\":\"" + room + "\",\"msg\":\"\",\"name\":\"观众\",\"flag\":2}");
        idleUntil(() -> text(player, R.id.look_num_tv).equals("3人"));
    }

    /** The online item needs both the staff tag and the watch right (VIP time). */
    @Test
    public void onlineTeachingNeedsStaffTagAndWatchRight() throws Exception {
        MainActivity main = start("13900000253");
        // A valid watch right without the staff tag is still refused.
        MockServer.setUser("13900000253", "vipUntil", String.valueOf(System.currentTimeMillis() + 24L * 3600 * 1000));
        tap(main.findViewById(R.id.item_online));
        idleUntil(() -> "您未获得观看权限".equals(ShadowToast.getTextOfLatestToast()));

        // Toasts are cleared, so the second wait cannot pass on the first refusal.
        ShadowToast.reset();
        MockServer.setUser("13900000253", "userTag", "员工");
        // The staff tag with the watch right set to 0, already past, is refused as well.
        MockServer.setUser("13900000253", "vipUntil", "0");
        tap(main.findViewById(R.id.item_online));
        idleUntil(() -> "您未获得观看权限".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ helpers

    private TIMManager host;

    /** A host (live right set by staff on the server) opens an IM room and starts a teaching live in it. */
    private String teachingLive(String phone) throws Exception {
        // The server's live right (isLive 1) is set before signing in, so the host may start a
        // teaching live.
        register(phone, "secret");
        MockServer.setUser(phone, "isLive", "1");
        UserSignRequest sign = new UserSignRequest();
        sign.setType("1");
        sign.setUserName(phone);
        sign.setPwd(MD5.Str2MD5("secret"));
        // The login answer supplies the IM identifier and signature used for the host's own IM
        // session.
        UserLoginInfo me = (UserLoginInfo) answer(sign).getData();
        host = new TIMManager();
        host.init(RuntimeEnvironment.getApplication());
        TIMUser user = new TIMUser();
        user.setIdentifier(me.getIdentifier());
        host.login(0, user, me.getUserSig(), null);
        // A one-element array lets the callback hand the new group id back to this method.
        final String[] room = new String[1];
        new TIMGroupManager(host).createAVChatroomGroup("teaching", new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(String groupId) {
                room[0] = groupId;
            }
        });
        idleUntil(() -> room[0] != null);
        // The room is registered on the server under the item name, which is how the
        // online-teaching list finds it.
        StartOnlineLiveRequest start = new StartOnlineLiveRequest();
        start.setItemName("烫发教学");
        start.setRoomId(room[0]);
        assertNotNull(answer(start));
        return room[0];
    }

    /**
     * The JSON goes out as a custom element in the room's group conversation. The send has no
     * callback, so its outcome is not checked here.
     */
    private void sendFromHost(String room, String json) {
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.getBytes());
        msg.addElement(elem);
        host.getConversation(TIMConversationType.Group, room).sendMessage(msg, null);
    }

    /**
     * The app from StartActivity to the Discover tab: with stored credentials of a new account for the phone, or
     * (null) as a guest, who leaves the sign-in screen by its back arrow.
     */
    private static MainActivity start(String phone) throws Exception {
        // First start is switched off, so StartActivity routes straight on.
        LoadStore.getInstances().setFirstStart(false);
        if (phone != null) {
            // The stored account and MD5 password let StartActivity sign in by itself.
            register(phone, "secret");
            LoadStore.getInstances().setAcount(phone);
            LoadStore.getInstances().setPwd(MD5.Str2MD5("secret"));
        }
        buildActivity(StartActivity.class).setup();
        Intent next = nextStarted();
        // A guest gets the sign-in screen first; its back arrow leads on to the main screen.
        if (phone == null) {
            LoginActivity login = launch(next);
            tap(login.findViewById(R.id.library_left_btn));
            next = nextStarted();
        }
        MainActivity main = launch(next);
        // Every test here works from the Discover tab, so start() selects it before returning.
        tap(main.findViewById(R.id.fragment_table_discover));
        return main;
    }

    /** Signs a new account in on the sign-in screen the app just opened. */
    private static void signInAt(Intent loginScreen, String phone) throws Exception {
        assertStarted(LoginActivity.class, loginScreen);
        register(phone, "secret");
        LoginActivity login = launch(loginScreen);
        ((EditText) login.findViewById(R.id.account)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText("secret");
        tap(login.findViewById(R.id.login));
        // The sign-in screen finishing is taken as the sign-in being done.
        idleUntil(() -> login.isFinishing());
    }

    /**
     * Every address shares one phone number and district; only name, street and the default flag
     * (1 or 0) differ.
     */
    private static void address(String name, String addr, int isDefault) throws Exception {
        SaveAddressRequest save = new SaveAddressRequest();
        save.setName(name);
        save.setPhone("13900000299");
        save.setProvince("广东省");
        save.setCity("广州市");
        save.setDistrict("天河区");
        save.setAddress(addr);
        save.setIsDefault(isDefault);
        assertNotNull(answer(save));
    }

    private static int favourites() throws Exception {
        ProductCollectListRequest list = new ProductCollectListRequest();
        // Only page 1 is requested, so the count covers that page alone.
        list.setPage(1);
        return ((Collection<?>) answer(list).getData()).size();
    }

    private static <T extends Activity> T open(MainActivity main, int item) throws Exception {
        tap(main.findViewById(item));
        return launch(nextStarted());
    }

    /** The product at this row of the mall list. */
    private static CommodityDetailActivity product(MainActivity main, int position) throws Exception {
        MallActivity mall = open(main, R.id.item_mall);
        final RecyclerView rv = mall.findViewById(R.id.rv);
        idleUntil(() -> rv.getAdapter().getItemCount() == 3);
        tap(row(rv, position));
        final CommodityDetailActivity detail = launch(nextStarted());
        // The detail is ready once its description text is filled.
        idleUntil(() -> !text(detail, R.id.describe_tv).isEmpty());
        return detail;
    }

    private static AuthenticateListActivity search(Fragment tab, String keyword) throws Exception {
        ((EditText) tab.getView().findViewById(R.id.number_et)).setText(keyword);
        tap(tab.getView().findViewById(R.id.confirm_tv));
        return launch(nextStarted());
    }

    private static PopupWindow popup() {
        // This returns the most recent popup the app has shown, or null if none was ever shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void layout(View view) {
        // Lists and carousels are measured at a fixed 1080×1920, so their rows and pages get views
        // without a real window.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Lays the list out small and drags it up, then to its end, as a user's swipe up would. */
    private static void scrollToEnd(RecyclerView rv) {
        // At 300 px tall, ten rows overflow. The large up-then-down offsets push the list to its
        // top and then its bottom.
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 320, 300);
        rv.scrollBy(0, -100000);
        rv.scrollBy(0, 100000);
    }

    private static View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition gives null for a row with no view, so the list is laid
        // out first.
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        // Text is read through the decor view, so one helper serves both activities and popup
        // content.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static <T extends View> T clickable(View root, Class<T> type) {
        // The search is depth first in child order. The root itself is returned if it matches, and
        // null if nothing matches.
        if (type.isInstance(root) && root.hasOnClickListeners()) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = clickable(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
