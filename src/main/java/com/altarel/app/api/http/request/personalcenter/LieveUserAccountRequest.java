/*
 * Fetches one page of a lecturer's commission entries, filtered by type. The type field's own
 * comment gives 1 as frozen and 2 as withdrawable. The request posts uid, page and type, and maps
 * the reply into a single LiveUserAccountInfo set as the response data.
 */
package com.altarel.app.api.http.request.personalcenter;

import com.altarel.app.api.data.personalcenter.LiveUserAccountInfo;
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
 * 描述:讲师的佣金列表
 */

public class LieveUserAccountRequest extends AsyncHttpRequest {
    private int page;//第几页
    private int type;//1表示冻结2表示可提现

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getLiveUserAccountUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    /**
     * Unlike the other requests here, this one passes the whole reply object to analysisInfo, not
     * its "info" member. LiveUserAccountInfo is therefore built from the reply's top-level fields.
     */
    @Override
    public void parseResponse(BaseResponse response, JSONObject responseData) throws JSONException {
        GsonUtils<LiveUserAccountInfo> data = new GsonUtils<LiveUserAccountInfo>();
        response.setData(data.analysisInfo(responseData, LiveUserAccountInfo.class));
    }

    /**
     * The order is uid, page, type. For example, page 2 of withdrawable entries posts page="2" and
     * type="2". Ints that were never set go out as "0".
     */
    @Override
    public void setRequestPostValue(List<NameValuePair> nameValuePairList) {
        nameValuePairList.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
        nameValuePairList.add(new BasicNameValuePair("page", String.valueOf(page)));
        nameValuePairList.add(new BasicNameValuePair("type", String.valueOf(type)));
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
