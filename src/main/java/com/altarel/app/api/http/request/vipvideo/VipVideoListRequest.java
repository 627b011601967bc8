/*
 * Describes a POST request for one page of the VIP video list: the body carries the current uid
 * from LoadStore and the page number, and the whole reply object is parsed into a single
 * VipVideoListInfo that becomes the response data.
 */
package com.altarel.app.api.http.request.vipvideo;

import com.altarel.app.api.data.vipvideo.VipVideoListInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.GsonUtils;
import com.altarel.app.api.utils.LoadStore;
import com.lorvatia.library.api.http.AsyncHttpRequest;
import com.lorvatia.library.api.http.BaseResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页获取VIP视频列表
 *
 */
public class VipVideoListRequest extends AsyncHttpRequest{

    private String uid = "";
    private int page = 1;

    /**
     * Returns the page last set, or 1 if setPage was never called.
     */
    public int getPage() {
        return page;
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getVipVideoListUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void parseResponse(BaseResponse baseResponse, JSONObject jsonObject) throws JSONException {
        GsonUtils<VipVideoListInfo> gsonUtils = new GsonUtils<>();
        // The full reply is handed to analysisInfo, not its info child, so VipVideoListInfo has to
        // match the top-level JSON.
        baseResponse.setData(gsonUtils.analysisInfo(jsonObject, VipVideoListInfo.class));
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nameValuePairs) {
        nameValuePairs.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
        nameValuePairs.add(new BasicNameValuePair("page","" + page));
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
