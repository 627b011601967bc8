/*
 * Shows one offline course's details (cover, dates, address, price, deposit, teacher and a web
 * page of its content) with sign-up, call, share and favourite actions. Four requests report to
 * this activity and are told apart by request type: the detail response is handled as 0, adding a
 * favourite as 1, removing it as 2 and the enrollment state as 3. A refresh fetches the detail,
 * and only its success sends the state request. The screen is filled after the state arrives,
 * which also ends the refresh. Without an "id" extra, no layout is set and nothing is loaded.
 */
package com.altarel.app.ui.discover.offlinecourse;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.discover.offlinecourse.CourseOfflineDetailInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.discover.offlinecourse.CourseOfflineDetailRequest;
import com.altarel.app.api.http.request.discover.offlinecourse.CourseStateRequest;
import com.altarel.app.api.http.request.discover.offlinecourse.SaveCourseCollectRequest;
import com.altarel.app.api.http.request.personalcenter.DeleteCourseCollectRequest;
import com.altarel.app.api.utils.IsShowPayUtils;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.manager.ShareManager;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseSwipeActivity;
import com.lorvatia.library.utils.BaseSkipUtils;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.utils.WebAttrsUtils;
import com.lorvatia.library.widget.CircleImageView;
import com.lorvatia.library.widget.NetImageView;
import com.lorvatia.library.widget.pictureimage.PicturePagerInfo;
import com.lorvatia.library.widget.titlebar.NavigationView;

import java.util.ArrayList;

public class OfflineCourseDetailActivity extends BaseSwipeActivity implements View.OnClickListener, WebAttrsUtils.OnWebClientListener, OnResponseListener {

    @BindView(R.id.nv)
    NavigationView nv;
    @BindView(R.id.cover_niv)
    NetImageView coverNiv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.amount_tv)
    TextView amountTv;
    @BindView(R.id.pay_tv)
    TextView payTv;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.downpayment_tv)
    TextView downpaymentTv;
    @BindView(R.id.frontMoney)
    TextView frontMoney;
    @BindView(R.id.teacher_avatar)
    CircleImageView teacherAvatar;
    @BindView(R.id.teacher_name)
    TextView teacherName;
    @BindView(R.id.teacher_marker)
    TextView teacherMarker;
    @BindView(R.id.layout_apply)
    LinearLayout applyLayout;
    @BindView(R.id.filled_tv)
    TextView filledTv;

    private ArrayList<String> mPhotoList = new ArrayList<>();
    private CourseOfflineDetailInfo info;

    private CourseOfflineDetailRequest detailRequest = new CourseOfflineDetailRequest();
    private SaveCourseCollectRequest collectRequest = new SaveCourseCollectRequest();
    private DeleteCourseCollectRequest deleteCourseCollectRequest = new DeleteCourseCollectRequest();
    private CourseStateRequest courseStateRequest = new CourseStateRequest();

    private String id;
    /**
     * True when the state request returns anything other than 1. It hides the apply bar and shows
     * the filled notice.
     */
    private boolean isEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an id, the activity shows no layout and sends no request.
        id = getIntent().getStringExtra("id");
        if (!TextUtils.isEmpty(id)) {
            setContentView(R.layout.activity_offline_course_detail);
            initView();
            detailRequest.setOnResponseListener(this);
            collectRequest.setOnResponseListener(this);
            // These types are what onSuccess switches on, since all the requests share this
            // activity as their listener.
            collectRequest.setRequestType(1);
            deleteCourseCollectRequest.setOnResponseListener(this);
            deleteCourseCollectRequest.setRequestType(2);
            courseStateRequest.setOnResponseListener(this);
            courseStateRequest.setRequestType(3);
            startRefresh();
        }
    }

    private void initView() {
        nv.setTitle("课程详情");
        // The share button appears only when IsShowPayUtils allows it.
        if (IsShowPayUtils.getIntances().idShow()) {
            nv.setImageBtn(R.mipmap.share, this);
        }
        bindRefreshLayout(R.id.refresh_layout);
        WebAttrsUtils webAttrsUtils = new WebAttrsUtils();
        webAttrsUtils.setOnWebClientListener(this);
        webAttrsUtils.initWebAttrs(webView);
    }

    @Override
    public void onRefresh() {
        // Only the detail is fetched here. The state request is chained from onSuccess, so the
        // refresh indicator stays until both have returned.
        detailRequest.setId(id);
        detailRequest.executePost();
    }

    /**
     * Runs after the state response. The info block is skipped while info is null, but the apply
     * and filled views are always toggled according to isEnd.
     */
    private void initData() {
        if (null != info) {
            coverNiv.loadImage(HttpUrlManager.getImageHostPath(info.getLogoPath()), R.mipmap.default_image);
            titleTv.setText(info.getItemName());
            timeTv.setText(String.format("开课时间：%s-%s", info.getStartDate(), info.getEndDate()));
            // The province, city, district and street are joined with no separators.
            addressTv.setText(String.format("开课地点：%s", info.getProvince() + info.getCity() + info.getDistrict() + info.getAddress()));
            amountTv.setText(String.format("¥%s", info.getAmount()));
            // The content value is treated as a path relative to HOST_URL.
            webView.loadUrl(HttpUrlManager.HOST_URL + info.getContent());
            downpaymentTv.setText(String.format("¥%s", String.valueOf(info.getFrontMoney())));
            mPhotoList.clear();
            // The photo viewer gets a single image, the cover. Clearing first means repeated
            // refreshes do not add duplicates.
            mPhotoList.add(HttpUrlManager.HOST_IMAGE_URL + info.getLogoPath());
            teacherAvatar.loadImage(HttpUrlManager.getImageHostPath(info.getTeacherLogoPath()), R.mipmap.img_default_avatar);
            teacherName.setText(info.getTeacherName());
            teacherMarker.setText(info.getTeacherRemark());
            // The second title-bar button shows favourite status: 1 shows the collected icon, and
            // any other value shows the uncollected one.
            if (info.getIsCollect() == 1) nv.setImageTwoBtn(R.mipmap.icon_collected, this);
            else nv.setImageTwoBtn(R.mipmap.icon_collection, this);
        }
        if (isEnd) {
            applyLayout.setVisibility(View.GONE);
            filledTv.setVisibility(View.VISIBLE);
        } else {
            applyLayout.setVisibility(View.VISIBLE);
            filledTv.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.pay_tv, R.id.cover_niv, R.id.phone_ll})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_tv:
                if (info == null) return;
                // Sign-up needs a logged-in user. Otherwise the login screen opens instead.
                if (!LoadStore.getInstances().isLogin()) {
                    UISkipUtils.startLoginActivity(this);
                } else
                    UISkipUtils.startSignUpActivity(this, info);
                break;
            case R.id.cover_niv:
                if (null != mPhotoList && mPhotoList.size() >= 0) {
                    PicturePagerInfo pagerInfo = new PicturePagerInfo();
                    pagerInfo.setImagesList(mPhotoList);
                    pagerInfo.setCurrentItem(0);
                    BaseSkipUtils.startPicturePagerActivity(this, pagerInfo);
                }
                break;
            case R.id.phone_ll:
                if (info == null) return;
                UISkipUtils.startCallDIAL(this, info.getPhone());
                break;
            // right_ibtn and right2_ibtn are the title-bar buttons registered with this listener
            // in initView and initData, not through @OnClick.
            case R.id.right_ibtn:
                if (info == null) return;
                ShareManager.getInstances().openShareUrlAsImage(this, v, info.getItemName(), "一起来参加线下课程吧！",
                        HttpUrlManager.shareCourseUrl + "?id=" + info.getId(),
                        HttpUrlManager.getImageHostPath(info.getLogoPath()));
                break;
            case R.id.right2_ibtn:
                if ((!LoadStore.getInstances().isLogin())) {
                    UISkipUtils.startLoginActivity(this);
                } else {
                    // A value of 0 sends the add request, and any other value sends the remove
                    // request. The icon changes only when onSuccess confirms.
                    if (info.getIsCollect() == 0) {
                        collectRequest.setCourseId(info.getId());
                        collectRequest.executePost();
                    } else {
                        deleteCourseCollectRequest.setCourseId(info.getId());
                        deleteCourseCollectRequest.executePost();
                    }
                }
                break;
        }
    }

    @Override
    public void onProgressChanged(int progress) {
        // The bar is hidden at 100 and otherwise shown with the current progress.
        if (progress == 100) progressBar.setVisibility(View.GONE);
        else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != webView)
            webView.clearCache(true);
    }

    @Override
    public void onStart(BaseResponse response) {
    }

    @Override
    public void onFailure(BaseResponse response) {
        // Any failed request ends the refresh and shows the server's error message.
        stopRefresh();
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        switch (response.getRequestType()) {
            case 0:
                // The detail alone does not update the screen. The state request is chained here,
                // and its response triggers initData.
                info = (CourseOfflineDetailInfo) response.getData();
                courseStateRequest.setId(id);
                courseStateRequest.executePost();
                break;
            case 1:
                // The flag and icon change only if they still show the old state. The toast is
                // shown either way.
                if (info.getIsCollect() == 0) {
                    info.setIsCollect("1");
                    nv.setImageTwoBtn(R.mipmap.icon_collected, this);
                }
                ToastUtils.showToast("收藏成功");
                break;
            case 2:
                if (info.getIsCollect() == 1) {
                    info.setIsCollect("0");
                    nv.setImageTwoBtn(R.mipmap.icon_collection, this);
                }
                ToastUtils.showToast("已取消收藏");
                break;
            case 3:
                stopRefresh();
                // Any state other than 1, for example 2, marks the course as ended and hides the
                // apply bar.
                int state = (Integer) response.getData();
                isEnd = state != 1;
                initData();
                break;
        }
    }
}
