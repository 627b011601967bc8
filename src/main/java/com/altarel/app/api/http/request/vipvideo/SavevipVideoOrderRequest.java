/*
 * Describes a POST request that saves an order: callers set the amount and the pay method, the
 * request posts them with the current uid from LoadStore, and the reply's info object is turned
 * into a LiveSaveOrderInfo that becomes the response data.
 */
package com.altarel.app.api.http.request.vipvideo;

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
 * 保存订单
 *
 */
public class SavevipVideoOrderRequest extends AsyncHttpRequest {

    /**
     * These have no defaults, so a field whose setter was never called is still null when the body
     * is built.
     */
    private String payAmount;
    private String payMethod;

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.savevipVideoOrderUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void parseResponse(BaseResponse baseResponse, JSONObject jsonObject) throws JSONException {
        GsonUtils<LiveSaveOrderInfo> gsonUtils = new GsonUtils<>();
        // optJSONObject returns null rather than throwing when info is missing or is not an
        // object, so a reply without it reaches analysisInfo as null.
        JSONObject jsonParent = jsonObject.optJSONObject("info");
        baseResponse.setData(gsonUtils.analysisInfo(jsonParent,LiveSaveOrderInfo.class));
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nameValuePairs) {
        nameValuePairs.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
        nameValuePairs.add(new BasicNameValuePair("payAmount",payAmount));
        nameValuePairs.add(new BasicNameValuePair("payMethod",payMethod));
    }

    //订单金额
    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    //支付类型
    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }
}
