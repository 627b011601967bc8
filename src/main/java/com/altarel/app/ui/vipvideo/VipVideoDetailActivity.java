/*
 * Detail screen for a VIP video, built from the InfoBean passed in the launching intent. A
 * collapsing app bar holds an on-demand player with a cover image. Below it, a pager shows three
 * tabs: a video description page, a teacher description page and the comment list. Player controls
 * are shown and hidden as a group through Handler messages, with an automatic hide after 5000 ms.
 * The player's callbacks and the play button lock or unlock app bar scrolling. Activity results
 * are forwarded to the comment fragment and carry the playback position back from the full-screen
 * player.
 */
package com.altarel.app.ui.vipvideo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.LandPlayerInfo;
import com.altarel.app.api.data.vipvideo.VipVideoListInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.utils.IsShowPayUtils;
import com.altarel.app.manager.ShareManager;
import com.altarel.app.ui.itemadapter.BaseFragmentStateAdapter;
import com.altarel.app.ui.seedplayer.OnDemandSeedView;
import com.altarel.app.ui.seedplayer.seek.SeekBarWidget;
import com.altarel.app.utils.UISkipUtils;
import com.altarel.app.widget.FixedCoordinatorLayout;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class VipVideoDetailActivity extends BaseActivity implements OnResponseListener, OnDemandSeedView.OnDemandPlayListener {

    @BindView(R.id.back_ibtn)
    ImageView ivBack;
    @BindView(R.id.share_iv)
    ImageView ivShare;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.niv_cover)
    NetImageView nivCover;
    @BindView(R.id.demand_seed_view)
    OnDemandSeedView demandSeedView;
    @BindView(R.id.play_iv)
    ImageView ivPlay;
    @BindView(R.id.full_screen_iv)
    ImageView ivFullScreen;
    @BindView(R.id.seek_bar_widget)
    SeekBarWidget seekBarWidget;
    @BindView(R.id.coordinator_layout)
    FixedCoordinatorLayout coordinatorLayout;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager vp;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.playButton)
    ButtonBarLayout playButton;

    /**
     * Page order here must match the titles array built in initFragments.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private String[] titles;
    private VideoAttributeFragment videoFragment;
    private VideoAttributeFragment teacherFragment;
    private VideoCommentFragment videoCommentFragment;
    private String videoLink;
    private String id;
    private int isComments;
    private String title;
    private String contentDetail;
    private String teacherDetail;
    private VipVideoListInfo.InfoBean infoBean;

    /**
     * Tracks the app bar position so the visibility changes run only when the position changes,
     * not on every offset callback.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    /**
     * Starts as null, so the first offset callback always sets a state.
     */
    private CollapsingToolbarLayoutState state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestFeature is only accepted before content is added, which is why it comes ahead of
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // On Lollipop and later, the layout extends under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_video_detail);

        // Runs after setContentView because it loads the cover into nivCover, and before the
        // toolbar setup because it provides title.
        initData();

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Removes the up arrow, so navigation goes through the custom back_ibtn instead.
        mToolbar.setNavigationIcon(null);

        mCollapsingToolbarLayout.setTitle(title);
        // The expanded title is fully transparent, so the title text shows only when the bar is
        // collapsed.
        mCollapsingToolbarLayout.setExpandedTitleColor(Color.parseColor("#00000000"));
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means fully expanded. An absolute offset at or beyond the scroll
                // range means collapsed; for example, with a range of 500, an offset of -500
                // collapses and -200 is intermediate.
                if (verticalOffset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state=CollapsingToolbarLayoutState.EXPANDED;
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        // When collapsed, the player controls are hidden and only the small play
                        // button stays reachable.
                        playButton.setVisibility(View.VISIBLE);
                        setMenuVisible(View.GONE);
                        state=CollapsingToolbarLayoutState.COLLAPSED;
                    }
                } else {
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        // The play button is hidden only when leaving the collapsed state; moving
                        // from expanded to intermediate leaves it alone.
                        if (state== CollapsingToolbarLayoutState.COLLAPSED){
                            playButton.setVisibility(View.GONE);
                        }
                        state=CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                }
            }
        });

        titleTv.setText(title);
        initFragments();
        // Message 2 shows the controls on open and schedules their hide after 5000 ms.
        handler.sendEmptyMessage(2);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        vp.setAdapter(new BaseFragmentStateAdapter(getSupportFragmentManager(), fragmentList, titles));
        tabLayout.setupWithViewPager(vp);
        vp.setCurrentItem(0);
        // With three pages and a limit of 3, every tab's fragment stays alive while the user
        // switches tabs.
        vp.setOffscreenPageLimit(3);

        demandSeedView.setPlayUrl(videoLink);
        demandSeedView.setPlayOrientation(0);
        demandSeedView.setOnDemandPlayListener(this);
        demandSeedView.setBaseSeekWidget(seekBarWidget);
        // While the user drags, the player is told a seek is in progress; on release it jumps to
        // the bar's progress.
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

    }

    /**
     * Message 1 hides the controls. Messages 2 and 3 show them and schedule a message 1 for 5000
     * ms later. Every case first removes any pending message 1, so only one hide timer is ever
     * queued.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    handler.removeMessages(1);
                    setMenuVisible(View.GONE);
                    break;
                // There is no break here, so case 2 continues into the case 3 steps and ends with
                // the same result as message 3.
                case 2:
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1,5000);
                case 3:
                    handler.removeMessages(1);
                    setMenuVisible(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(1,5000);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Expects a Serializable "infoBean" extra in the intent; every field this screen uses is
     * copied from it once here.
     */
    private void initData(){
        infoBean = (VipVideoListInfo.InfoBean) getIntent().getSerializableExtra("infoBean");
        videoLink=infoBean.getVideoLink();
        id=infoBean.getId();
        isComments=infoBean.getIsComments();
        title=infoBean.getItemName();
        contentDetail=infoBean.getContent();
        teacherDetail=infoBean.getTeacherContent();
        nivCover.loadImage(HttpUrlManager.getImageHostPath(infoBean.getLogoPath()), R.mipmap.img_default_rect,
                800,600);
    }

    private void initFragments() {
        // The description and teacher pages load pages made from HOST_URL followed by the content
        // paths from the InfoBean.
        videoFragment = VideoAttributeFragment.getInstance(HttpUrlManager.HOST_URL +contentDetail);
        teacherFragment=VideoAttributeFragment.getInstance(HttpUrlManager.HOST_URL +teacherDetail);
        videoCommentFragment= VideoCommentFragment.getInstance(id,isComments);

        fragmentList.add(videoFragment);
        fragmentList.add(teacherFragment);
        fragmentList.add(videoCommentFragment);

        titles = new String[3];
        titles[0] = "视频介绍";
        titles[1] = "老师介绍";
        titles[2] = "视频评价";
    }

    @OnClick({R.id.back_ibtn, R.id.share_iv, R.id.play_iv, R.id.full_screen_iv,R.id.playButton,R.id.control_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.control_layout:
                // toggle the player controls
                if (ivBack.getVisibility() == View.GONE) {
                    handler.sendEmptyMessage(2);
                    break;
                }
                handler.sendEmptyMessage(1);
                break;
            case R.id.back_ibtn:
                finish();
                break;
            case R.id.share_iv:
                // The share link adds the video id as a query parameter to vipshareVideoUrl.
                ShareManager.getInstances().openShareUrlAsImage(this,view, infoBean.getItemName(),"快来美发师直播观看精彩视频",
                        HttpUrlManager.vipshareVideoUrl+"?id="+infoBean.getId(),HttpUrlManager.getImageHostPath(infoBean.getLogoPath()));
                break;
            case R.id.play_iv:
                // Pausing unlocks app bar scrolling and starts the hide timer; starting shows the
                // controls and also schedules the hide. Either way the cover image is hidden from
                // then on.
                if (demandSeedView.isPlaying()) {
                    ivPlay.setImageResource(R.mipmap.icon_play);
                    demandSeedView.stopPlayRtmp();
                    coordinatorLayout.setCanNestedScroll(true);
                    handler.sendEmptyMessage(3);
                } else {
                    ivPlay.setImageResource(R.mipmap.icon_pause);
                    demandSeedView.startPlayRtmp();
                    handler.sendEmptyMessage(2);
                }
                nivCover.setVisibility(View.GONE);
                break;
            case R.id.full_screen_iv:
                // Hands the URL, current progress and playing state to the landscape player. The
                // position it returns comes back through onActivityResult with result code 2.
                LandPlayerInfo landPlayerInfo = new LandPlayerInfo();
                landPlayerInfo.setPlayUrl(demandSeedView.getPlayUrl());
                landPlayerInfo.setProgress(demandSeedView.getPlayProgress());
                landPlayerInfo.setPlaying(demandSeedView.isPlaying());
                UISkipUtils .startChoiceLandPlayerActivity(this, landPlayerInfo,infoBean.getItemName(),
                        infoBean.getId(),infoBean.getLogoPath());
                break;
            case R.id.playButton:
                // The play button is visible only when collapsed, so it first re-expands the bar
                // and then starts playback.
                app_bar.setExpanded(true);
                //禁止app_bar向上滑动
                coordinatorLayout.setCanNestedScroll(false);
                demandSeedView.startPlayRtmp();
                ivPlay.setImageResource(R.mipmap.icon_pause);
                nivCover.setVisibility(View.GONE);
                // Unlike the other paths, the controls are not shown first; only the hide is
                // scheduled.
                handler.sendEmptyMessageDelayed(1, 5000);
                break;
        }
    }

    @Override
    public void onStart(BaseResponse baseResponse) {

    }

    @Override
    public void onFailure(BaseResponse baseResponse) {
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
    }

    @Override
    public void startPlay() {
        //禁止app_bar向上滑动
        coordinatorLayout.setCanNestedScroll(false);
    }

    @Override
    public void endPlay() {
        coordinatorLayout.setCanNestedScroll(true);
        ivPlay.setImageResource(R.mipmap.icon_play);
        handler.sendEmptyMessage(3);
    }

    @Override
    public void errorPlay() {
        coordinatorLayout.setCanNestedScroll(true);
        ivPlay.setImageResource(R.mipmap.icon_play);
        handler.sendEmptyMessage(3);
    }

    /**
     * Applies one visibility value to the back, play, full-screen and seek controls. The share
     * icon follows the value only when IsShowPayUtils reports true; otherwise it stays INVISIBLE
     * and keeps its space in the layout.
     */
    private void setMenuVisible(int flag) {
        Log.e("test", "setMenuVisible_before: " + ivBack.getVisibility());
        ivBack.setVisibility(flag);
        if(IsShowPayUtils.getIntances().idShow()) {
            ivShare.setVisibility(flag);
        }else{
            ivShare.setVisibility(View.INVISIBLE);
        }
        ivPlay.setVisibility(flag);
        ivFullScreen.setVisibility(flag);
        seekBarWidget.setVisibility(flag);
        Log.e("test", "setMenuVisible_after: " + ivBack.getVisibility());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded to the comment fragment so it can mark the video as commented and refresh its
        // list.
        videoCommentFragment.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // Passes a successful comment result on to this activity's caller.
            setResult(RESULT_OK);
        }
        if (resultCode == 2) {
            int progress = data.getIntExtra("progress", 0);
            // The progress extra defaults to 0, so a missing extra or a position of 0 leaves
            // playback where it is.
            if (progress > 0) {
                demandSeedView.setSeek(progress);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player follows this activity's resume, stop and destroy steps.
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
