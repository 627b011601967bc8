/*
 * Deletes a stored address by its id. Unlike the other requests in this group, it posts no uid:
 * the address id set through setId is the only form field. No data is parsed from the reply.
 */
package com.altarel.app.api.http.request.personalcenter;

import com.altarel.app.api.http.HttpUrlManager;
import com.lorvatia.library.api.http.AsyncHttpRequest;
import com.lorvatia.library.api.http.BaseResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:删除地址
 */

public class DeleteAddressRequest extends AsyncHttpRequest {
    /**
     * 地址id
     */
    private String id;
    @Override
    public String getRequestUrl() {
        return HttpUrlManager.deleteAddressUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject responseData) throws JSONException {

    }

    /**
     * If setId was never called, this pair carries null as its value.
     */
    @Override
    public void setRequestPostValue(List<NameValuePair> nameValuePairList) {
        nameValuePairList.add(new BasicNameValuePair("id", id));
    }

    public void setId(String id) {
        this.id = id;
    }
}
