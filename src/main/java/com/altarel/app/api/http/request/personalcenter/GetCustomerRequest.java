/*
 * Fetches one page of customers for the current user. It posts uid and page. parseResponse stores
 * the "info" array as CustomerInfo objects in the response data and the reply's "count" value as
 * extra data, so callers receive both the page and a count.
 */
package com.altarel.app.api.http.request.personalcenter;

import com.altarel.app.api.data.personalcenter.CustomerInfo;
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

public class GetCustomerRequest extends AsyncHttpRequest {
    private String uid;
    private int page;

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getCustomerUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    /**
     * The list is set on the response before "count" is read. getString throws JSONException when
     * "count" is missing, so such a reply fails parsing with the list already set.
     */
    @Override
    public void parseResponse(BaseResponse response, JSONObject responseData) throws JSONException {
        GsonUtils<CustomerInfo> gsonUtils = new GsonUtils<>();
        response.setData(gsonUtils.analysisList(responseData,"info",CustomerInfo.class));
        response.setExData(responseData.getString("count"));
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nameValuePairList) {
        // uid comes from LoadStore. page is 0 unless setPage was called, and it is sent as text,
        // for example "3".
        nameValuePairList.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
        nameValuePairList.add(new BasicNameValuePair("page", ""+page));
    }

    public void setPage(int page) {
        this.page = page;
    }
}
