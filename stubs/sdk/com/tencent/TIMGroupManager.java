// Stand-in for the Tencent IM SDK 2.x com.tencent.TIMGroupManager: groups of the in-process IM
// (see TIMManager). Groups live in one registry shared by every TIMManager of the process;
// membership belongs to the user identifier, so it outlasts logout. The creator of a group is
// its owner and first member; only the owner may delete it.
package com.tencent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMGroupManager {

    static final class Group {
        final String id;
        final String name;
        final String owner;
        final Set<String> members = new LinkedHashSet<>();

        Group(String id, String name, String owner) {
            this.id = id;
            this.name = name;
            this.owner = owner;
            members.add(owner);
        }
    }

    /** groupId -> group, shared by the whole process. Guarded by TIMManager.LOCK. */
    static final Map<String, Group> GROUPS = new LinkedHashMap<>();
    private static int nextGroupNo = 1;

    // The groups the IM service already holds before the app runs: the two debug groups that
    // TestChatActivity joins, and the rooms of the backend's seeded lives (stubs/server/seed.json),
    // owned by their hosts.
    static {
        for (String[] group : new String[][]{{"@TGS#aOXYWYYEB", "vh123456", "admin"}, {"@TGS#aMBZWYYEJ", "vh123456", "admin"},
                {"@TGS#live5", "男士油头造型", "host3"}, {"@TGS#live6", "编发入门", "host4"}}) {
            GROUPS.put(group[0], new Group(group[0], group[1], group[2]));
        }
    }

    private static final TIMGroupManager INSTANCE = new TIMGroupManager(TIMManager.getInstance());

    private final TIMManager manager;

    /** Group calls on behalf of the user logged in on the given TIMManager (another in-process client). */
    public TIMGroupManager(TIMManager manager) {
        this.manager = manager;
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void createAVChatroomGroup(String name, TIMValueCallBack<String> cb) {
        String id;
        synchronized (TIMManager.LOCK) {
            if (manager.identifier == null) {
                TIMManager.postError(cb, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            id = "avroom_" + (nextGroupNo++);
            GROUPS.put(id, new Group(id, name, manager.identifier));
        }
        TIMManager.postSuccess(cb, id);
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        synchronized (TIMManager.LOCK) {
            Group group = checkGroup(groupId, cb);
            if (group == null) return;
            group.members.add(manager.identifier);
        }
        postSuccess(cb);
    }

    public void quitGroup(String groupId, TIMCallBack cb) {
        synchronized (TIMManager.LOCK) {
            Group group = checkGroup(groupId, cb);
            if (group == null) return;
            if (!group.members.remove(manager.identifier)) {
                TIMManager.postError(cb, TIMManager.ERR_NOT_GROUP_MEMBER, "not a member of " + groupId);
                return;
            }
        }
        postSuccess(cb);
    }

    public void deleteGroup(String groupId, TIMCallBack cb) {
        synchronized (TIMManager.LOCK) {
            Group group = checkGroup(groupId, cb);
            if (group == null) return;
            if (!group.owner.equals(manager.identifier)) {
                TIMManager.postError(cb, TIMManager.ERR_NOT_GROUP_OWNER, "only the owner may delete " + groupId);
                return;
            }
            GROUPS.remove(groupId);
        }
        postSuccess(cb);
    }

    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> cb) {
        List<TIMGroupMemberInfo> list = new ArrayList<>();
        synchronized (TIMManager.LOCK) {
            if (manager.identifier == null) {
                TIMManager.postError(cb, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            Group group = GROUPS.get(groupId);
            if (group == null) {
                TIMManager.postError(cb, TIMManager.ERR_NO_SUCH_GROUP, "no group " + groupId);
                return;
            }
            for (String member : group.members) list.add(new TIMGroupMemberInfo(member));
        }
        TIMManager.postSuccess(cb, list);
    }

    public void getGroupList(TIMValueCallBack<List<TIMGroupBaseInfo>> cb) {
        List<TIMGroupBaseInfo> list = new ArrayList<>();
        synchronized (TIMManager.LOCK) {
            if (manager.identifier == null) {
                TIMManager.postError(cb, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (Group group : GROUPS.values()) {
                if (group.members.contains(manager.identifier)) list.add(new TIMGroupBaseInfo(group.id));
            }
        }
        TIMManager.postSuccess(cb, list);
    }

    /** The group, or null after posting the error (not logged in, or no such group). */
    private Group checkGroup(String groupId, TIMCallBack cb) {
        if (manager.identifier == null) {
            TIMManager.postError(cb, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return null;
        }
        Group group = GROUPS.get(groupId);
        if (group == null) TIMManager.postError(cb, TIMManager.ERR_NO_SUCH_GROUP, "no group " + groupId);
        return group;
    }

    private static void postSuccess(final TIMCallBack cb) {
        if (cb == null) return;
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess();
            }
        });
    }
}
