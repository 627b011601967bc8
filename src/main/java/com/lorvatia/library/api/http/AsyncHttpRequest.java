/*
 * Sends a URL-encoded POST with OkHttp and delivers start, then success or failure, to one
 * listener on the main thread. executePost takes the fields and URL from the subclass, creates a
 * BaseResponse carrying the current request type and load-more flag, and enqueues the call. The
 * OkHttp callback passes the body or an error message to finishResponse, which parses the body and
 * picks onSuccess or onFailure. Each execution gets its own BaseResponse captured by its
 * callbacks, so overlapping runs of one instance keep their own type and flag. All requests share
 * one OkHttpClient.
 */
package com.lorvatia.library.api.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求基类：子类给出地址、表单参数和解析方法。
 * 请求在子线程执行，回调在主线程；同一个实例可以多次执行，每次执行都重新取表单参数。
 * 统一解析准则：返回 {"state":int,"msg":"...",...}，state 为 0 或缺失即失败（msg 为失败信息），
 * 否则把整个 JSON 交给 parseResponse 后回调 onSuccess。
 */
public abstract class AsyncHttpRequest {

    private static final String ERROR_NETWORK = "网络连接失败，请检查网络！";
    private static final String ERROR_PARSE = "数据解析失败！";
    private static final String ERROR_REQUEST = "请求失败！";

    /**
     * Created lazily and shared, so every request uses the same client and its connection and
     * thread pools.
     */
    private static OkHttpClient httpClient;

    private OnResponseListener onResponseListener;
    /**
     * Copied into each BaseResponse when it is created, so a change made after execute doesn't
     * affect a request already sent.
     */
    private int requestType = 0;
    private boolean loadMore = false;

    /**
     * 请求地址
     */
    public abstract String getRequestUrl();

    /**
     * 是否使用统一的解析准则
     */
    public abstract boolean getUnifiedAnalyticalStandard();

    /**
     * 表单参数，每次执行时调用
     */
    public abstract void setRequestPostValue(List<NameValuePair> nvps);

    /**
     * 解析返回的整个 JSON 对象
     */
    public abstract void parseResponse(BaseResponse response, JSONObject json) throws JSONException;

    public void setOnResponseListener(OnResponseListener onResponseListener) {
        this.onResponseListener = onResponseListener;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void execute() {
        executePost();
    }

    /**
     * POST 表单（UTF-8），值为 null 时提交空值
     */
    public void executePost() {
        // A fresh list for each execution, so fields from an earlier run never carry over.
        List<NameValuePair> nvps = new ArrayList<>();
        setRequestPostValue(nvps);
        FormBody.Builder builder = new FormBody.Builder(Charset.forName("UTF-8"));
        for (NameValuePair pair : nvps) {
            // FormBody.Builder.add throws on a null value, hence the empty string.
            builder.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
        }
        Request request = new Request.Builder().url(getRequestUrl()).post(builder.build()).build();
        // onStart is issued before the call is enqueued, so for this execution it reaches the
        // listener before either outcome.
        final BaseResponse response = startResponse();
        getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A connection failure, a timeout and a cancelled call all map to the network
                // message.
                finishResponse(response, null, ERROR_NETWORK);
            }

            @Override
            public void onResponse(Call call, Response httpResponse) throws IOException {
                try {
                    if (httpResponse.isSuccessful()) {
                        // The body is read on OkHttp's worker thread; only parsing happens on the
                        // main thread.
                        finishResponse(response, httpResponse.body().string(), null);
                    } else {
                        // A non-2xx status fails with its code in the message, for example 404
                        // gives 服务器异常(404), and the body is not read.
                        finishResponse(response, null, "服务器异常(" + httpResponse.code() + ")");
                    }
                } catch (IOException e) {
                    finishResponse(response, null, ERROR_NETWORK);
                } finally {
                    // The response is closed in every branch so its connection can be released.
                    httpResponse.close();
                }
            }
        });
    }

    /**
     * Synchronized so that concurrent first calls from different threads create a single client.
     */
    protected static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }

    /**
     * 生成本次执行的 BaseResponse 并回调 onStart
     */
    protected BaseResponse startResponse() {
        final BaseResponse response = new BaseResponse();
        response.setRequestType(requestType);
        response.setLoadMore(loadMore);
        // onStart always runs on the main thread, even when execute is called from a worker
        // thread.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (onResponseListener != null) {
                    onResponseListener.onStart(response);
                }
            }
        });
        return response;
    }

    /**
     * 在主线程解析返回内容并回调；error 不为空时直接失败
     */
    protected void finishResponse(final BaseResponse response, final String body, final String error) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                String errorMsg = error;
                if (errorMsg == null) {
                    try {
                        JSONObject json = new JSONObject(body);
                        // With the unified rule on, a missing or zero state fails and any other
                        // state succeeds: {"state":1} goes to parseResponse, while
                        // {"state":0,"msg":""} fails with 请求失败！. With the rule off, every JSON
                        // object reaches parseResponse.
                        if (getUnifiedAnalyticalStandard() && json.optInt("state", 0) == 0) {
                            String msg = json.optString("msg", "");
                            errorMsg = TextUtils.isEmpty(msg) ? ERROR_REQUEST : msg;
                        } else {
                            parseResponse(response, json);
                        }
                    } catch (Exception e) {
                        errorMsg = ERROR_PARSE;
                    }
                }
                // With no listener, parsing still runs but the outcome is dropped.
                if (onResponseListener == null) {
                    return;
                }
                if (errorMsg == null) {
                    onResponseListener.onSuccess(response);
                } else {
                    // The message is put on the response only on failure, just before onFailure
                    // reads it.
                    response.setError_msg(errorMsg);
                    onResponseListener.onFailure(response);
                }
            }
        });
    }

    private static void runOnMainThread(Runnable runnable) {
        // Runs inline when already on the main thread, so main-thread callbacks happen
        // synchronously; otherwise the work is posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
