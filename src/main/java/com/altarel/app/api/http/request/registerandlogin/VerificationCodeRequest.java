/*
 * Asks the server for a verification code for a phone number and a type, and returns the "code"
 * string from the reply as the response data.
 */
package com.altarel.app.api.http.request.registerandlogin;

import com.altarel.app.api.http.HttpUrlManager;
import com.lorvatia.library.api.http.AsyncHttpRequest;
import com.lorvatia.library.api.http.BaseResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取验证码
 */
public class VerificationCodeRequest extends AsyncHttpRequest {
    private String phone = "";
    private String type = "";

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.VERIFICATION_CODE_REQUEST;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        // Both pairs are always sent. If a setter was never called, its value goes out as an empty
        // string.
        nvps.add(new BasicNameValuePair("phone", phone));
        nvps.add(new BasicNameValuePair("type", type));
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject jo) throws JSONException {
        // getString throws JSONException when "code" is missing, unlike optString, which would
        // return "". The response data is then not set.
        response.setData(jo.getString("code"));
    }

    /**
     * 设置用户手机号
     *
     * @param phone 用户手机号
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }


    /**
     * 设置验证类型
     *
     * @param type 验证类型
     */
    public void setType(String type) {
        this.type = type;
    }


}
