/*
 * Submits a bank card withdrawal application. The setters store the card details, amount and
 * payment password as strings, and setRequestPostValue posts them with the uid read from
 * LoadStore. parseResponse reads nothing, so the response carries no data. The amount is sent
 * exactly as the caller's text, with no numeric check here.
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
 * 提交银行卡提现申请
 */
public class SaveApplyRequest extends AsyncHttpRequest {

    private String uid;
    private String bankName;
    private String bankInfo;
    private String cardId;
    private String cardSignature; // 姓名
    private String amount; // 提现金额
    private String pwd; // 支付密码

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.saveCashApplyUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    /**
     * Nothing is read from dataJson, so the response data stays unset.
     */
    @Override
    public void parseResponse(BaseResponse response, JSONObject dataJson)
            throws JSONException {

    }

    @Override
    public void setRequestPostValue(List<NameValuePair> postValue) {
        // The uid pair comes from LoadStore when the list is built, not from a setter.
        postValue.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
        postValue.add(new BasicNameValuePair("bankName", bankName));
        postValue.add(new BasicNameValuePair("bankInfo", bankInfo));
        postValue.add(new BasicNameValuePair("cardId", cardId));
        postValue.add(new BasicNameValuePair("cardSignature", cardSignature));
        postValue.add(new BasicNameValuePair("amount", amount));
        postValue.add(new BasicNameValuePair("pwd", pwd));
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankInfo(String bankInfo) {
        this.bankInfo = bankInfo;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardSignature(String cardSignature) {
        this.cardSignature = cardSignature;
    }

    /**
     * The amount is a String and is posted unchanged, so "100.50" goes out as "100.50".
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
