/*
 * Loads the sightseer details, keyed by the id from AppUtils.getMchId rather than by a signed-in
 * user. On success it parses "info" into SightseerDetailInfo and stores its identity and user
 * signature in LoadStore as the chat id and the chat signature. It then calls
 * UserUtils.setTravelerTarget(true) and returns the parsed object as the response data.
 */
package com.altarel.app.api.http.request.registerandlogin;

import com.altarel.app.api.data.registerandlogin.SightseerDetailInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.GsonUtils;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.api.utils.UserUtils;
import com.lorvatia.library.api.http.AsyncHttpRequest;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.utils.AppUtils;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游客用户信息
 */

public class SightseerDetailRequest extends AsyncHttpRequest {


    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getSightseerDetailUrl;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        nvps.add(new BasicNameValuePair("id", AppUtils.getMchId()));
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject jo) throws JSONException {
        GsonUtils<SightseerDetailInfo> data = new GsonUtils<>();
        SightseerDetailInfo targetInfo = data.analysisInfo(jo.optJSONObject("info"), SightseerDetailInfo.class);
        // Both chat values and the traveler flag are written before setData, so they are already
        // stored when the data is put on the response.
        LoadStore.getInstances().setImChatId(targetInfo.getIdentity());
        LoadStore.getInstances().setImChatUserSig(targetInfo.getUserSig());
        UserUtils.getIntances().setTravelerTarget(true);
        response.setData(targetInfo);
    }


}
