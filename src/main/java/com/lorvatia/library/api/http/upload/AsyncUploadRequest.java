/*
 * Uploads one local file as a multipart POST through a Retrofit call that each subclass builds
 * from the supplied Retrofit instance and file part. The caller sets the file path first.
 * executePost then builds the part and opens a response with startResponse. When the asynchronous
 * call ends, it passes that response to finishResponse with either the body text or an error
 * message. Form parameters have no effect on an upload.
 */
package com.lorvatia.library.api.http.upload;

import com.lorvatia.library.api.http.AsyncHttpRequest;
import com.lorvatia.library.api.http.BaseResponse;

import org.apache.http.NameValuePair;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 文件上传基类：getRequestUrl() 为 Retrofit 的 baseUrl，文件以 multipart 的 "file" 字段提交。
 * 返回内容的解析与回调同 AsyncHttpRequest。
 */
public abstract class AsyncUploadRequest extends AsyncHttpRequest {

    /**
     * Must be set before executePost, because new File(null) throws NullPointerException.
     */
    private String filePath;

    /**
     * 由 Retrofit 生成上传的 Call
     */
    public abstract Call<ResponseBody> getRetrofitCall(Retrofit retrofit, MultipartBody.Part part);

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * 上传只提交文件，没有表单参数
     */
    @Override
    public final void setRequestPostValue(List<NameValuePair> nvps) {
    }

    @Override
    public void executePost() {
        File file = new File(filePath);
        // The content type is guessed from the file extension, so photo.jpg gives image/jpeg; an
        // unknown extension gives null and falls back to application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody body = RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        // A new Retrofit is built for every upload, with getRequestUrl() as its base URL. Retrofit
        // rejects a base URL whose path does not end in '/'.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getRequestUrl()).client(getHttpClient()).build();
        // The response is created before enqueueing, and each callback branch below hands it to
        // finishResponse exactly once.
        final BaseResponse response = startResponse();
        getRetrofitCall(retrofit, part).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> httpResponse) {
                // A non-2xx status and a missing body are both reported with the status code, so a
                // 500 reply gives the server-error text ending in (500).
                if (!httpResponse.isSuccessful() || httpResponse.body() == null) {
                    finishResponse(response, null, "服务器异常(" + httpResponse.code() + ")");
                    return;
                }
                try {
                    // string() reads the whole body into memory; a read error here is reported the
                    // same way as a network failure.
                    finishResponse(response, httpResponse.body().string(), null);
                } catch (IOException e) {
                    finishResponse(response, null, "上传失败！");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                finishResponse(response, null, "上传失败！");
            }
        });
    }
}
