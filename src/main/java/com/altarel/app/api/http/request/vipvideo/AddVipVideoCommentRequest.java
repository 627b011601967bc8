/*
 * Describes a POST request that saves a comment on a VIP video: callers set the video id and the
 * comment text, then the request posts both together with the uid read from LoadStore, and the
 * reply is not turned into any data.
 */
package com.altarel.app.api.http.request.vipvideo;

import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.utils.LoadStore;
import com.lorvatia.library.api.http.AsyncHttpRequest;
import com.lorvatia.library.api.http.BaseResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存VIP视频的评论
 *
 */
public class AddVipVideoCommentRequest extends AsyncHttpRequest {

    /**
     * These default to empty strings, so an id or comment that was never set is posted as an empty
     * value rather than null.
     */
    private String vipVideoId = "";
    private String comment = "";
    private String uid = "";


    @Override
    public String getRequestUrl() {
        return HttpUrlManager.saveVipVideoComment;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    /**
     * Leaves the response data unset; callers get no parsed object from this request.
     */
    @Override
    public void parseResponse(BaseResponse baseResponse, JSONObject json) throws JSONException {

    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nameValuePairs) {
        nameValuePairs.add(new BasicNameValuePair("vipVideoId", vipVideoId));
        nameValuePairs.add(new BasicNameValuePair("comment", comment));
        nameValuePairs.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
    }

    public void setVipVideoId(String vipVideoId) {
        this.vipVideoId = vipVideoId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
