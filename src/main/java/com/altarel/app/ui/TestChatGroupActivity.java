/*
 * Group chat screen for the group named in the "groupId" extra. onCreate registers this page as
 * the group's new-message listener, sets up a bottom-anchored list, wires the send action and the
 * barrage toggle, logs the member query and announces entry with a join message. onDestroy sends a
 * leave message and removes the listener. Outgoing messages are JSON built by JsonMsgUtils and
 * sent with sendCustomChat. Incoming ones from this group are routed by flag: text, join and leave
 * are appended to the list, and gifts are shown as toasts.
 */
package com.altarel.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.altarel.app.R;
import com.altarel.app.api.imsdk.ChatMsgInfo;
import com.altarel.app.api.imsdk.IMChatInfo;
import com.altarel.app.api.imsdk.IMChatManager;
import com.altarel.app.api.imsdk.IMChatNewMsg;
import com.altarel.app.api.imsdk.OnIMChatListener;
import com.altarel.app.api.utils.JsonMsgUtils;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TestChatGroupActivity extends BaseActivity implements IMChatNewMsg.OnImChatNewMsgListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.edt_msg)
    EditText edt;
    @BindView(R.id.barrage_iv)
    ImageView ivBarrage;

    private String groupId;
    /**
     * The list is shared with the adapter. Both the send callback and incoming messages append to
     * it, and the adapter is notified after each change.
     */
    private List<ChatMsgInfo> arrayList = new ArrayList<>();
    private TestChatGroupListAdapter adapter;
    private JsonMsgUtils jsonMsgUtils;
    /**
     * Barrage toggle state. It starts off, and each tap flips it.
     */
    private boolean isBarrageCheck = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_group_test);

        groupId = getIntent().getStringExtra("groupId");
        // finish only schedules closing, so the rest of onCreate still runs with this id.
        if (TextUtils.isEmpty(groupId))
            finish();

        //设置实时接收消息监听
        IMChatManager.getInstances().getImChatNewMsg().addImChatNewMsgListener(groupId, this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Stacking from the end keeps the newest messages at the bottom.
        manager.setStackFromEnd(true);
        recyclerView.setLayoutManager(manager);
        adapter = new TestChatGroupListAdapter(this, arrayList);
        recyclerView.setAdapter(adapter);
        jsonMsgUtils = new JsonMsgUtils();

        edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the send action is consumed. Other actions return false, so default
                // handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // The text is trimmed, so "  hi " is sent as "hi" and a blank entry is
                    // refused.
                    String str = edt.getText().toString().trim();
                    if (TextUtils.isEmpty(str)) {
                        ToastUtils.showToast("请输入内容！！");
                    } else {
                        //通过sendCustomChat这个方法，发给服务器的都是JSON数据；
                        IMChatManager.getInstances().getImGroupChat().sendCustomChat(groupId, jsonMsgUtils.createTextMsgJson(groupId, str), new IMChatNewMsg.OnImChatNewMsgListener() {
                            @Override
                            public void imChatNewMsg(ChatMsgInfo chatMsgInfo) {
                                // The input is cleared, and the message appended, only once the
                                // send callback returns.
                                edt.setText("");
                                arrayList.add(chatMsgInfo);
                                adapter.notifyDataSetChanged();
                                // The list was just appended to, so size minus 1 is a valid index.
                                recyclerView.smoothScrollToPosition(arrayList.size() - 1);
                            }

                            @Override
                            public void sendError(int i, String s) {
                                //发送时错误
                            }
                        });
                    }
                    handled = true;
                }
                return handled;
            }
        });

        //获取群成员
        IMChatManager.getInstances().getImGroupChat().getGroupMembers(groupId, new OnIMChatListener() {
            @Override
            public void imChat(IMChatInfo imChatInfo) {
                // The member query only logs its result.
                logger.i("群组人数: " + imChatInfo.getData());
            }
        });
        ivBarrage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBarrageCheck = !isBarrageCheck;
                ivBarrage.setImageResource(isBarrageCheck ? R.mipmap.icon_ds_barrage_check : R.mipmap.icon_ds_barrage_uncheck);
                if (isBarrageCheck) {
                    // A gift message is sent only when the toggle turns on. The null listener
                    // means no result is reported.
                    IMChatManager.getInstances().getImGroupChat().sendCustomChat(groupId, jsonMsgUtils.createGiftMsgJson(groupId, "小浣熊礼物"), null);
                }
            }
        });

        //进入聊天室界面发送进入直播消息
        IMChatManager.getInstances().getImGroupChat().sendCustomChat(groupId, jsonMsgUtils.createJoinLiveMsgJson(groupId), null);

    }

    //收到自定义消息回调
    @Override
    public void imChatNewMsg(ChatMsgInfo chatMsgInfo) {
        // Messages from other groups are logged here but not handled.
        logger.i("获取新消息 : " + chatMsgInfo.getSender());

        //必须是同个群组的消息
        if (TextUtils.equals(chatMsgInfo.getGroupId(), groupId)) {
            switch (chatMsgInfo.getFlag()) {
                case JsonMsgUtils.SEND_TEXT_JSON_TYPE://刷新聊天列表
                case JsonMsgUtils.SEND_JOIN_LIVE_JSON_TYPE://刷新聊天列表
                case JsonMsgUtils.SEND_LEAVE_LIVE_JSON_TYPE://刷新聊天列表
                    arrayList.add(chatMsgInfo);
                    adapter.notifyDataSetChanged();
                    recyclerView.smoothScrollToPosition(arrayList.size() - 1);
                    logger.i("消息列表数据：" + arrayList.size());
                    break;
                // Gifts produce a toast and are not added to the list.
                case JsonMsgUtils.SEND_GIFT_JSON_TYPE:
                    ToastUtils.showToast("收到" + chatMsgInfo.getName() + "送的" + chatMsgInfo.getMsg());
                    break;
            }
        }
    }

    //发送消息失败回调函数
    @Override
    public void sendError(int i, String s) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The leave message is sent before the listener is removed. After removal, this page
        // receives no more messages for the group.
        IMChatManager.getInstances().getImGroupChat().sendCustomChat(groupId, jsonMsgUtils.createLeaveLiveMsgJson(groupId), null);

        //移除消息接收监听器
        IMChatManager.getInstances().getImChatNewMsg().removeImChatNewMsgListener(groupId);
    }
}
