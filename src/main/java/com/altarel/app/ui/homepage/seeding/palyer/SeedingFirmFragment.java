/*
 * Drives the live-room overlay for the room in the "info" argument. It listens to IM group
 * messages for that room and to app broadcasts. Chat and join messages go into a bottom-anchored
 * list, and join and leave messages adjust a viewer count that the group member query seeds. Gift
 * messages play an animation, and a close message or broadcast forces an exit. The fragment
 * announces the user's arrival on start, and on destroy announces the departure and removes its
 * room listener, so these calls pair up across its life.
 */
package com.altarel.app.ui.homepage.seeding.palyer;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.altarel.app.utils.NotifyContaces;
import com.altarel.app.utils.UISkipUtils;
import com.altarel.app.widget.GiftView;
import com.lorvatia.library.base.fragment.BaseSwipeTableFragment;
import com.lorvatia.library.broadnotify.BroadNotifyUtils;
import com.lorvatia.library.widget.CircleImageView;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;
import com.lorvatia.library.widget.dialog.RemindDialog;

/**
 * 观看直播的上层界面：主播信息、在线人数、聊天、红包、分享
 */
public class SeedingFirmFragment extends BaseSwipeTableFragment<ChatMsgInfo> implements IMChatNewMsg.OnImChatNewMsgListener, BroadNotifyUtils.MessageReceiver {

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
    @BindView(R.id.gift_view)
    GiftView giftView;//红包动画
    @BindView(R.id.app_base_id)
    RelativeLayout appBaseId;

    private HpSeedingListInfo info;//直播间信息
    private DelayLoadDialog loadDialog;
    private JsonMsgUtils jsonMsgUtils;
    /**
     * Set from the member query and moved by each join or leave. It can differ from the first
     * count shown, which comes from info's video count.
     */
    private int lookNums = 0;
    /**
     * Mirrors the chat list's visibility and is passed to the chat pop-up, so its toggle opens in
     * the same state.
     */
    private boolean isBarrageCheck = true;//是否显示聊天列表（弹幕）

    @Override
    public int getLayoutId() {
        return R.layout.fragment_seeding_firm;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Below Lollipop the host activity is not laid out behind the status bar, so the root's
        // padding is cleared.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            appBaseId.setPadding(0, 0, 0, 0);
        }

        // The hosting activity must set the "info" argument. Every later room call uses its room
        // id.
        info = (HpSeedingListInfo) getArguments().getParcelable("info");
        jsonMsgUtils = new JsonMsgUtils();

        BroadNotifyUtils.addReceiver(this);
        // Registered under the room id, and the same key removes it in onDestroy.
        IMChatManager.getInstances().getImChatNewMsg().addImChatNewMsgListener(info.getRoomId(), this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setStackFromEnd(true);//列表从底部开始展示
        // The adapter shares this fragment's arrayList, so addChatMsg only has to append and
        // notify.
        bindSwipeRecycler(R.id.recycler_view, layoutManager, new SeedingChatListAdapter(getContext(), arrayList));

        loadDialog = new DelayLoadDialog(getContext());

        tvName.setText(info.getNickName());
        tvLookNum.setText(info.getVideoCounts() + "人");
        tvTitle.setText(info.getItemName());
        tvTime.setText(info.getStartTime());
        civAvatar.loadImage(HttpUrlManager.getImageHostPath(info.getUserLogoPath()), R.mipmap.img_default_avatar);

        // 通知直播间有人进入
        IMChatManager.getInstances().getImGroupChat().sendCustomChat(info.getRoomId(), jsonMsgUtils.createJoinLiveMsgJson(info.getRoomId()), null);

        // The member count replaces the first count only on success. The data is turned into text
        // and parsed as an int, e.g. 12 shows "12人". Until then the video count from info stays on
        // screen.
        IMChatManager.getInstances().getImGroupChat().getGroupMembers(info.getRoomId(), new OnIMChatListener() {
            @Override
            public void imChat(IMChatInfo imChatInfo) {
                if (imChatInfo.isFlag()) {
                    lookNums = Integer.parseInt(String.valueOf(imChatInfo.getData()));
                    tvLookNum.setText(lookNums + "人");
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.msg_iv, R.id.gift_iv, R.id.share_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                showCloseDialog();
                break;
            case R.id.msg_iv://评论、弹幕
                // Chat and gifts both need a login. Without one the user goes to login and nothing
                // else happens.
                if (!LoadStore.getInstances().isLogin()) {
                    UISkipUtils.startLoginActivity(getActivity());
                    return;
                }
                PopupDsChatView popup = new PopupDsChatView(getActivity(), isBarrageCheck);
                popup.setOnPopupDsChatListener(new PopupDsChatView.OnPopupDsChatListener() {
                    @Override
                    public void checkBarrage(boolean isBarrage) {
                        isBarrageCheck = isBarrage;
                        // INVISIBLE hides the chat list but keeps its space in the layout.
                        recyclerView.setVisibility(isBarrageCheck ? View.VISIBLE : View.INVISIBLE);
                    }

                    @Override
                    public void sendChatMsg(String msg) {
                        // The user's own message is added to the list from this send callback. A
                        // send error is silently dropped.
                        IMChatManager.getInstances().getImGroupChat().sendCustomChat(info.getRoomId(), jsonMsgUtils.createTextMsgJson(info.getRoomId(), msg), new IMChatNewMsg.OnImChatNewMsgListener() {
                            @Override
                            public void imChatNewMsg(ChatMsgInfo chatMsgInfo) {
                                addChatMsg(chatMsgInfo);
                            }

                            @Override
                            public void sendError(int errCode, String errMsg) {
                            }
                        });
                    }
                });
                popup.showPopup(R.id.app_base_id);
                break;
            case R.id.gift_iv://红包
                if (!LoadStore.getInstances().isLogin()) {
                    UISkipUtils.startLoginActivity(getActivity());
                    return;
                }
                UISkipUtils.startSeedingGiftActivity(getActivity(), info);
                break;
            case R.id.share_iv://分享
                ShareManager.getInstances().openShareUrlAsImage(getActivity(), R.id.app_base_id, "美发师直播", "邀请好友一起下载美发师直播", HttpUrlManager.shareUserUrl(), R.mipmap.icon_app_lancher);
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    private void addChatMsg(ChatMsgInfo chatMsgInfo) {
        arrayList.add(chatMsgInfo);
        notifyDataSetChanged();
        // Scrolls to the new last row, whose index is size minus one; with three messages that is
        // position 2.
        recyclerView.smoothScrollToPosition(arrayList.size() - 1);
    }

    @Override
    public void imChatNewMsg(ChatMsgInfo chatMsgInfo) {
        // Messages whose group id differs from this room's id are ignored.
        if (!TextUtils.equals(chatMsgInfo.getGroupId(), info.getRoomId())) return;
        // 0 关闭直播，1 聊天，2 红包，3 进入，4 离开（JsonMsgUtils）
        switch (chatMsgInfo.getFlag()) {
            case JsonMsgUtils.SEND_CLOSE_LIVE_JSON_TYPE:
                closeLive();
                break;
            case JsonMsgUtils.SEND_TEXT_JSON_TYPE:
                addChatMsg(chatMsgInfo);
                break;
            case JsonMsgUtils.SEND_GIFT_JSON_TYPE:
                giftView.startAnimation(chatMsgInfo);
                break;
            case JsonMsgUtils.SEND_JOIN_LIVE_JSON_TYPE:
                // A join raises the count and adds a joined row. A leave only lowers the count,
                // with no lower bound.
                lookNums++;
                tvLookNum.setText(lookNums + "人");
                addChatMsg(chatMsgInfo);
                break;
            case JsonMsgUtils.SEND_LEAVE_LIVE_JSON_TYPE:
                lookNums--;
                tvLookNum.setText(lookNums + "人");
                break;
        }
    }

    @Override
    public void sendError(int errorType, String errorMsg) {

    }

    @Override
    public void onMessage(int status, Bundle bundle) {
        switch (status) {
            case NotifyContaces.NOTIFY_SEND_REDPACK://红包支付成功
                // Once the red pack is paid, a gift message goes to the room and the local
                // animation plays from the send callback.
                IMChatManager.getInstances().getImGroupChat().sendCustomChat(info.getRoomId(), jsonMsgUtils.createGiftMsgJson(info.getRoomId(), ""), new IMChatNewMsg.OnImChatNewMsgListener() {
                    @Override
                    public void imChatNewMsg(ChatMsgInfo chatMsgInfo) {
                        giftView.startAnimation(chatMsgInfo);
                    }

                    @Override
                    public void sendError(int errCode, String errMsg) {
                    }
                });
                break;
            case NotifyContaces.SEND_CLOSE_LIVE_JSON_TYPE://直播关闭
                closeLive();
                break;
        }
    }

    //对应Activity的按键事件
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches the activity. It always asks for confirmation first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showCloseDialog();
            return true;
        }
        return false;
    }

    private void showCloseDialog() {
        // Confirming finishes the activity directly, without quitting the group. Cancelling only
        // closes the dialog.
        RemindDialog dialog = new RemindDialog(getContext());
        dialog.setMessage("是否退出当前直播?");
        dialog.setOnRemindDialogClickListener(new RemindDialog.OnRemindDialogClickListener() {
            @Override
            public void remindDialogClick(boolean isEnter) {
                if (isEnter) getActivity().finish();
            }
        });
        dialog.show();
    }

    private void closeLive() {
        RemindDialog dialog = new RemindDialog(getContext());
        // Cannot be dismissed and has one button, so the user must leave. The activity finishes
        // after the quit call returns, whatever its result.
        dialog.setCancelable(false);
        dialog.showOnlyButton(true);
        dialog.setMessage("当前直播已结束！！");
        dialog.setOnRemindDialogClickListener(new RemindDialog.OnRemindDialogClickListener() {
            @Override
            public void remindDialogClick(boolean isEnter) {
                loadDialog.setMessage("正在退出直播间...");
                loadDialog.show();
                IMChatManager.getInstances().getImGroupChat().quitGroup(info.getRoomId(), new OnIMChatListener() {
                    @Override
                    public void imChat(IMChatInfo imChatInfo) {
                        loadDialog.dismiss();
                        getActivity().finish();
                    }
                });
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // info is only set in onActivityCreated, so without it there is no room to announce to or
        // unregister from.
        if (info != null) {
            // 通知直播间有人离开
            IMChatManager.getInstances().getImGroupChat().sendCustomChat(info.getRoomId(), jsonMsgUtils.createLeaveLiveMsgJson(info.getRoomId()), null);
            IMChatManager.getInstances().getImChatNewMsg().removeImChatNewMsgListener(info.getRoomId());
        }
        // Pairs with addReceiver in onActivityCreated.
        BroadNotifyUtils.removeReceiver(this);
    }
}
