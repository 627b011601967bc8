/*
 * Receives new IM messages from the SDK and turns them into ChatMsgInfo objects for the app. For
 * each message not sent by this user, each text element becomes a ChatMsgInfo holding the text and
 * sender, and each custom element's bytes are parsed as JSON into a ChatMsgInfo marked type 1;
 * other element kinds are only logged. Each result goes to every listener registered by tag, so
 * one message with two usable elements reaches each listener twice.
 */
package com.altarel.app.api.imsdk;

import com.altarel.app.api.http.request.GsonUtils;
import com.lorvatia.library.utils.Logger;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMChatNewMsg implements TIMMessageListener{

    private Logger logger = new Logger(getClass().getSimpleName());

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {

        logger.i("新消息 : " + list.size());

        for (TIMMessage msg : list){

            // Own messages are skipped here; IMGroupChat echoes a sent message to its caller's
            // listener itself.
            if(msg.isSelf()) continue;
            for(int i = 0; i < msg.getElementCount(); ++i) {
                TIMElem elem = msg.getElement(i);
                TIMElemType elemType = elem.getType();
                logger.i("elem type: " + elemType.name());
                if (elemType == TIMElemType.Text){
                    //处理文本消息

                    TIMTextElem textElem = (TIMTextElem) elem;
                    ChatMsgInfo chatMsgInfo = new ChatMsgInfo();
                    chatMsgInfo.setMsg(textElem.getText());
                    chatMsgInfo.setSender(msg.getSender());

                    formatChatMsg(chatMsgInfo);

                }else if(elemType == TIMElemType.Custom){

                    TIMCustomElem timCustomElem = (TIMCustomElem)elem;
                    logger.i( new String(timCustomElem.getData()));
                    GsonUtils<ChatMsgInfo> gsonUtils = new GsonUtils<>();
                    // The bytes are decoded with the platform default charset.
                    ChatMsgInfo chatMsgInfo = gsonUtils.analysisInfo(new String(timCustomElem.getData()),ChatMsgInfo.class);
                    chatMsgInfo.setType(1);
                    chatMsgInfo.setSender(msg.getSender());

                    formatChatMsg(chatMsgInfo);

                }

            }
        }
        return false;
    }


    private void formatChatMsg(ChatMsgInfo chatMsgInfo){

        for (Map.Entry<String,OnImChatNewMsgListener> entry : map.entrySet()){
            entry.getValue().imChatNewMsg(chatMsgInfo);
        }

    }





    /**
     * Keyed by tag, so adding a listener under a tag already present replaces the earlier one.
     */
    private Map<String,OnImChatNewMsgListener> map = new HashMap<>();
    public void addImChatNewMsgListener(String msgTag,OnImChatNewMsgListener listener){
        map.put(msgTag,listener);
    }
    public void removeImChatNewMsgListener(String msgTag){
        for (Map.Entry<String,OnImChatNewMsgListener> chatNewMsgListener:map.entrySet()){
            if(chatNewMsgListener.getKey().equals(msgTag)){
                // Stopping right after the remove keeps the loop from advancing a HashMap iterator
                // that was changed under it, which would throw ConcurrentModificationException.
                map.remove(msgTag);
                break;
            }
        }
    }

    public interface OnImChatNewMsgListener{
        public void imChatNewMsg(ChatMsgInfo chatMsgInfo);
        /**
         * Called by IMGroupChat.sendCustomChat with the SDK error code and text when a send fails.
         */
        public void sendError(int code, String desc);
    }

}
