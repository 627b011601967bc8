/*
 * Asks for the payment state of a course order by id and puts the integer "state" field of the
 * reply on the response.
 */
package com.altarel.app.api.http.request.discover.offlinecourse;

import com.altarel.app.api.http.HttpUrlManager;
import com.lorvatia.library.api.http.AsyncHttpRequest;
import com.lorvatia.library.api.http.BaseResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 课程支付状态请求
 */
public class CourseStateRequest extends AsyncHttpRequest {

    private String id;

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getCourseStateUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
        // The value is read from the top level of the reply rather than from "info". getInt throws
        // JSONException when "state" is missing or not numeric, so no default value is ever set.
        response.setData(json.getInt("state"));
    }

    @Override
    public void setRequestPostValue(List< NameValuePair > nvps) {
        nvps.add(new BasicNameValuePair("id", id));
    }

    public void setId(String id) {
        this.id = id;
    }

}
