/*
 * Fetches one page of home-page videos for a chosen tag. setRequestPostValue posts page and
 * videoTag, plus uid only for a logged-in user. parseResponse picks the model class from the same
 * videoTag, and each of the four known tags maps the "info" list into its own type. The tag
 * therefore has to be set before both sending and parsing, and must stay the same in between.
 */
package com.altarel.app.api.http.request.homepage;

import com.altarel.app.api.data.homepage.HpChoiceListInfo;
import com.altarel.app.api.data.homepage.HpPlayBackListInfo;
import com.altarel.app.api.data.homepage.HpSeedingListInfo;
import com.altarel.app.api.data.homepage.HpTrailerInfo;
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
 * Description : 精选视频列表
 */
public class GetLiveVideoListRequest extends AsyncHttpRequest {

    private String videoTag;//视频标签（精彩预告、精选视频、正在直播、回放视频）
    private int page;//页数

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getLiveVideoListUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
        // Switching on a null String throws NullPointerException, so setVideoTag must have run.
        // Matching is exact, with no trimming or case folding.
        switch (videoTag) {
            case "精彩预告": {
                GsonUtils< HpTrailerInfo > trailerData = new GsonUtils<>();
                response.setData(trailerData.analysisList(json, "info", HpTrailerInfo.class));
                break;
            }
            case "精选视频": {
                GsonUtils< HpChoiceListInfo > choiceData = new GsonUtils<>();
                response.setData(choiceData.analysisList(json, "info", HpChoiceListInfo.class));
                break;
            }
            case "正在直播": {
                GsonUtils< HpSeedingListInfo > seedingData = new GsonUtils<>();
                response.setData(seedingData.analysisList(json, "info", HpSeedingListInfo.class));
                break;
            }
            case "回放视频": {
                GsonUtils< HpPlayBackListInfo > playBackData = new GsonUtils<>();
                response.setData(playBackData.analysisList(json, "info", HpPlayBackListInfo.class));
                break;
            }
            // Any other tag leaves the response data unset, so the caller receives no list at all
            // rather than an empty one.
            default:
                break;
        }

    }

    @Override
    public void setRequestPostValue(List< NameValuePair > nvps) {
        // Anonymous users still get the list: the uid pair is simply left out, and only page and
        // videoTag are posted.
        if (LoadStore.getInstances().isLogin()) {
            nvps.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
        }
        nvps.add(new BasicNameValuePair("page", String.valueOf(page)));
        nvps.add(new BasicNameValuePair("videoTag", videoTag));
    }

    public String getVideoTag() {
        return videoTag;
    }

    public void setVideoTag(String videoTag) {
        this.videoTag = videoTag;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

}
