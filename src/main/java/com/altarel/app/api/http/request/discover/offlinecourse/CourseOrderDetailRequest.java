/*
 * Fetches the details of one course order by its id and stores the reply's "info" object, mapped
 * to CourseOrderDetailInfo, as the response data. Unlike the order-placing requests, no uid is
 * posted: the id alone selects the order.
 */
package com.altarel.app.api.http.request.discover.offlinecourse;

import com.altarel.app.api.data.discover.offlinecourse.CourseOrderDetailInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.GsonUtils;
import com.lorvatia.library.api.http.AsyncHttpRequest;
import com.lorvatia.library.api.http.BaseResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 课程订单详情
 */
public class CourseOrderDetailRequest extends AsyncHttpRequest {

    private String id;

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getCourseOrderDetailUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
        GsonUtils< CourseOrderDetailInfo > data = new GsonUtils<>();
        // A missing "info" object reaches analysisInfo as null.
        response.setData(data.analysisInfo(json.optJSONObject("info"), CourseOrderDetailInfo.class));
    }

    @Override
    public void setRequestPostValue(List< NameValuePair > nvps) {
        // id is null unless setId ran first, and the value is posted as given.
        nvps.add(new BasicNameValuePair("id", id));
    }

    public void setId(String id) {
        this.id = id;
    }

}
