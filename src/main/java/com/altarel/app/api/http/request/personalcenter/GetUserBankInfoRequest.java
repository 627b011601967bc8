/*
 * Loads the bank card bound to the current user's account. It posts only the uid from LoadStore.
 * The reply's "info" object is parsed into one UserBankInfo, which becomes the response data.
 */
package com.altarel.app.api.http.request.personalcenter;

import com.altarel.app.api.data.personalcenter.UserBankInfo;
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
 * 描述:个人帐号绑定的银行卡
 */

public class GetUserBankInfoRequest extends AsyncHttpRequest {
    /**
     * 当前用户id
     */
    private String uid;
    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getUserBankInfoUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    /**
     * optJSONObject yields null rather than throwing when "info" is missing or is not an object,
     * and that null is what analysisInfo receives.
     */
    @Override
    public void parseResponse(BaseResponse response, JSONObject responseData) throws JSONException {
        GsonUtils<UserBankInfo> gsonUtils = new GsonUtils<>();
        response.setData(gsonUtils.analysisInfo(responseData.optJSONObject("info"),UserBankInfo.class));
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nameValuePairList) {
        nameValuePairList.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
    }
}
