/*
 * Draws the overlay for a live teaching room: host name, viewer count, title, start time and
 * avatar above a chat list, with back, comment and share buttons. The room data arrives as the
 * "info" parcelable argument. Its roomId keys the incoming-message listener, which is added in
 * onActivityCreated and removed in onDestroy, and every group-chat call. Incoming messages are
 * routed by flag to the chat list, the viewer counter or the end-of-live dialog. Broadcast
 * notifications can also send a gift message or end the live, and an ended live quits the room
 * before the activity finishes.
 */
package com.altarel.app.ui.discover.liveteaching.player;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.homepage.HpSeedingListInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.imsdk.ChatMsgInfo;
import com.altarel.app.api.imsdk.IMChatInfo;
import com.altarel.app.api.imsdk.IMChatManager;
import com.altarel.app.api.imsdk.IMChatNewMsg;
import com.altarel.app.api.imsdk.OnIMChatListener;
import com.altarel.app.api.utils.JsonMsgUtils;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.manager.ShareManager;
import com.altarel.app.ui.homepage.seeding.palyer.PopupDsChatView;
import com.altarel.app.ui.homepage.seeding.palyer.SeedingChatListAdapter;
import com.altarel.app.ui.seedplayer.OnDemandSeedView;
import com.altarel.app.utils.NotifyContaces;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.base.fragment.BaseSwipeTableFragment;
import com.lorvatia.library.broadnotify.BroadNotifyUtils;
import com.lorvatia.library.widget.CircleImageView;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;
import com.lorvatia.library.widget.dialog.RemindDialog;

//线上教学直播
public class LiveTeachingFirmFragment extends BaseSwipeTableFragment<ChatMsgInfo> implements IMChatNewMsg.OnImChatNewMsgListener, BroadNotifyUtils.MessageReceiver {

    @BindView(R.id.name_tv)
    TextView tvName;

    @BindView(R.id.look_num_tv)
    TextView tvLookNum;//人数

    @BindView(R.id.avatar_civ)
    CircleImageView civAvatar;//头像

    @BindView(R.id.time_tv)
    TextView tvTime;

    @BindView(R.id.title_tv)
    TextView tvTitle;

    @BindView(R.id.gift_iv)
    ImageView ivGift;//礼物

    @BindView(R.id.share_iv)
    ImageView ivShare;//分享

    @BindView(R.id.app_base_id)
    RelativeLayout appBaseId;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Read from the fragment arguments in onActivityCreated. Inside anonymous listeners, the
     * callback parameter named info hides this field, so the field is reached as this.info where
     * the names clash.
     */
    private HpSeedingListInfo info;//直播间信息

    private DelayLoadDialog loadDialog;//退出直播间的时候显示

    private JsonMsgUtils jsonMsgUtils;

    private OnDemandSeedView seedView;//播放视频的View

    /**
     * Starts from the member query result and then moves up or down as join and leave messages
     * arrive.
     */
    private int lookNums = 0;

    /**
     * Passed into the comment popup as its initial state, and updated when the popup reports a
     * change.
     */
    private boolean isBarrageCheck = false;//是否开启弹幕

    private boolean isLandscape = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On Lollipop and later the host activity draws content under a transparent status bar.
        // Below that version, the root's padding is cleared.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            appBaseId.setPadding(0, 0, 0, 0);
        }

        ivGift.setVisibility(View.INVISIBLE);
        ivShare.setVisibility(View.INVISIBLE);//隐藏

        // The host must set this argument before attaching the fragment, because every later step
        // reads info.getRoomId().
        info = getArguments().getParcelable("info");

        jsonMsgUtils = new JsonMsgUtils();

        BroadNotifyUtils.addReceiver(this);
        // Registered under the room id, which is the same key the removal in onDestroy uses.
        IMChatManager.getInstances().getImChatNewMsg().addImChatNewMsgListener(info.getRoomId(), this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Stacking from the end keeps the newest chat lines at the bottom of the list.
        layoutManager.setStackFromEnd(true);//列表从底部开始展示
        bindSwipeRecycler(R.id.recycler_view, layoutManager, new SeedingChatListAdapter(getContext(), arrayList));

        loadDialog = new DelayLoadDialog(getContext());

        tvName.setText(info.getNickName());
        // Shows the count carried by the list row until the member query below returns and
        // replaces it.
        tvLookNum.setText(info.getVideoCounts() + "人");
        tvTitle.setText(info.getItemName());
        tvTime.setText(info.getStartTime());

        civAvatar.loadImage(HttpUrlManager.getImageHostPath(info.getUserLogoPath()), R.mipmap.img_default_avatar);

        // Announces the join to the room with a custom message. The null listener means no result
        // is handled.
        IMChatManager.getInstances().getImGroupChat().sendCustomChat(info.getRoomId(), jsonMsgUtils.createJoinLiveMsgJson(info.getRoomId()), null);

        IMChatManager.getInstances().getImGroupChat().getGroupMembers(info.getRoomId(), new OnIMChatListener() {
            @Override
            public void imChat(IMChatInfo info) {
                if(info.isFlag()) {
                    // The member count arrives as an object and is parsed from its string form.
                    // For example, data 12 shows "12人" and sets lookNums to 12; a failed query
                    // leaves the row's count in place.
                    int members = Integer.parseInt(String.valueOf(info.getData()));

                    lookNums = members;
                    tvLookNum.setText(members + "人");
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_seeding_firm_view;
    }

    @OnClick({R.id.back, R.id.msg_iv, R.id.share_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_iv://分享
                ShareManager.getInstances().openShareUrlAsImage(getActivity(), R.id.app_base_id, "美发师直播", "邀请好友一起下载美发师直播", HttpUrlManager.shareUserUrl(), R.mipmap.icon_app_lancher);
                break;
            case R.id.back:
                showCloseDialog();
                break;
            case R.id.msg_iv://评论、弹幕
                // Commenting requires a logged-in user. Otherwise the login screen opens and no
                // popup is shown.
                if(!LoadStore.getInstances().isLogin()) {
                    UISkipUtils.startLoginActivity(getActivity());
                    return;
                }

                PopupDsChatView popup = new PopupDsChatView(getActivity(), isBarrageCheck);
                popup.setOnPopupDsChatListener(new PopupDsChatView.OnPopupDsChatListener() {
                    @Override
                    public void checkBarrage(boolean isBarrage) {
                        isBarrageCheck = isBarrage;

                        // Turning the barrage off only hides the chat list. Incoming messages are
                        // still added to arrayList.
                        if(!isBarrageCheck) recyclerView.setVisibility(View.INVISIBLE);
                        else recyclerView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void sendChatMsg(String msg) {
                        // A sent message is added to the list only from the success callback, so a
                        // send that ends in sendError leaves the list unchanged.
                        IMChatManager.getInstances().getImGroupChat().sendCustomChat(info.getRoomId(), jsonMsgUtils.createTextMsgJson(info.getRoomId(), msg), new IMChatNewMsg.OnImChatNewMsgListener() {
                            @Override
                            public void imChatNewMsg(ChatMsgInfo info) {
                                arrayList.add(info);

                                recyclerView.smoothScrollToPosition(arrayList.size() - 1);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void sendError(int errCode, String errMsg) {
                            }
                        });
                    }
                });
                popup.showPopup(R.id.app_base_id);
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    /** 传递播放进来 */
    public void setSeedView(OnDemandSeedView seedView) {
        this.seedView = seedView;
    }

    @Override
    public void imChatNewMsg(ChatMsgInfo info) {
        logger.i("获取新消息 : " + info.getSender());

        // Drops messages whose group id differs from this room's id.
        if(!TextUtils.equals(info.getGroupId(), this.info.getRoomId())) return;

        // Flag 1 appends a chat line and scrolls to it. Flag 2 adds a viewer, flag 4 removes one,
        // and flag 0 opens the end-of-live dialog; any other flag is ignored.
        switch (info.getFlag()) {
            case 1:
                arrayList.add(info);

                recyclerView.smoothScrollToPosition(arrayList.size() - 1);
                notifyDataSetChanged();
                logger.i("消息列表数据：" + arrayList.size());
                break;
            case 2://人+1
                lookNums ++;
                tvLookNum.setText(lookNums + "人");
                break;
            case 0:
                closeLive();
                break;
            case 4:
                lookNums --;
                tvLookNum.setText(lookNums + "人");
                break;
        }
    }

    //对应Activity的按键事件
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyDown;

        // Back is consumed by opening the close prompt and returning true. Every other key returns
        // false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showCloseDialog();
                isKeyDown = true;
                break;
            default:
                isKeyDown = false;
                break;
        }

        return isKeyDown;
    }

    private void showCloseDialog() {
        RemindDialog dialog = new RemindDialog(getContext());
        dialog.setMessage("是否关闭当前直播?");
        dialog.setOnRemindDialogClickListener(new RemindDialog.OnRemindDialogClickListener() {
            @Override
            public void remindDialogClick(boolean isEnter) {
                if(isEnter) getActivity().finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Uses the same room id key as the registration in onActivityCreated, together with the
        // broadcast receiver added there.
        IMChatManager.getInstances().getImChatNewMsg().removeImChatNewMsgListener(info.getRoomId());
        BroadNotifyUtils.removeReceiver(this);
    }

    @Override
    public void sendError(int errorType, String errorMsg) {

    }

    @Override
    public void onMessage(int status, Bundle bundle) {
        switch (status) {
            case NotifyContaces.NOTIFY_SEND_REDPACK: //礼物
                // Turns a gift notification into a gift message to the room, with an empty string
                // as its extra value.
                IMChatManager.getInstances().getImGroupChat().sendCustomChat(info.getRoomId(), jsonMsgUtils.createGiftMsgJson(info.getRoomId(), ""), null);
                break;
            // The player activity sends this when playback ends, so a stream that stops on the
            // player side shows the same dialog as a close message from the room.
            case NotifyContaces.SEND_CLOSE_LIVE_JSON_TYPE://直播关闭
                closeLive();
                break;
        }
    }

    /**
     * Shows a non-cancelable, single-button dialog. Its button opens a loading dialog while the
     * room is quit.
     */
    private void closeLive() {
        RemindDialog dialog = new RemindDialog(getContext());
        dialog.setCancelable(false);
        dialog.showOnlyButton(true);
        dialog.setMessage("当前直播已结束！！");
        dialog.setOnRemindDialogClickListener(new RemindDialog.OnRemindDialogClickListener() {
            @Override
            public void remindDialogClick(boolean isEnter) {
                loadDialog.setMessage("正在退出直播间...");
                loadDialog.show();

                // The activity finishes in the quit callback without checking info.isFlag(), so it
                // closes whether or not the quit succeeded.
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
