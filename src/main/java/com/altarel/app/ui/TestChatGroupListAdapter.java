/*
 * Shows test chat group messages the same way as the live-room chat list by reusing
 * SeedingChatListAdapter unchanged.
 */
package com.altarel.app.ui;

import android.content.Context;

import com.altarel.app.api.imsdk.ChatMsgInfo;
import com.altarel.app.ui.homepage.seeding.palyer.SeedingChatListAdapter;

import java.util.List;

/**
 * 类描述：测试聊天群的消息列表，与直播间聊天列表显示相同
 */
public class TestChatGroupListAdapter extends SeedingChatListAdapter {

    public TestChatGroupListAdapter(Context context, List<ChatMsgInfo> arrayList) {
        super(context, arrayList);
    }
}
