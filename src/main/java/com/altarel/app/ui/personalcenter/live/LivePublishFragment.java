/*
 * Captures video from the camera and pushes it to an RTMP address through the Tencent live pusher,
 * with the preview drawn in the bound video view. onCreate builds the pusher, its config and the
 * hint popup. onViewCreated picks up the address and calls initView, which sets quality, bitrate,
 * acceleration and rotation, then calls startPublishRtmp to check the address, add pause and
 * beauty settings and start the preview and push. mVideoPublish records whether pushing began, and
 * the resume, stop and destroy callbacks act on it. Push events either raise a permission popup
 * whose buttons close the screen, broadcast a close-live notice, or are logged.
 */
package com.altarel.app.ui.personalcenter.live;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import com.altarel.app.R;
import com.altarel.app.utils.NotifyContaces;
import com.altarel.app.widget.popup.HintPopUp;
import com.lorvatia.library.base.fragment.BaseFragment;
import com.lorvatia.library.broadnotify.BroadNotifyUtils;
import com.lorvatia.library.utils.ToastUtils;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LivePublishFragment extends BaseFragment implements ITXLivePushListener, HintPopUp.CancleOrConfirmListener {


    @BindView(R.id.video_view)
    TXCloudVideoView mCaptureView;
    private TXLivePusher mLivePusher;
    private TXLivePushConfig mLivePushConfig;

    /**
     * True only after startPublishRtmp accepted the address and started pushing; stopPublishRtmp
     * clears it, and onResume/onStop resume or pause the pusher only while it is set.
     */
    private boolean mVideoPublish;
    /**
     * Passed with mWhiteningLevel, and 0 as the third value, to setBeautyFilter when pushing
     * starts.
     */
    private int mBeautyLevel = 5;
    private int mWhiteningLevel = 3;
    /**
     * May hold several parts joined by "###"; only the part before the first separator is pushed.
     */
    private String liveUrl;
    private HintPopUp hintPopUp;

    /**
     * Called by the host before the fragment is attached; a non-empty "url" argument replaces this
     * value in onViewCreated.
     */
    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pusher, config and popup are made here, before any view exists, so initView and the
        // event callbacks can use them from onViewCreated on.
        mLivePusher = new TXLivePusher(getActivity());
        mLivePushConfig = new TXLivePushConfig();
        hintPopUp = new HintPopUp(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_publish;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // A missing or empty "url" argument keeps whatever setLiveUrl stored.
        if (!TextUtils.isEmpty(getArguments().getString("url"))) {
            liveUrl = getArguments().getString("url");
        }
        logger.w(liveUrl);
        initView(v);
        //禁用日志打印
        mCaptureView.disableLog(true);
        // The popup's cancel and confirm come back to this fragment, and both finish the host
        // activity.
        hintPopUp.setCancleOrConfirmListener(this);
    }

    /**
     * 初始化View参数，并开始推流操作
     *
     */
    private void initView(View v) {

        mLivePusher.setVideoQuality(2, false, false);//配置默认的视频质量

        //关闭自动调整码率
        mLivePushConfig.setAutoAdjustBitrate(false);

        //设置视频码率
        mLivePushConfig.setVideoBitrate(700);

        //指定硬件加速
        mLivePushConfig.setHardwareAcceleration(2);

        mLivePushConfig.setFrontCamera(false);
        mLivePusher.setRenderRotation(270);

        mLivePusher.setMirror(false);
        // The config is applied here, then changed further in startPublishRtmp and applied again
        // at that point.
        mLivePusher.setConfig(mLivePushConfig);

        // The result is kept so the lifecycle callbacks skip pause and resume when no push was
        // started.
        mVideoPublish = startPublishRtmp();
    }

    /**
     * 判断url是否以rtmp://开头，合法则开始预览并推流
     * @return 是否已开始推流
     */
    private boolean startPublishRtmp() {
        // For "A###B" the split gives "A". An empty liveUrl, or one that begins with "###", leaves
        // an empty address, which the check below rejects.
        String rtmpUrl = "";
        if (!TextUtils.isEmpty(liveUrl)) {
            String[] url = liveUrl.split("###");
            if (url.length > 0) {
                rtmpUrl = url[0];
            }
        }

        if (!(!TextUtils.isEmpty(rtmpUrl) && rtmpUrl.trim().toLowerCase().startsWith("rtmp://"))) {
            ToastUtils.showToast("推流地址不合法，目前支持rtmp推流!");
            return false;
        }
        // The preview view is only made visible once the address is accepted; stopPublishRtmp
        // hides it again.
        mCaptureView.setVisibility(View.VISIBLE);
        //进入后台时的推流模式
        int customModeType = 0;
        mLivePushConfig.setCustomModeType(customModeType);

        //设置暂停推流画面
        mLivePushConfig.setPauseImg(300, 10);
        //暂停推流等待画面可以是一张图片
        Bitmap bitmap = decodeResource(getResources(), R.drawable.pause_publish);
        mLivePushConfig.setPauseImg(bitmap);
        mLivePushConfig.setPauseFlag(3);

        //配置美颜滤镜
        mLivePushConfig.setBeautyFilter(mBeautyLevel, mWhiteningLevel, 0);
        mLivePusher.setConfig(mLivePushConfig);

        mLivePusher.setPushListener(this);

        mLivePusher.startCameraPreview(mCaptureView);
        mLivePusher.startPusher(rtmpUrl.trim());
        return true;
    }

    /**
     * Opening the raw resource fills the TypedValue with the resource's own density. Using that as
     * inTargetDensity makes the decoder keep the image at its stored size instead of scaling it to
     * the screen density.
     */
    private Bitmap decodeResource(Resources resources, int id) {
        TypedValue value = new TypedValue();
        resources.openRawResource(id, value);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(resources, id, opts);
    }

    private void stopPublishRtmp() {
        // The flag is cleared first so later onResume/onStop calls no longer resume or pause the
        // pusher. The listener is detached before stopPusher is called.
        mVideoPublish = false;
        mLivePusher.stopCameraPreview(true);
        mLivePusher.stopScreenCapture();
        mLivePusher.setPushListener(null);
        mLivePusher.stopPusher();
        mCaptureView.setVisibility(View.GONE);
        if (mLivePushConfig != null)
            mLivePushConfig.setPauseImg(null);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null checks cover a view that was never bound.
        if (mCaptureView != null) {
            mCaptureView.onResume();
        }
        if (mVideoPublish && mLivePusher != null) {
            mLivePusher.resumePusher();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mCaptureView != null) {
            mCaptureView.onPause();
        }
        if (mVideoPublish && mLivePusher != null) {
            mLivePusher.pausePusher();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pushing is stopped before the video view is destroyed.
        stopPublishRtmp();
        if (mCaptureView != null) {
            mCaptureView.onDestroy();
        }
    }

    @Override
    public void onPushEvent(int event, Bundle param) {

        String msg = param.getString(TXLiveConstants.EVT_MSG);
        logger.w("onPushEvent-->"+event+"   "+msg);
        // While the popup is showing, every event is only logged, so a second failure cannot
        // re-fill or re-show the open prompt.
        if (hintPopUp.getPop().isShowing()){
            return;
        }
        // -1301 and -1302 show the camera or microphone permission prompt and stop pushing. Cancel
        // finishes the activity; confirm finishes it and opens the application settings list.
        if (event < 0) {
            if (event == -1301) {
                hintPopUp.setStringTitle("警告");
                hintPopUp.setStringContent("打开摄像头失败，请设置允许该权限");
                hintPopUp.setStringCancel("取消");
                hintPopUp.setStringConfirm("前往设置");
                hintPopUp.showPopup(R.id.app_base_id);
                stopPublishRtmp();
                return;
            }
            if (event == -1302) {
                hintPopUp.setStringTitle("警告");
                hintPopUp.setStringContent("打开麦克风失败，请设置允许该权限");
                hintPopUp.setStringCancel("取消");
                hintPopUp.setStringConfirm("前往设置");
                hintPopUp.showPopup(R.id.app_base_id);
                stopPublishRtmp();
                return;
            }
        }
        // -1307, -1309 and -1308 are handled the same way: a close-live broadcast with no payload,
        // then pushing stops.
        if (event == -1307) {
            BroadNotifyUtils.sendReceiver(NotifyContaces.SEND_CLOSE_LIVE_JSON_TYPE,null);
            stopPublishRtmp();
        } else if (event == 1103) {
            ToastUtils.showToast(param.getString(TXLiveConstants.EVT_MSG));
            mLivePushConfig.setHardwareAcceleration(2);
            mLivePusher.setConfig(mLivePushConfig);
        } else if (event == -1309) {
            BroadNotifyUtils.sendReceiver(NotifyContaces.SEND_CLOSE_LIVE_JSON_TYPE,null);
            stopPublishRtmp();
        }else if (event == -1308) {
            BroadNotifyUtils.sendReceiver(NotifyContaces.SEND_CLOSE_LIVE_JSON_TYPE,null);
            stopPublishRtmp();
        } else if (event == 1005) {
            logger.w("change resolution to " + param.getInt("EVT_PARAM2") + ", bitrate to" + param.getInt("EVT_PARAM1"));
        } else if (event == 1006) {
            logger.w("change bitrate to" + param.getInt("EVT_PARAM1"));
        }

    }

    @Override
    public void onNetStatus(Bundle status) {
        // Status reports are only logged and change no state.
        logger.d("Current status, CPU:" + status.getString("CPU_USAGE") +
                ", RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT") +
                ", SPD:" + status.getInt("NET_SPEED") + "Kbps" +
                ", FPS:" + status.getInt("VIDEO_FPS") +
                ", ARA:" + status.getInt("AUDIO_BITRATE") + "Kbps" +
                ", VRA:" + status.getInt("VIDEO_BITRATE") + "Kbps");
    }

    /**
     * isCammear is the front-camera flag. While pushing, it sets mirroring and switchCamera
     * toggles the camera whatever the flag says. Otherwise only the config's front-camera value
     * changes, and no setConfig call follows here.
     */
    public void changeCamera(boolean isCammear) {
        if (mLivePusher.isPushing()) {
            mLivePusher.setMirror(isCammear);
            mLivePusher.switchCamera();
        } else {
            mLivePushConfig.setFrontCamera(isCammear);
        }
    }

    @Override
    public void cancel() {
        getActivity().finish();
    }

    @Override
    public void confirm(String content) {
        getActivity().finish();
        getActivity().startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
    }
}
