/*
 * Places an order inside a live room. It posts the video id, the current uid, the amount and the
 * payment method, then maps the reply's "info" object into a LiveSaveOrderInfo.
 * SaveUserOrderRequest reuses the same result type.
 */
package com.altarel.app.api.http.request.homepage;

import com.altarel.app.api.data.homepage.LiveSaveOrderInfo;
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
 * Description : 直播间下单
 */
public class LiveSaveOrderRequest extends AsyncHttpRequest {

    /**
     * payAmount and payMethod are passed through as strings, with no check or formatting here; the
     * caller decides their text.
     */
    private String liveVideoId;//直播视频编号
    private String payAmount;//支付金额
    private String payMethod;//支付方式

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.liveSaveOrderUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
        GsonUtils< LiveSaveOrderInfo > data = new GsonUtils<>();
        // A missing "info" object reaches analysisInfo as null.
        response.setData(data.analysisInfo(json.optJSONObject("info"), LiveSaveOrderInfo.class));
    }

    @Override
    public void setRequestPostValue(List< NameValuePair > nvps) {
        // Parameters are added in this order, with uid read from LoadStore at build time. Any
        // unset field is added with a null value.
        nvps.add(new BasicNameValuePair("liveVideoId", liveVideoId));
        nvps.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
        nvps.add(new BasicNameValuePair("payAmount", payAmount));
        nvps.add(new BasicNameValuePair("payMethod", payMethod));
    }

    public void setLiveVideoId(String liveVideoId) {
        this.liveVideoId = liveVideoId;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }
}
