/*
 * Sets a reminder on a listed live video for the current user by posting the video id and uid. No
 * reply data is used.
 */
package com.altarel.app.api.http.request.homepage;

import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.utils.LoadStore;
import com.lorvatia.library.api.http.AsyncHttpRequest;
import com.lorvatia.library.api.http.BaseResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :直播列表页面“设置提醒”
 */
public class SaveLiveRemindRequest extends AsyncHttpRequest {

    private String liveVideoId;//视频编号

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.saveLiveRemindUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    /**
     * Nothing is parsed, so the response data stays unset whatever the reply contains.
     */
    @Override
    public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {

    }

    @Override
    public void setRequestPostValue(List< NameValuePair > nvps) {
        // liveVideoId must be set first. uid is read from LoadStore when the parameters are built.
        nvps.add(new BasicNameValuePair("liveVideoId", liveVideoId));
        nvps.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
    }

    public void setLiveVideoId(String liveVideoId) {
        this.liveVideoId = liveVideoId;
    }

}
