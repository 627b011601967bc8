/*
 * Builds the JSON strings sent for live-room events. Each create method puts groupId, msg, name
 * and a numeric flag naming the message kind into a JSONObject and returns its text. Sender names
 * come from the cached user record in UserUtils, or, for join and leave, a fixed guest name when
 * LoadStore reports no login. Each method returns null if building the object raises a
 * JSONException.
 */
package com.altarel.app.api.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建json文本
 */

public class JsonMsgUtils {
    /**
     * Values written under the flag key so a receiver can tell the five message kinds apart; close
     * is 0 and leave is 4.
     */
    public final static int SEND_CLOSE_LIVE_JSON_TYPE = 0;
    public final static int SEND_TEXT_JSON_TYPE = 1;
    public final static int SEND_GIFT_JSON_TYPE = 2;
    public final static int SEND_JOIN_LIVE_JSON_TYPE = 3;
    public final static int SEND_LEAVE_LIVE_JSON_TYPE = 4;

    public String createTextMsgJson(String groupId, String textMsg) {
        String textMsgJson = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groupId", groupId);
            jsonObject.put("msg", textMsg);
            // getUserInfo in UserUtils never returns null, but the nickname may be null, and
            // org.json put with a null value leaves no name key.
            jsonObject.put("name", UserUtils.getIntances().getUserInfo().getNickName());
            jsonObject.put("flag", SEND_TEXT_JSON_TYPE);
            textMsgJson = jsonObject.toString();

        } catch (JSONException e) {

        }
        // Stays null when a JSONException was thrown, since the catch block is empty.
        return textMsgJson;
    }

    /**
     * groupId,
     * msg 送礼信息
     */
    public String createGiftMsgJson(String groupId, String giftMsg) {
        String giftMsgJson = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groupId", groupId);
            jsonObject.put("msg", giftMsg);
            // Only gift messages also carry the sender's avatar path.
            jsonObject.put("avatarUrl", UserUtils.getIntances().getUserInfo().getLogoPath());
            jsonObject.put("name", UserUtils.getIntances().getUserInfo().getNickName());
            jsonObject.put("flag", SEND_GIFT_JSON_TYPE);
            giftMsgJson = jsonObject.toString();

        } catch (JSONException e) {

        }
        return giftMsgJson;
    }
    public String createJoinLiveMsgJson(String groupId) {
        String joinMsgJson = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groupId", groupId);
            jsonObject.put("msg","");
            // The login flag from LoadStore decides the name, so a guest joining still produces a
            // message.
            if(LoadStore.getInstances().isLogin()){
                jsonObject.put("name", UserUtils.getIntances().getUserInfo().getNickName());
            }else {
                jsonObject.put("name", "游客");
            }

            jsonObject.put("flag", SEND_JOIN_LIVE_JSON_TYPE);
            joinMsgJson = jsonObject.toString();

        } catch (JSONException e) {

        }
        return joinMsgJson;
    }

    public String createLeaveLiveMsgJson(String groupId) {
        String leaveMsgJson = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groupId", groupId);
            jsonObject.put("msg","");
            if(LoadStore.getInstances().isLogin()){
                jsonObject.put("name", UserUtils.getIntances().getUserInfo().getNickName());
            }else {
                jsonObject.put("name", "游客");
            }
            jsonObject.put("flag", SEND_LEAVE_LIVE_JSON_TYPE);
            leaveMsgJson = jsonObject.toString();

        } catch (JSONException e) {

        }
        return leaveMsgJson;
    }

    //关闭直播
    public String createCloseLiveMsgJson(String groupId) {
        // Unlike join and leave, closing does not check login and always reads the cached
        // nickname.
        String closeLiveJson = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groupId", groupId);
            jsonObject.put("msg", "");
            jsonObject.put("name", UserUtils.getIntances().getUserInfo().getNickName());
            jsonObject.put("flag", SEND_CLOSE_LIVE_JSON_TYPE);
            closeLiveJson = jsonObject.toString();
        } catch (JSONException e) {
        }
        return closeLiveJson;
    }
}
