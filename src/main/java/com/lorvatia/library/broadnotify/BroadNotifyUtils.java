/*
 * Process-wide message bus. Receivers register in a static list, and sendReceiver delivers a
 * numeric type plus a Bundle to every registered receiver on the main thread. All list access goes
 * through the class lock. The list holds strong references until removeReceiver is called.
 */
package com.lorvatia.library.broadnotify;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用内广播：按编号发送，所有已添加的接收者在主线程收到
 */
public class BroadNotifyUtils {

    public interface MessageReceiver {
        void onMessage(int receiverType, Bundle bundle);
    }

    private static final List<MessageReceiver> receivers = new ArrayList<>();

    public static synchronized void addReceiver(MessageReceiver receiver) {
        // Null and an already-registered receiver are both ignored, so each receiver gets a given
        // message once.
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static synchronized void removeReceiver(MessageReceiver receiver) {
        receivers.remove(receiver);
    }

    public static void sendReceiver(final int receiverType, final Bundle bundle) {
        Runnable send = new Runnable() {
            @Override
            public void run() {
                List<MessageReceiver> list;
                synchronized (BroadNotifyUtils.class) {
                    // Delivering from a copy lets receivers add or remove themselves mid-delivery
                    // without ConcurrentModificationException. It also keeps the callbacks outside
                    // the lock.
                    list = new ArrayList<>(receivers);
                }
                for (MessageReceiver receiver : list) {
                    receiver.onMessage(receiverType, bundle);
                }
            }
        };
        // On the main thread, delivery finishes before this method returns; from any other thread
        // it is posted and this returns at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            send.run();
        } else {
            new Handler(Looper.getMainLooper()).post(send);
        }
    }
}
