// Stand-in for the Tencent live video SDK com.tencent.rtmp.TXLivePusher (plain stand-in: no camera,
// no encoder). The licence check stays in force: TXLiveBase accepts no key, so startPusher reports
// the licence failure to the push listener (event -1307, which the app treats as a failed push,
// with the reason in "EVT_MSG") on the main thread and returns -1.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    static final int PUSH_ERR_LICENCE = -1307;

    private TXLivePushConfig config = new TXLivePushConfig();
    private ITXLivePushListener listener;

    public TXLivePusher(Context context) {
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
    }

    public void setRenderRotation(int rotation) {
    }

    public boolean setMirror(boolean enable) {
        return true;
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void startCameraPreview(TXCloudVideoView view) {
    }

    public void stopCameraPreview(boolean clearLastFrame) {
    }

    public int startPusher(String url) {
        final String reason = TXLiveBase.getInstance().licenceError();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ITXLivePushListener l = listener;
                if (l == null) return;
                Bundle param = new Bundle();
                param.putString(TXLiveConstants.EVT_MSG, "推流失败，" + reason);
                l.onPushEvent(PUSH_ERR_LICENCE, param);
            }
        });
        return -1;
    }

    public void stopScreenCapture() {
    }

    public void stopPusher() {
    }

    public void pausePusher() {
    }

    public void resumePusher() {
    }

    /** Never true: no push gets past the licence check. */
    public boolean isPushing() {
        return false;
    }

    public void switchCamera() {
        config.frontCamera = !config.frontCamera;
    }
}
