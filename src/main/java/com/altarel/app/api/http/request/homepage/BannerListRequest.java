/*
 * Loads the banner list. It posts no parameters and builds the list by hand from the "info" array,
 * one BannerListInfo per element, instead of going through GsonUtils.
 */
package com.altarel.app.api.http.request.homepage;

import com.altarel.app.api.data.homepage.BannerListInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.lorvatia.library.api.http.AsyncHttpRequest;
import com.lorvatia.library.api.http.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 获取轮播图
 */
public class BannerListRequest extends AsyncHttpRequest {

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getGuideListUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
        // optJSONArray gives null when "info" is absent or is not an array.
        JSONArray jsonArray = json.optJSONArray("info");
        List< BannerListInfo > listInfos = new ArrayList<>();
        BannerListInfo bannerListInfo;
        // With no array the list stays empty rather than null, so callers get a List either way.
        // An element that is not an object makes getJSONObject throw JSONException.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                bannerListInfo = new BannerListInfo(jsonArray.getJSONObject(i));
                listInfos.add(bannerListInfo);
            }
        }
        response.setData(listInfos);
    }

    @Override
    public void setRequestPostValue(List< NameValuePair > nvps) {

    }

}
