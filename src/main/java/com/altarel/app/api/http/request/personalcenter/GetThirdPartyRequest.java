/*
 * Queries the third-party login accounts linked to the current user. It posts only the uid from
 * LoadStore. The reply's "info" array is mapped into a list of ThirdPartyInfo objects set as the
 * response data. The class has no setters, so nothing needs to be set before it is sent.
 */
package com.altarel.app.api.http.request.personalcenter;

import com.altarel.app.api.data.personalcenter.ThirdPartyInfo;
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
 * 描述:查询第三方账号登录信息
 */

public class GetThirdPartyRequest extends AsyncHttpRequest {
    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getThirdParty;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    /**
     * The reply is parsed with analysisList under the same "info" key that the paged list requests
     * use, but no page is posted here.
     */
    @Override
    public void parseResponse(BaseResponse response, JSONObject responseData) throws JSONException {
        GsonUtils<ThirdPartyInfo> gsonUtils = new GsonUtils<>();
        response.setData(gsonUtils.analysisList(responseData,"info",ThirdPartyInfo.class));
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nameValuePairList) {
        nameValuePairList.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
    }
}
