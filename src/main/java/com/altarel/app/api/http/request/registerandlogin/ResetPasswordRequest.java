/*
 * Posts a password change for a user name, carrying the new password, a type and a verification
 * code. parseResponse sets no data on the response.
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
 * 修改密码
 */
public class ResetPasswordRequest extends AsyncHttpRequest {
    /**
     * Every field starts as "" rather than null, so a field that is never set is still posted, as
     * an empty value.
     */
    private String uid = "";
    private String userName = "";
    private String newPwd = "";
    private String type = "";
    private String code = "";

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.USER_RESET_PASSWORD;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        nvps.add(new BasicNameValuePair("userName", userName));
        nvps.add(new BasicNameValuePair("newPwd", newPwd));
        nvps.add(new BasicNameValuePair("type", type));
        nvps.add(new BasicNameValuePair("code", code));
        // 类型为"2"时需附带uid
        if ("2".equals(type)) {
            // The check is an exact string compare. A type of "02" or " 2" leaves uid out even
            // when setUid was called.
            nvps.add(new BasicNameValuePair("uid", uid));
        }
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject jo) throws JSONException {
    }

    /**
     * 设置用户名
     *
     * @param userName 用户名
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


    /**
     * 设置类型
     *
     * @param type 类型
     */
    public void setType(String type) {
        this.type = type;
    }


    /**
     * 设置用户密码
     *
     * @param newPwd 用户密码
     */
    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
