/*
 * Fetches a user's profile by id and parses the "info" object of the reply into UserLoginInfo with
 * GsonUtils. Before the result is handed back, the user name goes to LoadStore as the account and
 * the whole object goes to UserUtils, so the shared user state is refreshed as a side effect.
 */
package com.altarel.app.api.http.request.personalcenter;

import com.altarel.app.api.data.registerandlogin.UserLoginInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.GsonUtils;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.api.utils.UserUtils;
import com.lorvatia.library.api.http.AsyncHttpRequest;
import com.lorvatia.library.api.http.BaseResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoRequest extends AsyncHttpRequest {
    private String id;

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getUserInfoUrl;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        // id starts as null and is posted as given, so setId must be called before the request is
        // sent.
        nvps.add(new BasicNameValuePair("id", id));
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject jo) throws JSONException {
        GsonUtils<UserLoginInfo> gsonUtils = new GsonUtils<>();
        UserLoginInfo loginBean = gsonUtils.analysisInfo(jo.optJSONObject("info"), UserLoginInfo.class);
        LoadStore.getInstances().setAcount(loginBean.getUserName());
        UserUtils.getIntances().setUserInfo(loginBean);
        response.setData(loginBean);
    }

    public void setId(String id) {
        this.id = id;
    }

}
