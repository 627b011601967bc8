/*
 * Plays a video full-screen from a LandPlayerInfo passed as the "info" extra, with overlay
 * controls that hide themselves. The handler drives the overlay: message 1 hides it, and 3 shows
 * it and schedules a hide after 5 seconds. Message 2 has no break, so it runs into case 3 and ends
 * the same way. Clicks start or stop playback or toggle the overlay. Back and full-screen return
 * the current progress with result code 2. startPlay applies the saved progress once, and
 * lifecycle events are forwarded to demandSeedView.
 */
package com.altarel.app.ui.vipvideo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.LandPlayerInfo;
import com.altarel.app.api.utils.IsShowPayUtils;
import com.altarel.app.ui.seedplayer.OnDemandSeedView;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.utils.ToastUtils;

public class VipVideoLandPlayerActivity extends BaseActivity implements OnDemandSeedView.OnDemandPlayListener {

    @BindView(R.id.demand_seed_view)
    OnDemandSeedView demandSeedView;
    @BindView(R.id.play_iv)
    ImageView ivPlay;
    @BindView(R.id.back_ibtn)
    ImageView ivBack;
    @BindView(R.id.share_iv)
    ImageView ivShare;
    @BindView(R.id.full_screen_iv)
    ImageView ivFullScreen;

    private LandPlayerInfo info;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://隐藏
                    // Clearing any pending hide first means only one delayed hide is ever queued
                    // at a time.
                    handler.removeMessages(1);
                    setMenuVisible(View.GONE);
                    break;
                case 2://显示

                    // The hide queued here is removed again at the next case, which queues its
                    // own.
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 5 * 1000);
                case 3://显示
                    handler.removeMessages(1);
                    setMenuVisible(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(1, 5 * 1000);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature has to run before setContentView, because Android rejects feature
        // requests after content has been set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // setStatusBarColor needs API 21, so the transparent, edge-to-edge status bar is applied
        // only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_vip_video_land_player);

        info = getIntent().getParcelableExtra("info");
        // Without info there is no URL to play, so the activity closes before any view is used.
        if (info == null) {
            finish();
            ToastUtils.showToast("数据错误！！");
            return;
        }


        demandSeedView.setPlayUrl(info.getPlayUrl());
        demandSeedView.setOnDemandPlayListener(this);
        demandSeedView.setPlayOrientation(0);
        // Playback resumes automatically only if the caller reports that it was already playing.
        if (info.isPlaying()) {
            demandSeedView.startPlayRtmp();
            ivPlay.setImageResource(R.mipmap.icon_pause);
        }
        // The controls start out visible and hide after 5 seconds.
        handler.sendEmptyMessage(2);
    }


    @OnClick({R.id.parent_layout, R.id.play_iv, R.id.back_ibtn, R.id.share_iv, R.id.full_screen_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.parent_layout:
                // setMenuVisible changes all controls together, so the play button's visibility
                // stands for the whole overlay.
                if (ivPlay.getVisibility() == View.GONE) {
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(1);
                }
                break;
            case R.id.play_iv: {
                // Pausing and playing both show the overlay and restart the 5-second hide timer;
                // only the icon differs.
                if (demandSeedView.isPlaying()) {
                    demandSeedView.stopPlayRtmp();
                    ivPlay.setImageResource(R.mipmap.icon_play);
                    handler.sendEmptyMessage(2);
                } else {
                    demandSeedView.startPlayRtmp();
                    ivPlay.setImageResource(R.mipmap.icon_pause);
                    handler.sendEmptyMessage(3);
                }
            }
            break;
            // Back and full-screen both hand the current progress to the caller under result code
            // 2.
            case R.id.full_screen_iv:
            case R.id.back_ibtn: {
                Intent intent = new Intent();
                intent.putExtra("progress", demandSeedView.getPlayProgress());
                setResult(2, intent);
                finish();
                break;

            }
        }
    }

    @Override
    public void startPlay() {
        // A saved position is applied once and then set to 0, so a later start does not jump back
        // to it.
        if (info.getProgress() > 0) {
            demandSeedView.setSeek(info.getProgress());
            info.setProgress(0);
        }
    }

    @Override
    public void endPlay() {
        // When playback ends, the icon returns to play and the overlay stays in view long enough
        // to restart.
        ivPlay.setImageResource(R.mipmap.icon_play);
        handler.sendEmptyMessage(3);
    }

    @Override
    public void errorPlay() {
        ivPlay.setImageResource(R.mipmap.icon_play);
        handler.sendEmptyMessage(3);
    }

    @Override
    public void onResume() {
        super.onResume();
        demandSeedView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        demandSeedView.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        demandSeedView.onDestroy();
    }


    /**
     * 设置菜单的状态
     * <p>
     * View.VISIBLE
     * View.GONE
     */
    private void setMenuVisible(int visibility) {
        ivPlay.setVisibility(visibility);
        ivBack.setVisibility(visibility);
        // The share button follows the overlay only when IsShowPayUtils allows it. Otherwise it
        // stays INVISIBLE, which keeps its layout space.
        if (IsShowPayUtils.getIntances().idShow()) {
            ivShare.setVisibility(visibility);
        } else {
            ivShare.setVisibility(View.INVISIBLE);
        }
        ivFullScreen.setVisibility(visibility);
    }

}
