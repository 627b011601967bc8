/*
 * Uploads a single multipart part to the upload/fileUploadByByte.do endpoint through Retrofit and
 * pulls the stored file's path out of the JSON reply. getRetrofitCall builds the call from the
 * private interface below, and parseResponse copies the "path" value into the response data.
 */
package com.altarel.app.api.http;

import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.upload.AsyncUploadRequest;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * ImageUpload相关的接口
 */

public class ImageUploadRequest extends AsyncUploadRequest {

    private interface ImageUploadInterface {

        @Multipart
        @POST("upload/fileUploadByByte.do")
        Call<ResponseBody> upLoadPic(@Part MultipartBody.Part userPhoto);
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.HOST_URL + "/";
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public Call<ResponseBody> getRetrofitCall(Retrofit retrofit, MultipartBody.Part part) {
        return retrofit.create(ImageUploadInterface.class).upLoadPic(part);
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject jsonObject) throws JSONException {
        // When "path" is absent or JSON null, setData is never called, so the response keeps
        // whatever data it already had.
        if (!jsonObject.isNull("path")) {
            response.setData(jsonObject.optString("path", ""));
        }
    }
}
