/*
 * Fetches one page of system messages for the current user. It posts uid and page, and parses the
 * reply's "info" array into SystemMessageInfo objects set as the response data. getPage returns
 * the page last set, so paging code can advance from it.
 */
package com.altarel.app.api.http.request.personalcenter;

import com.altarel.app.api.data.personalcenter.SystemMessageInfo;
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
 * 描述:系统消息
 */

public class GetMessageListRequest extends AsyncHttpRequest {
    private int page;

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getMessageListUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject responseData) throws JSONException {
        GsonUtils<SystemMessageInfo> gsonUtils = new GsonUtils<>();
        response.setData(gsonUtils.analysisList(responseData,"info",SystemMessageInfo.class));
    }

    /**
     * uid is read from LoadStore at build time. page goes out as its decimal text, which is "0" if
     * it was never set.
     */
    @Override
    public void setRequestPostValue(List<NameValuePair> nameValuePairList) {
        nameValuePairList.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
        nameValuePairList.add(new BasicNameValuePair("page", ""+page));
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
