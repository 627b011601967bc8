/*
 * Wraps the Tencent IM SDK behind one lazily built shared instance. init has to run first: it sets
 * the log level, starts the SDK with the context, turns off crash reports and registers the shared
 * IMChatNewMsg as the message listener. loginIMChat then signs a user in, and only after a
 * successful login registers this object for connection and user-status events, which it logs; a
 * forced offline is broadcast to the app as an account-logout notice. IMChatNewMsg and IMGroupChat
 * are each created once, on first request, and handed out from here.
 */
package com.altarel.app.api.imsdk;

import android.content.Context;

import com.altarel.app.utils.NotifyContaces;
import com.lorvatia.library.broadnotify.BroadNotifyUtils;
import com.lorvatia.library.utils.Logger;
import com.tencent.TIMCallBack;
import com.tencent.TIMConnListener;
import com.tencent.TIMLogLevel;
import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.tencent.TIMUserStatusListener;

/**
 * 腾讯IM SDK
 */
public class IMChatManager implements TIMConnListener,TIMUserStatusListener{

	private static  IMChatManager imChatManager = null;
	private Logger logger = new Logger(getClass().getSimpleName());

	private final int APP_ID = 0;
	private final int SDK_APP_ID = 0;
	private final int ACCOUNT_TYPE = 0;



	private final int BIZ_ID = 0;//业务ID
	private final String BUCKET = "YOUR_BUCKET";//空间名称
	private final String SECRED_ID = "YOUR_SECRET_ID";//Secret ID
	private final String SECRET_KEY = "YOUR_SECRET_KEY";//Secret Key


	/**
	 * Creates the instance on the first call and returns that same one on every later call.
	 */
	public static IMChatManager getInstances(){
		if(imChatManager == null){
			imChatManager = new IMChatManager();
		}
		return imChatManager;
	}

	public void init(Context context){
		//初始化sdk,设置消息监听器
		TIMManager.getInstance().setLogLevel(TIMLogLevel.INFO);
		TIMManager.getInstance().init(context);
		//禁用Crash上报
		TIMManager.getInstance().disableCrashReport();
		//按日志开关设置控制台日志打印
		TIMManager.getInstance().setLogPrintEnable(Logger.getWriteLog());
		//设置消息监听器
		TIMManager.getInstance().addMessageListener(getImChatNewMsg());

	}


	public void loginIMChat(String userId,String userSig){

		logger.i("UserId : " + userId);

		TIMUser timUser = new TIMUser();
		timUser.setIdentifier(userId);
		// Uses SDK_APP_ID as the app id; the result arrives only through the callback, so this
		// method returns before login finishes.
		TIMManager.getInstance().login(SDK_APP_ID, timUser, userSig, new TIMCallBack() {

			@Override
			public void onError(int i, String s) {

				logger.i("IM登录失败 ： " + i + " ** " + s);
			}

			@Override
			public void onSuccess() {

				logger.i("登录成功！！");

				// Connection and status listeners are set only here, after a successful login, so
				// no such events reach this object before then.
				TIMManager.getInstance().setConnectionListener(IMChatManager.this);
				TIMManager.getInstance().setUserStatusListener(IMChatManager.this);

			}

		});
	}





	private IMChatNewMsg imChatNewMsg = null;
	public IMChatNewMsg getImChatNewMsg(){
		if(imChatNewMsg == null){
			imChatNewMsg = new IMChatNewMsg();
		}
		return imChatNewMsg;
	}


	private IMGroupChat imGroupChat = null;
	public IMGroupChat getImGroupChat(){
		if(imGroupChat == null){
			imGroupChat = new IMGroupChat();
		}
		return imGroupChat;
	}



	public void logoutIMChat(){

		TIMManager.getInstance().logout(new TIMCallBack() {
			@Override
			public void onError(int i, String s) {

			}

			@Override
			public void onSuccess() {

			}
		});

	}

	@Override
	public void onConnected() {
		logger.i("连接建立！！");
	}

	@Override
	public void onDisconnected(int code, String desc) {
		//连接断开
		logger.i("连接断开：" + code + " ** " + desc);
	}

	@Override
	public void onWifiNeedAuth(String name) {
		//Wifi 需要认证
		logger.i("Wifi Need Auth ：" + name);
	}



	//监听用户状态

	/**
	 * 被踢下线
	 */
	@Override
	public void onForceOffline() {
		logger.i("被踢下线，帐号别处登录！！");
		// Sends the logout notice with no payload, so receivers get only the event itself.
		BroadNotifyUtils.sendReceiver(NotifyContaces.NOTIFY_ACCOUNT_LOGOUT,null);
	}

	/**
	 * 用户登录的UserSig过期（用户需要重新获取UserSig后登录）
	 */
	@Override
	public void onUserSigExpired() {
		logger.i("验证过期，需要重新登录！");
	}


}
