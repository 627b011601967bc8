/*
 * Drives the app's IM layer through a real chat exchange. The IMChatManager singleton plays the
 * viewer, and a second TIMManager plays the anchor who creates the room. Listeners registered in
 * setUp collect what the app and the anchor receive and which broadcast types arrive. tearDown
 * removes them so later tests do not add to these lists. Each step that waits for a callback idles
 * the main looper first.
 */
package com.altarel.app.api.imsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.lorvatia.library.broadnotify.BroadNotifyUtils;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMUser;
import com.tencent.TIMValueCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's IM layer (IMChatManager, IMGroupChat, IMChatNewMsg) over the in-process IM
 * replacement. A second TIMManager plays the other user in the room (the anchor).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IMChatManagerTest {

    /**
     * A singleton shared by all tests, which is why tearDown must log it out and remove this
     * test's listener.
     */
    private final IMChatManager im = IMChatManager.getInstances();
    private final TIMManager anchor = new TIMManager();
    private final List<ChatMsgInfo> appReceived = new ArrayList<>();
    private final List<TIMMessage> anchorReceived = new ArrayList<>();
    private final List<Integer> broadcasts = new ArrayList<>();
    /**
     * Set by the group-creation callback in openRoom; it stays null if creation fails.
     */
    private String roomId;

    private final BroadNotifyUtils.MessageReceiver receiver = new BroadNotifyUtils.MessageReceiver() {
        @Override
        public void onMessage(int type, Bundle bundle) {
            broadcasts.add(type);
        }
    };

    @Before
    public void setUp() {
        im.init(RuntimeEnvironment.getApplication());
        anchor.init(RuntimeEnvironment.getApplication());
        anchor.addMessageListener(new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> msgs) {
                anchorReceived.addAll(msgs);
                // Only the messages are collected; the anchor's listener always returns false.
                return false;
            }
        });
        // Registered under the key "test"; tearDown removes it by the same key.
        im.getImChatNewMsg().addImChatNewMsgListener("test", new IMChatNewMsg.OnImChatNewMsgListener() {
            @Override
            public void imChatNewMsg(ChatMsgInfo chatMsgInfo) {
                appReceived.add(chatMsgInfo);
            }

            @Override
            public void sendError(int code, String desc) {
            }
        });
        BroadNotifyUtils.addReceiver(receiver);
    }

    @After
    public void tearDown() {
        BroadNotifyUtils.removeReceiver(receiver);
        im.getImChatNewMsg().removeImChatNewMsgListener("test");
        im.logoutIMChat();
        anchor.logout(null);
        // Lets the logout callbacks run before the next test logs in again.
        idle();
    }

    /** The anchor opens a room; the viewer joins it through IMGroupChat and both see each other's chat. */
    @Test
    public void viewerJoinsRoomAndChats() {
        // The room must exist before the viewer joins, so the anchor opens it first.
        openRoom("anchor1");
        im.loginIMChat("viewer1", "sig-viewer1");
        idle();

        final List<IMChatInfo> joined = new ArrayList<>();
        im.getImGroupChat().joinGroup(roomId, new OnIMChatListener() {
            @Override
            public void imChat(IMChatInfo info) {
                joined.add(info);
            }
        });
        idle();
        // The first join report must carry flag true.
        assertTrue(joined.get(0).isFlag());

        // Parsed into ChatMsgInfo: groupId, msg and flag come from the JSON, and the test asserts
        // type 1. The sender is the anchor's IM identity, not the JSON's name field.
        sendFromAnchor("{\"groupId\":\"" + roomId + "\",\"msg\":\"欢迎\",\"name\":\"主播\",\"flag\":1}");
        idle();
        assertEquals(1, appReceived.size());
        ChatMsgInfo got = appReceived.get(0);
        assertEquals("欢迎", got.getMsg());
        assertEquals(roomId, got.getGroupId());
        assertEquals(1, got.getFlag());
        assertEquals(1, got.getType());
        assertEquals("anchor1", got.getSender());

        final List<ChatMsgInfo> ownCopy = new ArrayList<>();
        String json = "{\"groupId\":\"" + roomId + "\",\"msg\":\"你好\",\"name\":\"观众\",\"flag\":1}";
        // The callback here gets the viewer's own copy of the sent message, with the viewer as
        // sender.
        im.getImGroupChat().sendCustomChat(roomId, json, new IMChatNewMsg.OnImChatNewMsgListener() {
            @Override
            public void imChatNewMsg(ChatMsgInfo chatMsgInfo) {
                ownCopy.add(chatMsgInfo);
            }

            @Override
            public void sendError(int code, String desc) {
            }
        });
        idle();
        assertEquals("你好", ownCopy.get(0).getMsg());
        assertEquals("viewer1", ownCopy.get(0).getSender());
        assertEquals(1, appReceived.size()); // the viewer's own message is not delivered back to it
        assertEquals(1, anchorReceived.size());
        TIMMessage atAnchor = anchorReceived.get(0);
        assertEquals("viewer1", atAnchor.getSender());
        assertEquals(TIMElemType.Custom, atAnchor.getElement(0).getType());
        // The anchor receives one custom element whose bytes decode back to the exact JSON text.
        assertEquals(json, new String(((TIMCustomElem) atAnchor.getElement(0)).getData()));
    }

    /** Sending to a room the user has not joined fails, and the failure reaches sendError. */
    @Test
    public void sendingToRoomNotJoinedReportsError() {
        openRoom("anchor2");
        im.loginIMChat("viewer2", "sig-viewer2");
        idle();

        final List<String> errors = new ArrayList<>();
        // The viewer is logged in but never joined this room.
        im.getImGroupChat().sendCustomChat(roomId, "{\"flag\":1}", new IMChatNewMsg.OnImChatNewMsgListener() {
            @Override
            public void imChatNewMsg(ChatMsgInfo chatMsgInfo) {
            }

            @Override
            public void sendError(int code, String desc) {
                errors.add(code + " ** " + desc);
            }
        });
        idle();
        // Exactly one error callback, and nothing reaches the anchor.
        assertEquals(1, errors.size());
        assertTrue(anchorReceived.isEmpty());
    }

    /** A login of the same account elsewhere forces this one offline: IMChatManager broadcasts 5. */
    @Test
    public void loginElsewhereBroadcastsForceOffline() {
        im.loginIMChat("viewer3", "sig-viewer3");
        idle();
        // No forced-offline broadcast may come from a normal login.
        assertFalse(broadcasts.contains(5));

        TIMManager otherDevice = new TIMManager();
        otherDevice.init(RuntimeEnvironment.getApplication());
        TIMUser user = new TIMUser();
        user.setIdentifier("viewer3");
        // Same identifier and signature on a second manager, as if logging in from another device.
        otherDevice.login(0, user, "sig-viewer3", null);
        idle();

        assertTrue(broadcasts.contains(5));
        // tearDown only logs out im and the anchor, so this extra manager is logged out here.
        otherDevice.logout(null);
    }

    private void openRoom(String anchorId) {
        TIMUser user = new TIMUser();
        user.setIdentifier(anchorId);
        anchor.login(0, user, "sig-" + anchorId, null);
        // The anchor's login must finish before it can create the group.
        idle();
        new TIMGroupManager(anchor).createAVChatroomGroup("ahr_live", new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(String groupId) {
                // The only place roomId is set; onError leaves it unchanged.
                roomId = groupId;
            }
        });
        idle();
    }

    private void sendFromAnchor(String json) {
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // getBytes here and new String in the assertions both use the platform default charset, so
        // the text survives the round trip.
        elem.setData(json.getBytes());
        msg.addElement(elem);
        // No callback is passed; the test learns the outcome only from what the app's listener
        // collects.
        anchor.getConversation(TIMConversationType.Group, roomId).sendMessage(msg, null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
