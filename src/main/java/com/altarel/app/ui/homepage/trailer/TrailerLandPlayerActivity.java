/*
 * Plays the media URL from the "info" extra in a full-screen window with a transparent status bar
 * and a control overlay that hides itself. onCreate connects the OnDemandSeedView to the
 * SeekBarWidget and registers this activity as the view's play listener, then shows the overlay. A
 * Handler driven by message codes 1, 2 and 3 shows the overlay and hides it again 5 seconds later.
 * Clicks and play callbacks feed that Handler, and both the back and full-screen buttons return
 * the current play progress to the caller with result code 2.
 */
package com.altarel.app.ui.homepage.trailer;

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
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.LandPlayerInfo;
import com.altarel.app.ui.seedplayer.OnDemandSeedView;
import com.altarel.app.ui.seedplayer.seek.SeekBarWidget;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.utils.ToastUtils;

public class TrailerLandPlayerActivity extends BaseActivity implements OnDemandSeedView.OnDemandPlayListener {
    @BindView(R.id.back_ibtn)
    ImageView ivBack;
    @BindView(R.id.full_screen_iv)
    ImageView ivFullScreen;
    @BindView(R.id.demand_seed_view)
    OnDemandSeedView demandSeedView;
    @BindView(R.id.seek_bar_widget)
    SeekBarWidget seekBarWidget;
    @BindView(R.id.play_iv)
    ImageView ivPlay;
    private LandPlayerInfo info;
    /**
     * Message 1 hides the overlay, while 2 and 3 show it and schedule a hide 5000 ms later. Each
     * path first removes any pending 1, so repeated taps restart the 5-second countdown instead of
     * stacking hides.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    handler.removeMessages(1);
                    setMenuVisible(View.GONE);
                    break;
                // There is no break here, so message 2 falls into case 3. Case 3's
                // removeMessages(1) cancels the delayed hide that case 2 just posted, so message 2
                // ends with the same effect as message 3.
                case 2:
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 5000);
                case 3:
                    handler.removeMessages(1);
                    setMenuVisible(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(1, 5000);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestFeature must run before setContentView, because Android throws if a window
        // feature is requested after content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // 5.0以上设置透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Clear translucent status flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Draw below status bar
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Request to Change Status Bar Color
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Change Status Bar Color to transparent
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_trailer_land_player);
        // Without the parcelable info there is no URL to play, so the activity finishes at once
        // and skips all the wiring below.
        info = getIntent().getParcelableExtra("info");
        if (info == null) {
            finish();
            ToastUtils.showToast("数据错误！！");
            return;
        }
        demandSeedView.setPlayUrl(info.getPlayUrl());
        demandSeedView.setPlayOrientation(0);
        demandSeedView.setOnDemandPlayListener(this);
        demandSeedView.setBaseSeekWidget(seekBarWidget);
        // Dragging first tells the view that a seek has started. The seek itself is applied only
        // once, with the final progress, when the finger lifts.
        seekBarWidget.setOnSeekBarListener(new SeekBarWidget.OnSeekBarListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                demandSeedView.setStartSeek(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                demandSeedView.setSeek(seekBar.getProgress());
            }
        });
        // Playback starts here only if the caller reported that it was playing; otherwise the play
        // icon stays until the user taps it.
        if (info.isPlaying()) {
            demandSeedView.startPlayRtmp();
            ivPlay.setImageResource(R.mipmap.icon_pause);
        }
        handler.sendEmptyMessage(2);
    }

    @OnClick({R.id.parent_layout, R.id.back_ibtn, R.id.play_iv, R.id.full_screen_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.parent_layout:// 父布局
                // The play button's visibility stands for the whole overlay, because
                // setMenuVisible always changes the four controls together.
                if (ivPlay.getVisibility() == View.GONE) {
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(1);
                }
                break;
            case R.id.back_ibtn:// 返回按钮
                // The caller can read "progress" from this result to resume at the same point. The
                // full-screen button below returns the same result.
                Intent intent = new Intent();
                intent.putExtra("progress", demandSeedView.getPlayProgress());
                setResult(2, intent);
                finish();
                break;
            case R.id.play_iv: // 播放按钮
                // Pausing sends 2 and resuming sends 3; both show the overlay and restart the hide
                // timer.
                if (demandSeedView.isPlaying()) {
                    demandSeedView.stopPlayRtmp();
                    ivPlay.setImageResource(R.mipmap.icon_play);
                    handler.sendEmptyMessage(2);
                } else {
                    demandSeedView.startPlayRtmp();
                    ivPlay.setImageResource(R.mipmap.icon_pause);
                    handler.sendEmptyMessage(3);
                }
                break;
            case R.id.full_screen_iv:
                Intent intent1 = new Intent();
                intent1.putExtra("progress", demandSeedView.getPlayProgress());
                setResult(2, intent1);
                finish();
                break;
        }
    }

    @Override
    public void startPlay() {
        // 恢复传入的播放进度
        if (info.getProgress() > 0) {
            demandSeedView.setSeek(info.getProgress());
            info.setProgress(0);
        }
    }

    @Override
    public void endPlay() {
        // Ending playback and failing playback both reset the icon to play and show the overlay so
        // the user can restart.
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
     * Applies one visibility to the play, back, full-screen and seek-bar controls together.
     */
    private void setMenuVisible(int visibility) {
        ivPlay.setVisibility(visibility);
        ivBack.setVisibility(visibility);
        ivFullScreen.setVisibility(visibility);
        seekBarWidget.setVisibility(visibility);
    }

}
