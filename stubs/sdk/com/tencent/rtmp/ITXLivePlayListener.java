// Stand-in for the Tencent live video SDK listener com.tencent.rtmp.ITXLivePlayListener (plain stand-in, no engine).
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
