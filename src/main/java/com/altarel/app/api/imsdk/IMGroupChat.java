/*
 * Runs group chat operations through the Tencent IM SDK and reports each outcome asynchronously.
 * The two send methods build a one-element message for the group conversation and, on success,
 * echo a ChatMsgInfo to the caller's IMChatNewMsg listener, since incoming handling in
 * IMChatNewMsg skips the user's own messages. The group-management methods wrap SDK calls and
 * report through OnIMChatListener with an IMChatInfo whose flag tells success from failure and
 * whose data type depends on the method. Every listener may be null, in which case the listener
 * step is skipped.
 */
package com.altarel.app.api.imsdk;

import com.altarel.app.api.http.request.GsonUtils;
import com.lorvatia.library.utils.ToastUtils;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMGroupBaseInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊
 */
public class IMGroupChat {

    /**
     * 发送聊天信息
     * @param groupId
     * @param msgChat
     * @param listener
     */
    public void sendText(String groupId,final String msgChat,final IMChatNewMsg.OnImChatNewMsgListener listener){
        // Sending is asynchronous: this method returns at once and the outcome arrives in the
        // callback below.
        TIMMessage timMessage = new TIMMessage();
        TIMTextElem textElem = new TIMTextElem();
        textElem.setText(msgChat);

        timMessage.addElement(textElem);

        // sendText and sendCustomChat both look up the conversation this way, so for a given
        // groupId they post to the same group conversation.
        TIMConversation timConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group,groupId);
        timConversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                // A failed text send only shows a toast; the listener is not told, unlike
                // sendCustomChat, which calls sendError.
                ToastUtils.showToast("发送失败！！");
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {

                if(listener != null){
                    ChatMsgInfo chatMsgInfo = new ChatMsgInfo();
                    chatMsgInfo.setSender(timMessage.getSender());
                    chatMsgInfo.setMsg(msgChat);
                    // Type 0 is set for text here, while custom messages get type 1 here and in
                    // IMChatNewMsg; incoming text in IMChatNewMsg gets no explicit type.
                    chatMsgInfo.setType(0);

                    listener.imChatNewMsg(chatMsgInfo);
                }

                // This toast shows whether or not a listener was given.
                ToastUtils.showToast("发送成功！");
            }
        });

    }


    /**
     * 发送自定义消息
     * @param groupId
     * @param msgCustomChat
     * @param listener
     */
    public void sendCustomChat(final String groupId,final String msgCustomChat,final IMChatNewMsg.OnImChatNewMsgListener listener){
        TIMMessage timMessage = new TIMMessage();
        TIMCustomElem timCustomElem = new TIMCustomElem();
        // getBytes uses the platform default charset, as does the new String call that decodes the
        // payload in IMChatNewMsg.
        timCustomElem.setData(msgCustomChat.getBytes());
        // The group id goes into the element's description as well as choosing the conversation.
        timCustomElem.setDesc(groupId);
        timMessage.addElement(timCustomElem);

        TIMConversation timConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group,groupId);
        timConversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                if(listener != null){
                    // Forwards the raw SDK code and text unchanged.
                    listener.sendError(i,s);
                }
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {

                if(listener != null){
                    GsonUtils<ChatMsgInfo> gsonUtils = new GsonUtils<>();
                    // Rebuilds the message by parsing the same JSON string that was sent, so the
                    // echo matches what receivers decode in IMChatNewMsg, with the sender and type
                    // 1 set the same way.
                    ChatMsgInfo chatMsgInfo = gsonUtils.analysisInfo(msgCustomChat,ChatMsgInfo.class);
                    chatMsgInfo.setSender(timMessage.getSender());
                    chatMsgInfo.setType(1);

                    listener.imChatNewMsg(chatMsgInfo);
                }

            }
        });

    }


    /**
     * Reports the number of group members, not the members themselves: on success the data is the
     * list size as an Integer; on failure it is the code and text joined as "code ** text".
     */
    public void getGroupMembers(String groupId, final OnIMChatListener listener){

        TIMGroupManager.getInstance().getGroupMembers(groupId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int i, String s) {

                if(listener != null){
                    IMChatInfo imChatInfo = new IMChatInfo();
                    imChatInfo.setFlag(false);
                    // For example, code 1 with text err becomes "1 ** err"; the other failure
                    // callbacks in this class build the same format.
                    imChatInfo.setData(i + " ** " + s);
                    listener.imChat(imChatInfo);
                }
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {

                if(listener != null){
                    IMChatInfo imChatInfo = new IMChatInfo();
                    imChatInfo.setFlag(true);
                    imChatInfo.setData(timGroupMemberInfos.size());
                    listener.imChat(imChatInfo);
                }

            }
        });


    }


    /**
     * 创建群聊房间
     * @param groupName
     * @param listener
     */
    public void createAVRoom(String groupName,final OnIMChatListener listener){


        // Creates an AV chatroom group; on success the listener gets the new group id as data.
        TIMGroupManager.getInstance().createAVChatroomGroup(groupName, new TIMValueCallBack<String>() {
            @Override
            public void onError(int i, String s) {

                if(listener != null){
                    IMChatInfo imChatInfo = new IMChatInfo();
                    imChatInfo.setFlag(false);
                    imChatInfo.setData(i + " ** " + s);
                    listener.imChat(imChatInfo);
                }

            }

            @Override
            public void onSuccess(String groupId) {

                if(listener != null){
                    IMChatInfo imChatInfo = new IMChatInfo();
                    imChatInfo.setFlag(true);
                    imChatInfo.setData(groupId);
                    listener.imChat(imChatInfo);
                }

            }
        });

    }


    /**
     * 加群
     * @param groupID
     * @param listener
     */
    public void joinGroup(String groupID,final OnIMChatListener listener){

        // Applies with an empty reason string; success carries no data, so callers should check
        // only the flag.
        TIMGroupManager.getInstance().applyJoinGroup(groupID, "", new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

                if(listener != null){
                    IMChatInfo imChatInfo = new IMChatInfo();
                    imChatInfo.setFlag(false);
                    imChatInfo.setData(i + " ** " + s);
                    listener.imChat(imChatInfo);
                }

            }

            @Override
            public void onSuccess() {

                if(listener != null){
                    IMChatInfo imChatInfo = new IMChatInfo();
                    imChatInfo.setFlag(true);
                    listener.imChat(imChatInfo);
                }

            }
        });
    }


    /**
     * 退群
     * @param groupId
     * @param listener
     */
    public void quitGroup(String groupId,final OnIMChatListener listener){

        // Reports the same way as joinGroup: the flag alone on success, the joined code and text
        // on failure.
        TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {

                if(listener != null){
                    IMChatInfo imChatInfo = new IMChatInfo();
                    imChatInfo.setFlag(false);
                    imChatInfo.setData(code + " ** " + desc);
                    listener.imChat(imChatInfo);
                }

            }

            @Override
            public void onSuccess() {

                if(listener != null){
                    IMChatInfo imChatInfo = new IMChatInfo();
                    imChatInfo.setFlag(true);
                    listener.imChat(imChatInfo);
                }

            }
        });
    }


    /**
     * 删除指定群
     * @param groupId
     * @param listener
     */
    public void deleteGroup(String groupId,final OnIMChatListener listener) {

        // Same reporting pattern as quitGroup, here for deleting the group.
        TIMGroupManager.getInstance().deleteGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {

                if(listener != null){
                    IMChatInfo imChatInfo = new IMChatInfo();
                    imChatInfo.setFlag(false);
                    imChatInfo.setData(code + " ** " + desc);
                    listener.imChat(imChatInfo);
                }

            }

            @Override
            public void onSuccess() {

                if(listener != null){
                    IMChatInfo imChatInfo = new IMChatInfo();
                    imChatInfo.setFlag(true);
                    listener.imChat(imChatInfo);
                }

            }
        });
    }


    /**
     * 获取群列表
     * @param listener
     */
    public void getGroupList(final OnIMChatListener listener){

        // Asks the SDK for the group list and reduces each entry to its id before reporting.
        TIMGroupManager.getInstance().getGroupList(new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
            @Override
            public void onError(int code, String desc) {

                if(listener != null){
                    IMChatInfo imChatInfo = new IMChatInfo();
                    imChatInfo.setFlag(false);
                    imChatInfo.setData(code + " ** " + desc);
                    listener.imChat(imChatInfo);
                }

            }

            @Override
            public void onSuccess(List<TIMGroupBaseInfo> timGroupBaseInfos) {

                if(listener != null){

                    // Collects only the ids, in the order the SDK returned the groups; no groups
                    // gives an empty list with the flag still true.
                    List<String> groupIds = new ArrayList<>();
                    for (TIMGroupBaseInfo info : timGroupBaseInfos){
                        groupIds.add(info.getGroupId());
                    }

                    IMChatInfo imChatInfo = new IMChatInfo();
                    imChatInfo.setFlag(true);
                    imChatInfo.setData(groupIds);
                    listener.imChat(imChatInfo);

                }

            }
        });
    }
}
