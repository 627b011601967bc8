/*
 * Fetches one page of the user's course favorites. The caller sets page, and the request posts uid
 * and page. parseResponse turns the reply's "info" array into a list of CourseCollectListInfo and
 * stores it on the response. getPage lets paging code read back the page it requested.
 */
package com.altarel.app.api.http.request.personalcenter;

import com.altarel.app.api.data.personalcenter.CourseCollectListInfo;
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
 * 描述:课程收藏列表
 */

public class CourseCollectListRequest extends AsyncHttpRequest {
    private int page;
    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getCourseCollectListUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    /**
     * Only the "info" key is read and the reply's other fields are dropped. The list that
     * GsonUtils.analysisList returns becomes the response data as it is.
     */
    @Override
    public void parseResponse(BaseResponse response, JSONObject responseData) throws JSONException {
        GsonUtils<CourseCollectListInfo> data = new GsonUtils<CourseCollectListInfo>();
        response.setData(data.analysisList(responseData,"info",CourseCollectListInfo.class));
    }

    /**
     * page is 0 unless setPage was called, so an unset request asks for page "0". After
     * setPage(2), the value "2" is sent.
     */
    @Override
    public void setRequestPostValue(List<NameValuePair> nameValuePairList) {
        nameValuePairList.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
        nameValuePairList.add(new BasicNameValuePair("page", String.valueOf(page)));
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
