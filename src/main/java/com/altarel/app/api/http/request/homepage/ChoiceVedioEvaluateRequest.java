/*
 * Fetches one page of comments for a video, given its id, and maps the reply's "info" entry into a
 * list of EvaluateListInfo. Both the video id and the page are posted, and each has a getter so
 * callers can read back what they last requested.
 */
package com.altarel.app.api.http.request.homepage;

import com.altarel.app.api.data.homepage.EvaluateListInfo;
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
 * Description : 首页－精选视频／预告详情的－评论列表，回放视频和预告视频的详情评论返回数据
 */
public class ChoiceVedioEvaluateRequest extends AsyncHttpRequest {

    private String liveVideoId;//精选视频编号或预告视频编号
    /**
     * Unlike the offline course list, this field has no initial value, so page is 0 until setPage
     * is called.
     */
    private int page;//页数

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getLiveVideoCommentListUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
        GsonUtils< EvaluateListInfo > data = new GsonUtils<>();
        response.setData(data.analysisList(json, "info", EvaluateListInfo.class));
    }

    @Override
    public void setRequestPostValue(List< NameValuePair > nvps) {
        nvps.add(new BasicNameValuePair("liveVideoId", liveVideoId));
        // The page is posted as text; for example, setPage(2) sends "2". liveVideoId is sent as
        // given, and is null if it was never set.
        nvps.add(new BasicNameValuePair("page", String.valueOf(page)));
    }

    public String getLiveVideoId() {
        return liveVideoId;
    }

    public void setLiveVideoId(String liveVideoId) {
        this.liveVideoId = liveVideoId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

}
