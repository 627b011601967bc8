/*
 * Loads the current user's member system as a single object. Only uid, read from LoadStore, is
 * posted. The reply's "info" object is parsed into a SalesSystemInfo that becomes the response
 * data.
 */
package com.altarel.app.api.http.request.personalcenter;

import com.altarel.app.api.data.personalcenter.SalesSystemInfo;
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
 * 描述:我的会员体系
 */

public class GetSalesSystemRequest extends AsyncHttpRequest {
    /**
     * 当前用户id
     */
    private String uid;
    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getSalesSystemUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    /**
     * optJSONObject returns null instead of throwing when "info" is absent or is not a JSON
     * object. In that case GsonUtils.analysisInfo receives null.
     */
    @Override
    public void parseResponse(BaseResponse response, JSONObject responseData) throws JSONException {
        GsonUtils<SalesSystemInfo> gsonUtils = new GsonUtils<>();
        response.setData(gsonUtils.analysisInfo(responseData.optJSONObject("info"),SalesSystemInfo.class));
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nameValuePairList) {
        nameValuePairList.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
    }
}
