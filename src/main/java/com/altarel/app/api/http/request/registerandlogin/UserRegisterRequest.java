/*
 * Posts a new account: a user name, the MD5 of the password, a verification code and, optionally,
 * a push code. On success the "rs" object of the reply is parsed into UserRegisterInfo and set as
 * the response data. Nothing is written to LoadStore or UserUtils here.
 */
package com.altarel.app.api.http.request.registerandlogin;

import android.text.TextUtils;

import com.altarel.app.api.data.registerandlogin.UserRegisterInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.GsonUtils;
import com.lorvatia.library.api.http.AsyncHttpRequest;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.utils.MD5;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注册
 */
public class UserRegisterRequest extends AsyncHttpRequest {
    /**
     * Fields start as "", so an unset user name or code is still posted, as an empty string. An
     * unset pushCode, by contrast, leaves the uidFrom pair out entirely.
     */
    private String uidFrom = "";
    private String userName = "";
    private String pwd = "";
    private String code = "";
    private String pushCode = "";

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.USER_REGISTER;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        nvps.add(new BasicNameValuePair("userName", userName));
        // The password is hashed at send time, so setPwd expects plain text. Passing a value that
        // is already hashed would hash it a second time.
        nvps.add(new BasicNameValuePair("pwd", MD5.Str2MD5(pwd)));
        nvps.add(new BasicNameValuePair("code", code));
        // pushCode以uidFrom字段提交
        if (!TextUtils.isEmpty(pushCode))
            nvps.add(new BasicNameValuePair("uidFrom", pushCode));
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject jo) throws JSONException {
        GsonUtils<UserRegisterInfo> data = new GsonUtils<>();
        // The reply is read from "rs" rather than from "info" as in the sign-in requests. If "rs"
        // is absent or is not an object, optJSONObject yields null, and that null is what gets
        // passed to analysisInfo.
        response.setData(data.analysisInfo(jo.optJSONObject("rs"), UserRegisterInfo.class));
    }

    /**
     * 设置uidFrom
     *
     * @param uidFrom uidFrom
     */
    public void setUidFrom(String uidFrom) {
        this.uidFrom = uidFrom;
    }

    /**
     * 设置用户名
     *
     * @param userName 用户名
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }


    /**
     * 设置用户密码（提交时做MD5）
     *
     * @param pwd 用户密码
     */
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPushCode(String pushCode) {
        this.pushCode = pushCode;
    }
}
