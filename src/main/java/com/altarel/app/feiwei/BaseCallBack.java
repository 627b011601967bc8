/*
 * Base OkHttp callback that logs each failure with the request URL and each response with its
 * status code, leaving the body for subclasses to read; it also keeps a cache flag that this class
 * only stores and returns.
 */
package com.altarel.app.feiwei;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * HttpUtils 请求回调的基类：只记录日志，响应内容留给子类读取
 */
public abstract class BaseCallBack implements Callback {

	private boolean cache;

	public void setCache(boolean cache) {
		this.cache = cache;
	}

	public boolean isCache() {
		return cache;
	}

	/**
	 * FileCallback 传入的 call 可能为 null
	 */
	@Override
	public void onFailure(Call call, IOException e) {
		Log.e("lygg", "http request failure: " + (call == null ? "" : call.request().url().toString()) + "\n" + e);
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		Log.e("lygg", "http response(" + response.code() + "): " + call.request().url());
	}
}
