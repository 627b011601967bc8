/*
 * Requests one page of product orders filtered by order state. It posts uid, state and page, and
 * parses the "info" array into ProductOrderListInfo items for the response data. State and page
 * both start at 0, so a caller that never sets state sends state "0".
 */
package com.altarel.app.api.http.request.personalcenter;

import com.altarel.app.api.data.personalcenter.ProductOrderListInfo;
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
 * 艾物 订单列表
 */
public class ProductOrderListRequest extends AsyncHttpRequest {

    // 请求参数
    private int state; // 订单状态
    private int page;

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.productOrderListUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject dataJson)
            throws JSONException {
        GsonUtils<ProductOrderListInfo> data = new GsonUtils<ProductOrderListInfo>();
        // The item class is fixed whatever the state, so every state is parsed into the same list
        // shape.
        response.setData(data.analysisList(dataJson, "info", ProductOrderListInfo.class));
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> postValue) {
        postValue.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
        // Posted as decimal text, so setState(2) sends state=2.
        postValue.add(new BasicNameValuePair("state", String.valueOf(state)));
        postValue.add(new BasicNameValuePair("page", String.valueOf(page)));
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
