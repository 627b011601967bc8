// Stand-in for the Tencent IM SDK 2.x com.tencent.TIMConversation: a group conversation of the
// in-process IM (see TIMManager). A message sent to a group reaches the message listeners of
// every other member that is logged in; the sender gets its own copy (isSelf true) only through
// the send callback.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMManager manager;
    private final String peer;

    TIMConversation(TIMManager manager, String peer) {
        this.manager = manager;
        this.peer = peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        List<TIMManager> receivers = new ArrayList<>();
        synchronized (TIMManager.LOCK) {
            String sender = manager.identifier;
            if (sender == null) {
                TIMManager.postError(cb, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            TIMGroupManager.Group group = TIMGroupManager.GROUPS.get(peer);
            if (group == null) {
                TIMManager.postError(cb, TIMManager.ERR_NO_SUCH_GROUP, "no group " + peer);
                return;
            }
            if (!group.members.contains(sender)) {
                TIMManager.postError(cb, TIMManager.ERR_NOT_GROUP_MEMBER, "not a member of " + peer);
                return;
            }
            msg.sender = sender;
            msg.self = true;
            for (String member : group.members) {
                TIMManager receiver = TIMManager.ONLINE.get(member);
                if (receiver != null && receiver != manager) receivers.add(receiver);
            }
        }
        for (TIMManager receiver : receivers) {
            TIMMessage copy = new TIMMessage();
            copy.elems.addAll(msg.elems);
            copy.sender = msg.sender;
            receiver.deliver(copy);
        }
        TIMManager.postSuccess(cb, msg);
    }
}
