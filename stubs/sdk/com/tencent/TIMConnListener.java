// Stand-in for the Tencent IM SDK 2.x listener com.tencent.TIMConnListener (in-process IM replacement).
package com.tencent;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
