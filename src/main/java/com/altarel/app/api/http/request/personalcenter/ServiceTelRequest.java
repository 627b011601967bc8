/*
 * Reads the service telephone number. No form values are added, and parseResponse stores the
 * "serviceTel" string as the response data.
 */
package com.altarel.app.api.http.request.personalcenter;

import com.altarel.app.api.http.HttpUrlManager;
import com.lorvatia.library.api.http.AsyncHttpRequest;
import com.lorvatia.library.api.http.BaseResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceTelRequest extends AsyncHttpRequest {

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getServiceTelUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject dataJson)
            throws JSONException {
        // getString throws JSONException if "serviceTel" is absent, so such a reply fails parsing
        // instead of yielding null.
        response.setData(dataJson.getString(("serviceTel")));
    }

    /**
     * Adds no pairs, because this lookup needs no uid or other input.
     */
    @Override
    public void setRequestPostValue(List<NameValuePair> postValue) {
    }
}
