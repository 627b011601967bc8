/*
 * Robolectric tests drive the home page's replay tab end to end against MockServer. Each test
 * signs in through real request objects, opens MainActivity, selects tab 3 and idles the main
 * looper until the RecyclerView fills. It then taps rows and checks which activity each tap
 * starts. Purchases go through PayVideoActivity's two submit buttons while PayClient is switched
 * between unpaid and paid. One helper replaces the order request's listener so the server marks
 * the order paid before the screen handles success. PayClient's paid flag and the IM manager are
 * process-wide singletons, so teardown resets both between tests.
 */
package com.altarel.app.ui.homepage.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.altarel.app.JobTest;
import com.altarel.app.R;
import com.altarel.app.api.data.homepage.HpPlayBackListInfo;
import com.altarel.app.api.data.homepage.LiveSaveOrderInfo;
import com.altarel.app.api.http.request.homepage.GetLiveVideoListRequest;
import com.altarel.app.api.http.request.homepage.LiveSaveOrderRequest;
import com.altarel.app.api.http.request.registerandlogin.UserSignRequest;
import com.altarel.app.api.imsdk.IMChatManager;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.ui.homepage.HomePageFragment;
import com.altarel.app.ui.homepage.playback.player.PayVideoActivity;
import com.altarel.app.ui.homepage.playback.player.PlayerBackSeedActivity;
import com.altarel.app.ui.mainactivity.MainActivity;
import com.altarel.app.ui.registerandlogin.LoginActivity;
import com.altarel.app.ui.seedplayer.OnDemandSeedView;
import com.altarel.server.MockServer;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.utils.MD5;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import pay.PayClient;

/** Job 17: the replay list, buying a priced replay, watching a replay and its comments. */
public class PlayBackJobsTest extends JobTest {

    @After
    public void leave() {
        closeScreens();
        // Restores the unpaid default, because two tests switch it on and a flag left true would
        // let a later unpaid path succeed.
        PayClient.setPaidForTest(false);
        IMChatManager.getInstances().logoutIMChat();
        // Drains main-looper work queued by the logout so it does not run inside the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Job 17: a free replay plays at once; a priced one opens the purchase screen, where the unpaid cashier
     * keeps the user; paid (test-only cashier), the player opens and broadcast 10 reloads the list, which
     * now plays it; the player's comment button opens the replay comments, where a comment is posted.
     */
    @Test
    public void buyAndWatchAReplayWithComments() throws Exception {
        signIn("13900001701");
        MainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(3).select();
        // Idling lets HomePageFragment attach its child tabs before replayTab searches them.
        shadowOf(Looper.getMainLooper()).idle();
        final HPPlayBackFragment replays = replayTab(main);
        final RecyclerView rv = replays.getView().findViewById(R.id.recycler_view);
        idleUntil(() -> rv.getAdapter().getItemCount() == 3); // banner + 2 replays
        // Adapter position 0 is the banner, so row 1 is the first replay (free) and row 2 the
        // second (priced, shown with its amount).
        assertEquals("层次剪回放", text(row(rv, 1), R.id.title_tv));
        assertEquals("¥19.9", text(row(rv, 2), R.id.amount_tv));

        // The free replay goes straight to the player, with no purchase screen.
        tap(row(rv, 1));
        assertStarted(PlayerBackSeedActivity.class, nextStarted());
        tap(row(rv, 2));
        // The priced replay starts PayVideoActivity instead; launching the started intent keeps
        // the row's info extra that the screen displays.
        final PayVideoActivity pay = launch(nextStarted());
        assertEquals("婚礼盘发回放", text(pay, R.id.title_tv));
        assertEquals("¥19.9", text(pay, R.id.price_tv));
        buy(pay); // WeChat: the billing stand-in answers unpaid
        idleUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // An unpaid answer only toasts, and the purchase screen stays open so the user can try
        // again.
        assertFalse(pay.isFinishing());

        PayClient.setPaidForTest(true);
        // Must run before the second buy, since it replaces the listener on the same request
        // object that the screen sends.
        notifyServerOfPayments(pay);
        buy(pay);
        // The screen finishing shows the order succeeded; it starts the player on its way out.
        idleUntil(pay::isFinishing);
        assertStarted(PlayerBackSeedActivity.class, nextStarted());
        // The adapter is private, so it is read by reflection to check item data instead of
        // rendered rows.
        final HPPlayBackListAdapter adapter = ReflectionHelpers.getField(replays, "adapter");
        // Waiting for getIsOrders to become 1 keeps the next tap from landing on the stale,
        // unpurchased row.
        idleUntil(() -> adapter.getItem(1) != null && adapter.getItem(1).getIsOrders() == 1); // broadcast 10 reloaded it
        // The same row that opened the purchase screen now opens the player.
        tap(row(rv, 2));
        PlayerBackSeedActivity player = launch(nextStarted());
        assertEquals("婚礼盘发回放", text(player, R.id.title_tv));
        assertEquals("410看过", text(player, R.id.look_num_tv));
        // Playback is checked on the seed view itself, not inferred from the activity having
        // started.
        assertTrue(((OnDemandSeedView) player.findViewById(R.id.demand_seed_view)).isPlaying());

        tap(player.findViewById(R.id.comment_tv));
        final CommentBackActivity comments = launch(nextStarted());
        final RecyclerView list = comments.findViewById(R.id.recycler_view);
        ((EditText) comments.findViewById(R.id.edt_comment)).setText("盘发很实用");
        // The issue view is the comment screen's send button.
        tap(comments.findViewById(R.id.issue));
        idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // One comment posted on a replay that had none gives exactly one row.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("盘发很实用", text(row(list, 0), R.id.details_tv));
        // The display name ends with the last four digits of the signed-in phone, 1701 here.
        assertEquals("用户1701", text(row(list, 0), R.id.name_tv));
    }

    /**
     * Signed out, a replay tap asks for a sign-in; comments must be 1-150 characters, and the server
     * refuses a comment from a signed-out user.
     */
    @Test
    public void replayAndCommentGates() throws Exception {
        // No signIn here, so the app runs signed out.
        MainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView rv = replayTab(main).getView().findViewById(R.id.recycler_view);
        idleUntil(() -> rv.getAdapter().getItemCount() == 3);
        // Signed out, even the free replay leads to sign-in instead of the player.
        tap(row(rv, 1));
        assertStarted(LoginActivity.class, nextStarted());

        // The comment screen is opened directly with a videoId extra, skipping the player, so its
        // checks can be tested on their own.
        CommentBackActivity comments = launch(new Intent(RuntimeEnvironment.getApplication(), CommentBackActivity.class).putExtra("videoId", "7"));
        EditText edt = comments.findViewById(R.id.edt_comment);
        // Empty text is refused locally, so the toast is asserted at once with no idling.
        tap(comments.findViewById(R.id.issue));
        assertEquals("评论不能为空！", ShadowToast.getTextOfLatestToast());
        StringBuilder tooLong = new StringBuilder();
        // 151 characters is one over the 150 limit, the shortest text that must be refused.
        for (int i = 0; i < 151; i++) tooLong.append('好');
        edt.setText(tooLong);
        tap(comments.findViewById(R.id.issue));
        assertEquals("评论字数不能大于150", ShadowToast.getTextOfLatestToast());
        edt.setText("好");
        tap(comments.findViewById(R.id.issue));
        // One character is within range, so this reaches the server; its refusal arrives
        // asynchronously, hence idleUntil rather than an immediate assert.
        idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A price that differs from the server's (a list loaded before the price changed) stops the purchase. */
    @Test
    public void priceNotTheServersStopsThePurchase() throws Exception {
        signIn("13900001702");
        // Fetches the same first page the replay tab loads, straight from the server, then takes
        // entry 1, the priced replay.
        GetLiveVideoListRequest list = new GetLiveVideoListRequest();
        list.setVideoTag("回放视频");
        list.setPage(1);
        @SuppressWarnings("unchecked")
        HpPlayBackListInfo info = ((List<HpPlayBackListInfo>) answer(list).getData()).get(1);
        // Changes only the client copy, so it no longer matches the price the server holds.
        info.setAmount("9.9");
        // The cashier would succeed, so only the price check can stop the purchase.
        PayClient.setPaidForTest(true);
        PayVideoActivity pay = launch(new Intent(RuntimeEnvironment.getApplication(), PayVideoActivity.class).putExtra("info", info));
        buy(pay);
        idleUntil(() -> "非法操作，请联系客服！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        // No activity started: the mismatch ends the flow before the player opens.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A load-more that failed is asked for again, so its replays are not skipped. */
    @Test
    public void failedLoadMoreOfReplaysLoadsThatPageAgain() throws Exception {
        // The 2 seeded replays plus 9 copies make 11; the first page shows 10 (11 rows with the
        // banner), and the 11th needs a second page, giving 12.
        for (int i = 0; i < 9; i++) MockServer.addCopy("videos", "7");
        MainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        final HPPlayBackFragment replays = replayTab(main);
        final RecyclerView rv = replays.getView().findViewById(R.id.recycler_view);
        idleUntil(() -> rv.getAdapter().getItemCount() == 11); // banner + the first 10 replays
        // The first loadMore fails; if the fragment advanced its page anyway, the retry would skip
        // the 11th replay and the count would stay at 11.
        failing(replays::loadMore);
        replays.loadMore();
        idleUntil(() -> rv.getAdapter().getItemCount() == 12);
    }

    /** Taps buy, then the pay popup's submit (WeChat is preselected). */
    private static void buy(PayVideoActivity pay) {
        // The first submit only opens the payment-method popup; the submit inside that popup's
        // content view places the order.
        tap(pay.findViewById(R.id.submit_btn));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.submit_btn));
    }

    /** As the pay provider's notify does, marks each order paid on the server before the screen hears of it. */
    private static void notifyServerOfPayments(final PayVideoActivity pay) {
        // The screen's private request field is the object that will send the order, so replacing
        // its listener intercepts the response the screen would get.
        LiveSaveOrderRequest request = ReflectionHelpers.getField(pay, "request");
        request.setOnResponseListener(new OnResponseListener() {
            @Override
            public void onStart(BaseResponse response) {
                // Forwarded unchanged so the screen's own start handling still runs.
                pay.onStart(response);
            }

            @Override
            public void onFailure(BaseResponse response) {
                // Forwarded unchanged so the screen's error handling still runs.
                pay.onFailure(response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // Pays the order on the server using the response's order number before the screen
                // continues; the assert fails the test if the server does not know that order.
                assertTrue(MockServer.pay(((LiveSaveOrderInfo) response.getData()).getOrderNo()));
                pay.onSuccess(response);
            }
        });
    }

    private static HPPlayBackFragment replayTab(MainActivity main) {
        // Looks through MainActivity's fragments for HomePageFragment, then through its children
        // for the replay tab, which must already be selected and attached.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomePageFragment) {
                for (Fragment tab : fragment.getChildFragmentManager().getFragments()) {
                    if (tab instanceof HPPlayBackFragment) return (HPPlayBackFragment) tab;
                }
            }
        }
        // Fails the test at once instead of returning null and failing later with a less clear
        // error.
        throw new AssertionError("no replay tab");
    }

    /** Signs in as LoginActivity does (registering first). */
    private static void signIn(String phone) throws Exception {
        // Registers with a fixed password, then signs in with its MD5 hash, the form the sign-in
        // request takes.
        register(phone, "secret");
        UserSignRequest sign = new UserSignRequest();
        sign.setType("1");
        sign.setUserName(phone);
        sign.setPwd(MD5.Str2MD5("secret"));
        assertNotNull(answer(sign));
        // Sets the login flag by hand, since no LoginActivity ran.
        LoadStore.getInstances().setIsLogin(true);
    }

    private static View row(RecyclerView rv, int position) {
        // A fixed 1080 by 4000 layout pass binds the rows being read; without it
        // findViewHolderForAdapterPosition returns null for unbound positions.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        // Searches under the activity's content view, so only the screen's own layout is looked
        // up.
        return text(activity.findViewById(android.R.id.content), id);
    }

    private static String text(View root, int id) {
        // A missing id or a view that is not a TextView throws, failing the test.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
