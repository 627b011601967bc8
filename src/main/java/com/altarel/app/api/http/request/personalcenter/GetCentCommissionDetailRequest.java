/*
 * Fetches one page of the member's coin detail records. It posts uid and page, and parseResponse
 * maps the reply's "info" array into a list of CommissionDetailInfo set as the response data.
 * getPage returns the last page set, for paging code.
 */
package com.altarel.app.api.http.request.personalcenter;

import com.altarel.app.api.data.personalcenter.CommissionDetailInfo;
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
 * 描述：获取个人会员米币明细
 */

public class GetCentCommissionDetailRequest extends AsyncHttpRequest{
    private String uid;
    private int page;

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getCentCommissionDetailUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject responseData) throws JSONException {
        GsonUtils<CommissionDetailInfo> gsonUtils = new GsonUtils<>();
        response.setData(gsonUtils.analysisList(responseData,"info",CommissionDetailInfo.class));
    }

    /**
     * The posted uid is read from LoadStore at build time. page is turned into text by string
     * concatenation, so the default 0 becomes "0" and page 4 becomes "4".
     */
    @Override
    public void setRequestPostValue(List<NameValuePair> nameValuePairList) {
        nameValuePairList.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
        nameValuePairList.add(new BasicNameValuePair("page", ""+page));
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
