/*
 * Requests one page of live orders. The caller sets page and videoTag, setRequestPostValue adds
 * both with the stored uid as form pairs, and parseResponse checks the same videoTag to choose the
 * item class for the "info" array. Since videoTag steers both the posted values and the parsing,
 * it needs to be set before the request runs and left unchanged until its reply is parsed.
 */
package com.altarel.app.api.http.request.personalcenter;

import com.altarel.app.api.data.homepage.HpChoiceListInfo;
import com.altarel.app.api.data.homepage.HpPlayBackListInfo;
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
 * 直播 订单列表
 */
public class LiveOrderListRequest extends AsyncHttpRequest {

    // 请求参数
    private int page;
    /**
     * Compared by exact string equality, so null or any other text selects the playback list.
     */
    private String videoTag; // 精选视频时解析精选列表，否则解析回放列表

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getLiveOrderListUrl;
    }

    /**
     * Returns a constant true that no field of the instance can change.
     */
    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject dataJson)
            throws JSONException {
        // Putting the constant first keeps a null videoTag from throwing. For example, videoTag
        // "精选视频" yields a List of HpChoiceListInfo, while "回放" or null yields HpPlayBackListInfo.
        if ("精选视频".equals(videoTag)){
            GsonUtils<HpChoiceListInfo> data = new GsonUtils<HpChoiceListInfo>();
            response.setData(data.analysisList(dataJson, "info", HpChoiceListInfo.class));

        }else {
            GsonUtils<HpPlayBackListInfo> data = new GsonUtils<HpPlayBackListInfo>();
            response.setData(data.analysisList(dataJson, "info", HpPlayBackListInfo.class));

        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> postValue) {
        // The uid is read from LoadStore when the list is built, so it belongs to the user stored
        // at send time, not at construction.
        postValue.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
        postValue.add(new BasicNameValuePair("page", String.valueOf(page)));
        postValue.add(new BasicNameValuePair("videoTag", videoTag));
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }


    public void setVideoTag(String videoTag) {
        this.videoTag = videoTag;
    }
}
