/*
 * Shows one trailer's details: a player for its video link, its web page, author info, view count
 * and a reminder toggle, with player controls that hide on their own. The trailer arrives as the
 * parcelable "info" extra. onCreate fills the views through initData, sets up the web view and two
 * network requests, and starts a refresh that loads the page. A single handler drives control
 * visibility: message 1 hides the controls, while messages 2 and 3 show them and schedule a hide
 * five seconds later. Both requests report to the same callbacks, told apart by request type: type
 * 1 is set on the detail request, and type 0 is handled as the reminder save.
 */
package com.altarel.app.ui.homepage.trailer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.LandPlayerInfo;
import com.altarel.app.api.data.homepage.HpTrailerInfo;
import com.altarel.app.api.data.homepage.VideoDetailByUidInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.homepage.SaveLiveRemindRequest;
import com.altarel.app.api.http.request.homepage.VideoDetailByUidRequest;
import com.altarel.app.api.utils.IsShowPayUtils;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.ui.seedplayer.OnDemandSeedView;
import com.altarel.app.ui.seedplayer.seek.SeekBarWidget;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseSwipeActivity;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.utils.WebAttrsUtils;
import com.lorvatia.library.widget.CircleImageView;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;
import com.sytarex.library.UMManagerAPI;

/**
 * 主页--预告详情
 */

public class TrailerDetailsActivity extends BaseSwipeActivity implements WebAttrsUtils.OnWebClientListener, OnDemandSeedView.OnDemandPlayListener, OnResponseListener {
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.avatar_civ)
    CircleImageView civAvatar;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.name_tv)
    TextView tvName;
    @BindView(R.id.details_tv)
    TextView tvDetails;
    @BindView(R.id.demand_seed_view)
    OnDemandSeedView demandSeedView;
    @BindView(R.id.play_iv)
    ImageView ivPlay;
    @BindView(R.id.full_screen_iv)
    ImageView ivFullScreen;
    @BindView(R.id.seek_bar_widget)
    SeekBarWidget seekBarWidget;
    /**
     * Tapping this layout toggles the player controls.
     */
    @BindView(R.id.control_layout)
    View rlPage;
    @BindView(R.id.share_parent_layout)
    RelativeLayout shareLayout;
    @BindView(R.id.time_tv)
    TextView tvTime;
    @BindView(R.id.back_ibtn)
    ImageView ivBack;
    @BindView(R.id.remind_iv)
    ImageView remindIv;
    private DelayLoadDialog loadDialog;
    /**
     * The trailer on show; its remind flag is updated in place after a save or a detail reload.
     */
    private HpTrailerInfo info;
    private String shareUrl;
    private SaveLiveRemindRequest saveLiveRemindRequest = new SaveLiveRemindRequest();
    private VideoDetailByUidRequest detailByUidRequest = new VideoDetailByUidRequest();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen from sleeping while this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_trailer_details);
        info = getIntent().getParcelableExtra("info");
        // Without the extra the activity closes before any view is filled or request is wired up.
        if (info == null) {
            finish();
            return;
        }
        initData();
        demandSeedView.setPlayOrientation(0);
        bindRefreshLayout(R.id.refresh_layout);
        WebAttrsUtils webAttrsUtils = new WebAttrsUtils();
        webAttrsUtils.initWebAttrs(webView);
        webAttrsUtils.setOnWebClientListener(this);
        saveLiveRemindRequest.setOnResponseListener(this);
        detailByUidRequest.setOnResponseListener(this);
        // Marks detail responses as type 1, so onStart shows no dialog for them and onSuccess
        // takes the detail branch.
        detailByUidRequest.setRequestType(1);
        loadDialog = new DelayLoadDialog(this);
        // Shows the controls at start and schedules their automatic hide.
        handler.sendEmptyMessage(2);
        if (IsShowPayUtils.getIntances().idShow()) {
            shareLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the share row keeps its space in the layout.
            shareLayout.setVisibility(View.INVISIBLE);
        }
        startRefresh();
    }

    @Override
    public void onRefresh() {
        // The page path comes from the item's content and is appended to the host URL.
        webView.loadUrl(HttpUrlManager.HOST_URL + info.getContent());
    }

    @Override
    public void onProgressChanged(int newProgress) {
        // Ends the refresh indicator once the page has fully loaded.
        if (newProgress >= 100) {
            stopRefresh();
        }
    }

    @OnClick({R.id.back_ibtn, R.id.control_layout, R.id.play_iv, R.id.full_screen_iv, R.id.remind_iv,
            R.id.share_wx_circle_iv, R.id.share_wx_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.control_layout:
                // The back button's visibility stands in for whether the controls are shown:
                // hidden controls are shown again, and shown ones are hidden.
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
                // Toggles playback and swaps the icon; in both branches the controls are shown and
                // hide again after five seconds.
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
                // Hands the current URL, progress and playing state to the landscape player;
                // onActivityResult reads the progress back.
                LandPlayerInfo landPlayerInfo = new LandPlayerInfo();
                landPlayerInfo.setPlayUrl(demandSeedView.getPlayUrl());
                landPlayerInfo.setProgress(demandSeedView.getPlayProgress());
                landPlayerInfo.setPlaying(demandSeedView.isPlaying());
                UISkipUtils.startTrailerLandPlayerActivity(this, landPlayerInfo);
                break;
            case R.id.remind_iv:
                // A guest goes to the login screen, and the return skips the request entirely.
                if (!LoadStore.getInstances().isLogin()) {
                    UISkipUtils.startLoginActivity(this);
                    return;
                }
                // Only an unset reminder is saved; tapping an icon that already shows a reminder
                // does nothing.
                if (info.getIsRemind() == 0) {
                    saveLiveRemindRequest.setLiveVideoId(info.getId());
                    saveLiveRemindRequest.executePost();
                }
                break;
            case R.id.share_wx_circle_iv:
                // The share link carries the trailer id and type=1.
                shareUrl = HttpUrlManager.shareVideoUrl + "?id=" + info.getId() + "&type=1";
                UMManagerAPI.getInstances().getShareUtils(this).shareUrlAsImage(this, info.getItemName(), "邀请您一起来看直播", shareUrl, HttpUrlManager.getImageHostPath(info.getLogoPath()), 4);
                break;
            case R.id.share_wx_iv:
                shareUrl = HttpUrlManager.shareVideoUrl + "?id=" + info.getId() + "&type=1";
                // Both share buttons send the same title, text, link and image and differ only in
                // the last argument.
                UMManagerAPI.getInstances().getShareUtils(this).shareUrlAsImage(this, info.getItemName(), "邀请您一起来看直播", shareUrl, HttpUrlManager.getImageHostPath(info.getLogoPath()), 3);
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Runs again after each detail reload, so it must be safe to repeat: it re-sets the play
        // URL, listeners and every text field.
        demandSeedView.setPlayUrl(info.getVideoLink());
        demandSeedView.setOnDemandPlayListener(this);
        civAvatar.loadImage(HttpUrlManager.getImageHostPath(info.getUserLogoPath()), R.mipmap.img_default_avatar, 200, 200);
        tvTitle.setText(info.getItemName());
        tvName.setText(info.getNickName());
        tvDetails.setText(info.getStartTime());
        demandSeedView.setBaseSeekWidget(seekBarWidget);
        seekBarWidget.setOnSeekBarListener(new SeekBarWidget.OnSeekBarListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Flags that a drag has begun; the seek itself happens only when the touch ends.
                demandSeedView.setStartSeek(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                demandSeedView.setSeek(seekBar.getProgress());
            }
        });
        if (info.getIsRemind() == 1) {
            remindIv.setImageResource(R.mipmap.icon_has_remind);
        } else {
            remindIv.setImageResource(R.mipmap.icon_remind);
        }
        // Same rule as the list rows: 25678 gives 2.5678, times 10 is 25.678, which rounds to 26,
        // so the text is "2.6万+看过".
        if (info.getVideoCounts() >= 10000) {
            float tenThousands = info.getVideoCounts() / 10000f;
            float rounded = Math.round(tenThousands * 10) / (float) 10;
            tvTime.setText(rounded + "万+看过");
        } else {
            tvTime.setText(info.getVideoCounts() + "看过");
        }
    }

    /**
     * Changes only the four controls; control_layout stays visible so it can still take the tap
     * that shows them again.
     */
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
        // Resets the play icon and shows the controls when playback ends.
        ivPlay.setImageResource(R.mipmap.icon_play);
        handler.sendEmptyMessage(3);
    }

    @Override
    public void errorPlay() {
        // Handles a playback error the same way as the end of playback.
        ivPlay.setImageResource(R.mipmap.icon_play);
        handler.sendEmptyMessage(3);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Drops any pending hide first, so a delayed message 1 cannot fire again after
                    // this one.
                    handler.removeMessages(1);
                    setMenuVisible(View.GONE);
                    break;
                case 2:
                    // Case 2 has no break and runs on into case 3, which clears and re-sends the
                    // delayed hide, so only one hide is ever pending.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 carries a progress back from the landscape player; a missing or zero
        // progress causes no seek.
        if (resultCode == 2) {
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
        // On every resume while logged in, the detail is reloaded so the remind flag matches the
        // server, for example after the user returns from logging in.
        if (LoadStore.getInstances().isLogin()) {
            detailByUidRequest.setId(info.getId());
            detailByUidRequest.executePost();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Forwards the stop to the player view.
        demandSeedView.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwards the destroy to the player view.
        demandSeedView.onDestroy();
    }

    @Override
    public void onStart(BaseResponse response) {
        // Only the reminder save shows the loading dialog; the detail reload runs quietly.
        if (response.getRequestType() == 0) {
            loadDialog.setMessage("正在设置...");
            loadDialog.show();
        }
    }

    @Override
    public void onFailure(BaseResponse response) {
        // Dismisses the dialog on a failure of either request and shows the server's error
        // message.
        loadDialog.dismiss();
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        switch (response.getRequestType()) {
            case 0:
                loadDialog.dismiss();
                // Sets the local flag and icon so a second tap does not send the request again.
                ToastUtils.showToast("已设置提醒，开播前15分钟将会通知您！");
                info.setIsRemind(1);
                remindIv.setImageResource(R.mipmap.icon_has_remind);
                break;
            case 1:
                VideoDetailByUidInfo videoDetailByUidInfo = (VideoDetailByUidInfo) response.getData();
                info.setIsRemind(videoDetailByUidInfo.getIsComment());// 用作是否提醒，1是提醒，0是没提醒
                // Redraws every field so the remind icon follows the reloaded flag.
                initData();
                break;
        }
    }
}
