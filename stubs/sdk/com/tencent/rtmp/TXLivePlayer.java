// Stand-in for the Tencent live video SDK com.tencent.rtmp.TXLivePlayer (plain stand-in: no
// network, no decoder, no renderer). startPlay accepts an rtmp/http/https address and then plays
// a short simulated timeline on the main thread: PLAY_EVT_PLAY_BEGIN, one PLAY_EVT_PLAY_PROGRESS
// a second (EVT_PLAY_PROGRESS / EVT_PLAY_DURATION in seconds) for SIMULATED_DURATION seconds,
// then PLAY_EVT_PLAY_END. A live stream (PLAY_TYPE_LIVE_RTMP / PLAY_TYPE_LIVE_FLV) has no such
// timeline: after PLAY_EVT_PLAY_BEGIN it plays on until stopPlay. pause/resume/seek/stopPlay act
// on that timeline.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_FLV = 2;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_VOD_MP4 = 4;

    static final int SIMULATED_DURATION = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;

    private boolean live;
    private boolean playing;
    private boolean paused;
    private boolean begun;
    private int position;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!begun) {
                begun = true;
                event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "开始播放", null);
            } else if (live) {
                return;
            } else if (position < SIMULATED_DURATION) {
                position++;
                Bundle param = new Bundle();
                param.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, position);
                param.putInt(TXLiveConstants.EVT_PLAY_DURATION, SIMULATED_DURATION);
                event(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, "播放进度", param);
            } else {
                playing = false;
                event(TXLiveConstants.PLAY_EVT_PLAY_END, "播放结束", null);
                return;
            }
            if (playing && !paused) handler.postDelayed(this, 1000);
        }
    };

    public TXLivePlayer(Context context) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setRenderMode(int mode) {
    }

    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    /** 0 when started, -2 for an address that is not rtmp://, http:// or https://. */
    public int startPlay(String url, int playType) {
        if (url == null || !(url.startsWith("rtmp://") || url.startsWith("http://") || url.startsWith("https://"))) {
            return -2;
        }
        stopPlay(false);
        live = playType == PLAY_TYPE_LIVE_RTMP || playType == PLAY_TYPE_LIVE_FLV;
        playing = true;
        handler.post(tick);
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacks(tick);
        playing = false;
        paused = false;
        begun = false;
        position = 0;
        return 0;
    }

    public void pause() {
        if (playing && !paused) {
            paused = true;
            handler.removeCallbacks(tick);
        }
    }

    public void resume() {
        if (playing && paused) {
            paused = false;
            handler.postDelayed(tick, 1000);
        }
    }

    public void seek(int seconds) {
        position = Math.max(0, Math.min(seconds, SIMULATED_DURATION));
    }

    private void event(int event, String msg, Bundle param) {
        ITXLivePlayListener l = listener;
        if (l == null) return;
        if (param == null) param = new Bundle();
        param.putString(TXLiveConstants.EVT_MSG, msg);
        l.onPlayEvent(event, param);
    }
}
