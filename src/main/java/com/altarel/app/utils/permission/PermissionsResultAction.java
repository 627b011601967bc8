/*
 * Tracks the permissions one request still waits on and turns per-permission results into a single
 * granted or denied answer. PermissionsManager registers the names and then calls onResult for
 * each result; a true return tells it to drop this action.
 */
package com.altarel.app.utils.permission;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 权限申请结果回调：申请的权限全部允许时 onGranted，有一项被拒绝时 onDenied，二者只回调一次
 */
public abstract class PermissionsResultAction {

    /** 还未收到结果的权限 */
    private final Set<String> permissions = new HashSet<>();

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    void registerPermissions(String[] perms) {
        Collections.addAll(permissions, perms);
    }

    /**
     * 收到一项权限的结果
     *
     * @return 本回调是否已结束
     */
    boolean onResult(String permission, Permissions result) {
        // Names never registered, or already answered, are ignored and keep the action waiting.
        if (!permissions.remove(permission)) {
            return false;
        }
        // The first denial ends the action, even while other permissions are still outstanding.
        if (result == Permissions.DENIED) {
            onDenied(permission);
            return true;
        }
        // A grant only shrinks the set: with two permissions registered, onGranted fires when the
        // second grant empties it.
        if (permissions.isEmpty()) {
            onGranted();
            return true;
        }
        return false;
    }
}
