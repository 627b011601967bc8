/*
 * An Application subclass that stores the application context in a static field at start-up and
 * reports each activity's creation and destruction to AppSkipManager. The other lifecycle
 * callbacks do nothing. getContext returns null until onCreate has run.
 */
package com.lorvatia.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.lorvatia.library.manager.AppSkipManager;

/**
 * 基础 Application：保存全局 Context，并登记打开的 Activity（供 AppSkipManager 统一关闭）
 */
public class KAPPApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so holding it in a static field
        // doesn't keep any activity alive.
        context = getApplicationContext();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Added on creation and removed on destruction, so the manager's list holds every
                // live activity, including ones in the background.
                AppSkipManager.addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppSkipManager.removeActivity(activity);
            }
        });
    }

    public static Context getContext() {
        return context;
    }
}
