/*
 * Lazily created singleton whose only operation logs the simple class name of the context passed
 * to it.
 */
package com.sytarex.library.analytics;

import android.content.Context;

import com.lorvatia.library.utils.Logger;

/**
 * 统计
 */
public class UmStateUtils {

    private static UmStateUtils instances;

    /**
     * Tagged with this class's simple name.
     */
    private Logger logger = new Logger(getClass().getSimpleName());

    public static synchronized UmStateUtils getInstances() {
        if (instances == null) {
            instances = new UmStateUtils();
        }
        return instances;
    }

    /**
     * 退出应用前结束统计会话（没有接入统计服务，只记日志）
     */
    public void onKillProcess(Context context) {
        logger.i("onKillProcess : " + context.getClass().getSimpleName());
    }
}
