/*
 * Requests one page of the ordinary user's account records. setRequestPostValue adds the stored
 * uid and page, and parseResponse puts the "info" array in the response data and the total amount
 * in its extra data. Page stays 0 until setPage is called.
 */
package com.altarel.app.api.http.request.personalcenter;

import com.altarel.app.api.data.personalcenter.NormalUserAccountInfo;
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

public class NormalUserAccountRequest extends AsyncHttpRequest {

    // 请求参数
    private int page;

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getCommonUserAccountUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject dataJson)
            throws JSONException {
        GsonUtils<NormalUserAccountInfo> data = new GsonUtils<NormalUserAccountInfo>();
        // The list goes in data and the total goes in exData, so callers read them from separate
        // response fields.
        response.setData(data.analysisList(dataJson, "info", NormalUserAccountInfo.class));
        // org.json getString throws JSONException when "totalAmount" is absent, so the whole parse
        // fails even though the list was already read.
        response.setExData(dataJson.getString("totalAmount"));// 总额
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> postValue) {
        postValue.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
        postValue.add(new BasicNameValuePair("page", String.valueOf(page)));
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
