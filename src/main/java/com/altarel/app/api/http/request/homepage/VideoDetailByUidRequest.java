/*
 * Loads the detail page of a replay or featured video by id for the current user, mapping the
 * reply's "info" object into a VideoDetailByUidInfo.
 */
package com.altarel.app.api.http.request.homepage;

import com.altarel.app.api.data.homepage.VideoDetailByUidInfo;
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
 * Description : 回放视频／精选视频详情页
 */
public class VideoDetailByUidRequest extends AsyncHttpRequest {

    /**
     * The video id, which stays null until setId is called.
     */
    private String id;

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getVideoDetailByUidUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
        GsonUtils< VideoDetailByUidInfo > utils =new GsonUtils<>();
        // optJSONObject returns null for a missing or non-object "info", and that null goes to
        // analysisInfo.
        response.setData(utils.analysisInfo(json.optJSONObject("info"),VideoDetailByUidInfo.class));
    }

    @Override
    public void setRequestPostValue(List< NameValuePair > nvps) {
        nvps.add(new BasicNameValuePair("id", id));
        // uid is added whether or not a user is logged in, unlike GetLiveVideoListRequest, which
        // checks isLogin first.
        nvps.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
    }

    public void setId(String id){
        this.id=id;
    }
}
