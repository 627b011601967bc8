/*
 * Saves the details for an online live broadcast, with the same parameters and parsing as the
 * ordinary live request; only the URL differs, using onlineSaveLiveDataUrl. The stored uid, item
 * name and room id are always posted, logoPath only when non-empty, and the "info" object is read
 * into the shared StartNormalLiveInfo class.
 */
package com.altarel.app.api.http.request.personalcenter;

import android.text.TextUtils;

import com.altarel.app.api.data.personalcenter.StartNormalLiveInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.GsonUtils;
import com.altarel.app.api.utils.LoadStore;
import com.lorvatia.library.api.http.AsyncHttpRequest;
import com.lorvatia.library.api.http.BaseResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开启线上直播，保存直播视频信息
 */
public class StartOnlineLiveRequest extends AsyncHttpRequest {

    private String itemName;
    private String roomId;
    /**
     * Because this starts as "", a request built without setLogoPath sends no logoPath pair.
     */
    private String logoPath = "";

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.onlineSaveLiveDataUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject dataJson)
            throws JSONException {
        GsonUtils<StartNormalLiveInfo> gsonUtils = new GsonUtils<StartNormalLiveInfo>();
        // Reuses StartNormalLiveInfo, so any change to that class affects both live-start
        // requests.
        response.setData(gsonUtils.analysisInfo(dataJson.optJSONObject("info"), StartNormalLiveInfo.class));
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> postValue) {
        postValue.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
        postValue.add(new BasicNameValuePair("itemName", itemName));
        postValue.add(new BasicNameValuePair("roomId", roomId));
        // Both null and "" are skipped here, and any non-empty string is posted unchanged.
        if (!TextUtils.isEmpty(logoPath)) {
            postValue.add(new BasicNameValuePair("logoPath", logoPath));
        }
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }
}
