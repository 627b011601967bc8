/*
 * Hosts a live teaching stream: it plays the room's stream in a full-screen player view and adds
 * the chat overlay fragment on top. It needs the "info" parcelable extra and finishes at once
 * without it. The same info becomes the fragment's argument. When playback ends, the activity
 * sends a close-live broadcast, which the fragment answers with its end-of-live dialog. Player
 * lifecycle calls go to the player view, and key presses go to the fragment.
 */
package com.altarel.app.ui.discover.liveteaching.player;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.altarel.app.R;
import com.altarel.app.api.data.homepage.HpSeedingListInfo;
import com.altarel.app.ui.seedplayer.OnDemandSeedView;
import com.altarel.app.utils.NotifyContaces;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.broadnotify.BroadNotifyUtils;

//直播视频播放页
public class PlayerLiveTeachingActivity extends BaseActivity implements OnDemandSeedView.OnDemandPlayListener {

    @BindView(R.id.demand_seed_view)
    OnDemandSeedView demandSeedView;

    private LiveTeachingFirmFragment firmFragment;

    private HpSeedingListInfo info;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display awake for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // requestFeature has to run before setContentView, which is why it comes ahead of the
        // layout.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 这句代码与下面代码作用是使状态栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 这一句作用是内容延伸到状态栏上，但状态栏的position不会改变，而且状态栏的颜色也不会受影响
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // This flag is needed for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        info = getIntent().getParcelableExtra("info");

        // Without room data there is nothing to play, so the activity finishes before any layout
        // is inflated.
        if(info == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_direct_seeding);

        logger.w(info.getVideoLink());

        // videoLink holds the stream name that the list screen copied from the tapped row.
        demandSeedView.setPlayUrl(info.getVideoLink());

        firmFragment = new LiveTeachingFirmFragment();
        Bundle args = new Bundle();
        args.putParcelable("info", info);
        firmFragment.setArguments(args);
        firmFragment.setSeedView(demandSeedView);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_layout, firmFragment);
        // Allows the commit even after state has been saved; the fragment would then not be
        // restored.
        transaction.commitAllowingStateLoss();

        demandSeedView.startPlayRtmp();
        demandSeedView.setOnDemandPlayListener(this);
    }

    @Override
    public void startPlay() {

    }

    @Override
    public void endPlay() {
        // Passes no bundle, because the fragment only needs the status to run its end-of-live
        // dialog.
        BroadNotifyUtils.sendReceiver(NotifyContaces.SEND_CLOSE_LIVE_JSON_TYPE, null);
    }

    @Override
    public void errorPlay() {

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

        if (demandSeedView != null) demandSeedView.onDestroy();
    }

    /** 中转固定的View的消息 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Default key handling runs only when no fragment exists. Otherwise the fragment's answer
        // is returned as is, so keys it declines count as unhandled.
        return firmFragment == null ? super.onKeyDown(keyCode, event) : firmFragment.onKeyDown(keyCode, event);
    }
}
