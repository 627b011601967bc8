/*
 * Submits an application to open a course. It posts the stored user's uid together with the real
 * name and phone number set by the caller. The uid is read from LoadStore when the post values are
 * built, and no data is parsed from the reply.
 */
package com.altarel.app.api.http.request.personalcenter;

import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.utils.LoadStore;
import com.lorvatia.library.api.http.AsyncHttpRequest;
import com.lorvatia.library.api.http.BaseResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请开课
 */

public class ApplyLiveRequest extends AsyncHttpRequest {
    /**
     * 真实姓名
     */
    private String realName;
    /**
     * 电话
     */
    private String tel;

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.saveLiveApplyUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject responseData) throws JSONException {

    }

    /**
     * The order is uid, realName, tel. A name or phone that was never set is posted as null.
     */
    @Override
    public void setRequestPostValue(List<NameValuePair> nameValuePairList) {
        nameValuePairList.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
        nameValuePairList.add(new BasicNameValuePair("realName", realName));
        nameValuePairList.add(new BasicNameValuePair("tel", tel));
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

}
