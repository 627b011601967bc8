/*
 * Submits a WeChat withdrawal with the current uid, amount and payment password, posting them
 * under "userId", "money" and "pwd", and ignores the reply body. These keys differ from the
 * bank-card request's "uid" and "amount", so the two requests cannot be swapped for each other.
 */
package com.altarel.app.api.http.request.personalcenter;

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
 * 保存微信提现申请
 */
public class SaveApplyWeChatRequest extends AsyncHttpRequest {

    private String uid;
    private String amount; // 提现金额
    private String pwd; // 支付密码

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.saveCashApplyWeChatUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject dataJson)
            throws JSONException {

    }

    @Override
    public void setRequestPostValue(List<NameValuePair> postValue) {
        postValue.add(new BasicNameValuePair("userId", LoadStore.getInstances().getUid()));
        // setAmount fills this "money" pair, so setAmount("50") posts money=50.
        postValue.add(new BasicNameValuePair("money", amount));
        postValue.add(new BasicNameValuePair("pwd", pwd));
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
