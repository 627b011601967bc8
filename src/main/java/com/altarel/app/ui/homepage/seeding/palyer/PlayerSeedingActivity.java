/*
 * Shows a live stream from the intent "info" full screen, with SeedingFirmFragment added on top
 * for the room's chat and controls. The activity only plays the stream. When the player reports
 * the end, it broadcasts the close code that the fragment handles. Key presses are passed to the
 * fragment, so back opens the fragment's exit dialog.
 */
package com.altarel.app.ui.homepage.seeding.palyer;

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

/**
 * 观看直播（首页"正在直播"），上层为 SeedingFirmFragment（聊天、人数、红包、分享）
 */
public class PlayerSeedingActivity extends BaseActivity implements OnDemandSeedView.OnDemandPlayListener {

    @BindView(R.id.demand_seed_view)
    OnDemandSeedView demandSeedView;

    private SeedingFirmFragment firmFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestFeature must run before setContentView, which comes further down.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // From Lollipop on, content is drawn behind a transparent status bar. On older versions
        // the fragment clears its root padding instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        HpSeedingListInfo info = getIntent().getParcelableExtra("info");
        // Checked before setContentView, so a missing item closes the screen without inflating the
        // layout.
        if (info == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_direct_seeding);
        demandSeedView.setPlayUrl(info.getVideoLink());

        // The same info goes to the fragment as its "info" argument, and the fragment takes the
        // room id from it.
        firmFragment = new SeedingFirmFragment();
        Bundle args = new Bundle();
        args.putParcelable("info", info);
        firmFragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_layout, firmFragment);
        // commitAllowingStateLoss lets the add go through even if the activity's state has already
        // been saved.
        transaction.commitAllowingStateLoss();

        demandSeedView.startPlayRtmp();
        demandSeedView.setOnDemandPlayListener(this);
    }

    @Override
    public void startPlay() {

    }

    @Override
    public void endPlay() {
        // 直播结束，SeedingFirmFragment 收到 12 后提示并退出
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
    public void onStop() {
        super.onStop();
        demandSeedView.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (demandSeedView != null) demandSeedView.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Until the fragment exists, keys get default handling. After that the fragment's answer
        // is returned, and it consumes only BACK.
        return firmFragment == null ? super.onKeyDown(keyCode, event) : firmFragment.onKeyDown(keyCode, event);
    }
}
