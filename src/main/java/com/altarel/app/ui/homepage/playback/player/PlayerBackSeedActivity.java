/*
 * Plays the playback video from the intent "info" in portrait, with a control overlay (back,
 * play/pause, fullscreen, seek bar). A Handler hides the overlay five seconds after it was last
 * shown. The play button and the player's end and error callbacks all update the play icon and
 * show the controls again. Fullscreen passes the current URL, progress and play state to a
 * landscape player, and a result code of 2 from it seeks to the progress it returns. The player
 * view's lifecycle is forwarded from onResume, onStop and onDestroy.
 */
package com.altarel.app.ui.homepage.playback.player;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.LandPlayerInfo;
import com.altarel.app.api.data.homepage.HpPlayBackListInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.ui.seedplayer.OnDemandSeedView;
import com.altarel.app.ui.seedplayer.seek.SeekBarWidget;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.CircleImageView;

/**
 * 回放视频播放页，评论进入 CommentBackActivity
 */
public class PlayerBackSeedActivity extends BaseActivity implements OnDemandSeedView.OnDemandPlayListener {

    @BindView(R.id.demand_seed_view)
    OnDemandSeedView demandSeedView;
    @BindView(R.id.seek_bar_widget)
    SeekBarWidget seekBarWidget;
    @BindView(R.id.back_ibtn)
    ImageView ivBack;
    @BindView(R.id.play_iv)
    ImageView ivPlay;
    @BindView(R.id.full_screen_iv)
    ImageView ivFullScreen;
    @BindView(R.id.avatar_civ)
    CircleImageView civAvatar;
    @BindView(R.id.name_tv)
    TextView tvName;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.details_tv)
    TextView tvDetails;
    @BindView(R.id.look_num_tv)
    TextView tvLookNum;

    private HpPlayBackListInfo info;

    /**
     * 1 隐藏控制栏；2、3 显示控制栏，5秒后隐藏
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each hide or show first clears any pending hide, so repeated taps restart one
            // five-second countdown instead of stacking several. Codes 2 and 3 are handled the
            // same way.
            switch (msg.what) {
                case 1:
                    handler.removeMessages(1);
                    setMenuVisible(View.GONE);
                    break;
                case 2:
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
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_player_back_seed);
        info = getIntent().getParcelableExtra("info");
        // Without the item the screen closes before any view is filled or playback starts.
        if (info == null) {
            finish();
            return;
        }
        civAvatar.loadImage(HttpUrlManager.getImageHostPath(info.getUserLogoPath()), R.mipmap.img_default_avatar, 200, 200);
        tvName.setText(info.getNickName());
        tvTitle.setText(info.getItemName());
        tvDetails.setText(String.format("回放 %s", info.getStartTime()));
        tvLookNum.setText(String.format("%s看过", info.getVideoCounts()));

        demandSeedView.setPlayOrientation(0);
        demandSeedView.setPlayUrl(info.getVideoLink());
        demandSeedView.setOnDemandPlayListener(this);
        // The seek bar widget is handed to the player view, and touches on it come back through
        // the listener set next.
        demandSeedView.setBaseSeekWidget(seekBarWidget);
        seekBarWidget.setOnSeekBarListener(new SeekBarWidget.OnSeekBarListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // A seek is flagged as soon as the thumb is grabbed. The new position is applied
                // only on release, from the bar's progress.
                demandSeedView.setStartSeek(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                demandSeedView.setSeek(seekBar.getProgress());
            }
        });

        // Playback starts at once, so the icon shows pause and message 2 shows the controls and
        // starts the hide timer.
        demandSeedView.startPlayRtmp();
        ivPlay.setImageResource(R.mipmap.icon_pause);
        handler.sendEmptyMessage(2);
    }

    @OnClick({R.id.control_layout, R.id.back_ibtn, R.id.play_iv, R.id.full_screen_iv, R.id.comment_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.control_layout:
                // The back button's visibility stands for the whole overlay, because
                // setMenuVisible sets all four views together.
                if (ivBack.getVisibility() == View.GONE) {
                    handler.sendEmptyMessage(3);
                } else {
                    handler.sendEmptyMessage(1);
                }
                break;
            case R.id.back_ibtn:
                finish();
                break;
            case R.id.play_iv:
                // Pausing shows the play icon and resuming shows the pause icon. Both show the
                // controls and restart the hide timer.
                if (demandSeedView.isPlaying()) {
                    ivPlay.setImageResource(R.mipmap.icon_play);
                    demandSeedView.stopPlayRtmp();
                    handler.sendEmptyMessage(3);
                } else {
                    ivPlay.setImageResource(R.mipmap.icon_pause);
                    demandSeedView.startPlayRtmp();
                    handler.sendEmptyMessage(2);
                }
                break;
            case R.id.full_screen_iv:
                // Captures the current URL, progress and play state so the landscape player can
                // continue from the same point.
                LandPlayerInfo landPlayerInfo = new LandPlayerInfo();
                landPlayerInfo.setPlayUrl(demandSeedView.getPlayUrl());
                landPlayerInfo.setProgress(demandSeedView.getPlayProgress());
                landPlayerInfo.setPlaying(demandSeedView.isPlaying());
                UISkipUtils.startChoiceLandPlayerActivity(this, landPlayerInfo, info.getItemName(), info.getId(), info.getLogoPath());
                break;
            case R.id.comment_tv:
                UISkipUtils.startCommentBackActivity(this, info.getId());
                break;
        }
    }

    private void setMenuVisible(int visible) {
        ivBack.setVisibility(visible);
        ivPlay.setVisibility(visible);
        ivFullScreen.setVisibility(visible);
        seekBarWidget.setVisibility(visible);
    }

    @Override
    public void startPlay() {

    }

    @Override
    public void endPlay() {
        // The icon goes back to play so the button offers playback again, and the controls stay
        // visible for five seconds.
        ivPlay.setImageResource(R.mipmap.icon_play);
        handler.sendEmptyMessage(3);
    }

    @Override
    public void errorPlay() {
        ivPlay.setImageResource(R.mipmap.icon_play);
        handler.sendEmptyMessage(3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 由横屏播放返回，继续到返回的进度
        if (resultCode == 2) {
            // A progress of 0 or less is ignored, so the current position is kept.
            int progress = data.getIntExtra("progress", 0);
            if (progress > 0) {
                demandSeedView.setSeek(progress);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        demandSeedView.onResume();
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
}
