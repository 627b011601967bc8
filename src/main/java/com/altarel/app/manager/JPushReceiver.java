/*
 * Handles JPush SDK broadcasts, but only while the user is logged in. Each action is logged with a
 * dump of its extras, and then the action string picks the branch. Custom messages and received
 * notifications both go through processCustomMessage, which parses the extra JSON and reads its
 * type. When the user opens a notification, the extra JSON's type field picks what to launch: a
 * web detail page, the main screen, or the live player after joining an IM group for the room.
 * printBundle only builds log text and changes no state.
 */
package com.altarel.app.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.altarel.app.api.data.homepage.HpSeedingListInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.GsonUtils;
import com.altarel.app.api.imsdk.IMChatInfo;
import com.altarel.app.api.imsdk.IMChatManager;
import com.altarel.app.api.imsdk.OnIMChatListener;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.ui.homepage.BannerDetailsActivity;
import com.altarel.app.ui.homepage.seeding.palyer.PlayerSeedingActivity;
import com.altarel.app.ui.mainactivity.MainActivity;
import com.altarel.app.utils.jpush.ExampleUtil;
import com.lorvatia.library.utils.Logger;
import com.lorvatia.library.utils.ToastUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送 广播
 */
public class JPushReceiver extends BroadcastReceiver {

    /**
     * Tags log output with the runtime simple class name, so a subclass would log under its own
     * name rather than this one.
     */
    private Logger logger = new Logger(getClass().getSimpleName());

    /**
     * The action is compared with each JPushInterface constant in turn and the first match wins;
     * any other action is only logged as unhandled.
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
        // Every action returns here when logged out, including the registration id broadcast, so
        // nothing that arrives then is processed or stored.
        if (!LoadStore.getInstances().isLogin()) {
            return;
        }

        Bundle bundle = intent.getExtras();
        // printBundle walks every key of the extras, so the full payload reaches the log before
        // any branch runs.
        logger.e("[JPushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            /* 接收Registration Id */
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // The registration id is only logged; nothing in this receiver stores it or sends it
            // anywhere.
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            logger.e("[JPushReceiver] 接收Registration Id : " + regId);

            /* 接收到推送下来的自定义消息 */
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            logger.e("[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            processCustomMessage(context, bundle);

            /* 接受到推送下来的通知 */
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // A received notification goes through the same extra-JSON parsing as a custom
            // message, and only then is its id read and logged.
            processCustomMessage(context, bundle);
            logger.e("[JPushReceiver] 接收到推送下来的通知");

            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);

            logger.e("[JPushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            /* 用户点击打开了通知 */
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            logger.i("[JPushReceiver] 用户点击打开了通知");
            // A missing extra defaults to an empty string, and new JSONObject("") throws
            // JSONException; the catch below swallows it, so no screen opens.
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA, "");
            try {
                JSONObject extraJson = new JSONObject(extra);
                if (null != extraJson) {
                    // A missing type becomes -1 and falls to the default branch, so the tap opens
                    // nothing. optInt also coerces a numeric string, so "2" still matches case 2.
                    int type = extraJson.optInt("type", -1);
                    logger.test_i("type : ", String.valueOf(type));
                    switch (type) {
                        case 1: {  //显示一个页面
                            String content = extraJson.optString("content");
                            // An empty or absent content opens nothing; otherwise the page URL is
                            // HOST_URL with content appended, so content "news/7" yields HOST_URL
                            // + "news/7".
                            if (!TextUtils.isEmpty(content)) {
                                Intent in = new Intent(context, BannerDetailsActivity.class);
                                in.putExtra("url", HttpUrlManager.HOST_URL + content);
                                // NEW_TASK is needed because this context belongs to the receiver,
                                // not to an Activity. CLEAR_TOP finishes any activities above an
                                // existing instance of the target in its task.
                                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                        Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(in);
                            }
                        }
                        break;
                        case 2: { //打开主页面
                            Intent intent1 = new Intent(context, MainActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent1);
                        }
                        break;
                        case 3: { //进入直播间
                            // The whole extra object, type field included, is mapped onto
                            // HpSeedingListInfo, and its room id then selects the IM group to
                            // join.
                            GsonUtils<HpSeedingListInfo> gsonUtils = new GsonUtils<>();
                            final HpSeedingListInfo hpSeedingListInfo =
                                    gsonUtils.analysisInfo(extraJson, HpSeedingListInfo.class);

                            IMChatManager.getInstances().getImGroupChat().joinGroup(hpSeedingListInfo.getRoomId(),
                                    new OnIMChatListener() {
                                        @Override
                                        public void imChat(IMChatInfo info) {
                                            // The player opens only after the join callback
                                            // reports success, and it gets the parsed info as the
                                            // "info" extra. A failed join shows a toast and logs
                                            // the returned data instead.
                                            if (info.isFlag()) {
                                                Intent intent1 = new Intent(context, PlayerSeedingActivity.class);
                                                intent1.putExtra("info", hpSeedingListInfo);
                                                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                        Intent.FLAG_ACTIVITY_NEW_TASK);
                                                context.startActivity(intent1);
                                            } else {
                                                ToastUtils.showToast("直播已关闭！！");
                                                logger.i("error : " + info.getData());
                                            }
                                        }
                                    });

                        }
                        break;
                        default:

                            break;
                    }

                }
            } catch (JSONException e) {
                // A malformed extra is printed and ignored, and the raw extra string is still
                // logged after the try block.
                e.printStackTrace();
            }
            logger.w(extra);

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            // Rich push callbacks and connection changes are only logged, and the receiver keeps
            // no state from them.
            logger.i("[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            logger.i("[JPushReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            logger.i("[JPushReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private String printBundle(Bundle bundle) {
        // Builds one line per bundle key and reads each value by the type JPush stores it under:
        // the notification id as int, the connection flag as boolean, and every other key as a
        // String.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra adds no line to the result, only a separate log entry.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    logger.e("This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    // The extra JSON is expanded into one line per top-level key, so {"type":1}
                    // yields "[type - 1]". A parse failure adds nothing for this key and only logs
                    // an error.
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    logger.e("Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Reads the message and extra strings, then parses the extra as JSON and switches on its type,
     * using -1 when the type is missing. JSON errors are logged and not passed on to onReceive.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        logger.e(" -- ProcessCustomMessage --");
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        logger.test_i(" Message : ", message + " ** extras : " + extras);

        // When ExampleUtil.isEmpty reports the extras as empty, no parsing happens and the message
        // text is only logged.
        if (!ExampleUtil.isEmpty(extras)) {
            try {
                logger.i("replaceAll Str : " + extras);
                JSONObject extraJson = new JSONObject(extras);
                logger.test_i(" The ExtraJson Is null ! ", String.valueOf(extraJson == null));
                if (null != extraJson) {
                    int type = extraJson.optInt("type", -1);
                    logger.test_i("type : ", String.valueOf(type));
                    switch (type) {
                        case 2: {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("mchId", extraJson.optString("serialNumber", ""));
                        }
                        break;
                        default:

                            break;
                    }

                }
            } catch (JSONException e) {
                logger.e(e.getMessage());
            }
        }
    }


}
