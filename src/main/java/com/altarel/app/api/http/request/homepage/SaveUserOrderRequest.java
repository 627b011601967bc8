/*
 * Places a payment order from the current user to another user. It posts the receiving toUid, the
 * sender's uid, the amount and the payment method, and maps the reply's "info" object into the
 * LiveSaveOrderInfo type also used for live-room orders.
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
 * Description : 用户之间下单
 */
public class SaveUserOrderRequest extends AsyncHttpRequest {

    /**
     * This is distinct from uid: toUid is the receiver set by the caller, while uid is always the
     * logged-in user taken from LoadStore.
     */
    private String toUid;//接收用户编号
    private String payAmount;//支付金额
    private String payMethod;//支付方式

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.saveUserOrderUrl;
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
        // Unset fields are added with null values, and nothing here checks that toUid differs from
        // uid.
        nvps.add(new BasicNameValuePair("toUid", toUid));
        nvps.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
        nvps.add(new BasicNameValuePair("payAmount", payAmount));
        nvps.add(new BasicNameValuePair("payMethod", payMethod));
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

}
