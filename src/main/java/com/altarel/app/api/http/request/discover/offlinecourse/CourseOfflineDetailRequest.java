/*
 * Builds the request for one offline course's detail. setId stores the course id,
 * setRequestPostValue posts it together with the stored user's uid, and parseResponse turns the
 * reply's "info" object into a CourseOfflineDetailInfo placed on the response. setId has to run
 * before the parameters are built, because they read the field.
 */
package com.altarel.app.api.http.request.discover.offlinecourse;

import com.altarel.app.api.data.discover.offlinecourse.CourseOfflineDetailInfo;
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
 * Description : 线下课程介绍
 */
public class CourseOfflineDetailRequest extends AsyncHttpRequest {

    private String id;

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getCourseOfflineDateilUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
        GsonUtils< CourseOfflineDetailInfo > data = new GsonUtils<>();
        // optJSONObject yields null when "info" is absent or is not an object, and that null goes
        // straight to analysisInfo.
        response.setData(data.analysisInfo(json.optJSONObject("info"), CourseOfflineDetailInfo.class));
    }

    @Override
    public void setRequestPostValue(List< NameValuePair > nvps) {
        nvps.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
        nvps.add(new BasicNameValuePair("id", id));
    }

    public void setId(String id) {
        this.id = id;
    }

}
