/*
 * Caches the logged-in user's record in one shared instance. getUserInfo rebuilds the cache from
 * the JSON text that LoadStore keeps under userInfoStr. clearUserData empties that text and drops
 * the cache, so the next read yields a blank record.
 */
package com.altarel.app.api.utils;

import android.text.TextUtils;

import com.altarel.app.api.data.registerandlogin.UserLoginInfo;
import com.altarel.app.api.http.request.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户数据 缓存
 */

public class UserUtils {
    private static UserUtils userUtils = null;
    private  UserLoginInfo userInfo;
    //旅人或者目的地也页面的判断
    private  boolean travelerTarget =false;
    public static UserUtils getIntances(){
        if(userUtils == null){
            userUtils = new UserUtils();
        }
        return userUtils;
    }
    public  void setUserInfo(UserLoginInfo info){
        userInfo=info;
    }
    /**
     * Never returns null: an empty string, unparsable JSON or a null result from GsonUtils each
     * leave an empty UserLoginInfo, which then stays cached.
     */
    public  UserLoginInfo  getUserInfo(){
        if(userInfo == null){
            try {
                String infoStr = LoadStore.getInstances().getUserInfoStr();
                if(!TextUtils.isEmpty(infoStr)){
                    JSONObject object=new JSONObject(infoStr);
                    GsonUtils<UserLoginInfo> gsonUtils=new GsonUtils<UserLoginInfo>();
                    userInfo = gsonUtils.analysisInfo(object,UserLoginInfo.class);
                }
            } catch (JSONException e) {
            }finally {
                if(userInfo == null){
                    userInfo = new UserLoginInfo();
                }
            }
        }

        return  userInfo;
    }
    public void clearUserData(){
        LoadStore.getInstances().setUserInfoStr("");
        LoadStore.getInstances().setUid("");
        LoadStore.getInstances().setPwd("");
        userInfo = null;
    }
    public  boolean isTravelerTarget(){
        return  travelerTarget;
    }
    public  void setTravelerTarget(boolean tt){
        travelerTarget =tt;
    }
}
