/*
 * Exercises the host's live screen: one test plays a viewer and one checks camera and microphone
 * permissions. A second TIMManager signs in as a viewer, joins the host's IM group and sends JSON
 * custom messages, and the test reads how the overlay's chat list, viewer count and gift banner
 * react. Advancing the main looper's clock by sixty seconds triggers the periodic member poll. The
 * live helper reaches a running live by signing a host in, starting the app so IM signs in,
 * creating an AV room, then sending StartNormalLiveRequest for it. The other test feeds permission
 * results by hand and counts the screen's fragments across a recreate.
 */
package com.altarel.app.ui.personalcenter.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.altarel.app.JobTest;
import com.altarel.app.R;
import com.altarel.app.api.data.personalcenter.StartNormalLiveInfo;
import com.altarel.app.api.http.request.personalcenter.StartNormalLiveRequest;
import com.altarel.app.api.imsdk.IMChatManager;
import com.altarel.app.ui.registerandlogin.StartActivity;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 37, the host's overlay: viewers' chat, joins and gifts, the periodic viewer poll, and closing the live. */
public class LivePublisherActivityTest extends JobTest {

    @Test
    public void overlayShowsChatViewersGiftsPollsAndCloses() throws Exception {
        StartNormalLiveInfo live = live("13900003703");
        final String[] room = {live.getRoomId()};
        // type 1 and the StartNormalLiveInfo are passed as extras, as the screen expects them.
        LivePublisherActivity publisher = launch(new Intent(RuntimeEnvironment.getApplication(), LivePublisherActivity.class)
                .putExtra("type", 1).putExtra("info", live));

        // a viewer joins, chats and sends a red packet
        TIMManager viewer = new TIMManager();
        // A separate TIMManager gives a second IM client that acts as the viewer, apart from the
        // host's own.
        viewer.init(RuntimeEnvironment.getApplication());
        TIMUser user = new TIMUser();
        user.setIdentifier("viewer37");
        viewer.login(0, user, "sig-viewer37", null);
        final List<TIMMessage> atViewer = new ArrayList<>();
        // Keeps everything the viewer receives, so the host's closing notice can be read at the
        // end.
        viewer.addMessageListener(msgs -> atViewer.addAll(msgs));
        idleUntil(() -> true);
        new TIMGroupManager(viewer).applyJoinGroup(room[0], "", null);
        // Going by what this test expects, flag 3 counts the viewer, flag 1 adds a chat line with
        // msg, and flag 2 shows the red-packet banner under the sender's name.
        send(viewer, room[0], "{\"groupId\":\"" + room[0] + "\",\"name\":\"观众甲\",\"flag\":3}");
        send(viewer, room[0], "{\"groupId\":\"" + room[0] + "\",\"name\":\"观众甲\",\"msg\":\"老师好\",\"flag\":1}");
        send(viewer, room[0], "{\"groupId\":\"" + room[0] + "\",\"name\":\"观众甲\",\"flag\":2}");
        final RecyclerView chat = publisher.findViewById(R.id.recycler_view);
        final TextView viewers = publisher.findViewById(R.id.look_num_tv);
        final TextView gift = publisher.findViewById(R.id.gift_text);
        // The chat list is expected to hold two rows after these messages, and the red-packet text
        // appears in the banner rather than in the list.
        idleUntil(() -> chat.getAdapter().getItemCount() == 2 && "观众甲发了一个大红包".equals(gift.getText().toString()));
        // Before any poll, the count comes from the join message alone: one viewer.
        assertEquals("1人", viewers.getText().toString());
        chat.measure(0, 0);
        chat.layout(0, 0, 1000, 2000);
        // The chat line is the second row, showing the message after a full-width colon; the list
        // must be laid out first so getChildAt finds rows.
        assertEquals("：老师好", ((TextView) chat.getChildAt(1).findViewById(R.id.msg_tv)).getText().toString());

        // the periodic poll counts the room's members (host and viewer) and reports them
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // After the poll, the count is the room's two members rather than the one counted from
        // join messages.
        idleUntil(() -> "2人".equals(viewers.getText().toString()));

        // back asks first; closing tells the room and removes it
        publisher.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back does not close the live at once; it first shows a confirm dialog with this
        // question.
        TextView question = ShadowDialog.getLatestDialog().findViewById(R.id.library_message_tv);
        assertEquals("是否关闭当前直播?", question.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.library_enter_tv).performClick();
        idleUntil(publisher::isFinishing);
        // The last message the viewer received must carry flag 0, the closing notice sent to the
        // room.
        assertTrue(new String(((TIMCustomElem) atViewer.get(atViewer.size() - 1).getElement(0)).getData()).contains("\"flag\":0"));
        // Logs the viewer out so its client does not stay signed in after the test.
        viewer.logout(null);
    }

    @Test
    public void pushNeedsCameraAndMicrophoneAndKeepsOneSetOfFragmentsWhenRecreated() throws Exception {
        StartNormalLiveInfo live = live("13900003704");
        // The microphone is denied at the application level, matching the denied result fed in
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<LivePublisherActivity> screen = buildActivity(LivePublisherActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LivePublisherActivity.class).putExtra("type", 1).putExtra("info", live)).setup();
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        int granted = PackageManager.PERMISSION_GRANTED;
        // Camera granted but microphone denied must refuse the push with a toast and add no
        // fragments.
        screen.get().onRequestPermissionsResult(LivePublisherActivity.REQUEST_PERMISSION_CAMERA, asked, new int[]{granted, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("权限被禁止，无法打开相机", ShadowToast.getTextOfLatestToast());
        assertEquals(0, fragments(screen.get()));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // With both permissions granted, exactly the two fragments are added.
        screen.get().onRequestPermissionsResult(LivePublisherActivity.REQUEST_PERMISSION_CAMERA, asked, new int[]{granted, granted});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, fragments(screen.get()));
        // After a recreate the count must still be 2: the fragments restored by the fragment
        // manager must not be joined by a second set, which would give 4.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, fragments(screen.get()));
    }

    /** The screen's push and business fragments. */
    private static long fragments(LivePublisherActivity screen) {
        // Other fragments the screen may hold are left out of the count.
        return screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LivePublishFragment || f instanceof LivePublishBusinessFragment).count();
    }

    /** A host signed in through the app's start (which signs in to IM), with a live started in a new room as StartLiveActivity does. */
    private static StartNormalLiveInfo live(String phone) throws Exception {
        // hostSignIn marks the phone isLive, so the live start request is accepted for this user.
        StartLiveActivityTest.hostSignIn(phone);
        buildActivity(StartActivity.class).setup();
        launch(nextStarted());
        final String[] room = new String[1];
        // The room id arrives in the callback's data; the one-element array lets the lambda store
        // it.
        IMChatManager.getInstances().getImGroupChat().createAVRoom("ahr_live", info -> room[0] = (String) info.getData());
        idleUntil(() -> room[0] != null);
        StartNormalLiveRequest start = new StartNormalLiveRequest();
        start.setRoomId(room[0]);
        start.setItemName("编发直播");
        start.setLogoPath("/upload/cover.png");
        // The answer carries the room, title and push address that LivePublisherActivity reads
        // from its "info" extra.
        return (StartNormalLiveInfo) answer(start).getData();
    }

    private static void send(TIMManager from, String room, String json) {
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.getBytes());
        msg.addElement(elem);
        // The message goes to the group conversation named by the room id, so every member of the
        // room receives it.
        from.getConversation(TIMConversationType.Group, room).sendMessage(msg, null);
    }
}
