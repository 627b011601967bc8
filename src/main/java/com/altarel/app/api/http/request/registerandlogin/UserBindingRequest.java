/*
 * Posts a bind or unbind of a third-party account to the USER_BINDING address. Callers fill the
 * fields through the setters before executing the request, and setRequestPostValue copies all six
 * into form pairs. When the reply holds an info object, parseResponse turns it into a
 * UserLoginInfo, makes it the current user in UserUtils, saves its id, account, password and
 * nickname in LoadStore, and sets it as the response data.
 */
package com.altarel.app.api.http.request.registerandlogin;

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

/**
 * 第三方登录绑定 / 解绑
 */
public class UserBindingRequest extends AsyncHttpRequest {
    /**
     * Each field starts empty, so a value the caller never sets is still posted as an empty
     * string, not left out and not null.
     */
    private String id = "";
    private String uid = "";
    private String userName = "";
    private String code = "";
    private String type = "";
    private String state = "";

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.USER_BINDING;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        // All six pairs are added on every call, whether or not the bind or unbind uses them.
        nvps.add(new BasicNameValuePair("id", id));
        nvps.add(new BasicNameValuePair("uid", uid));
        nvps.add(new BasicNameValuePair("userName", userName));
        nvps.add(new BasicNameValuePair("code", code));
        nvps.add(new BasicNameValuePair("type", type));
        nvps.add(new BasicNameValuePair("state", state));
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject jo) throws JSONException {
        // 绑定成功时返回用户信息，与登录相同地保存；解绑无用户信息
        if (jo.optJSONObject("info") != null) {
            GsonUtils<UserLoginInfo> data = new GsonUtils<>();
            UserLoginInfo userInfo = data.analysisInfo(jo.optJSONObject("info"), UserLoginInfo.class);
            // The same user object goes to UserUtils and, field by field, to LoadStore, so both
            // hold the bound account afterwards.
            UserUtils.getIntances().setUserInfo(userInfo);
            LoadStore.getInstances().setUid(userInfo.getId());
            LoadStore.getInstances().setAcount(userInfo.getUserName());
            LoadStore.getInstances().setPwd(userInfo.getPwd());
            LoadStore.getInstances().setNickName(userInfo.getNickName());
            response.setData(userInfo);
        }
    }

    /**
     * 设置当前用户id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 设置第三方账号id
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * 设置手机号
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 设置验证码
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 设置类型 1-微信/2-QQ
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 设置状态 1-绑定/2-解绑
     */
    public void setState(String state) {
        this.state = state;
    }
}
