/*
 * Keeps one shared pay-display record for the app, reached through getIntances. getIsShowPayInfo
 * creates an empty record if none has been set and calls setIsShowPay(1) on it every time, so even
 * a record passed to setIsShowPayInfo comes back with that value, and idShow always returns true.
 */
package com.altarel.app.api.utils;

import android.util.Log;

import com.altarel.app.api.data.homepage.IsShowPayInfo;

/**
 * 检测是应该显示支付
 */

public class IsShowPayUtils {
    private static IsShowPayUtils isShowPayUtils = null;
    private IsShowPayInfo isShowPayInfo;
    //旅人或者目的地也页面的判断
    private  boolean travelerTarget =false;
    public static IsShowPayUtils getIntances(){
        if(isShowPayUtils == null){
            isShowPayUtils = new IsShowPayUtils();
        }
        return isShowPayUtils;
    }
    public IsShowPayInfo getIsShowPayInfo(){
        if(isShowPayInfo == null){
            Log.e("tagggg","getIsShowPayInfo");
            isShowPayInfo = new IsShowPayInfo();
        }
        isShowPayInfo.setIsShowPay(1);
        return isShowPayInfo;
    }
    public void setIsShowPayInfo(IsShowPayInfo info){
        isShowPayInfo=info;
    }
    public  boolean idShow(){
            return  true;
    }
}
