/*
 * Process-wide holder of one OkHttpClient and one main-looper Handler. init(Application) must run
 * first, because the client, handler and context stay null until it does. get and post turn a
 * RequestParams into an OkHttp Request and enqueue it with a BaseCallBack, so results arrive on
 * OkHttp's threads. The download overloads fill in defaults and configure a FileCallback.
 * checkResult maps a server JSON "code" field to 0, 1 or 2.
 */
package com.altarel.app.feiwei;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

public class HttpUtils {

	private static HttpUtils instance;

	/**
	 * Lazily creates the single instance; the inner null check stops two racing threads from both
	 * constructing one.
	 */
	public static HttpUtils getInstance() {
		if (instance == null) {
			synchronized (HttpUtils.class) {
				if (instance == null) {
					instance = new HttpUtils();
				}
			}
		}
		return instance;
	}

	private HttpUtils() {
	}

	private final static long READ_TIME_OUT = 30l;
	private final static long CONNECT_TIME_OUT = 10l;
	/**
	 * The write timeout is twice the read timeout, i.e. 60 seconds.
	 */
	private final static long WRITE_TIME_OUT = READ_TIME_OUT * 2;

	private OkHttpClient httpClient;
	private Handler uiHandler;
	private Application context;

	public void init(Application application) {

		this.context = application;
		uiHandler = new Handler(Looper.getMainLooper());
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		httpClient = builder//
				.readTimeout(READ_TIME_OUT, TimeUnit.SECONDS) // 设置读取超时时间
				.connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS) // 设置连接超时时间
				.writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS)// 设置写的超时时间
				.build();
	}

	public Handler getUiHandler() {
		return uiHandler;
	}

	/**
	 * Empty placeholder; no method here calls it.
	 */
	public void dissmissDilog() {

	}

	/**
	 * Empty placeholder, called by post and getWithDialog before a request is sent.
	 */
	public void showDialog() {

	}

	public void toastNetWorkError() {

	}

	public void post(RequestParams params, BaseCallBack callBack) {
		showDialog();
		Request request = params.getRequest(Methord.POST);
		Call call = httpClient.newCall(request);
		call.enqueue(callBack);
	}

	public void get(RequestParams params, BaseCallBack callBack) {
		Request request = params.getRequest(Methord.GET);
		Call call = httpClient.newCall(request);
		call.enqueue(callBack);
	}

	public void getWithDialog(RequestParams params, BaseCallBack callBack) {
		showDialog();
		get(params, callBack);
	}

	/**
	 * Marks the callback for caching before the ordinary GET is enqueued.
	 */
	public void getWithCache(RequestParams params, BaseCallBack callBack) {
		callBack.setCache(true);
		get(params, callBack);
	}

	public void download(String url, FileCallback fileCallback) {
		download(url, false, fileCallback);
	}

	public void download(String url, boolean autoOpen, FileCallback fileCallback) {
		download(url, autoOpen, null, fileCallback);
	}

	/**
	 * Defaults override to false, so a file already in place is returned instead of being
	 * downloaded again.
	 */
	public void download(String url, boolean autoOpen, String dirPath, FileCallback fileCallback) {
		download(url, autoOpen, false, dirPath, fileCallback);
	}

	/**
	 * All four setters run before enqueue because onResponse reads these fields on the worker
	 * thread.
	 */
	public void download(String url, boolean autoOpen, boolean override, String dirPath, FileCallback fileCallback) {
		fileCallback.setContext(context);
		fileCallback.setAutoOpen(autoOpen);
		fileCallback.setDirPath(dirPath);
		fileCallback.setOverride(override);
		final Request request = new Request.Builder().url(url).build();
		final Call call = httpClient.newCall(request);
		call.enqueue(fileCallback);
	}

	private OnLoginPassListener onLoginPassListener;

	public void setOnLoginPassListener(OnLoginPassListener onLoginPassListener) {
		this.onLoginPassListener = onLoginPassListener;
	}

	public interface OnLoginPassListener {
		void onLoginPass(String key);
	}
	
	/**
	 * 返回0代表请求成功且数据正常，1代表登录状态过期，2代表返回数据有误
	 */
	public int checkResult(String data, String key) {
		// Starts at 2, and any parse failure, such as bad JSON or a missing "code" or "message",
		// leaves it at 2. Examples: {"code":"1001"} gives 1 with no toast, and
		// {"code":"2000","message":"x"} shows "x" and gives 2.
		int result = 2;
		try {
			JSONObject jsonData = new JSONObject(data);
			String code = jsonData.getString("code");
			if (code.equals("0000")) {
				result = 0;
				if (onLoginPassListener != null) {
					// The listener is told only on success, and receives the key passed in.
					onLoginPassListener.onLoginPass(key);
				}
			} else if(code.equals("1001")){
				result = 1;
			}else {
				String msg = jsonData.getString("message");
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Log.e("lygg", "checkResult error:" + e);
			e.printStackTrace();
		}

		return result;
	}
}
