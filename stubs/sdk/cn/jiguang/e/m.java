// Stand-in for the Runnable cn.jiguang.e.m that the given cn/jiguang/e/l.java starts on a thread
// (plain stand-in: waits the given delay and does nothing else).
package cn.jiguang.e;

import android.content.Context;

public class m implements Runnable {
    private final long delay;

    public m(Context context, long delay) {
        this.delay = delay;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(delay);
        } catch (InterruptedException ignored) {
        }
    }
}
