/*
 * Signs a user in by posting uid and type, plus the user name and password when they are
 * non-empty. The reply takes one of two paths. Without an "info" object, it returns a fresh
 * UserLoginInfo with bind state "0". With one, it parses the user, takes the bind state from the
 * top-level "state" field, saves the user to UserUtils and the id, account, password and nickname
 * to LoadStore, and then returns it.
 */
package com.altarel.app.api.http.request.registerandlogin;

import android.text.TextUtils;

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
 * 登陆
 */
public class UserSignRequest extends AsyncHttpRequest {
    private String uid = "";
    private String userName = "";
    private String pwd = "";
    private String type = "";

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.USER_SING;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        // uid and type are always sent, as "" when unset, while the user name and password are
        // dropped when null or empty. A uid-only sign-in therefore posts just two pairs.
        nvps.add(new BasicNameValuePair("uid", uid));
        if (!TextUtils.isEmpty(userName))
            nvps.add(new BasicNameValuePair("userName", userName));
        if (!TextUtils.isEmpty(pwd))
            nvps.add(new BasicNameValuePair("pwd", pwd));
        nvps.add(new BasicNameValuePair("type", type));
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject jo) throws JSONException {
        GsonUtils<UserLoginInfo> data = new GsonUtils<>();
        // optJSONObject returns null both when "info" is missing and when it is not an object.
        // Either case takes this branch, and no shared state is changed.
        if (jo.optJSONObject("info") == null) {
            // 无用户信息时返回未绑定状态
            UserLoginInfo userInfo = new UserLoginInfo();
            userInfo.setBindState("0");
            response.setData(userInfo);
        } else {
            UserLoginInfo userInfo = data.analysisInfo(jo.optJSONObject("info"), UserLoginInfo.class);
            // getString throws JSONException when "state" is missing. The user is then never
            // saved, because every store call below runs after this line.
            userInfo.setBindState(jo.getString("state"));
            UserUtils.getIntances().setUserInfo(userInfo);
            LoadStore.getInstances().setUid(userInfo.getId());
            LoadStore.getInstances().setAcount(userInfo.getUserName());
            LoadStore.getInstances().setPwd(userInfo.getPwd());
            LoadStore.getInstances().setNickName(userInfo.getNickName());
            response.setData(userInfo);
        }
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
     * 设置用户密码
     *
     * @param pwd 用户密码
     */
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    /**
     * 设置用户id
     *
     * @param uid 用户id
     */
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


}
