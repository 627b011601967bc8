/*
 * Either marks a live stream as closed or records its online viewer count, and the type value
 * decides which form fields are posted. Callers set type first, then onlineCounts and id where
 * that type needs them. uid is read from LoadStore when the list is built. The reply body is not
 * parsed.
 */
package com.altarel.app.api.http.request.live;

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
 * 描述 设为直播结束 以及设置在线人数
 */

public class CloseLiveRequest extends AsyncHttpRequest{
    private String id;
    private int type;
    private int onlineCounts;

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.closeLiveUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject responseData) throws JSONException {

    }

    /**
     * uid and type are always sent. Following the setType doc, type 1 sends just those two, type 2
     * adds onlineCounts, and type 3 adds onlineCounts and id. For example, type 3 with 57 viewers
     * and id "abc" posts uid, type=3, onlineCounts=57 and id=abc. Any other type, including the
     * default 0, sends only uid and type.
     */
    @Override
    public void setRequestPostValue(List<NameValuePair> nameValuePairList) {
        nameValuePairList.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
        nameValuePairList.add(new BasicNameValuePair("type", String.valueOf(type)));
        if(type==2||type==3){
            //保存人数
            nameValuePairList.add(new BasicNameValuePair("onlineCounts", String.valueOf(onlineCounts)));
        }
        if(type==3){
            //结束直播 保存人数并设为直播已关闭
            nameValuePairList.add(new BasicNameValuePair("id", id));
        }
    }
    /**
     *
     * @param type 1 PC关闭 2 pc在线人数 3 结束直播 保存人数并设为直播已关闭
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Only posted when type is 2 or 3. It stays 0 if this setter is never called.
     */
    public void setOnlineCounts(int onlineCounts) {
        this.onlineCounts = onlineCounts;
    }

    /**
     * 直播id，关闭直播
     * @param id
     */
    public void setId(String id) {
        this.id = id;
    }

}
