/*
 * Demo screen for group chat through IMChatManager. One button creates a room, one joins a fixed
 * group, and one opens TestChatGroupActivity for that group. Results of creating and joining come
 * back through OnIMChatListener. isFlag picks the success or failure branch, and the returned data
 * is shown as a toast and logged either way.
 */
package com.altarel.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.imsdk.IMChatInfo;
import com.altarel.app.api.imsdk.IMChatManager;
import com.altarel.app.api.imsdk.OnIMChatListener;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.utils.ToastUtils;

/**
 * des: 聊天demo
 */

public class TestChatActivity extends BaseActivity {
    /**
     * The group used by both the join button and the chat button.
     */
    final private String GROUP_ID_FIRST = "@TGS#aOXYWYYEB" ;
    final private String GROUP_ID_SECOND = "@TGS#aMBZWYYEJ" ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_test);
    }

    @OnClick({R.id.create_group_btn , R.id.join_group_btn,R.id.chat_group_btn})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.create_group_btn :
                // createAVRoom takes a fixed string. The callback reports the outcome
                // asynchronously, so the click returns at once.
                IMChatManager.getInstances().getImGroupChat().createAVRoom("vh123456", new OnIMChatListener() {
                    @Override
                    public void imChat(IMChatInfo imChatInfo) {
                        if(imChatInfo.isFlag()){
                            ToastUtils.showToast("创建群组成功：" + imChatInfo.getData());
                            logger.i("群组号 : " + imChatInfo.getData());

                        }else {
                            ToastUtils.showToast("创建群组失败：" + imChatInfo.getData());
                            logger.i("创建群组失败 : " + imChatInfo.getData());
                        }
                    }
                });
                break;
            case R.id.join_group_btn :
                // The join result is reported only through the listener. Nothing on this screen
                // changes.
                IMChatManager.getInstances().getImGroupChat().joinGroup(GROUP_ID_FIRST, new OnIMChatListener() {
                    @Override
                    public void imChat(IMChatInfo imChatInfo) {
                        if(imChatInfo.isFlag()){
                            ToastUtils.showToast("加群成功！！");
                            logger.i("加群成功！！");

                        }else {
                            ToastUtils.showToast("加群失败 ：" + imChatInfo.getData());
                            logger.i("加群失败 ：" + imChatInfo.getData());
                        }
                    }
                });
                break;
            case R.id.chat_group_btn :
                // The "groupId" extra key must match what TestChatGroupActivity reads, or that
                // page closes.
                Intent intent = new Intent(this,TestChatGroupActivity.class);
                intent.putExtra("groupId",GROUP_ID_FIRST);
                startActivity(intent);
                break;
        }
    }
}
