/*
 * Requests one page of the offline course list and maps the reply's "info" entry into a list of
 * CourseOfflineInfo. The page number is the only parameter, so callers move through the list by
 * calling setPage before each send.
 */
package com.altarel.app.api.http.request.discover.offlinecourse;

import com.altarel.app.api.data.discover.offlinecourse.CourseOfflineInfo;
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
 * Description : 线下课程列表
 */
public class CourseOfflineRequest extends AsyncHttpRequest {

    /**
     * Starts at 1, so a request sent without setPage asks for the first page.
     */
    private int page = 1;//第几页

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getCourseOfflineListUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
        GsonUtils< CourseOfflineInfo > data = new GsonUtils<>();
        response.setData(data.analysisList(json, "info", CourseOfflineInfo.class));
    }

    @Override
    public void setRequestPostValue(List< NameValuePair > nvps) {
        // The page number is converted to text; for example, page 2 is posted as "2".
        nvps.add(new BasicNameValuePair("page", String.valueOf(page)));
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

}
