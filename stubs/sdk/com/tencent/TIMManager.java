// Stand-in for the Tencent IM SDK 2.x com.tencent.TIMManager: a small in-process IM.
// Every TIMManager of this process (getInstance() is the app's; a test may create more with
// new TIMManager() to act as other users) shares one registry of logged-in users and groups.
// A second login of the same identifier forces the earlier TIMManager offline.
// Callbacks and listeners run on the main thread, as with the SDK. Error codes are this
// stand-in's own.
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {

    static final int ERR_NOT_INIT = 6001;
    static final int ERR_INVALID_PARAM = 6002;
    static final int ERR_NOT_LOGGED_IN = 6003;
    static final int ERR_NO_SUCH_GROUP = 6004;
    static final int ERR_NOT_GROUP_MEMBER = 6005;
    static final int ERR_NOT_GROUP_OWNER = 6006;

    /** Shared by all TIMManagers of the process: identifier -> the TIMManager logged in with it. */
    static final Map<String, TIMManager> ONLINE = new HashMap<>();
    static final Object LOCK = new Object();

    private static final TIMManager INSTANCE = new TIMManager();

    private boolean initialized;
    String identifier;
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private TIMConnListener connListener;
    private TIMUserStatusListener userStatusListener;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void setLogLevel(TIMLogLevel level) {
    }

    public void init(Context context) {
        initialized = true;
    }

    public void disableCrashReport() {
    }

    public void setLogPrintEnable(boolean enable) {
    }

    public void addMessageListener(TIMMessageListener listener) {
        synchronized (LOCK) {
            if (!messageListeners.contains(listener)) messageListeners.add(listener);
        }
    }

    public void setConnectionListener(TIMConnListener listener) {
        connListener = listener;
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
    }

    public void login(int sdkAppId, TIMUser user, String userSig, final TIMCallBack cb) {
        if (!initialized) {
            postError(cb, ERR_NOT_INIT, "sdk not initialized");
            return;
        }
        if (user == null || TextUtils.isEmpty(user.identifier) || TextUtils.isEmpty(userSig)) {
            postError(cb, ERR_INVALID_PARAM, "identifier or userSig is empty");
            return;
        }
        final TIMManager kicked;
        synchronized (LOCK) {
            if (identifier != null) ONLINE.remove(identifier);
            identifier = user.identifier;
            kicked = ONLINE.put(identifier, this);
            if (kicked != null) kicked.identifier = null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (kicked != null && kicked.userStatusListener != null) {
                    kicked.userStatusListener.onForceOffline();
                }
                if (connListener != null) connListener.onConnected();
                if (cb != null) cb.onSuccess();
            }
        });
    }

    public void logout(final TIMCallBack cb) {
        synchronized (LOCK) {
            if (identifier == null) {
                postError(cb, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            ONLINE.remove(identifier);
            identifier = null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) cb.onSuccess();
            }
        });
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(this, peer);
    }

    /** Hands a message sent to one of this user's groups to this TIMManager's listeners. */
    void deliver(final TIMMessage msg) {
        final List<TIMMessageListener> listeners;
        synchronized (LOCK) {
            listeners = new ArrayList<>(messageListeners);
        }
        post(new Runnable() {
            @Override
            public void run() {
                List<TIMMessage> msgs = new ArrayList<>();
                msgs.add(msg);
                for (TIMMessageListener l : listeners) {
                    if (l.onNewMessages(msgs)) break;
                }
            }
        });
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void postError(final TIMCallBack cb, final int code, final String desc) {
        if (cb == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                cb.onError(code, desc);
            }
        });
    }

    static void postError(final TIMValueCallBack<?> cb, final int code, final String desc) {
        if (cb == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                cb.onError(code, desc);
            }
        });
    }

    static <T> void postSuccess(final TIMValueCallBack<T> cb, final T value) {
        if (cb == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(value);
            }
        });
    }
}
