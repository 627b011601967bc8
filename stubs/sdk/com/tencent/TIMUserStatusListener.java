// Stand-in for the Tencent IM SDK 2.x listener com.tencent.TIMUserStatusListener (in-process IM replacement).
package com.tencent;

public interface TIMUserStatusListener {
    /** The same identifier has logged in from another TIMManager. */
    void onForceOffline();

    void onUserSigExpired();
}
