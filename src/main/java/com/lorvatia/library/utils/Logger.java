/*
 * Tagged wrapper over android.util.Log. Every instance checks one static writeLog flag, so
 * setWriteLog switches output for all loggers at once.
 */
package com.lorvatia.library.utils;

import android.util.Log;

/**
 * 日志，setWriteLog(true) 后才输出
 */
public class Logger {

    private static boolean writeLog = false;

    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public static void setWriteLog(boolean isWrite) {
        writeLog = isWrite;
    }

    public static boolean getWriteLog() {
        return writeLog;
    }

    public void i(String msg) {
        // String.valueOf turns a null msg into the text "null" before it reaches Log.
        if (writeLog) Log.i(tag, String.valueOf(msg));
    }

    public void d(String msg) {
        if (writeLog) Log.d(tag, String.valueOf(msg));
    }

    public void w(String msg) {
        if (writeLog) Log.w(tag, String.valueOf(msg));
    }

    public void e(String msg) {
        if (writeLog) Log.e(tag, String.valueOf(msg));
    }

    /**
     * 调试输出：标题 + 内容
     */
    public void test_i(String title, String msg) {
        // Title and message are joined with no separator.
        if (writeLog) Log.i(tag, title + msg);
    }
}
