/*
 * Static registry of open activities, so that all of them can be finished with one call.
 */
package com.lorvatia.library.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开中的 Activity 列表，用于退出登录时关闭所有页面
 */
public class AppSkipManager {

    private static final List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // Duplicates are ignored.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭列表中所有的 Activity
     */
    public static void finishAllActivity() {
        // Iterating a snapshot after clearing leaves the registry empty, and removeActivity calls
        // made while finishing cannot disturb the loop.
        List<Activity> list = new ArrayList<>(activityList);
        activityList.clear();
        for (Activity activity : list) {
            // Activities that are already finishing are skipped.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
