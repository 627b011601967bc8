// Stand-in for the Tencent live video SDK listener com.tencent.rtmp.ITXLivePushListener (plain stand-in, no engine).
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
