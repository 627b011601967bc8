/*
 * Asks the system for each permission the app's manifest declares but doesn't yet hold, and routes
 * the answers to waiting callbacks. requestAllManifestPermissionsIfNecessary collects the missing
 * permissions, registers them on the action and queues it. The Activity must then pass its results
 * to notifyPermissionsChange, which offers each permission's result to every queued action and
 * drops those that report they are finished. The one shared instance keeps that queue between the
 * two calls.
 */
package com.altarel.app.utils.permission;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 运行时权限申请：申请清单中声明而尚未获得的权限，结果由 Activity 的
 * onRequestPermissionsResult 通过 notifyPermissionsChange 转交
 */
public class PermissionsManager {

    private static final int REQUEST_CODE = 1;

    private static PermissionsManager instance;

    /**
     * Created on first use; later calls return the same instance and so the same action queue.
     */
    public static PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    /**
     * Actions still waiting for results; an action leaves the list once its onResult returns true.
     */
    private final List<PermissionsResultAction> actions = new ArrayList<>();

    private PermissionsManager() {
    }

    /**
     * 申请清单中的全部权限；都已获得时直接回调 onGranted
     */
    public void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        List<String> needed = new ArrayList<>();
        for (String permission : getManifestPermissions(activity)) {
            // NOT_FOUND is neither GRANTED nor DENIED, so permissions the device doesn't define
            // are never requested.
            if (check(activity, permission) == Permissions.DENIED) {
                needed.add(permission);
            }
        }
        // Nothing is missing, so the action is answered at once, never queued, and no system
        // dialog appears.
        if (needed.isEmpty()) {
            action.onGranted();
            return;
        }
        String[] perms = needed.toArray(new String[needed.size()]);
        // The action must hold its permission names before any result arrives, otherwise onResult
        // would ignore those results.
        action.registerPermissions(perms);
        actions.add(action);
        ActivityCompat.requestPermissions(activity, perms, REQUEST_CODE);
    }

    public void notifyPermissionsChange(String[] permissions, int[] results) {
        // The loop stops at the shorter array, so a result count that differs from the name count
        // can't index past either end.
        for (int i = 0; i < permissions.length && i < results.length; i++) {
            Permissions result = results[i] == PackageManager.PERMISSION_GRANTED ? Permissions.GRANTED : Permissions.DENIED;
            Iterator<PermissionsResultAction> iterator = actions.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().onResult(permissions[i], result)) {
                    // Removal goes through the iterator because the list is being walked; removing
                    // from the list directly would throw ConcurrentModificationException.
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 系统中没有定义的权限（NOT_FOUND）无法申请，不计入
     */
    private Permissions check(Activity activity, String permission) {
        try {
            // Only the exception matters here: it shows that the permission isn't defined on this
            // device.
            activity.getPackageManager().getPermissionInfo(permission, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return Permissions.NOT_FOUND;
        }
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
                ? Permissions.GRANTED : Permissions.DENIED;
    }

    private String[] getManifestPermissions(Activity activity) {
        try {
            // The GET_PERMISSIONS flag is needed for requestedPermissions to be filled in.
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                return info.requestedPermissions;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // When the lookup fails or the app declares nothing, the empty array leads the request
        // path straight to onGranted.
        return new String[0];
    }
}
