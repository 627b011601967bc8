/*
 * Shows the detail page of one video item passed in the launching Intent under "info": a
 * collapsing header with an on-demand player and its controls, three tabs of fragments, and a
 * purchase footer. Playback starts only when the item is ordered, free or priced 0. Otherwise the
 * footer button opens a payment popup that posts an order request, and the response may launch a
 * WeChat Pay or Alipay payment whose result returns through BroadNotifyUtils into onMessage. A
 * Handler with three message codes shows the controls and hides them again five seconds later.
 */
package com.altarel.app.ui.homepage.choice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.LandPlayerInfo;
import com.altarel.app.api.data.homepage.HpChoiceListInfo;
import com.altarel.app.api.data.homepage.LiveSaveOrderInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.homepage.LiveSaveOrderRequest;
import com.altarel.app.api.utils.IsShowPayUtils;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.manager.ShareManager;
import com.altarel.app.ui.homepage.choice.fragment.ChoiceTeacherIntroFragment;
import com.altarel.app.ui.homepage.choice.fragment.ChoiceVideoEvaluateFragment;
import com.altarel.app.ui.homepage.choice.fragment.ChoiceVideoIntroFragment;
import com.altarel.app.ui.homepage.choice.popup.PopupPayVideoView;
import com.altarel.app.ui.itemadapter.BaseFragmentStateAdapter;
import com.altarel.app.ui.seedplayer.OnDemandSeedView;
import com.altarel.app.ui.seedplayer.seek.SeekBarWidget;
import com.altarel.app.utils.NotifyContaces;
import com.altarel.app.utils.UISkipUtils;
import com.altarel.app.widget.FixedCoordinatorLayout;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.broadnotify.BroadNotifyUtils;
import com.lorvatia.library.payment.KAPPPaymentAPI;
import com.lorvatia.library.payment.alipay.AlipayInfo;
import com.lorvatia.library.payment.wxpay.WXPayInfo;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as player listener, order-request listener and broadcast receiver at once; the receiver is
 * added in onCreate only after the item check passes, and is removed in onDestroy.
 */
public class ChoiceDetailsActivity extends BaseActivity implements OnDemandSeedView.OnDemandPlayListener, OnResponseListener, BroadNotifyUtils.MessageReceiver {

    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager vp;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.price_tv)
    TextView tvPrice;
    @BindView(R.id.bottom_layout)
    View footerView;
    @BindView(R.id.playButton)
    ButtonBarLayout playButton;
    @BindView(R.id.control_layout)
    View rlPage;
    @BindView(R.id.back_ibtn)
    ImageView ivBack;
    @BindView(R.id.share_iv)
    ImageView ivShare;
    @BindView(R.id.play_iv)
    ImageView ivPlay;
    @BindView(R.id.full_screen_iv)
    ImageView ivFullScreen;
    @BindView(R.id.seek_bar_widget)
    SeekBarWidget seekBarWidget;
    @BindView(R.id.coordinator_layout)
    FixedCoordinatorLayout coordinatorLayout;
    @BindView(R.id.demand_seed_view)
    OnDemandSeedView demandSeedView;
    @BindView(R.id.submit_btn)
    Button submitBtn;

    /**
     * Item being shown; a null extra makes onCreate finish early. paySuccessSkip sets its order
     * flag to 1, which unlocks the play checks in onClick from then on.
     */
    private HpChoiceListInfo info;

    private List<Fragment> fragmentList = new ArrayList<>();
    private String[] titles;
    private WXPayInfo wxPayInfo;
    private AlipayInfo alipayInfo;
    private DelayLoadDialog loadDialog;
    private LiveSaveOrderRequest request = new LiveSaveOrderRequest();
    /**
     * Payment label chosen in the popup and read by onSuccess to pick which payment SDK to call;
     * only the two labels handled in that switch start a payment.
     */
    private String payType;

    /**
     * Last header state seen by the offset listener; it starts null, so the first callback always
     * takes a branch, and later callbacks only touch views when the state actually changes.
     */
    private CollapsingToolbarLayoutState state;

    /**
     * Message 1 hides the controls, while 2 and 3 show them and schedule message 1 five seconds
     * later. Removing any pending 1 first means each show restarts the countdown instead of
     * stacking several hides.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    handler.removeMessages(1);
                    setMenuVisible(View.GONE);
                    break;
                case 2:
                    // 重新计时并继续执行显示控制栏
                    handler.removeMessages(1);
                    // No break here: case 2 falls through into case 3, so both end with the
                    // controls visible and one hide pending; e.g. message 2 at t=0 then message 3
                    // at t=3s hides them at t=8s.
                    handler.sendEmptyMessageDelayed(1, 5000);
                case 3: // 停止播放时 和暂停时的状态
                    handler.removeMessages(1);
                    setMenuVisible(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(1, 5000);
                    break;
            }
        }
    };

    @Override
    public void onMessage(int fun, Bundle b) {
        logger.i(" OnMessage : " + fun);
        if (b == null) {
            return;
        }
        switch (fun) {
            case 1000:
                String alipayMsg = b.getString("result", "");
                boolean alipayFlag = b.getBoolean("resultFlag", false);

                logger.test_i(" Alipay : ", alipayFlag + " ** " + alipayMsg);

                if (alipayFlag) {
                    paySuccessSkip();
                }
                break;
            case 1002:
                String wxpayMsg = b.getString("result", "");
                boolean wxpayFlag = b.getBoolean("resultFlag", false);
                logger.test_i("WXPay ： ", wxpayFlag + " ** " + wxpayMsg);
                ToastUtils.showToast(wxpayMsg);
                if (wxpayFlag) {
                    paySuccessSkip();
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 沉浸式状态栏
        Window window = getWindow();
        // requestFeature has to be called before setContentView below, or Android throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // From Lollipop on, the layout extends under a transparent status bar so the header
            // draws behind it.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // The item is read first; when it is missing, the activity finishes right after inflating,
        // before the receiver, listeners and player are set up, so none of them ever sees a null
        // item.
        info = getIntent().getParcelableExtra("info");
        setContentView(R.layout.activity_choice_details);
        if (info == null) {
            finish();
            return;
        }

        BroadNotifyUtils.addReceiver(this);
        setSupportActionBar(mToolbar);
        // setSupportActionBar must come first or getSupportActionBar returns null. The toolbar
        // then starts hidden and is only shown by the offset listener while the header is part-way
        // collapsed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // 去除左侧导航图标
        mToolbar.setNavigationIcon(null);
        mToolbar.setVisibility(View.GONE);
        mCollapsingToolbarLayout.setTitle(info.getItemName());
        //设置CollapsingToolbarLayout扩张时候title字体的颜色
        mCollapsingToolbarLayout.setExpandedTitleColor(Color.parseColor("#00000000"));
        //设置CollapsingToolbarLayout折叠时候title字体的颜色
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);

        // AppBarLayout reports 0 when fully expanded and a negative offset as it collapses, so an
        // absolute offset at or beyond the total scroll range means fully collapsed. The floating
        // play button appears on collapse and hides again when the header moves back to part-way.
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (i == 0) {
                    if (state != ChoiceDetailsActivity.CollapsingToolbarLayoutState.EXPANDED) {
                        state = ChoiceDetailsActivity.CollapsingToolbarLayoutState.EXPANDED;//修改状态标记为展开
                        mToolbar.setVisibility(View.GONE);
                    }
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    if (state != ChoiceDetailsActivity.CollapsingToolbarLayoutState.COLLAPSED) {
                        playButton.setVisibility(View.VISIBLE);
                        state = ChoiceDetailsActivity.CollapsingToolbarLayoutState.COLLAPSED;//修改状态标记为折叠
                    }
                } else {
                    if (state != ChoiceDetailsActivity.CollapsingToolbarLayoutState.INTERNEDIATE) {
                        if (state == ChoiceDetailsActivity.CollapsingToolbarLayoutState.COLLAPSED) {
                            playButton.setVisibility(View.GONE);
                        }
                        mToolbar.setVisibility(View.VISIBLE);
                        state = ChoiceDetailsActivity.CollapsingToolbarLayoutState.INTERNEDIATE;//修改状态标记为中间
                    }
                }
            }
        });

        tvTitle.setText(info.getItemName());

        // The buy footer shows only when isFree is 0; an item already ordered keeps the footer,
        // but its button is greyed out and made unclickable.
        footerView.setVisibility((info.getIsFree() == 0) ? View.VISIBLE : View.GONE);
        tvPrice.setText("¥" + info.getAmount());
        if (info.getIsOrders() == 1) {
            submitBtn.setClickable(false);
            submitBtn.setText("已购买");
            submitBtn.setBackgroundColor(getResColor(R.color.color_B3B4B9));
        }


        // initFragments must fill fragmentList and titles before the adapter is built from them.
        // With three pages, an offscreen limit of 3 keeps every tab alive once created.
        initFragments();
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        vp.setAdapter(new BaseFragmentStateAdapter(getSupportFragmentManager(), fragmentList, titles));
        tabLayout.setupWithViewPager(vp);
        vp.setCurrentItem(0);
        vp.setOffscreenPageLimit(3);

        // The player gets the item's link, reports start, end and error back to this activity, and
        // drives the seek widget's progress.
        demandSeedView.setPlayOrientation(0);
        demandSeedView.setPlayUrl(info.getVideoLink());
        demandSeedView.setOnDemandPlayListener(this);
        demandSeedView.setBaseSeekWidget(seekBarWidget);
        // Starting a drag flags the player that a seek is under way; releasing seeks to the bar's
        // progress.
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

        loadDialog = new DelayLoadDialog(this);

        // The one request object is reused for every order attempt, so its listener is set once
        // here.
        request.setOnResponseListener(this);
        // 显示控制栏，5秒后自动隐藏
        handler.sendEmptyMessage(2);

    }

    /**
     * Builds the tab pages from the item's content, teacher text and id; titles must keep the same
     * order as fragmentList, since the adapter pairs them by index.
     */
    private void initFragments() {
        ChoiceVideoIntroFragment videoFragment = ChoiceVideoIntroFragment.newInstance(info.getContent());
        fragmentList.add(videoFragment);

        ChoiceTeacherIntroFragment teacherFragment = ChoiceTeacherIntroFragment.newInstance(info.getTeacherContent());
        fragmentList.add(teacherFragment);

        ChoiceVideoEvaluateFragment evaluateFragment = ChoiceVideoEvaluateFragment.newInstance(info.getId());
        fragmentList.add(evaluateFragment);

        titles = new String[3];
        titles[0] = "视频介绍";
        titles[1] = "老师介绍";
        titles[2] = "视频评价";
    }

    @OnClick({R.id.control_layout, R.id.back_ibtn, R.id.share_iv, R.id.play_iv, R.id.full_screen_iv, R.id.playButton, R.id.submit_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the video area toggles the controls, using the back button's visibility as
            // the current state: GONE sends 2 to show them, anything else sends 1 to hide them.
            case R.id.control_layout:
                if (ivBack.getVisibility() == View.GONE) {
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(1);
                }
                break;
            case R.id.back_ibtn:
                finish();
                break;
            case R.id.share_iv:
                // Shares a link made from the share URL with the item id and type=2 appended,
                // using the item's logo as the image.
                ShareManager.getInstances().openShareUrlAsImage(this, v, info.getItemName(), "快来美发师直播观看精彩视频", HttpUrlManager.shareVideoUrl + "?id=" + info.getId() + "&type=2", HttpUrlManager.getImageHostPath(info.getLogoPath()));
                break;
            case R.id.play_iv:
                // Stopping re-enables nested scrolling on the coordinator, and message 3 keeps the
                // controls shown with a fresh hide countdown.
                if (demandSeedView.isPlaying()) {
                    ivPlay.setImageResource(R.mipmap.icon_play);
                    demandSeedView.stopPlayRtmp();
                    coordinatorLayout.setCanNestedScroll(true);
                    handler.sendEmptyMessage(3);
                } else {
                    if (info.getIsOrders() == 1 || info.getIsFree() == 1 || info.getAmount() == 0) {
                        ivPlay.setImageResource(R.mipmap.icon_pause);
                        demandSeedView.startPlayRtmp();
                        handler.sendEmptyMessage(2);
                    } else {
                        ToastUtils.showToast("还未购买该视频，无法观看");
                    }
                }
                break;
            case R.id.full_screen_iv:
                // Hands the current URL, progress and playing state to the landscape player; the
                // progress comes back through onActivityResult.
                LandPlayerInfo landPlayerInfo = new LandPlayerInfo();
                landPlayerInfo.setPlayUrl(demandSeedView.getPlayUrl());
                landPlayerInfo.setProgress(demandSeedView.getPlayProgress());
                landPlayerInfo.setPlaying(demandSeedView.isPlaying());
                UISkipUtils.startChoiceLandPlayerActivity(this, landPlayerInfo, info.getItemName(), info.getId(), info.getLogoPath());
                break;
            case R.id.playButton:
                // This button appears when the header is collapsed: it expands the header and
                // locks nested scrolling, then starts playback only if the item is playable, with
                // the controls hiding after five seconds.
                app_bar.setExpanded(true);
                coordinatorLayout.setCanNestedScroll(false);
                if (info.getIsOrders() == 1 || info.getIsFree() == 1 || info.getAmount() == 0) {
                    ivPlay.setImageResource(R.mipmap.icon_pause);
                    handler.sendEmptyMessageDelayed(1, 5 * 1000);
                    demandSeedView.startPlayRtmp();
                } else {
                    ToastUtils.showToast("还未购买该视频，无法观看");
                }

                break;
            case R.id.submit_btn:
                // Logged-out users go to login instead. In the popup, payFlag true selects the
                // WeChat label and false the Alipay label, and the order carries item id, amount
                // and that label; the request's callbacks land in onStart, onFailure and onSuccess
                // below.
                if (!LoadStore.getInstances().isLogin()) {
                    UISkipUtils.startLoginActivity(this);
                } else {
                    PopupPayVideoView popup = new PopupPayVideoView(this, String.valueOf(info.getAmount()), info.getItemName());
                    popup.setOnPopupPayVideoListener(new PopupPayVideoView.OnPopupPayVideoListener() {
                        @Override
                        public void payVideo(String payMethod, boolean payFlag) {
                            payType = payFlag ? "微信" : "支付宝";

                            request.setLiveVideoId(info.getId());
                            request.setPayAmount(String.valueOf(info.getAmount()));

                            request.setPayMethod(payType);

                            request.executePost();
                        }
                    });
                    popup.showPopup(R.id.app_base_id);
                }

                break;
        }
    }

    @Override
    public void onStart(BaseResponse baseResponse) {
        loadDialog.setMessage("正在提交订单...");
        loadDialog.show();
    }

    @Override
    public void onFailure(BaseResponse baseResponse) {
        loadDialog.dismiss();
        ToastUtils.showToast(baseResponse.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        LiveSaveOrderInfo infos = (LiveSaveOrderInfo) baseResponse.getData();
        if (infos == null) {
            loadDialog.dismiss();
        } else {
            if (infos.getPrice() != info.getAmount()) {
                loadDialog.dismiss();
                ToastUtils.showToast("非法操作，请联系客服！");
            } else {
                if (infos.getPayType() == 1) {
                    loadDialog.dismiss();
                    switch (payType) {
                        case "微信":
                            wxPayInfo = new WXPayInfo();
                            wxPayInfo.setPartnerid(infos.getPartner());
                            wxPayInfo.setOrderId(infos.getOrderNo());
                            wxPayInfo.setPrice(infos.getPrice());
                            // Notify paths from the server get HOST_URL prefixed; e.g. "/notify"
                            // becomes HOST_URL + "/notify".
                            wxPayInfo.setNotifyUrl(HttpUrlManager.HOST_URL + infos.getNotifyUrl());
                            wxPayInfo.setPartnerKey(infos.getPartnerKey());
                            wxPayInfo.setBody(info.getItemName());
                            KAPPPaymentAPI.getInstances().getWXPay().payment(wxPayInfo);
                            break;
                        case "支付宝":
                            alipayInfo = new AlipayInfo();
                            alipayInfo.setDescription(infos.getDescription());
                            alipayInfo.setNotifyUrl(HttpUrlManager.HOST_URL + infos.getNotifyUrl());
                            alipayInfo.setPrice(infos.getPrice());
                            alipayInfo.setGoodsName(infos.getGoodsName());
                            alipayInfo.setSeller(infos.getSeller());
                            alipayInfo.setKey(infos.getKey());
                            alipayInfo.setOrderNo(infos.getOrderNo());
                            alipayInfo.setPartner(infos.getPartner());
                            // The outcome is not read here; onMessage acts on the 1000 broadcast
                            // logged as the Alipay result.
                            KAPPPaymentAPI.getInstances().getAlipay().payment(this, alipayInfo);
                            break;
                    }
                } else {
                    loadDialog.dismiss();
                    paySuccessSkip();
                }
            }
        }
    }

    /**
     * Marks the item as ordered so the play checks pass from now on, greys out and disables the
     * buy button, and broadcasts NOTIFY_PAY_SUCCESS_CHOICEVEDIO with no bundle; if that reaches
     * this activity's onMessage, the null bundle makes it return at once.
     */
    private void paySuccessSkip() {
        info.setIsOrders(1);
        submitBtn.setText("已购买");
        submitBtn.setClickable(false);
        submitBtn.setBackgroundColor(getResColor(R.color.color_B3B4B9));
        BroadNotifyUtils.sendReceiver(NotifyContaces.NOTIFY_PAY_SUCCESS_CHOICEVEDIO, null);

    }

    @Override
    public void startPlay() {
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
     * Header states tracked by the offset listener set up in onCreate.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,//展开状态
        COLLAPSED,//折叠状态
        INTERNEDIATE//中间状态
    }

    /**
     * Applies one visibility to all overlay controls except the share icon, which stays INVISIBLE,
     * keeping its space, whenever IsShowPayUtils returns false.
     */
    private void setMenuVisible(int visible) {
        ivBack.setVisibility(visible);
        if (IsShowPayUtils.getIntances().idShow())
            ivShare.setVisibility(visible);
        else
            ivShare.setVisibility(View.INVISIBLE);
        ivPlay.setVisibility(visible);
        ivFullScreen.setVisibility(visible);
        seekBarWidget.setVisibility(visible);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2) {  // 由横屏跳转回来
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
        BroadNotifyUtils.removeReceiver(this);
    }
}
