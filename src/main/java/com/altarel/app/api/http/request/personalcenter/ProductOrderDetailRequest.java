/*
 * Fetches one product order's detail by its id. setRequestPostValue posts only the id, with no
 * uid, and parseResponse maps the "info" object to a ProductOrderDetailInfo stored as the response
 * data.
 */
package com.altarel.app.api.http.request.personalcenter;

import com.altarel.app.api.data.personalcenter.ProductOrderDetailInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.GsonUtils;
import com.lorvatia.library.api.http.AsyncHttpRequest;
import com.lorvatia.library.api.http.BaseResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductOrderDetailRequest extends AsyncHttpRequest {

    // 请求参数
    private String id;

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getOrderDetailUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject dataJson)
            throws JSONException {
        GsonUtils<ProductOrderDetailInfo> gsonUtils = new GsonUtils<>();
        // optJSONObject returns null instead of throwing when "info" is missing or not an object,
        // and that null is passed on to analysisInfo.
        response.setData(gsonUtils.analysisInfo(dataJson.optJSONObject("info"), ProductOrderDetailInfo.class));
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> postValue) {
        // id has no default value, so setId needs to be called before the request is sent.
        postValue.add(new BasicNameValuePair("id", id));
    }

    public void setId(String id) {
        this.id = id;
    }
}
