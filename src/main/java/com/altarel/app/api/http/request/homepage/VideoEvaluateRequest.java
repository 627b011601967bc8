/*
 * Saves a user's comment on a live video. Callers set the video id and the comment text. The
 * request then posts both with the current uid, which is read from LoadStore when the post values
 * are built, so a user must already be stored there. No data is taken from the reply.
 */
package com.altarel.app.api.http.request.homepage;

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
 * 直播视频评论
 */
public class VideoEvaluateRequest extends AsyncHttpRequest {
    /**
     * 直播视频id
     */
    private String liveVideoId;
    /**
     * 评论内容
     */
    private String comment;

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.saveLiveVideoComment;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    /**
     * Adds nothing to the response, so callers get no parsed data from this request.
     */
    @Override
    public void parseResponse(BaseResponse response, JSONObject responseData) throws JSONException {

    }

    /**
     * The pairs go out in the order liveVideoId, uid, comment. A field whose setter was never
     * called is sent with a null value.
     */
    @Override
    public void setRequestPostValue(List<NameValuePair> nameValuePairList) {
        nameValuePairList.add(new BasicNameValuePair("liveVideoId", liveVideoId));
        nameValuePairList.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
        nameValuePairList.add(new BasicNameValuePair("comment", comment));
    }

    public void setLiveVideoId(String liveVideoId) {
        this.liveVideoId = liveVideoId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
