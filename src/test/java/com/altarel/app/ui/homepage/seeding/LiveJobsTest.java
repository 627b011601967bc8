/*
 * Robolectric tests cover watching a live room, sending its host a red packet and the IM test
 * chat, against MockServer and an in-process IM service. Before each test a second TIMManager logs
 * in as the host. Its listener parses each message's first custom element into a ChatMsgInfo and
 * appends it to atHost, so assertions read what the host heard by position and flag. openRoom
 * creates a room as the host and lists a live pointing at it, hostSays sends JSON into a group as
 * the host, and members counts a group. Teardown resets the paid flag and logs out both IM users.
 */
package com.altarel.app.ui.homepage.seeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altarel.app.JobTest;
import com.altarel.app.R;
import com.altarel.app.api.data.homepage.HpSeedingListInfo;
import com.altarel.app.api.http.request.homepage.GetLiveVideoListRequest;
import com.altarel.app.api.http.request.registerandlogin.UserSignRequest;
import com.altarel.app.api.imsdk.ChatMsgInfo;
import com.altarel.app.api.imsdk.IMChatManager;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.ui.TestChatActivity;
import com.altarel.app.ui.TestChatGroupActivity;
import com.altarel.app.ui.homepage.HomePageFragment;
import com.altarel.app.ui.homepage.seeding.palyer.PlayerSeedingActivity;
import com.altarel.app.ui.homepage.seeding.palyer.SeedingGiftActivity;
import com.altarel.app.ui.mainactivity.MainActivity;
import com.altarel.app.ui.registerandlogin.LoginActivity;
import com.altarel.app.ui.registerandlogin.StartActivity;
import com.altarel.app.ui.seedplayer.OnDemandSeedView;
import com.altarel.server.MockServer;
import com.google.gson.Gson;
import com.lorvatia.library.broadnotify.BroadNotifyUtils;
import com.lorvatia.library.payment.wxpay.WXPayInfo;
import com.lorvatia.library.utils.MD5;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMUser;
import com.tencent.TIMValueCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import pay.PayClient;

/**
 * Jobs 15, 16 and 43: watch a live (chat, viewers, share), send the host a red packet, the IM test
 * chat of the Me tab. The host is a second in-process IM user of the IM replacement.
 */
public class LiveJobsTest extends JobTest {

    private static final String TEST_GROUP = "@TGS#aOXYWYYEB"; // the group TestChatActivity joins

    /**
     * Each test gets its own host client, separate from the app's IMChatManager singleton, so host
     * and viewer are two members of the same rooms.
     */
    private final TIMManager host = new TIMManager();
    /**
     * Messages the host received, in arrival order; after a viewer joins, index 0 is the join
     * notice with flag 3.
     */
    private final List<ChatMsgInfo> atHost = new ArrayList<>();
    @Before
    public void hostOnline() {
        IMChatManager.getInstances().init(RuntimeEnvironment.getApplication()); // as StartActivity does
        host.init(RuntimeEnvironment.getApplication());
        host.addMessageListener(new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> msgs) {
                for (TIMMessage msg : msgs) {
                    // Only element 0 is read, and it is cast to a custom element, so any other
                    // element type throws inside the listener.
                    atHost.add(new Gson().fromJson(new String(((TIMCustomElem) msg.getElement(0)).getData()), ChatMsgInfo.class));
                }
                return false;
            }
        });
        TIMUser user = new TIMUser();
        user.setIdentifier("host5");
        // The host must be logged in before openRoom, which creates groups as the host.
        host.login(0, user, "sig-host5", null);
        // Idles so the host's login finishes before the test body runs.
        idle();
    }

    @After
    public void leave() {
        closeScreens();
        PayClient.setPaidForTest(false);
        IMChatManager.getInstances().logoutIMChat();
        // Logs the host out with no callback.
        host.logout(null);
        idle();
    }

    /**
     * Job 15, from the app's start: the live list shows the host's open room; joining opens the player with
     * the host's name and the member count; the host's chat reaches the list, the viewer's chat reaches the
     * host; share opens the share panel.
     */
    @Test
    public void watchALiveAndChat() throws Exception {
        // The room is opened before the app starts, so the first list load already contains it.
        String room = openRoom("烫发直播");
        register("13900001501", "secret");
        // Stored account, hashed password and not-first-start let StartActivity sign in on its own
        // and go to MainActivity, covering the app's start path instead of signIn.
        LoadStore.getInstances().setFirstStart(false);
        LoadStore.getInstances().setAcount("13900001501");
        LoadStore.getInstances().setPwd(MD5.Str2MD5("secret"));
        buildActivity(StartActivity.class).setup();
        MainActivity main = launch(nextStarted());

        final RecyclerView rv = liveList(main);
        // The room just opened is the third live, so with the banner it sits at row 3.
        idleUntil(() -> rv.getAdapter().getItemCount() == 4); // banner + 3 lives
        assertEquals("烫发直播", text(row(rv, 3), R.id.title_tv));
        assertEquals("45在看", text(row(rv, 3), R.id.look_num_tv));
        tap(row(rv, 3));
        Intent watch = nextStarted();
        assertStarted(PlayerSeedingActivity.class, watch);
        final PlayerSeedingActivity live = launch(watch);
        assertEquals("王老师", text(live, R.id.name_tv));
        // Once joined, the player shows the group's member count: host plus this viewer is 2.
        idleUntil(() -> "2人".equals(text(live, R.id.look_num_tv)));
        assertTrue(((OnDemandSeedView) live.findViewById(R.id.demand_seed_view)).isPlaying());
        // Advancing the clock 15 seconds shows a live does not stop on a timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15)); // a live plays on until it is stopped
        assertTrue(((OnDemandSeedView) live.findViewById(R.id.demand_seed_view)).isPlaying());
        idleUntil(() -> atHost.size() == 1);
        // Flag 3 is the join notice; the name in it comes from the viewer's account and ends with
        // the phone's last four digits.
        assertEquals(3, atHost.get(0).getFlag()); // the host hears the viewer come in
        assertEquals("用户1501", atHost.get(0).getName());

        // Flag 1 marks a chat message.
        hostSays(room, 1, "欢迎");
        final RecyclerView chat = live.findViewById(R.id.recycler_view);
        idleUntil(() -> chat.getAdapter().getItemCount() == 1);
        assertEquals("王老师：欢迎", chatRow(chat, 0));

        // The message icon opens a popup, whose input and send views are read from the latest
        // popup window.
        tap(live.findViewById(R.id.msg_iv));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.edt_msg)).setText("老师好");
        tap(pop.findViewById(R.id.send_tv));
        idleUntil(() -> chat.getAdapter().getItemCount() == 2);
        assertEquals("用户1501：老师好", chatRow(chat, 1));
        // The viewer's own message shows in the local list and reaches the host as message 2,
        // after the join notice.
        idleUntil(() -> atHost.size() == 2);
        assertEquals("老师好", atHost.get(1).getMsg());
        // The payload carries the room's group id.
        assertEquals(room, atHost.get(1).getGroupId());

        tap(live.findViewById(R.id.share_iv));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(share);
        assertTrue(share.isShowing());
    }

    /**
     * Job 16: the gift button opens the red packet screen for the host; the order is paid (test-only
     * cashier), broadcast 9 sends the IM gift message, the host hears it and the viewer's GiftView shows it.
     */
    @Test
    public void sendTheHostARedPacket() throws Exception {
        // The room is opened before signIn and before the main screen loads, so the live list
        // includes it.
        String room = openRoom("烫发直播");
        signIn("13900001601");
        // watch taps row 3 of the live list and returns once the member count reads 2.
        final PlayerSeedingActivity live = watch(launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)), 3);

        tap(live.findViewById(R.id.gift_iv));
        final SeedingGiftActivity gift = launch(nextStarted());
        assertEquals("王老师", text(gift, R.id.name_tv));
        ((EditText) gift.findViewById(R.id.price_edt)).setText("8.8");
        // The cashier now answers paid, so submit completes the order.
        PayClient.setPaidForTest(true);
        tap(gift.findViewById(R.id.submit_btn));
        // The gift screen finishing marks a paid order; after that the gift message goes out over
        // IM.
        idleUntil(gift::isFinishing);
        // Afterwards marks the order paid on the server, using the order id from the screen's
        // private wxPayInfo; the assert fails if the server has no such order.
        assertTrue(MockServer.pay(((WXPayInfo) ReflectionHelpers.getField(gift, "wxPayInfo")).getOrderId()));

        idleUntil(() -> atHost.size() == 2); // joined, then the gift
        // Flag 2 marks a gift.
        assertEquals(2, atHost.get(1).getFlag());
        assertEquals(room, atHost.get(1).getGroupId());
        assertEquals("用户1601", atHost.get(1).getName());
        // The viewer's own gift view shows a line built from the sender's name.
        idleUntil(() -> "用户1601发了一个大红包".equals(text(live, R.id.gift_text)));
    }

    /** No amount, a zero amount and an unpaid cashier each stop the red packet: no broadcast 9, no gift. */
    @Test
    public void redPacketNeedsAnAmountAndAPayment() throws Exception {
        signIn("13900001602");
        // Fetches page 1 of lives straight from the server so the gift screen can open without the
        // player.
        GetLiveVideoListRequest lives = new GetLiveVideoListRequest();
        lives.setVideoTag("正在直播");
        lives.setPage(1);
        @SuppressWarnings("unchecked")
        HpSeedingListInfo info = ((List<HpSeedingListInfo>) answer(lives).getData()).get(0);
        final List<Integer> broadcasts = new ArrayList<>();
        // Records each broadcast type while the gift screen runs, so the test can check that type
        // 9 never fires.
        BroadNotifyUtils.MessageReceiver receiver = new BroadNotifyUtils.MessageReceiver() {
            @Override
            public void onMessage(int type, Bundle bundle) {
                broadcasts.add(type);
            }
        };
        BroadNotifyUtils.addReceiver(receiver);
        SeedingGiftActivity gift = launch(new Intent(RuntimeEnvironment.getApplication(), SeedingGiftActivity.class).putExtra("info", info));
        EditText amount = gift.findViewById(R.id.price_edt);

        tap(gift.findViewById(R.id.submit_btn));
        // An empty amount is refused locally, before any order exists.
        assertEquals("请输入红包金额", ShadowToast.getTextOfLatestToast());
        amount.setText("0");
        tap(gift.findViewById(R.id.submit_btn));
        // Zero fails the check that the amount is greater than zero.
        assertEquals("红包金额必须大于0", ShadowToast.getTextOfLatestToast());
        amount.setText("5");
        tap(gift.findViewById(R.id.submit_btn));
        // 5 passes both checks, so an order reaches the cashier, which answers unpaid by default.
        idleUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // Removed before the asserts so a failing assert cannot leave the receiver registered.
        BroadNotifyUtils.removeReceiver(receiver);
        assertFalse(gift.isFinishing());
        assertFalse(broadcasts.contains(9));
    }

    /**
     * A seeded live's room is on the IM service and opens the player; a room that is not open on the IM
     * toasts "直播已关闭！！" and opens nothing; when the host ends the live, the viewer is told, leaves the
     * room and the player closes.
     */
    @Test
    public void closedRoomsEndTheLive() throws Exception {
        String room = openRoom("烫发直播");
        // A second live whose room id names no group on the IM service, listed after the open
        // room.
        MockServer.addCopy("videos", "5", "roomId", "@TGS#closed", "itemName", "已关直播");
        signIn("13900001503");
        MainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView rv = liveList(main);
        // Banner plus 4 lives: the open room is at row 3 and the closed one at row 4.
        idleUntil(() -> rv.getAdapter().getItemCount() == 5);
        // Row 1 is a seeded live whose room exists on the IM service, so it opens the player.
        tap(row(rv, 1));
        assertStarted(PlayerSeedingActivity.class, nextStarted());
        tap(row(rv, 4));
        // The closed room is found through IM before any launch, so the toast is awaited and no
        // activity starts.
        idleUntil(() -> "直播已关闭！！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        final PlayerSeedingActivity live = watch(main, 3);
        // Flag 0 with an empty message is the host's end-of-live notice.
        hostSays(room, 0, "");
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The dialog is not part of an activity, so its text is read from the dialog window's
        // decor view.
        assertEquals("当前直播已结束！！", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.library_message_tv));
        // Confirming leaves the room and finishes the player.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.library_enter_tv));
        idleUntil(live::isFinishing);
        assertEquals(1, members(room)); // only the host is left
    }

    /** Signed out, the chat and gift buttons of a live ask for a sign-in. */
    @Test
    public void chatAndGiftAskASignedOutViewerToSignIn() throws Exception {
        // No sign-in: the player opens signed out from the first live's data.
        GetLiveVideoListRequest lives = new GetLiveVideoListRequest();
        lives.setVideoTag("正在直播");
        lives.setPage(1);
        @SuppressWarnings("unchecked")
        HpSeedingListInfo info = ((List<HpSeedingListInfo>) answer(lives).getData()).get(0);
        PlayerSeedingActivity live = launch(new Intent(RuntimeEnvironment.getApplication(), PlayerSeedingActivity.class).putExtra("info", info));
        assertEquals("王老师", text(live, R.id.name_tv));
        tap(live.findViewById(R.id.msg_iv));
        // Signed out, the chat button starts LoginActivity instead of opening the input popup.
        assertStarted(LoginActivity.class, nextStarted());
        tap(live.findViewById(R.id.gift_iv));
        // The gift button is gated the same way.
        assertStarted(LoginActivity.class, nextStarted());
    }

    /**
     * Job 43 from the Me tab: creating a group works; join the debug group that the IM service holds and
     * chat: the other member's message arrives in the list and ours reaches the other member.
     */
    @Test
    public void imTestChatFromTheMeTab() throws Exception {
        signIn("13900004301");
        MainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Opens the Me tab, then its test chat entry.
        tap(main.findViewById(R.id.fragment_table_personalcenter));
        tap(main.findViewById(R.id.test_chat_tv));
        TestChatActivity test = launch(nextStarted());
        tap(test.findViewById(R.id.create_group_btn));
        // The toast is a fixed prefix followed by the new group id, so only the prefix is
        // compared; String.valueOf turns a missing toast into "null" so startsWith does not throw.
        idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("创建群组成功："));

        // The host joins the fixed debug group first so it is a member and will receive the
        // viewer's messages.
        new TIMGroupManager(host).applyJoinGroup(TEST_GROUP, "", null);
        tap(test.findViewById(R.id.join_group_btn));
        idleUntil(() -> "加群成功！！".equals(ShadowToast.getTextOfLatestToast()));
        tap(test.findViewById(R.id.chat_group_btn));
        TestChatGroupActivity chat = launch(nextStarted());
        // Opening the group chat sends the join notice, which is the host's first message.
        idleUntil(() -> atHost.size() == 1);
        assertEquals(3, atHost.get(0).getFlag());

        hostSays(TEST_GROUP, 1, "大家好");
        final RecyclerView list = chat.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("王老师：大家好", chatRow(list, 0));
        EditText edt = chat.findViewById(R.id.edt_msg);
        edt.setText("收到");
        // Sends through the keyboard's send action instead of a button.
        edt.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("用户4301：收到", chatRow(list, 1));
        idleUntil(() -> atHost.size() == 2);
        assertEquals("收到", atHost.get(1).getMsg());
    }

    /** The host opens an IM room and the live is listed with it (as the host's start-live does on the server). */
    private String openRoom(String title) {
        // A one-element array lets the anonymous callback hand back the group id; if the call
        // fails, the slot stays null.
        final String[] room = new String[1];
        new TIMGroupManager(host).createAVChatroomGroup("ahr_live", new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(String groupId) {
                room[0] = groupId;
            }
        });
        // Idling runs the callback, so the id is set before the live is listed.
        idle();
        // Copies seeded video 5 with this room id and title, so the app lists a live that points
        // at this room.
        MockServer.addCopy("videos", "5", "roomId", room[0], "itemName", title);
        return room[0];
    }

    private void hostSays(String room, int flag, String msg) {
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // Builds the JSON that ChatMsgInfo parses. For example, flag 0 with an empty message gives
        // "msg":"" and "flag":0.
        elem.setData(("{\"groupId\":\"" + room + "\",\"msg\":\"" + msg + "\",\"name\":\"王老师\",\"flag\":" + flag + "}").getBytes());
        message.addElement(elem);
        // Sent into the group conversation with no callback; delivery shows up in the app's lists
        // and in atHost.
        host.getConversation(TIMConversationType.Group, room).sendMessage(message, null);
    }

    private int members(String room) {
        final int[] count = new int[1];
        // Same array pattern as openRoom; the count stays 0 if the query fails.
        new TIMGroupManager(host).getGroupMembers(room, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> list) {
                count[0] = list.size();
            }
        });
        idle();
        return count[0];
    }

    /** From the home tab's live list, joins the live at this row and opens the player. */
    private PlayerSeedingActivity watch(MainActivity main, int position) throws Exception {
        final RecyclerView rv = liveList(main);
        // The count includes the banner, so it must exceed the position before that row exists.
        idleUntil(() -> rv.getAdapter().getItemCount() > position);
        tap(row(rv, position));
        final PlayerSeedingActivity live = launch(nextStarted());
        // 2 members means this viewer has joined the host's room.
        idleUntil(() -> "2人".equals(text(live, R.id.look_num_tv)));
        return live;
    }

    /** Job 15: a load-more that failed is asked for again, so its lives are not skipped. */
    @Test
    public void failedLoadMoreOfLivesLoadsThatPageAgain() throws Exception {
        // The 2 seeded lives plus 9 copies make 11; the first page shows 10 (11 rows with the
        // banner), and the 11th needs a second page, giving 12.
        for (int i = 0; i < 9; i++) MockServer.addCopy("videos", "5");
        MainActivity main = buildActivity(MainActivity.class).setup().get();
        final RecyclerView rv = liveList(main);
        idleUntil(() -> rv.getAdapter().getItemCount() == 11); // banner + the first 10 lives
        HPSeedingFragment lives = liveTab(main);
        // The first loadMore fails; the retry must ask for the same page, or the 11th live is
        // skipped and the count stays at 11.
        failing(lives::loadMore);
        lives.loadMore();
        idleUntil(() -> rv.getAdapter().getItemCount() == 12);
    }

    private static RecyclerView liveList(MainActivity main) {
        // liveTab selects the tab and idles first, so the fragment's view exists here.
        return liveTab(main).getView().findViewById(R.id.recycler_view);
    }

    private static HPSeedingFragment liveTab(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        // Tab 2 is the live tab; idling lets its child fragment attach before the search below.
        idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomePageFragment) {
                for (Fragment tab : fragment.getChildFragmentManager().getFragments()) {
                    if (tab instanceof HPSeedingFragment) return (HPSeedingFragment) tab;
                }
            }
        }
        // Fails the test at once instead of returning null.
        throw new AssertionError("no live tab");
    }

    /** Signs in as LoginActivity does (registering first). */
    private static void signIn(String phone) throws Exception {
        // Registers, then signs in with the MD5 of the same password.
        register(phone, "secret");
        UserSignRequest sign = new UserSignRequest();
        sign.setType("1");
        sign.setUserName(phone);
        sign.setPwd(MD5.Str2MD5("secret"));
        assertNotNull(answer(sign));
        // Sets the login flag by hand, since no LoginActivity ran.
        LoadStore.getInstances().setIsLogin(true);
    }

    private static void idle() {
        // Runs all work queued on the main looper, such as IM callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView rv, int position) {
        // A fixed 1080 by 4000 layout pass binds the rows being read; without it the view holder
        // lookup returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String chatRow(RecyclerView chat, int position) {
        View row = row(chat, position);
        // Joins the name and message texts with no separator, so the expected strings read name,
        // colon, message.
        return text(row, R.id.name_tv) + text(row, R.id.msg_tv);
    }

    private static String text(Activity activity, int id) {
        // Searches under the activity's content view.
        return text(activity.findViewById(android.R.id.content), id);
    }

    private static String text(View root, int id) {
        // A missing id or a view that is not a TextView throws, failing the test.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
