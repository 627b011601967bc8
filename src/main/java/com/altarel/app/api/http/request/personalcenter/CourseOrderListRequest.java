/*
 * Fetches one page of course orders filtered by order status. Callers set type (the status) and
 * page. The request posts both with the uid from LoadStore. parseResponse maps the reply's "info"
 * array into CourseOrderListInfo objects and sets them as the response data.
 */
package com.altarel.app.api.http.request.personalcenter;

import com.altarel.app.api.data.personalcenter.CourseOrderListInfo;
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
 * 课程订单列表
 */

public class CourseOrderListRequest extends AsyncHttpRequest {
    /**
     * 订单状态
     */
    private int type;
    /**
     * 页数
     */
    private int page;
    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getCourseOrderListUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    /**
     * Only the "info" array is kept. Other top-level fields of the reply are not stored.
     */
    @Override
    public void parseResponse(BaseResponse response, JSONObject responseData) throws JSONException {
        GsonUtils<CourseOrderListInfo> data = new GsonUtils<CourseOrderListInfo>();
        response.setData(data.analysisList(responseData,"info",CourseOrderListInfo.class));
    }

    /**
     * Both ints are sent as decimal text, so type 1 and page 3 become "1" and "3". Either one left
     * unset goes out as "0".
     */
    @Override
    public void setRequestPostValue(List<NameValuePair> nameValuePairList) {
        nameValuePairList.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
        nameValuePairList.add(new BasicNameValuePair("type", String.valueOf(type)));
        nameValuePairList.add(new BasicNameValuePair("page", String.valueOf(page)));
    }

    public void setType(int type) {
        this.type = type;
    }


    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
