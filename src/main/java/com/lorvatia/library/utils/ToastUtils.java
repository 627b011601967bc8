/*
 * Shows a short toast from any thread. Null or empty text is dropped; on the main thread the toast
 * shows at once, elsewhere it is posted to a main-looper Handler.
 */
package com.lorvatia.library.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorvatia.library.KAPPApplication;

/**
 * Toast 提示，任意线程可调用
 */
public class ToastUtils {

    public static void showToast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                // Uses the context from KAPPApplication.getContext, not one from the caller.
                Toast.makeText(KAPPApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
