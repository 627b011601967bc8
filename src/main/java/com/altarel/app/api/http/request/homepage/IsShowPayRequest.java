/*
 * Asks whether the in-app reward payment is switched on and puts the parsed IsShowPayInfo on the
 * response, after possibly rewriting its version value.
 */
package com.altarel.app.api.http.request.homepage;

import android.text.TextUtils;

import com.altarel.app.api.data.homepage.IsShowPayInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.GsonUtils;
import com.lorvatia.library.api.http.AsyncHttpRequest;
import com.lorvatia.library.api.http.BaseResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 判断手机打赏功能是否开启
 */
public class IsShowPayRequest extends AsyncHttpRequest {

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getIsShowPayUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
        GsonUtils< IsShowPayInfo > utils =new GsonUtils<>();
        // Unlike the other analysisInfo calls in these requests, this one passes the whole reply
        // object, not its "info" object.
        IsShowPayInfo info=utils.analysisInfo(json,IsShowPayInfo.class);
        if(null!=info) {
            // Only an exact "1.0" becomes "1.1". Any other value, including null, is left as it
            // came, since TextUtils.equals returns false when one side is null.
            if (TextUtils.equals(info.getVersions(), "1.0")) {
                info.setVersions("1.1");
            }
        }
        response.setData(info);
    }

    @Override
    public void setRequestPostValue(List< NameValuePair > nvps) {

    }

}
