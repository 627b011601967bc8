/*
 * Shows the discover screen, whose four entries open the mall, the online live session, offline
 * courses and the certificate lookup. When the view is created, the cached pay-display setting
 * decides whether the online and offline entries are shown. Tapping the online entry sends a
 * user-info request, but only for a logged-in user. That request reports back to this fragment,
 * and onSuccess checks the watch permission before opening the live screen.
 */
package com.altarel.app.ui.discover;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.homepage.IsShowPayInfo;
import com.altarel.app.api.http.request.personalcenter.UserInfoRequest;
import com.altarel.app.api.utils.IsShowPayUtils;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.api.utils.UserUtils;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.fragment.BaseFragment;
import com.lorvatia.library.utils.ToastUtils;

/**
 * 发现
 */
public class DiscoverFragment extends BaseFragment implements OnResponseListener {

    /**
     * One request object is reused for every tap on the online entry; onViewCreated registers this
     * fragment as its listener.
     */
    private UserInfoRequest request = new UserInfoRequest();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    public void onViewCreated(View contentView, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);

        request.setOnResponseListener(this);

        // Only an IsShowPay value of exactly 1 makes the two paid entries visible. A missing
        // setting or any other value, such as 0, hides them with INVISIBLE, which keeps their
        // layout space.
        IsShowPayInfo info = IsShowPayUtils.getIntances().getIsShowPayInfo();
        if (info != null){
            if (info.getIsShowPay() == 1){
                contentView.findViewById(R.id.item_online).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.item_offline).setVisibility(View.VISIBLE);
            }else {
                contentView.findViewById(R.id.item_online).setVisibility(View.INVISIBLE);
                contentView.findViewById(R.id.item_offline).setVisibility(View.INVISIBLE);
            }
        }else {
            contentView.findViewById(R.id.item_online).setVisibility(View.INVISIBLE);
            contentView.findViewById(R.id.item_offline).setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.item_mall, R.id.item_online, R.id.item_offline, R.id.item_authentication})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.item_mall:
                //广告商城
                UISkipUtils.startMallActivity(getActivity());
                break;
            case R.id.item_online:
                //在线直播
                if (!LoadStore.getInstances().isLogin()) {
                    UISkipUtils.startLoginActivity(getActivity()); //登录监测
                }else {
                    request.setId(LoadStore.getInstances().getUid());
                    request.executePost();
                }
                break;
            case R.id.item_offline:
                //线下课程
                UISkipUtils.startOfflineCourseActivity(getActivity());
                break;
            case R.id.item_authentication:
                //学员查阅认证
                UISkipUtils.startAuthenticateActivity(getActivity());
                break;
        }
    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {

    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The decision comes from the user info held by UserUtils, not from the response object.
        // Both conditions must hold, a watch flag of 1 and the tag "员工"; otherwise only the toast
        // is shown.
        if (UserUtils.getIntances().getUserInfo().getIsWatch() == 1 &&
                TextUtils.equals(UserUtils.getIntances().getUserInfo().getUserTag(), "员工")) {
            //如果有观看在线直播权限
            UISkipUtils.startLiveTeachingActivity(getActivity());
        } else {
            ToastUtils.showToast("您未获得观看权限");
        }
    }
}
