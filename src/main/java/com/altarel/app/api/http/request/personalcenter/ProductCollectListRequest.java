/*
 * Requests one page of the user's product collection. It posts the stored uid and page, then reads
 * the "info" array into a List of ProductCollectListInfo that becomes the response data. Page is
 * an int starting at 0 and is sent as decimal text.
 */
package com.altarel.app.api.http.request.personalcenter;

import com.altarel.app.api.data.personalcenter.ProductCollectListInfo;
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

public class ProductCollectListRequest extends AsyncHttpRequest {

    // 请求参数
    private int page;

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getProductCollectListUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject dataJson)
            throws JSONException {
        GsonUtils<ProductCollectListInfo> data = new GsonUtils<ProductCollectListInfo>();
        // analysisList receives the whole data object plus the key "info" and finds the array
        // itself.
        response.setData(data.analysisList(dataJson, "info", ProductCollectListInfo.class));
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> postValue) {
        postValue.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
        // String.valueOf turns the page into form text, so page 3 posts "3".
        postValue.add(new BasicNameValuePair("page", String.valueOf(page)));
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
