/*
 * Base OkHttp callback that reads the body, parses it with Gson into the type argument given by
 * the concrete subclass, and hands the outcome to the UI thread through the HttpUtils handler.
 * There, HttpUtils.checkResult decides whether onSuccess, onOtherResult or neither is called.
 * Network failures, a bad HTTP status and parse errors go to onError after a network error toast.
 */
package com.altarel.app.feiwei;

import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.$Gson$Types;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 常用的Callback
 */
public abstract class CommonCallback<T> extends BaseCallBack {
    /**
     * Set in onResponse and read later on the UI thread for checkResult and logging; stays null
     * after a plain failure.
     */
    private String url;

    @Override
    public void onFailure(Call call, IOException e) {
        super.onFailure(call, e);
        responseUiThread(null, null, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        url = call.request().url().toString();
        String responseStr = null;
        T t = null;
        try {
            responseStr = response.body().string();
            t = getResponseBean(responseStr);
            // Needs both a 2xx status and a parsed bean; parse errors make getResponseBean return
            // null, so they land in the error branch with the status code.
            if (response.isSuccessful() && t != null) {
                Log.e("lygg", "http request success:" + url + "\n" + responseStr);
                responseUiThread(t, responseStr, null);
            } else {
                Log.e("lygg", "http request error(1)(" + response.code() + "):" + url + "\n" + responseStr);
                responseUiThread(null, null, new Exception("error:" + response.code()));
            }
        } catch (Exception e) {
            Log.e("lygg", "http request error(2):" + url + "\n" + e + "\n" + responseStr);
            e.printStackTrace();
            responseUiThread(null, null, e);
        }
    }

    private void responseUiThread(final T response, final String responseStr, final Exception e) {
        HttpUtils.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                // The progress dialog is closed first, whatever the outcome.
                HttpUtils.getInstance().dissmissDilog();
                if (e == null) {
                    try {
                        int result = HttpUtils.getInstance().checkResult(responseStr, url);
                        // Result 0 means success and 2 calls onOtherResult; any other value calls
                        // neither hook.
                        if (result == 0) {
                            onSuccess(response, responseStr);

                            // The cache flag only triggers a log line here.
                            if (isCache() && url != null) {
                                Log.e("lygg", "json cache has save,url: " + url);
                            }
                        } else if (result == 2) {
                            onOtherResult(response);
                        }
                    } catch (Exception e1) {
                        Log.e("lygg", "http request error(3):" + url + "\n" + e1);
                        e1.printStackTrace();
                    }
                } else {
                    HttpUtils.getInstance().toastNetWorkError();
                    onError(e);
                }
            }
        });
    }

    public abstract void onSuccess(T response, String responseStr);

    /**
     * 请求成功 但是其他的情况
     */
    public void onOtherResult(T reponse) {

    }

    public void onError(Exception e) {

    }

    /**
     * 解析响应数据
     */
    public T getResponseBean(String responseStr) throws IOException {
        try {
            GsonBuilder builder = null;
            Gson gson = null;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 6.0
                builder = new GsonBuilder();
                // Replacing Gson's default exclusions with these three also leaves final fields
                // out of parsing.
                builder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
                gson = builder.create();
            } else {
                gson = new Gson();
            }
            // 通过反射拿到当前T的真实类型
            return gson.fromJson(responseStr, getSuperclassTypeParameter(getClass()));
        } catch (Exception e) {
            Log.e("lygg", "getResponseBean error:" + e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads T from the direct superclass, so it works only for a class such as new
     * CommonCallback<BaseBean<User>>(){}, which gives BaseBean<User>; a raw subclass throws, and
     * getResponseBean turns that into null.
     */
    private static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("未知的类型参数");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }
}
