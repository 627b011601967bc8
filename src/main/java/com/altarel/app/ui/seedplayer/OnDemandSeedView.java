/*
 * A layout that wraps a Tencent TXLivePlayer, playing one URL into its TXCloudVideoView with a
 * loading overlay and an optional seek widget. Callers set the URL and, optionally, rotation, seek
 * widget and listener, then call startPlayRtmp. It classifies the URL to pick a play type and
 * starts the player, and on later calls resumes it instead of starting again. Player events reach
 * onPlayEvent, which updates the overlay, feeds throttled progress to the seek widget and notifies
 * OnDemandPlayListener. The host forwards onResume, onStop and onDestroy; onDestroy releases the
 * player and clears it.
 */
package com.altarel.app.ui.seedplayer;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altarel.app.R;
import com.altarel.app.ui.seedplayer.seek.BaseSeekWidget;
import com.lorvatia.library.utils.Logger;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.NetImageView;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 点播播放类
 */

public class OnDemandSeedView extends RelativeLayout implements ITXLivePlayListener {

    private Logger logger = new Logger(getClass().getSimpleName());
    /**
     * Created in init; detached, stopped and set to null in onDestroy.
     */
    private TXLivePlayer mLivePlayer = null;

    /**
     * Configured in init with automatic cache adjustment between the two bounds below.
     */
    private TXLivePlayConfig mPlayConfig;

    /**
     * Set by checkPlayUrl; onResume and onStop read it to decide between pausing and stopping.
     */
    private int mPlayType = 0;
    /**
     * While true, progress events are ignored; setSeek clears it.
     */
    private boolean mStartSeek = false;
    /**
     * Time of the last accepted progress update or seek, used for the 500 ms progress throttle.
     */
    private long mTrackingTouchTS = 0;

    private View loadView;
    private TXCloudVideoView videoView;
    private TextView tvLoad;
    private BaseSeekWidget seekWidget;

    private int imageId = R.mipmap.loading;
    /**
     * True once startPlay has succeeded, so that startPlayRtmp resumes and stopPlayRtmp() pauses
     * instead of starting or stopping fully.
     */
    private boolean isStartPlayFlag = false;
    private boolean isPlaying = false;

    private int playScreenMode = 90;
    private String playUrl;

    private OnDemandPlayListener listener;
    /**
     * Last progress value accepted from a progress event.
     */
    private int playProgress = 0;

    private static final float CACHE_TIME_FAST = 1.0f;
    private static final float CACHE_TIME_SMOOTH = 5.0f;

    public OnDemandSeedView(Context context) {
        super(context);
        init();
    }

    public OnDemandSeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OnDemandSeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The player is created here but is bound to the video view only in startPlayRtmp.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_on_demand_seed_view, this);

        videoView = (TXCloudVideoView) findViewById(R.id.video_view);
        loadView = findViewById(R.id.loading_layout);
        NetImageView niv = (NetImageView) findViewById(R.id.niv);
        niv.loadImage(imageId, imageId, imageId, 0, 0, true);
        tvLoad = (TextView) findViewById(R.id.tv);

        mLivePlayer = new TXLivePlayer(getContext());
        mPlayConfig = new TXLivePlayConfig();

        mPlayConfig.setAutoAdjustCacheTime(true);
        mPlayConfig.setMaxAutoAdjustCacheTime(CACHE_TIME_SMOOTH);
        mPlayConfig.setMinAutoAdjustCacheTime(CACHE_TIME_FAST);
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setBaseSeekWidget(BaseSeekWidget seekWidget) {
        this.seekWidget = seekWidget;
    }

    /**
     * Only 0, 90, 180 and 270 are kept; any other value, e.g. 45, becomes 0. The rotation is
     * applied at once only if playback has started; otherwise the next start uses it.
     */
    public void setPlayOrientation(int rotation) {
        if (rotation == 0 || rotation == 90 || rotation == 180 || rotation == 270) {
            playScreenMode = rotation;
        } else {
            playScreenMode = 0;
        }
        if (isStartPlayFlag)
            mLivePlayer.setRenderRotation(playScreenMode);
    }

    /**
     * Returns true when an earlier session was resumed or a new one started. A new start needs
     * isPlaying false and a URL that checkPlayUrl accepts. A start result of -2 and any other
     * nonzero result show different toasts and clear both flags, while 0 shows the loading overlay
     * and sets both flags.
     */
    public boolean startPlayRtmp() {
        boolean flag = false;
        if (isStartPlayFlag) {
            resume();
            flag = true;
        } else {
            if (!isPlaying) {
                if (checkPlayUrl(playUrl)) {
                    if (!checkPlayUrl(playUrl)) {
                        return false;
                    }

                    videoView.disableLog(true);

                    mLivePlayer.setRenderRotation(playScreenMode);
                    mLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
                    mLivePlayer.enableHardwareDecode(false);
                    mLivePlayer.setConfig(mPlayConfig);
                    mLivePlayer.setPlayListener(this);
                    mLivePlayer.setPlayerView(videoView);
                    mLivePlayer.setConfig(mPlayConfig);

                    int result = mLivePlayer.startPlay(playUrl, mPlayType);
                    if (result == -2) {
                        ToastUtils.showToast("直播地址异常，请联系客服！！");
                        isStartPlayFlag = false;
                        isPlaying = false;
                    } else if (result != 0) {
                        ToastUtils.showToast("直播获取失败！！");
                        isStartPlayFlag = false;
                        isPlaying = false;
                    } else {
                        getLoadTextView().setText("正在努力加载中...");
                        getLoadView().setVisibility(VISIBLE);
                        isStartPlayFlag = true;
                        flag = true;
                        isPlaying = true;
                    }
                }
            }
        }
        return flag;
    }

    public void stopPlayRtmp() {
        stopPlayRtmp(false);
    }

    /**
     * Passing true clears the started flag first, forcing a full stop: flags cleared, overlay
     * hidden, listener detached and the player stopped. Otherwise a started session is only
     * paused.
     */
    public void stopPlayRtmp(boolean isClose) {
        if (isClose)
            isStartPlayFlag = false;
        if (isStartPlayFlag) {
            pause();
        } else {
            isStartPlayFlag = false;
            isPlaying = false;
            getLoadView().setVisibility(View.GONE);
            if (mLivePlayer != null) {
                mLivePlayer.setPlayListener(null);
                mLivePlayer.stopPlay(true);
            }
        }
    }

    /**
     * isStartPlayFlag is left as it is, so the next startPlayRtmp resumes rather than restarting.
     */
    public void pause() {
        if (mLivePlayer != null) {
            isPlaying = false;
            mLivePlayer.pause();//暂停直播流。可以用 resume() 接口继续观看。
        }
    }

    public void resume() {
        if (mLivePlayer != null) {
            isPlaying = true;
            mLivePlayer.resume();//恢复直播流。适用于直播流进行了 pause() 操作以后的恢复。
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        switch (event) {
            // The started flag is cleared before stopPlayRtmp so the player fully stops instead of
            // pausing; the seek widget is reset and the listener gets errorPlay.
            case TXLiveConstants.PLAY_ERR_NET_DISCONNECT: {
                isStartPlayFlag = false;
                stopPlayRtmp();
                if (seekWidget != null) {
                    seekWidget.setStartTime(0);
                    seekWidget.setProgress(0);
                }
                getLoadView().setVisibility(View.VISIBLE);
                getLoadTextView().setText("播放失败！！");
                if (listener != null) {
                    listener.errorPlay();
                }
                break;
            }
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                getLoadView().setVisibility(View.GONE);
                if (listener != null) {
                    listener.startPlay();
                }
                break;
            // Dropped while a seek drag is in progress, and throttled. After an update at 1000 ms,
            // an event at 1300 ms is ignored and one at 1600 ms is accepted. Math.abs also covers
            // a clock that moves backwards.
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS: {
                if (mStartSeek) {
                    return;
                }
                int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
                int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION);

                long curTS = System.currentTimeMillis();
                // 距上次更新或拖动不足500毫秒时忽略本次进度
                if (Math.abs(curTS - mTrackingTouchTS) < 500) {
                    return;
                }
                mTrackingTouchTS = curTS;

                playProgress = progress;
                if (seekWidget != null) {
                    seekWidget.setProgress(progress);
                    seekWidget.setStartTime(progress);
                    seekWidget.setTotalTime(duration);
                }
                break;
            }
            // Same teardown as a disconnect, but the overlay says playback ended and the listener
            // gets endPlay.
            case TXLiveConstants.PLAY_EVT_PLAY_END: {
                isStartPlayFlag = false;
                stopPlayRtmp();
                if (seekWidget != null) {
                    seekWidget.setStartTime(0);
                    seekWidget.setProgress(0);
                }
                getLoadView().setVisibility(View.VISIBLE);
                getLoadTextView().setText("播放结束！！");
                if (listener != null) {
                    listener.endPlay();
                }
                break;
            }
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                getLoadView().setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Every event is logged. Events with negative codes also show their message as a toast and
        // call endPlay, in addition to any handling in the switch above.
        String msg = param.getString(TXLiveConstants.EVT_MSG);
        logger.i("receive event: " + event + ", " + msg);
        int nID = event;
        if (nID < 0) {
            ToastUtils.showToast(param.getString(TXLiveConstants.EVT_MSG));
            if (listener != null) {
                listener.endPlay();
            }
        } else if (nID == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            getLoadView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    /**
     * Stamping the time makes the throttle drop progress events for the next 500 ms, so the widget
     * does not jump back to a position from before the seek. Clearing mStartSeek lets updates
     * resume after that.
     */
    public void setSeek(int seek) {
        if (mLivePlayer != null) {
            mLivePlayer.seek(seek);
        }
        mTrackingTouchTS = System.currentTimeMillis();
        setStartSeek(false);
    }

    public int getPlayProgress() {
        return playProgress;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setStartSeek(boolean startSeek) {
        this.mStartSeek = startSeek;
    }

    private boolean checkPlayUrl(String playUrl) {
        if (TextUtils.isEmpty(playUrl)
                || (!playUrl.startsWith("http://")
                && !playUrl.startsWith("https://")
                && !playUrl.startsWith("rtmp://"))) {
            ToastUtils.showToast("播放地址不合法，目前仅支持rtmp,flv,hls,mp4播放方式!");
            return false;
        }

        if (playUrl.startsWith("rtmp://")) {
            mPlayType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        } else if ((playUrl.startsWith("http://") || playUrl.startsWith("https://")) && playUrl.contains(".flv")) {
            mPlayType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        } else if (playUrl.startsWith("http://") || playUrl.startsWith("https://")) {
            if (playUrl.contains(".m3u8")) {
                mPlayType = TXLivePlayer.PLAY_TYPE_VOD_HLS;
            } else if (playUrl.toLowerCase().contains(".mp4")) {
                mPlayType = TXLivePlayer.PLAY_TYPE_VOD_MP4;
            } else {
                ToastUtils.showToast("播放地址不合法，点播目前仅支持flv,hls,mp4播放方式!");
                return false;
            }
        } else {
            ToastUtils.showToast("播放地址不合法，点播目前仅支持flv,hls,mp4播放方式!");
            return false;
        }
        return true;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void onResume() {
        // Only VOD play types resume the player here. Since checkPlayUrl classifies flv URLs as
        // live, those do not match.
        if (mPlayType == TXLivePlayer.PLAY_TYPE_VOD_FLV || mPlayType == TXLivePlayer.PLAY_TYPE_VOD_HLS || mPlayType == TXLivePlayer.PLAY_TYPE_VOD_MP4) {
            if (mLivePlayer != null) {
                mLivePlayer.resume();
            }
        }
        if (videoView != null) {
            videoView.onResume();
        }
    }

    public void onStop() {
        // VOD types are paused. Other types go through stopPlayRtmp(), which pauses a started
        // session and fully stops otherwise.
        if (mPlayType == TXLivePlayer.PLAY_TYPE_VOD_FLV || mPlayType == TXLivePlayer.PLAY_TYPE_VOD_HLS || mPlayType == TXLivePlayer.PLAY_TYPE_VOD_MP4) {
            if (mLivePlayer != null) {
                mLivePlayer.pause();//暂停直播流。可以用 resume() 接口继续观看。
            }
        } else {
            stopPlayRtmp();
        }
        if (videoView != null) {
            videoView.onPause();
        }
    }

    /**
     * After this, the null checks make pause, resume, seek and later lifecycle calls skip the
     * player.
     */
    public void onDestroy() {
        if (mLivePlayer != null) {
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(true);
            mLivePlayer = null;
        }
        if (videoView != null) {
            videoView.onDestroy();
        }
    }

    public void setOnDemandPlayListener(OnDemandPlayListener listener) {
        this.listener = listener;
    }

    private View getLoadView() {
        return loadView;
    }

    private TextView getLoadTextView() {
        return tvLoad;
    }

    /**
     * startPlay fires on the begin event, endPlay on the end event and on any negative event code,
     * and errorPlay on a network disconnect.
     */
    public interface OnDemandPlayListener {
        void startPlay();

        void endPlay();

        void errorPlay();
    }
}
