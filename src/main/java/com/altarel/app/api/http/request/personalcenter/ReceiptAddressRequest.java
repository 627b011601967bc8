/*
 * Loads the user's receipt address list by posting only the stored uid, then maps the "info" array
 * into ReceiptAddressInfo items. The class holds no fields, so every instance sends the same
 * request for the current user.
 */
package com.altarel.app.api.http.request.personalcenter;

import com.altarel.app.api.data.personalcenter.ReceiptAddressInfo;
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
 * 地址列表
 */
public class ReceiptAddressRequest extends AsyncHttpRequest {

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.receiptAddressUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject dataJson)
            throws JSONException {
        // isNull is true both for a missing key and for JSON null. An empty reply therefore skips
        // parsing and leaves the response data unset instead of throwing.
        if (!dataJson.isNull("info")) {
            GsonUtils<ReceiptAddressInfo> gsonUtils = new GsonUtils<>();
            response.setData(gsonUtils.analysisList(dataJson, "info", ReceiptAddressInfo.class));
        }

    }

    @Override
    public void setRequestPostValue(List<NameValuePair> postValue) {
        postValue.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
    }
}
