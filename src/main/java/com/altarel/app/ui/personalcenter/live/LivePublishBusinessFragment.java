/*
 * Overlay for the broadcaster while streaming live. It shows the host, the title, the start time
 * and a viewer count, and it feeds room chat, gift and join/leave messages into a list. `info`
 * must be supplied through `setInfo` or the "info" argument before `onViewCreated`, which uses its
 * room id to subscribe to IM messages and to start a countdown. Each countdown update queries the
 * group's members and reports the count to the server. Closing runs through a chain: confirm
 * dialog, then close request, then a close message to the room, then group deletion, then the
 * activity is finished. `onDetach` and `onDestroy` undo the subscriptions.
 */
package com.altarel.app.ui.personalcenter.live;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.personalcenter.StartNormalLiveInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.live.CloseLiveRequest;
import com.altarel.app.api.imsdk.ChatMsgInfo;
import com.altarel.app.api.imsdk.IMChatInfo;
import com.altarel.app.api.imsdk.IMChatManager;
import com.altarel.app.api.imsdk.IMChatNewMsg;
import com.altarel.app.api.imsdk.OnIMChatListener;
import com.altarel.app.api.utils.JsonMsgUtils;
import com.altarel.app.ui.homepage.seeding.palyer.SeedingChatListAdapter;
import com.altarel.app.ui.seedplayer.OnDemandSeedView;
import com.altarel.app.widget.GiftView;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.fragment.BaseSwipeTableFragment;
import com.lorvatia.library.broadnotify.BroadNotifyUtils;
import com.lorvatia.library.utils.CountDownUtils;
import com.lorvatia.library.widget.CircleImageView;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;
import com.lorvatia.library.widget.dialog.RemindDialog;

/**
 * 直播推流界面
 */

public class LivePublishBusinessFragment extends BaseSwipeTableFragment implements IMChatNewMsg.OnImChatNewMsgListener, OnResponseListener, CountDownUtils.OnCountDownUpdateListener, BroadNotifyUtils.MessageReceiver {
    @BindView(R.id.avatar_civ)
    CircleImageView avatarCiv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.look_num_tv)
    TextView lookNumTv;
    @BindView(R.id.layout1)
    LinearLayout layout1;
    @BindView(R.id.app_base_id)
    RelativeLayout appBaseId;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.gift_view)
    GiftView giftView;
    /**
     * Starts false, so the first switch-camera tap reports true.
     */
    private boolean mFrontCamera = false;//是否是前置摄像头
    private StartNormalLiveInfo info; //直播信息
    private OnCameraChangeListener onCameraChangeListener;
    private OnDemandSeedView seedView;
    private DelayLoadDialog loadDialog;
    private CountDownUtils countDownUtils;
    /**
     * Passed as the third argument to `CountDownUtils` in `onViewCreated`.
     */
    private final int DELAYED_TIME_MSG = 60;
    /**
     * Local viewer count. It is adjusted by join/leave messages and replaced by each member query.
     * It is not read from `info`.
     */
    private int lookNums = 0;

    public void setInfo(StartNormalLiveInfo info) {
        this.info = info;
    }

    @Override
    public void imChatNewMsg(ChatMsgInfo info) {
        logger.i("获取新消息 : " + info.getSender());
        // The parameter `info` is the chat message and `this.info` is the live session. Messages
        // for any other group id are ignored.
        if (TextUtils.equals(info.getGroupId(), this.info.getRoomId())) {
            // Flag 1 is only listed, and flag 3 bumps the count and shows it; both then fall
            // through to the list. Flag 2 plays a gift animation and flag 4 lowers the count; both
            // return early. Any other flag is dropped. Example: with `lookNums` at 5, a flag 3
            // message shows "6人" and adds a row, and a flag 4 message brings it back to "5人"
            // without a row.
            switch (info.getFlag()) {
                case 1:
                    break;
                case 2:
                    giftView.startAnimation(info);
                    return;
                case 3:
                    lookNums++;
                    lookNumTv.setText(lookNums + "人");
                    break;
                case 4:
                    lookNums--;
                    lookNumTv.setText(lookNums + "人");
                    return;
                default:
                    return;
            }
            // Only flags 1 and 3 reach this point.
            arrayList.add(info);
            notifyDataSetChanged();
            // Scrolls to the row just added, so the newest message stays visible.
            recyclerView.smoothScrollToPosition(arrayList.size() - 1);
            logger.i("消息列表数据：" + arrayList.size());
        }
    }

    public interface OnCameraChangeListener {
        void onCaneraChange(boolean isFrontCamera);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_publish_business;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Stacking from the end keeps a short list anchored at the bottom, like a chat.
        layoutManager.setStackFromEnd(true);
        // The adapter shares `arrayList`, so adding to it and then calling `notifyDataSetChanged`
        // in `imChatNewMsg` shows new rows.
        bindSwipeRecycler(R.id.recycler_view, layoutManager, new SeedingChatListAdapter(getContext(), arrayList));
        loadDialog = new DelayLoadDialog(getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A parcelable argument, when present, replaces whatever `setInfo` stored.
        if (getArguments().getParcelable("info") != null) {
            info = getArguments().getParcelable("info");
        }
        // The listener is keyed by room id, and `onDetach` removes it with the same id.
        IMChatManager.getInstances().getImChatNewMsg().addImChatNewMsgListener(info.getRoomId(), this);

        avatarCiv.loadImage(HttpUrlManager.getImageHostPath(info.getLogoPath()), R.mipmap.img_default_avatar);
        nameTv.setText(info.getNickName());
        // Display fallback: `videoCounts`, then `onlineCounts`, then "0". For example, a
        // `videoCounts` of "12" shows "12人" while `lookNums` stays 0.
        if(!TextUtils.isEmpty(info.getVideoCounts())){
            lookNumTv.setText(info.getVideoCounts() + "人");
        }else  if(!TextUtils.isEmpty(info.getOnlineCounts())){
            lookNumTv.setText(info.getOnlineCounts() + "人");
        }else {
            lookNumTv.setText("0" + "人");
        }

        titleTv.setText(info.getItemName());
        timeTv.setText(info.getStartTime());
        BroadNotifyUtils.addReceiver(this);
        // Each update from this countdown calls `countDownUpdate`, which polls the member count.
        countDownUtils = new CountDownUtils(10 * 1000, 1, DELAYED_TIME_MSG);
        countDownUtils.setOnCountDownUpdateListener(this);
        countDownUtils.startCountDown();
    }

    @Override
    public void onRefresh() {

    }

    @OnClick({R.id.back, R.id.switch_camera_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                showCloseDialog();
                break;
            case R.id.switch_camera_iv:
                mFrontCamera = !mFrontCamera;
                // The listener is the host activity, captured in `onAttach`.
                onCameraChangeListener.onCaneraChange(mFrontCamera);
                break;
        }
    }

    public void setSeedView(OnDemandSeedView seedView) {
        this.seedView = seedView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement `OnCameraChangeListener`, or attaching throws.
        if (!(context instanceof OnCameraChangeListener)) {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
        onCameraChangeListener = (OnCameraChangeListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onCameraChangeListener = null;
        IMChatManager.getInstances().getImChatNewMsg().removeImChatNewMsgListener(info.getRoomId());
    }

    /**
     * Returns true only for the back key, after showing the close dialog. Other keys return false
     * so the caller can handle them.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBack = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                isBack = true;
                showCloseDialog();
                break;
        }
        return isBack;
    }

    /**
     * Only the confirm button posts the close request. Cancel just dismisses.
     */
    private void showCloseDialog() {
        RemindDialog dialog = new RemindDialog(getContext());
        dialog.setMessage("是否关闭当前直播?");
        dialog.setOnRemindDialogClickListener(new RemindDialog.OnRemindDialogClickListener() {
            @Override
            public void remindDialogClick(boolean isEnterButton) {
                if (isEnterButton) {
                    CloseLiveRequest request = new CloseLiveRequest();
                    request.setType(1);
                    // Request type 1 is the tag the response callbacks switch on. The periodic
                    // count report uses 2, which those callbacks ignore.
                    request.setRequestType(1);
                    request.setOnResponseListener(LivePublishBusinessFragment.this);
                    request.executePost();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onStart(BaseResponse response) {
        switch (response.getRequestType()) {
            case 1:
                loadDialog.setMessage("正在退出直播...");
                loadDialog.show();
                break;
        }
    }

    @Override
    public void onFailure(BaseResponse response) {
        switch (response.getRequestType()) {
            case 1:
                sendCloseLiveMsg();
                break;
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        switch (response.getRequestType()) {
            case 1:
                sendCloseLiveMsg();
                break;
        }
    }

    private void sendCloseLiveMsg() {
        //关闭直播聊天室并销毁群组
        IMChatManager.getInstances().getImGroupChat().sendCustomChat(info.getRoomId(), new JsonMsgUtils().createCloseLiveMsgJson(info.getRoomId()), new IMChatNewMsg.OnImChatNewMsgListener() {
            @Override
            public void imChatNewMsg(ChatMsgInfo info) {
                cancelGroupLive();
            }

            @Override
            public void sendError(int errorCode, String code) {
                cancelGroupLive();
            }
        });
    }

    private void cancelGroupLive() {
        // The loading dialog shown in `onStart` is dismissed and the activity finished only once
        // the deletion callback fires.
        IMChatManager.getInstances().getImGroupChat().deleteGroup(info.getRoomId(), new OnIMChatListener() {
            @Override
            public void imChat(IMChatInfo info) {
                loadDialog.dismiss();
                getActivity().finish();
            }
        });
    }

    @Override
    public void sendError(int errorCode, String code) {

    }

    @Override
    public void countDownUpdate(boolean isEnd, int number) {
        IMChatManager.getInstances().getImGroupChat().getGroupMembers(info.getRoomId(), new OnIMChatListener() {
            @Override
            public void imChat(IMChatInfo info) {
                logger.w("group members type : " + info.isFlag());
                // If the member query reports failure, nothing is updated or sent.
                if (info.isFlag()) {
                    // The data's string form must be a decimal integer, or `parseInt` throws
                    // `NumberFormatException`. Example: data 8 sets `lookNums` to 8, shows "8人"
                    // and posts an online count of 8.
                    int members = Integer.parseInt(String.valueOf(info.getData()));
                    logger.w("group members num : " + members);
                    lookNums = members;
                    lookNumTv.setText(members + "人");

                    CloseLiveRequest request = new CloseLiveRequest();
                    request.setType(2);
                    request.setRequestType(2);
                    request.setOnlineCounts(members);
                    request.setOnResponseListener(LivePublishBusinessFragment.this);
                    request.executePost();
                }

            }
        });
    }

    /**
     * Stops the countdown and removes the receiver, both started in `onViewCreated`.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownUtils != null)
            countDownUtils.stopCountDown();
        BroadNotifyUtils.removeReceiver(this);
    }

    @Override
    public void onMessage(int receiverType, Bundle bundle) {
        // Type 12 posts a close request and then shows the end dialog. Type 5 only posts the
        // request. Other types are ignored.
        if (receiverType == 12) {
            CloseLiveRequest request = new CloseLiveRequest();
            request.setType(1);
            // No listener is set, so no loading dialog or response callbacks follow this request.
            request.executePost();

            closeLive();
        } else if (receiverType == 5) {
            CloseLiveRequest request = new CloseLiveRequest();
            request.setType(1);
            request.executePost();
        }
    }

    /**
     * The dialog cannot be cancelled and has one button. Tapping it quits the group rather than
     * deleting it, then finishes the activity.
     */
    private void closeLive() {
        RemindDialog dialog = new RemindDialog(getContext());
        dialog.setCancelable(false);
        dialog.showOnlyButton(true);
        dialog.setMessage("当前直播已结束！！");
        dialog.setOnRemindDialogClickListener(new RemindDialog.OnRemindDialogClickListener() {
            @Override
            public void remindDialogClick(boolean isEnterButton) {
                loadDialog.setMessage("正在退出直播间...");
                loadDialog.show();
                IMChatManager.getInstances().getImGroupChat().quitGroup(info.getRoomId(), new OnIMChatListener() {
                    @Override
                    public void imChat(IMChatInfo info) {
                        loadDialog.dismiss();
                        getActivity().finish();
                    }
                });
            }
        });
        dialog.show();
    }
}
