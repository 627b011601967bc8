/*
 * Drives the staff commission screens end to end against MockServer. Each test first builds server
 * state through the app's own requests: sign-in, registration with a referral code, and VIP orders
 * settled with MockServer.pay. It then signs the staff member back in, opens the screens and
 * checks what they show. All helpers share the LoadStore singleton, whose uid decides who places
 * each order, so the order of sign-ins between requests matters. tap drains earlier started
 * intents so the intent it returns belongs to the click, and rows waits for a list's first page
 * and lays it out so its row views can be found.
 */
package com.altarel.app.ui.personalcenter.commission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.altarel.app.JobTest;
import com.altarel.app.R;
import com.altarel.app.api.data.homepage.LiveSaveOrderInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.registerandlogin.UserRegisterRequest;
import com.altarel.app.api.http.request.registerandlogin.UserSignRequest;
import com.altarel.app.api.http.request.registerandlogin.VerificationCodeRequest;
import com.altarel.app.api.http.request.vipvideo.SavevipVideoOrderRequest;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.ui.mainactivity.MainActivity;
import com.altarel.app.ui.registerandlogin.StartActivity;
import com.altarel.app.utils.qrcode.qrcodereaderview.QRCodeApi;
import com.altarel.server.MockServer;
import com.lorvatia.library.base.activity.BaseSwipeMoreTableActivity;
import com.lorvatia.library.utils.MD5;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 35: commission and customers, for staff only, from the Me tab. */
public class CommissionActivityTest extends JobTest {

    @Test
    public void staffSeesCommissionInviteDetailAndCustomers() throws Exception {
        // The tag "员工" is written to the user record before the final sign-in, which marks this
        // account as staff; its uid becomes the customer's referral code below.
        String staff = signIn("13900003501", "员工").getUid();
        // a customer registers with the staff member's referral code (RegisterActivity's push code) and buys VIP
        VerificationCodeRequest code = new VerificationCodeRequest();
        code.setPhone("13900003502");
        code.setType("1");
        UserRegisterRequest register = new UserRegisterRequest();
        register.setUserName("13900003502");
        register.setPwd("secret35");
        // The registration code is whatever the server answers to the verification request for
        // this phone with type "1".
        register.setCode((String) answer(code).getData());
        register.setPushCode(staff);
        assertNotNull(answer(register));
        // A null tag writes no userTag, so the customer stays a normal user; this sign-in makes
        // the customer's uid the one the VIP order below is charged to.
        signIn("13900003502", null);
        SavevipVideoOrderRequest vip = new SavevipVideoOrderRequest();
        vip.setPayAmount("198.00");
        vip.setPayMethod("支付宝");
        // The order only counts once MockServer.pay confirms it, as the pay provider would; the
        // commission shown later depends on this payment.
        assertTrue(MockServer.pay(((LiveSaveOrderInfo) answer(vip).getData()).getOrderNo()));
        // Signs the staff member in again so the commission screen loads the staff member's
        // figures, not the customer's.
        signIn("13900003501", "员工");

        CommissionActivity commission = launch(openFromMe(R.id.distribution_system));
        final TextView customers = commission.findViewById(R.id.customer_tv);
        // The customer count arrives asynchronously, so the test waits for it before reading the
        // other fields; one referred customer shows as "1人".
        idleUntil(() -> "1人".equals(customers.getText().toString()));
        // The expected commission is one tenth of the 198.00 VIP payment: 198.00 × 0.1 = 19.80.
        assertEquals("￥19.80", commission.<TextView>findViewById(R.id.commission).getText().toString());
        // The referral code shown is the staff member's own uid.
        assertEquals("推荐码：" + staff, commission.<TextView>findViewById(R.id.tv_code).getText().toString());
        // the invite QR carries the signed-in staff member's share link
        assertTrue(QRCodeApi.getInstance().createQRImage(HttpUrlManager.HOST_URL + "/user/shareUser.do?id=" + staff, 150, 150)
                .sameAs(((BitmapDrawable) commission.<ImageView>findViewById(R.id.QR_code).getDrawable()).getBitmap()));

        CommissionDetailActivity detail = launch(tap(commission, R.id.library_right_tv));
        // rows lays the list out, so findViewById reaches into the first row.
        RecyclerView rows = rows(detail);
        // The customer is expected to be listed as "用户" followed by the last four digits of the
        // phone 13900003502.
        assertEquals("用户3502", ((TextView) rows.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("+19.80", ((TextView) rows.findViewById(R.id.amount_tv)).getText().toString());

        CustomerActivity list = launch(tap(commission, R.id.my_customer_click));
        rows = rows(list);
        assertEquals("1人", list.<TextView>findViewById(R.id.total_tv).getText().toString());
        assertEquals("用户3502", ((TextView) rows.findViewById(R.id.name_tv)).getText().toString());
    }

    @Test
    public void loadMoreAfterAFailedOneBringsThatPage() throws Exception {
        // This is a fresh phone number, so this staff member starts with no customers.
        String staff = signIn("13900003504", "员工").getUid();
        // eleven customers who each buy VIP: one row more than a page, in both lists
        for (int i = 0; i < 11; i++) {
            // Each pass makes a new user record, copied by MockServer.addCopy with uidFrom set to
            // the staff uid, the current uid, so the next VIP order is placed by that customer.
            LoadStore.getInstances().setUid(MockServer.addCopy("users", "900", "uidFrom", staff));
            SavevipVideoOrderRequest vip = new SavevipVideoOrderRequest();
            vip.setPayAmount("198.00");
            vip.setPayMethod("支付宝");
            assertTrue(MockServer.pay(((LiveSaveOrderInfo) answer(vip).getData()).getOrderNo()));
        }
        signIn("13900003504", "员工");
        // Both screens are built directly and go through the same check, since both load pages
        // through BaseSwipeMoreTableActivity.
        for (BaseSwipeMoreTableActivity<?> screen : new BaseSwipeMoreTableActivity<?>[]{
                buildActivity(CommissionDetailActivity.class).setup().get(), buildActivity(CustomerActivity.class).setup().get()}) {
            RecyclerView list = rows(screen);
            // The first page holds ten of the eleven rows, so exactly one row is left for the next
            // page.
            idleUntil(() -> list.getAdapter().getItemCount() == 10);
            // The first loadMore runs under failing; the plain loadMore after it must still bring
            // the eleventh row, so a failed load must not move the page forward.
            failing(screen::loadMore);
            screen.loadMore();
            idleUntil(() -> list.getAdapter().getItemCount() == 11);
        }
    }

    @Test
    public void distributionEntryShowsForStaffOnly() throws Exception {
        // Signs in without a user tag, so this account is not staff.
        signIn("13900003503", null);
        buildActivity(StartActivity.class).setup();
        MainActivity main = launch(nextStarted());
        main.findViewById(R.id.fragment_table_personalcenter).performClick();
        // The personal tab loads asynchronously; waiting until its account entry is shown makes
        // sure the page is drawn before the distribution entry is checked.
        idleUntil(() -> main.findViewById(R.id.my_count) != null && main.findViewById(R.id.my_count).isShown());
        assertFalse(main.findViewById(R.id.distribution_system).isShown());
    }

    /**
     * Every account here uses the password "secret35", whatever the phone. The first sign-in
     * attempt decides whether the phone must be registered first. The tag is set before the final
     * sign-in so that this sign-in is answered with the tagged user.
     */
    private static LoadStore signIn(String phone, String userTag) throws Exception {
        UserSignRequest sign = new UserSignRequest();
        sign.setType("1");
        sign.setUserName(phone);
        sign.setPwd(MD5.Str2MD5("secret35"));
        if (answer(sign) == null) {
            register(phone, "secret35");
        }
        if (userTag != null) {
            MockServer.setUser(phone, "userTag", userTag);
        }
        assertNotNull(answer(sign));
        LoadStore.getInstances().setFirstStart(false);
        LoadStore.getInstances().setIsLogin(true);
        return LoadStore.getInstances();
    }

    private static Intent tap(Activity screen, int id) throws Exception {
        // Pops started intents until none is left; the loop body is empty on purpose.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what was started before the tap
        }
        screen.findViewById(id).performClick();
        return nextStarted();
    }

    /** The screen's list once its first page has arrived, laid out. */
    private static RecyclerView rows(Activity screen) throws Exception {
        final RecyclerView list = screen.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // A RecyclerView creates its row views only on layout, so measuring and laying it out is
        // needed before rows can be found by id.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }
}
