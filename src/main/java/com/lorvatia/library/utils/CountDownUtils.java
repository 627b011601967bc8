/*
 * Counts down on the main thread. startCountDown resets number to count and posts tick. Each tick
 * subtracts step and reposts itself until number reaches zero, then reports (isEnd, number) to the
 * listener. start, stop and the ticks all share the same handler and number.
 */
package com.lorvatia.library.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 倒数计时：从 count 开始，每隔 delayedSeconds 秒减 step 并回调（主线程），减到 0 时 isEnd 为 true 并停止
 */
public class CountDownUtils {

    public interface OnCountDownUpdateListener {
        void countDownUpdate(boolean isEnd, int number);
    }

    private final int count;
    private final int step;
    private final long delayedMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCountDownUpdateListener onCountDownUpdateListener;
    private int number;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Example: count 10 and step 3 report 7, 4 and 1, then -2, which is clamped to 0 with
            // isEnd true.
            number -= step;
            boolean isEnd = number <= 0;
            if (isEnd) {
                number = 0;
            } else {
                // The repost happens before the callback, so a listener that calls stopCountDown
                // inside countDownUpdate cancels the next tick.
                handler.postDelayed(this, delayedMillis);
            }
            if (onCountDownUpdateListener != null) {
                onCountDownUpdateListener.countDownUpdate(isEnd, number);
            }
        }
    };

    public CountDownUtils(int count, int step, int delayedSeconds) {
        this.count = count;
        this.step = step;
        this.delayedMillis = delayedSeconds * 1000L;
    }

    public void setOnCountDownUpdateListener(OnCountDownUpdateListener onCountDownUpdateListener) {
        this.onCountDownUpdateListener = onCountDownUpdateListener;
    }

    /**
     * 从头开始计时
     */
    public void startCountDown() {
        // Drops any pending tick, so a restart never runs two chains at once.
        handler.removeCallbacks(tick);
        number = count;
        handler.postDelayed(tick, delayedMillis);
    }

    public void stopCountDown() {
        handler.removeCallbacks(tick);
    }
}
