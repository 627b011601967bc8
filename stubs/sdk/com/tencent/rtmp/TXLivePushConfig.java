// Stand-in for the Tencent live video SDK com.tencent.rtmp.TXLivePushConfig (plain stand-in: there
// is no encoder to configure; only the camera choice is kept).
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    boolean frontCamera = true;

    public void setAutoAdjustBitrate(boolean enable) {
    }

    public void setVideoBitrate(int bitrate) {
    }

    public void setHardwareAcceleration(int mode) {
    }

    public void setFrontCamera(boolean front) {
        frontCamera = front;
    }

    public void setCustomModeType(int type) {
    }

    public void setPauseImg(int time, int fps) {
    }

    public void setPauseImg(Bitmap bitmap) {
    }

    public void setPauseFlag(int flag) {
    }

    public void setBeautyFilter(int beauty, int whitening, int ruddy) {
    }
}
