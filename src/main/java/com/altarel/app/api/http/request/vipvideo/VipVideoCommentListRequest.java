/*
 * Describes a POST request for one page of a VIP video's comments: setId and setPage fill the
 * body, and the reply's info array is parsed into VipVideoCommentInfo items that become the
 * response data.
 */
package com.altarel.app.api.http.request.vipvideo;

import com.altarel.app.api.data.vipvideo.VipVideoCommentInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.GsonUtils;
import com.lorvatia.library.api.http.AsyncHttpRequest;
import com.lorvatia.library.api.http.BaseResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取VIP视频的评论
 *
 */
public class VipVideoCommentListRequest extends AsyncHttpRequest {

    private String vipVideoId = "";
    /**
     * Pages start at 1, and the value is posted as its decimal text, so page 3 is sent as "3".
     */
    private int page = 1;


    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getVipVideoCommentListUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void parseResponse(BaseResponse baseResponse, JSONObject jsonObject) throws JSONException {
        GsonUtils<VipVideoCommentInfo> gsonUtils = new GsonUtils<>();
        // Unlike the order request, the list is read by key from the whole reply instead of from
        // an info object fetched here.
        baseResponse.setData(gsonUtils.analysisList(jsonObject,"info",VipVideoCommentInfo.class));
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nameValuePairs) {
        nameValuePairs.add(new BasicNameValuePair("vipVideoId", vipVideoId));
        nameValuePairs.add(new BasicNameValuePair("page", "" + page));
    }

    public void setId(String vipVideoId) {
        this.vipVideoId = vipVideoId;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
