/*
 * Shows the signed-in user's personal center: nickname, VIP time, avatar and a menu of entries
 * that open other screens. On view creation it registers for broadcast notifications, makes itself
 * the listener of one reusable user-info request, fills the views from the cached user info, then
 * starts a refresh. A refresh, handled in onRefresh, posts the request with the stored uid, and a
 * success re-reads the cached user info through initData rather than reading the response. Which
 * menu entries are visible depends on the cached pay-display flag and on the user's tag. Base-data
 * refresh and VIP purchase broadcasts trigger another refresh, and onDestroy unregisters the
 * receiver and detaches the request listener.
 */
package com.altarel.app.ui.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.homepage.IsShowPayInfo;
import com.altarel.app.api.data.registerandlogin.UserLoginInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.personalcenter.UserInfoRequest;
import com.altarel.app.api.utils.IsShowPayUtils;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.api.utils.UserUtils;
import com.altarel.app.ui.TestChatActivity;
import com.altarel.app.utils.NotifyContaces;
import com.altarel.app.utils.TimeUtils;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.fragment.BaseSwipeFragment;
import com.lorvatia.library.broadnotify.BroadNotifyUtils;
import com.lorvatia.library.utils.AppUtils;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.CircleImageView;

/**
 * personCenterFragment（个人中心）
 */

public class PersonCenterFragment extends BaseSwipeFragment implements OnResponseListener, BroadNotifyUtils.MessageReceiver {


    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.vip_time)
    TextView vipTime;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    /**
     * Entry shown only to users tagged "员工", and even then only when the pay-display flag is 1.
     */
    @BindView(R.id.distribution_system)
    LinearLayout distributionSsystem;
    /**
     * One request object serves every refresh; its listener is set in onViewCreated and cleared in
     * onDestroy.
     */
    private UserInfoRequest request = new UserInfoRequest();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person_center;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindRefreshLayout(R.id.refresh_layout);
        BroadNotifyUtils.addReceiver(this);
        request.setOnResponseListener(this);
        // initData runs before the network refresh, so cached values appear at once while the
        // request is in flight.
        initData();
        startRefresh();
    }

    /**
     * imageView is bound here but has no case in the switch, so tapping it does nothing in this
     * method.
     */
    @OnClick({R.id.avatar, R.id.right_btn, R.id.layout_vip_click, R.id.order_mall, R.id.order_course, R.id.collector, R.id.my_count, R.id.apply_live,
            R.id.distribution_system, R.id.system_setting, R.id.test_chat_tv, R.id.imageView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apply_live://开播申请
                // When getIsLive() is 0 the apply screen opens; any other value is passed
                // unchanged to the start-live screen.
                if (UserUtils.getIntances().getUserInfo().getIsLive() == 0) {
                    UISkipUtils.startApplyLiveActivity(getActivity());
                } else {
                    UISkipUtils.startStartLiveActivity(getActivity(), UserUtils.getIntances().getUserInfo().getIsLive());
                }
                break;
            case R.id.avatar:
                UISkipUtils.startUserInfoActivity(getActivity());
                break;
            case R.id.right_btn:
                UISkipUtils.startSystemMessageActivity(getActivity());
                break;
            case R.id.layout_vip_click:
                // The VIP entry opens no activity here; it broadcasts NOTIFY_TURN_TO_VIPVIDEO with
                // no bundle for other receivers to act on.
                BroadNotifyUtils.sendReceiver(NotifyContaces.NOTIFY_TURN_TO_VIPVIDEO, null);
                break;
            case R.id.order_mall:
                UISkipUtils.startStoreOrderActivity(getActivity());
                break;
            case R.id.order_course:
                UISkipUtils.startCourseOrderActivity(getActivity());
                break;
            case R.id.collector:
                UISkipUtils.startCollectActivity(getActivity());
                break;
            case R.id.my_count:
                // Uses the same getIsLive() test as apply_live to choose between the personal
                // account screen and the live account screen.
                if (UserUtils.getIntances().getUserInfo().getIsLive() == 0) {
                    UISkipUtils.startMyAccountActivity(getActivity());
                } else {
                    UISkipUtils.startLiveAccountActivity(getActivity());
                }
                break;
            case R.id.distribution_system:
                UISkipUtils.startCommissionActivity(getActivity());
                break;
            case R.id.system_setting:
                UISkipUtils.startSettingActivity(getActivity());
                break;
            case R.id.test_chat_tv:
                Intent intent = new Intent(getContext(), TestChatActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The uid is read from LoadStore on every refresh instead of being cached in the request
        // once.
        request.setId(LoadStore.getInstances().getUid());
        request.executePost();
    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {
        // Both failure and success stop the refresh indicator; on failure the views keep their
        // previous values and the server's error message is shown.
        stopRefresh();
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        stopRefresh();
        // Success refreshes the views from UserUtils, so it relies on the user info held there
        // rather than on the response object.
        initData();
    }

    /**
     * 设置数据
     */
    private void initData() {
        UserLoginInfo bean = UserUtils.getIntances().getUserInfo();
        name.setText(bean.getNickName());
        vipTime.setText(TimeUtils.formatDuring(bean.getVipDate(), 0));
        // Stored logo paths are turned into full image URLs by HttpUrlManager; the default avatar
        // drawable is used as the placeholder at 150 by 150.
        avatar.loadImage(HttpUrlManager.getImageHostPath(bean.getLogoPath()), R.mipmap.img_default_avatar, 150, 150);

        // This first visibility pass is overwritten below: for example, a "员工" user with isShowPay
        // 0 or with no pay info ends up with the entry GONE.
        if (TextUtils.equals(bean.getUserTag(), "员工")) {
            distributionSsystem.setVisibility(View.VISIBLE);
        } else {
            distributionSsystem.setVisibility(View.GONE);
        }
        // A missing pay-info object is handled like a flag other than 1: the same seven entries
        // are hidden in both branches.
        IsShowPayInfo isShowPayInfo = IsShowPayUtils.getIntances().getIsShowPayInfo();
        if (isShowPayInfo != null) {


            logger.e("getVersions=" + isShowPayInfo.getVersions());
            logger.e("getVerName=" + AppUtils.getVerName(getActivity()));

            logger.e("getIsShowPay=" + isShowPayInfo.getIsShowPay());
            // Only the exact value 1 shows the paid entries; any other value falls to the else
            // branch.
            if (isShowPayInfo.getIsShowPay() == 1) {
                // getView() is needed because these entries have no bound fields, so initData must
                // only run while the fragment's view exists.
                getView().findViewById(R.id.apply_live).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.my_count).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.layout_vip_click).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.imageView).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.order_course).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.collector).setVisibility(View.VISIBLE);

                if (TextUtils.equals(bean.getUserTag(), "员工")) {
                    distributionSsystem.setVisibility(View.VISIBLE);
                } else {
                    distributionSsystem.setVisibility(View.GONE);
                }

            } else {
                getView().findViewById(R.id.apply_live).setVisibility(View.GONE);
                getView().findViewById(R.id.my_count).setVisibility(View.GONE);
                distributionSsystem.setVisibility(View.GONE);
                getView().findViewById(R.id.layout_vip_click).setVisibility(View.GONE);
                getView().findViewById(R.id.imageView).setVisibility(View.GONE);
                getView().findViewById(R.id.order_course).setVisibility(View.GONE);
                getView().findViewById(R.id.collector).setVisibility(View.GONE);
            }
        } else {
            getView().findViewById(R.id.apply_live).setVisibility(View.GONE);
            getView().findViewById(R.id.my_count).setVisibility(View.GONE);
            distributionSsystem.setVisibility(View.GONE);
            getView().findViewById(R.id.layout_vip_click).setVisibility(View.GONE);
            getView().findViewById(R.id.imageView).setVisibility(View.GONE);
            getView().findViewById(R.id.order_course).setVisibility(View.GONE);
            getView().findViewById(R.id.collector).setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the addReceiver call in onViewCreated so broadcasts stop reaching this
        // fragment.
        BroadNotifyUtils.removeReceiver(this);
        // a reply still on its way finds no page to fill
        request.setOnResponseListener(null);
    }

    @Override
    public void onMessage(int receiverType, Bundle bundle) {
        // Only these two notification types cause a refresh; every other receiverType is ignored.
        if (receiverType == NotifyContaces.NOTIFY_REFRESH_BASE_DATA ||
                receiverType == NotifyContaces.NOTIFY_VIP_BUY_SUCCESS) {
            startRefresh();
        }
    }
}
