// Stand-in for the Tencent live video SDK com.tencent.rtmp.TXLivePlayConfig (plain stand-in: the
// simulated player has no cache to tune).
package com.tencent.rtmp;

public class TXLivePlayConfig {

    public void setAutoAdjustCacheTime(boolean enable) {
    }

    public void setMaxAutoAdjustCacheTime(float time) {
    }

    public void setMinAutoAdjustCacheTime(float time) {
    }
}
