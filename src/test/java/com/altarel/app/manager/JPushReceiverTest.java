package com.altarel.app.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.altarel.app.JobTest;
import com.altarel.app.api.data.homepage.HpSeedingListInfo;
import com.altarel.app.api.data.registerandlogin.UserLoginInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.registerandlogin.UserSignRequest;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.ui.homepage.BannerDetailsActivity;
import com.altarel.app.ui.homepage.seeding.palyer.PlayerSeedingActivity;
import com.altarel.app.ui.mainactivity.MainActivity;
import com.altarel.app.ui.registerandlogin.StartActivity;
import com.lorvatia.library.utils.MD5;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.tencent.TIMValueCallBack;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 41: JPushReceiver (registered in the manifest), driven by the broadcasts the JPush service sends. */
public class JPushReceiverTest extends JobTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private TIMManager host;

    @After
    public void hostLeaves() {
        if (host != null) host.logout(null);
    }

    /** Job 41: signed in, an opened notification of type 1 opens a page, 2 the main screen, 3 the live room after joining its group. */
    @Test
    public void openedNotificationsOpenTheirScreens() throws Exception {
        // the app runs: started with a stored sign-in, it signs in to the backend and to IM
        register("13900004101", "secret");
        LoadStore.getInstances().setFirstStart(false);
        LoadStore.getInstances().setAcount("13900004101");
        LoadStore.getInstances().setPwd(MD5.Str2MD5("secret"));
        buildActivity(StartActivity.class).setup();
        launch(nextStarted());
        shadowOf(app).clearNextStartedActivities();

        opened("{\"type\":1,\"content\":\"public/getPublicDetail.do?title=关于我们\"}");
        Intent page = nextStarted();
        assertStarted(BannerDetailsActivity.class, page);
        assertEquals(HttpUrlManager.HOST_URL + "public/getPublicDetail.do?title=关于我们", page.getStringExtra("url"));

        opened("{\"type\":2}");
        assertStarted(MainActivity.class, nextStarted());

        String room = liveRoom();
        opened("{\"type\":3,\"id\":\"5\",\"itemName\":\"男士油头造型\",\"roomId\":\"" + room + "\",\"uid\":\"host3\"}");
        Intent live = nextStarted();
        assertStarted(PlayerSeedingActivity.class, live);
        HpSeedingListInfo info = live.getParcelableExtra("info");
        assertEquals(room, info.getRoomId());
        assertEquals("男士油头造型", info.getItemName());

        opened("{\"type\":3,\"roomId\":\"@TGS#closed\"}");
        assertEquals("直播已关闭！！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * The other actions (registration id, custom message, received notification, rich push, connection)
     * and an opened notification of type 1 without content, of another type, with a bad extra or with
     * none open nothing; signed out, even a valid opened notification is ignored.
     */
    @Test
    public void otherActionsAndSignedOutOpenNothing() throws Exception {
        opened("{\"type\":2}");
        assertNull(shadowOf(app).getNextStartedActivity());

        signIn("13900004102");
        Bundle id = new Bundle();
        id.putString(JPushInterface.EXTRA_REGISTRATION_ID, "1a0018970a8f6b1");
        push(JPushInterface.ACTION_REGISTRATION_ID, id);
        Bundle message = new Bundle();
        message.putString(JPushInterface.EXTRA_MESSAGE, "订单已发货");
        message.putString(JPushInterface.EXTRA_EXTRA, "{\"type\":2,\"serialNumber\":\"NO1001\"}");
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, message);
        Bundle received = new Bundle();
        received.putInt(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        received.putString(JPushInterface.EXTRA_EXTRA, "{\"type\":1}");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, received);
        Bundle rich = new Bundle();
        rich.putString(JPushInterface.EXTRA_EXTRA, "");
        push(JPushInterface.ACTION_RICHPUSH_CALLBACK, rich);
        Bundle connection = new Bundle();
        connection.putBoolean(JPushInterface.EXTRA_CONNECTION_CHANGE, true);
        push(JPushInterface.ACTION_CONNECTION_CHANGE, connection);
        opened("{\"type\":1}");
        opened("{\"type\":9}");
        opened("不是JSON");
        Bundle bare = new Bundle();
        bare.putInt(JPushInterface.EXTRA_NOTIFICATION_ID, 2);
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, bare);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A notification the user tapped, as the JPush service broadcasts it to the app. */
    private void opened(String extra) {
        Bundle extras = new Bundle();
        extras.putInt(JPushInterface.EXTRA_NOTIFICATION_ID, 1);
        extras.putString(JPushInterface.EXTRA_EXTRA, extra);
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, extras);
    }

    private void push(String action, Bundle extras) {
        // to this app, as JPush sends it; no category: Robolectric registers manifest receivers by action only
        Intent intent = new Intent(action);
        intent.setPackage(app.getPackageName());
        intent.putExtras(extras);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A host opens a live room: an IM group of the in-process IM. */
    private String liveRoom() throws Exception {
        host = new TIMManager();
        host.init(app);
        TIMUser user = new TIMUser();
        user.setIdentifier("host3");
        host.login(0, user, "sig-host3", null);
        final String[] room = new String[1];
        new TIMGroupManager(host).createAVChatroomGroup("男士油头造型", new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(String groupId) {
                room[0] = groupId;
            }
        });
        idleUntil(() -> room[0] != null);
        return room[0];
    }

    /** Signs in as LoginActivity does (registering first). */
    private static void signIn(String phone) throws Exception {
        register(phone, "secret");
        UserSignRequest sign = new UserSignRequest();
        sign.setType("1");
        sign.setUserName(phone);
        sign.setPwd(MD5.Str2MD5("secret"));
        assertNotNull((UserLoginInfo) answer(sign).getData());
        LoadStore.getInstances().setIsLogin(true);
    }
}
