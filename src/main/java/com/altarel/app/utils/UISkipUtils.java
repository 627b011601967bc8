/*
 * Static helpers that open the app's screens. Each builds an explicit Intent for one target
 * Activity, attaches any arguments as extras under fixed string keys, and starts it either plainly
 * or for a result. Result requests use fixed codes: 0, 1, 1000 or 1001. The calling Activity's
 * onActivityResult therefore receives those codes, and because several screens share a code, the
 * code alone does not tell them apart. Banner clicks go through startBannerActivity, which picks a
 * web page or a typed screen. For live rooms it first joins an IM group asynchronously and opens
 * the player only from that callback. Extra keys here must stay in step with what each started
 * screen reads.
 */
package com.altarel.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.altarel.app.R;
import com.altarel.app.api.data.LandPlayerInfo;
import com.altarel.app.api.data.discover.offlinecourse.CourseOfflineDetailInfo;
import com.altarel.app.api.data.discover.offlinecourse.StudentInfo;
import com.altarel.app.api.data.homepage.BannerListInfo;
import com.altarel.app.api.data.homepage.HpChoiceListInfo;
import com.altarel.app.api.data.homepage.HpPlayBackListInfo;
import com.altarel.app.api.data.homepage.HpSeedingListInfo;
import com.altarel.app.api.data.homepage.HpTrailerInfo;
import com.altarel.app.api.data.personalcenter.ReceiptAddressInfo;
import com.altarel.app.api.data.personalcenter.StartNormalLiveInfo;
import com.altarel.app.api.data.personalcenter.UserBankInfo;
import com.altarel.app.api.data.vipvideo.VipVideoListInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.imsdk.IMChatInfo;
import com.altarel.app.api.imsdk.IMChatManager;
import com.altarel.app.api.imsdk.OnIMChatListener;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.ui.OutpourActivity;
import com.altarel.app.ui.OutpourTypeActivity;
import com.altarel.app.ui.TestActivity;
import com.altarel.app.ui.discover.authenticate.AuthenticateActivity;
import com.altarel.app.ui.discover.authenticate.AuthenticateDetailActivity;
import com.altarel.app.ui.discover.authenticate.AuthenticateListActivity;
import com.altarel.app.ui.discover.liveteaching.LiveTeachingActivity;
import com.altarel.app.ui.discover.liveteaching.player.PlayerLiveTeachingActivity;
import com.altarel.app.ui.discover.mall.CommentActivity;
import com.altarel.app.ui.discover.mall.CommodityContentActivity;
import com.altarel.app.ui.discover.mall.CommodityDetailActivity;
import com.altarel.app.ui.discover.mall.ConfirmOrderActivity;
import com.altarel.app.ui.discover.mall.MallActivity;
import com.altarel.app.ui.discover.mall.PaySuccessActivity;
import com.altarel.app.ui.discover.offlinecourse.EditStuInformationActivity;
import com.altarel.app.ui.discover.offlinecourse.OfflineCourseActivity;
import com.altarel.app.ui.discover.offlinecourse.OfflineCourseDetailActivity;
import com.altarel.app.ui.discover.offlinecourse.SignUpActivity;
import com.altarel.app.ui.discover.offlinecourse.SignUpPaySuccessActivity;
import com.altarel.app.ui.homepage.BannerDetailsActivity;
import com.altarel.app.ui.homepage.choice.ChoiceDetailsActivity;
import com.altarel.app.ui.homepage.choice.VideoEvaluateActivity;
import com.altarel.app.ui.homepage.playback.CommentBackActivity;
import com.altarel.app.ui.homepage.playback.player.PayVideoActivity;
import com.altarel.app.ui.homepage.playback.player.PlayerBackSeedActivity;
import com.altarel.app.ui.homepage.seeding.palyer.PlayerSeedingActivity;
import com.altarel.app.ui.homepage.seeding.palyer.SeedingGiftActivity;
import com.altarel.app.ui.homepage.trailer.TrailerDetailsActivity;
import com.altarel.app.ui.homepage.trailer.TrailerLandPlayerActivity;
import com.altarel.app.ui.mainactivity.MainActivity;
import com.altarel.app.ui.personalcenter.StoreOrder.EvaluateActivity;
import com.altarel.app.ui.personalcenter.StoreOrder.StoreOrderActivity;
import com.altarel.app.ui.personalcenter.StoreOrder.StoreOrderDetailActivity;
import com.altarel.app.ui.personalcenter.account.FillBankCardActivity;
import com.altarel.app.ui.personalcenter.account.LiveAccountActivity;
import com.altarel.app.ui.personalcenter.account.MyAccountActivity;
import com.altarel.app.ui.personalcenter.account.WithdrawActivity;
import com.altarel.app.ui.personalcenter.collect.CollectActivity;
import com.altarel.app.ui.personalcenter.commission.CommissionActivity;
import com.altarel.app.ui.personalcenter.commission.CommissionDetailActivity;
import com.altarel.app.ui.personalcenter.commission.CustomerActivity;
import com.altarel.app.ui.personalcenter.courseorder.CourseOrderActivity;
import com.altarel.app.ui.personalcenter.courseorder.unline.UnlineCourseOrderDetailActivity;
import com.altarel.app.ui.personalcenter.live.ApplyLiveActivity;
import com.altarel.app.ui.personalcenter.live.LivePublisherActivity;
import com.altarel.app.ui.personalcenter.live.StartLiveActivity;
import com.altarel.app.ui.personalcenter.personalinfo.AddAddressActivity;
import com.altarel.app.ui.personalcenter.personalinfo.BindPhoneActivity;
import com.altarel.app.ui.personalcenter.personalinfo.EditTextActivity;
import com.altarel.app.ui.personalcenter.personalinfo.ReceiverAddressActivity;
import com.altarel.app.ui.personalcenter.personalinfo.UserInfoActivity;
import com.altarel.app.ui.personalcenter.setting.AccountManagementActivity;
import com.altarel.app.ui.personalcenter.setting.SettingActivity;
import com.altarel.app.ui.personalcenter.systemmessage.SystemMessageActivity;
import com.altarel.app.ui.registerandlogin.ForceLogoutActivity;
import com.altarel.app.ui.registerandlogin.LoginActivity;
import com.altarel.app.ui.registerandlogin.LoginGuideActivity;
import com.altarel.app.ui.registerandlogin.PassWordSettingActivity;
import com.altarel.app.ui.registerandlogin.RegisterActivity;
import com.altarel.app.ui.registerandlogin.ResetPwdActivity;
import com.altarel.app.ui.registerandlogin.ThirdBindPhoneActivity;
import com.altarel.app.ui.vipvideo.AddVipVideoCommentActivity;
import com.altarel.app.ui.vipvideo.PurchaseVipActivity;
import com.altarel.app.ui.vipvideo.VipVideoLandPlayerActivity;
import com.altarel.app.ui.vipvideo.VipVideoDetailActivity;
import com.lorvatia.library.utils.BaseSkipUtils;
import com.lorvatia.library.utils.ToastUtils;

public class UISkipUtils extends BaseSkipUtils {
    /**
     * Plain launch with no extras and no result request.
     */
    public static void startTestActivity(Activity context) {
        Intent intent = new Intent(context, TestActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the dialer with the number filled in; ACTION_DIAL does not place the call itself. This
     * method adds no FLAG_ACTIVITY_NEW_TASK, unlike the other Context-taking helpers, so a
     * non-Activity context gets no extra flag here.
     */
    public static void startCallDIAL(Context context, String phoneNum) {
        // TextUtils.isEmpty treats null and "" alike, so both show the toast and start nothing.
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showToast("没有电话号码！");
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // The number is appended unchanged after the scheme, so "12345" becomes "tel:12345";
            // any spaces or dashes pass through into the URI.
            Uri data = Uri.parse("tel:" + phoneNum);
            intent.setData(data);
            context.startActivity(intent);
        }
    }

    /**
     * Uses request code 0, the same code as the address, order, collect and phone-binding screens,
     * so a caller launching several of these cannot tell their results apart by code.
     */
    public static void startUserInfoActivity(Activity activity) {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    public static void startBindPhoneActivity(Activity activity) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Overload without the "type" extra; the target then finds no "type" key in its Intent.
     */
    public static void startReceiverAddressActivity(Activity activity) {
        Intent intent = new Intent(activity, ReceiverAddressActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Same screen and request code 0 as the overload above, plus an int "type" extra.
     */
    public static void startReceiverAddressActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, ReceiverAddressActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * The address object, its list position and the read-only flag travel as three separate
     * extras. This launch also reports back with request code 0.
     */
    public static void startAddAddressActivity(Activity activity, ReceiptAddressInfo info, int currentPosition, boolean isLook) {
        Intent intent = new Intent(activity, AddAddressActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("currentPosition", currentPosition);
        intent.putExtra("isLook", isLook);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Request code 0 lets the caller refresh when the order list returns.
     */
    public static void startStoreOrderActivity(Activity activity) {
        Intent intent = new Intent(activity, StoreOrderActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    public static void startMallActivity(Activity activity) {
        Intent intent = new Intent(activity, MallActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The commodity is passed only by its String id, under key "id".
     */
    public static void startCommodityDetailActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, CommodityDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Opens the content page for the given URL with a slide animation instead of the default
     * transition.
     */
    public static void startCommodityContentActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, CommodityContentActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
        // overridePendingTransition must come right after startActivity to replace the transition
        // of this launch; called earlier, it would not affect it.
        activity.overridePendingTransition(R.anim.activity_translate_enter_left, R.anim.activity_translate_exit_left);
    }

    /**
     * The whole Bundle is stored as one nested extra under key "bundle", not merged into the
     * Intent's extras. startForceLogoutActivity works the other way, merging with putExtras.
     */
    public static void startConfirmOrderActivity(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, ConfirmOrderActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    /**
     * Only the order id is forwarded; the success screen gets nothing else.
     */
    public static void startPaySuccessActivity(Activity activity, String orderId) {
        Intent intent = new Intent(activity, PaySuccessActivity.class);
        intent.putExtra("orderId", orderId);
        activity.startActivity(intent);
    }

    public static void startCommentActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    public static void startOfflineCourseActivity(Activity activity) {
        Intent intent = new Intent(activity, OfflineCourseActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Course detail is keyed by its String id.
     */
    public static void startOfflineCourseDetailActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, OfflineCourseDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Passes the full detail object rather than an id, so the sign-up screen needs no second
     * lookup by id.
     */
    public static void startSignUpActivity(Activity activity, CourseOfflineDetailInfo info) {
        Intent intent = new Intent(activity, SignUpActivity.class);
        intent.putExtra("info", info);
        activity.startActivity(intent);
    }

    /**
     * Forwards the sign-up id under "id" to the payment-success screen.
     */
    public static void startSignUpPaySuccessActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, SignUpPaySuccessActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Request code 1, so the caller can pick up the edited student info from the result.
     */
    public static void startEditStuInformationActivity(Activity activity, StudentInfo info) {
        Intent intent = new Intent(activity, EditStuInformationActivity.class);
        intent.putExtra("info", info);
        activity.startActivityForResult(intent, 1);
    }

    public static void startAuthenticateActivity(Activity activity) {
        Intent intent = new Intent(activity, AuthenticateActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Both values are Strings, under keys "type" and "id".
     */
    public static void startAuthenticateListActivity(Activity activity, String type, String id) {
        Intent intent = new Intent(activity, AuthenticateListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Same "type" key as the list screen, with a "url" in place of the id.
     */
    public static void startAuthenticateDetailActivity(Activity activity, String type, String url) {
        Intent intent = new Intent(activity, AuthenticateDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    public static void startLiveTeachingActivity(Activity activity) {
        Intent intent = new Intent(activity, LiveTeachingActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Request code 1000 is unique in this class. The amount is passed as a String and is not
     * parsed here.
     */
    public static void startPurchaseVipActivity(Activity activity, String amount) {
        Intent intent = new Intent(activity, PurchaseVipActivity.class);
        intent.putExtra("amount", amount);
        activity.startActivityForResult(intent, 1000);
    }

    /**
     * Request code 1001 is shared with startAddVipVideoCommentActivity, so a caller using both
     * must separate their results by some means other than the code.
     */
    public static void startVideoDetailActivity(Activity activity, VipVideoListInfo.InfoBean infoBean) {
        Intent intent = new Intent(activity, VipVideoDetailActivity.class);
        intent.putExtra("infoBean", infoBean);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * Also request code 1001; see startVideoDetailActivity.
     */
    public static void startAddVipVideoCommentActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, AddVipVideoCommentActivity.class);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * Request code 0, the same as the order list itself.
     */
    public static void startStoreOrderDetailActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, StoreOrderDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Plain launch; no result comes back to the caller.
     */
    public static void startEvaluateActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, EvaluateActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    public static void startCourseOrderActivity(Activity activity) {
        Intent intent = new Intent(activity, CourseOrderActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Request code 0, with the order id under "id".
     */
    public static void startUnlineCourseOrderDetailActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, UnlineCourseOrderDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, 0);
    }

    public static void startCollectActivity(Activity activity) {
        Intent intent = new Intent(activity, CollectActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    public static void startMyAccountActivity(Activity activity) {
        Intent intent = new Intent(activity, MyAccountActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Takes a Context so it can be called from outside an Activity.
     */
    public static void startBannerDetailsActivity(Context context, String url) {
        Intent intent = new Intent(context, BannerDetailsActivity.class);
        intent.putExtra("url", url);
        // Android rejects startActivity from a non-Activity context unless FLAG_ACTIVITY_NEW_TASK
        // is set, so the flag is added only in that case. From an Activity, the page joins the
        // current task as usual.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 轮播图点击：无标签打开网页（HOST_URL + 内容路径），否则按标签打开对应界面。标签须完全一致，
     * 未知标签或对应数据为 null 时什么也不做；正在直播先加入房间的 IM 群组，成功才打开播放器；
     * 回放视频 isOrders 为 1 直接播放，否则去支付。
     */
    public static void startBannerActivity(final Activity context, BannerListInfo info) {
        // A null or empty tag sends the banner to a web page. The URL is HOST_URL followed
        // directly by getCotent() with no separator inserted, so the content must already be a
        // path that fits after the host string.
        if (TextUtils.isEmpty(info.getVideoTag())) {
            startBannerDetailsActivity(context, HttpUrlManager.HOST_URL + info.getCotent());
            // The early return also keeps a null tag out of the switch below; switching on a null
            // String throws NullPointerException.
            return;
        }
        // String switch compares with equals, so any tag outside these four cases falls through
        // and nothing happens.
        switch (info.getVideoTag()) {
            case "精彩预告":
                // Each case reads the one payload that matches its tag; the other payload getters
                // are ignored.
                HpTrailerInfo hpinfo = info.getTrailerInfo();
                if (hpinfo != null)
                    startTrailerDetailsActivity(context, hpinfo);
                break;
            case "精选视频":
                HpChoiceListInfo choiceListInfo = info.getHpChoiceListInfo();
                if (choiceListInfo != null)
                    startChoiceDetailsActivity(context, choiceListInfo);
                break;
            case "正在直播":
                final HpSeedingListInfo hpSeedingInfo = info.getHpSeedingListInfo();
                if (hpSeedingInfo != null) {
                    // joinGroup returns at once, and the player opens later from the callback, so
                    // startBannerActivity finishes before the room is joined. context and
                    // hpSeedingInfo are final so the anonymous listener can capture them.
                    IMChatManager.getInstances().getImGroupChat().joinGroup(hpSeedingInfo.getRoomId(), new OnIMChatListener() {
                        @Override
                        public void imChat(IMChatInfo info) {
                            // The player starts only when the join reports success. On failure the
                            // toast appends getData() from the IM result.
                            if (info.isFlag())
                                startPlayerSeedingActivity(context, hpSeedingInfo);
                            else
                                ToastUtils.showToast("初始化准备失败，请联系管理员：" + info.getData());
                        }
                    });
                }
                break;
            case "回放视频":
                HpPlayBackListInfo hpPlayBackListInfo = info.getHpPlayBackListInfo();
                // With a null payload, break leaves the switch and nothing opens.
                if (hpPlayBackListInfo == null)
                    break;
                // Only the exact value 1 goes straight to playback; 0 or any other value goes to
                // the pay screen.
                if (hpPlayBackListInfo.getIsOrders() == 1)//去播放
                    startPlayerBackSeedActivity(context, hpPlayBackListInfo);
                else
                    startPayVideoActivity(context, hpPlayBackListInfo);
                break;
        }
    }

    /**
     * Passes the whole trailer object under "info".
     */
    public static void startTrailerDetailsActivity(Activity context, HpTrailerInfo info) {
        Intent intent = new Intent(context, TrailerDetailsActivity.class);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    public static void startLiveAccountActivity(Activity activity) {
        Intent intent = new Intent(activity, LiveAccountActivity.class);
        activity.startActivity(intent);
    }

    public static void startOutpourTypeActivity(Activity activity) {
        Intent intent = new Intent(activity, OutpourTypeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Forwards the bank info unchanged under "info".
     */
    public static void startOutpourActivity(Activity activity, UserBankInfo info) {
        Intent intent = new Intent(activity, OutpourActivity.class);
        intent.putExtra("info", info);
        activity.startActivity(intent);
    }

    /**
     * Derives two extra values from the stored password and the bank info before passing the info
     * itself.
     */
    public static void startFillBankCardActivity(Activity activity, UserBankInfo info) {
        Intent intent = new Intent(activity, FillBankCardActivity.class);
        // Stored as int 1 when a password is saved in LoadStore and 0 when it is null or empty.
        intent.putExtra("isPwdSet", TextUtils.isEmpty(LoadStore.getInstances().getPwd()) ? 0 : 1);
        // The ternary mixes int 0 with a Double, so both branches become a double extra: null info
        // or an empty total gives 0.0, and "12.50" gives 12.5. A non-numeric total makes
        // Double.valueOf throw NumberFormatException before the screen opens.
        intent.putExtra("maxDraw", info == null || TextUtils.isEmpty(info.getTotalAmount()) ? 0 : Double.valueOf(info.getTotalAmount()));
        intent.putExtra("info", info);
        activity.startActivity(intent);
    }

    /**
     * Same "info" extra as the outpour and bank-card screens, with no derived values.
     */
    public static void startWithdrawActivity(Activity activity, UserBankInfo info) {
        Intent intent = new Intent(activity, WithdrawActivity.class);
        intent.putExtra("info", info);
        activity.startActivity(intent);
    }

    public static void startCommissionDetailActivity(Activity activity) {
        Intent intent = new Intent(activity, CommissionDetailActivity.class);
        activity.startActivity(intent);
    }

    public static void startCustomerActivity(Activity activity) {
        Intent intent = new Intent(activity, CustomerActivity.class);
        activity.startActivity(intent);
    }

    public static void startCommissionActivity(Activity activity) {
        Intent intent = new Intent(activity, CommissionActivity.class);
        activity.startActivity(intent);
    }

    public static void startSettingActivity(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Called with an Activity from the banner IM callback. Like startBannerDetailsActivity, it
     * adds FLAG_ACTIVITY_NEW_TASK only for a non-Activity context.
     */
    public static void startPlayerSeedingActivity(Context context, HpSeedingListInfo info) {
        Intent intent = new Intent(context, PlayerSeedingActivity.class);
        intent.putExtra("info", info);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startChoiceDetailsActivity(Activity context, HpChoiceListInfo info) {
        Intent intent = new Intent(context, ChoiceDetailsActivity.class);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    /**
     * The video is identified by the String under "liveVideoId".
     */
    public static void startVideoEvaluateActivity(Activity context, String liveVideoId) {
        Intent intent = new Intent(context, VideoEvaluateActivity.class);
        intent.putExtra("liveVideoId", liveVideoId);
        context.startActivity(intent);
    }

    public static void startApplyLiveActivity(Activity context) {
        Intent intent = new Intent(context, ApplyLiveActivity.class);
        context.startActivity(intent);
    }

    /**
     * Receives the same live-room object as the player.
     */
    public static void startSeedingGiftActivity(Activity context, HpSeedingListInfo info) {
        Intent intent = new Intent(context, SeedingGiftActivity.class);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    /**
     * Reached from startBannerActivity when a replay's isOrders is not 1.
     */
    public static void startPayVideoActivity(Activity context, HpPlayBackListInfo info) {
        Intent intent = new Intent(context, PayVideoActivity.class);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    /**
     * Reached from startBannerActivity when a replay's isOrders is 1.
     */
    public static void startPlayerBackSeedActivity(Activity context, HpPlayBackListInfo info) {
        Intent intent = new Intent(context, PlayerBackSeedActivity.class);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    /**
     * Key here is "videoId", unlike "liveVideoId" in startVideoEvaluateActivity.
     */
    public static void startCommentBackActivity(Activity context, String videoId) {
        Intent intent = new Intent(context, CommentBackActivity.class);
        intent.putExtra("videoId", videoId);
        context.startActivity(intent);
    }

    /**
     * Passes both an int mode and the live info; info may be whatever the caller holds, including
     * null.
     */
    public static void startLivePublisherActivity(Activity context, int type, StartNormalLiveInfo info) {
        Intent intent = new Intent(context, LivePublisherActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    /**
     * Only the int "type" is sent; no live info yet.
     */
    public static void startStartLiveActivity(Activity context, int type) {
        Intent intent = new Intent(context, StartLiveActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Opens VipVideoLandPlayerActivity with request code 1, passing the player info plus three
     * String extras.
     */
    public static void startChoiceLandPlayerActivity(Activity context, LandPlayerInfo info, String itemName, String id, String path) {
        Intent intent = new Intent(context, VipVideoLandPlayerActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("itemName", itemName);
        intent.putExtra("id", id);
        intent.putExtra("path", path);
        context.startActivityForResult(intent, 1);
    }

    /**
     * Request code 1, the same as the landscape VIP player and the text editor.
     */
    public static void startTrailerLandPlayerActivity(Activity context, LandPlayerInfo info) {
        Intent intent = new Intent(context, TrailerLandPlayerActivity.class);
        intent.putExtra("info", info);
        context.startActivityForResult(intent, 1);
    }

    public static void startLoginGuideActivity(Activity context) {
        Intent intent = new Intent(context, LoginGuideActivity.class);
        context.startActivity(intent);
    }

    /**
     * Delegates with fromFlag true, so this overload and passing true launch identical Intents.
     */
    public static void startLoginActivity(Activity context) {
        startLoginActivity(context, true);
    }

    /**
     * fromFlag is stored as a boolean extra.
     */
    public static void startLoginActivity(Activity context, boolean fromFlag) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("fromFlag", fromFlag);
        context.startActivity(intent);
    }

    public static void startRegisterActivity(Activity context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * type is a String here, unlike the int "type" in the live and address helpers.
     */
    public static void startResetPwdActivity(Activity context, String type) {
        Intent intent = new Intent(context, ResetPwdActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * No flags are set, so MainActivity is stacked onto the current task like any other screen.
     */
    public static void startMainActivity(Activity context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * type is a String and from is an int, under keys "type" and "from".
     */
    public static void startThirdBindPhoneActivity(Activity context, String type, int from) {
        Intent intent = new Intent(context, ThirdBindPhoneActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }


    public static void startPassWordSettingActivity(Activity context) {
        Intent intent = new Intent(context, PassWordSettingActivity.class);
        context.startActivity(intent);
    }

    public static void startAccountManagementActivity(Activity context) {
        Intent intent = new Intent(context, AccountManagementActivity.class);
        context.startActivity(intent);
    }

    /**
     * Request code 1; the current nickname under "nick" seeds the editor.
     */
    public static void startEditTextActivity(Activity context, String nick) {
        Intent intent = new Intent(context, EditTextActivity.class);
        intent.putExtra("nick", nick);
        context.startActivityForResult(intent, 1);
    }

    /**
     * "type" is put first, and then putExtras copies every bundle entry over it. A bundle that
     * also holds a "type" key therefore replaces the int set here. A null bundle is skipped,
     * leaving only "type".
     */
    public static void startForceLogoutActivity(Activity context, int type, Bundle bundle) {
        Intent intent = new Intent(context, ForceLogoutActivity.class);
        intent.putExtra("type", type);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void startSystemMessageActivity(Activity context) {
        Intent intent = new Intent(context, SystemMessageActivity.class);
        context.startActivity(intent);
    }

    /**
     * Takes the same live-room object as startPlayerSeedingActivity but opens the teaching player.
     */
    public static void startPlayerLiveTeachingActivity(Activity context, HpSeedingListInfo info) {
        Intent intent = new Intent(context, PlayerLiveTeachingActivity.class);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }
}
