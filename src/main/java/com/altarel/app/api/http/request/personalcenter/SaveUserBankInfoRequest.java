/*
 * Saves the user's bank card details. The setters hold the bank name, bank address, card number
 * and account name, and setRequestPostValue posts them with the stored uid. As in the address
 * request, id starts empty and is posted only when non-empty, which tells editing a saved card
 * apart from adding one. The reply body is not parsed.
 */
package com.altarel.app.api.http.request.personalcenter;

import android.text.TextUtils;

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
 * 保存用户银行卡信息
 */
public class SaveUserBankInfoRequest extends AsyncHttpRequest {

    private String id = "";  // 编辑需要传值

    private String bankName; // 银行名称
    private String bankAddress; // 银行地址
    private String cardNo; //银行账号
    /**
     * Sent under the same spelling, "acountName", so renaming the key changes what the request
     * sends.
     */
    private String acountName;

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.saveUserBankInfoUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    /**
     * Nothing is parsed from the reply, so the response data stays unset.
     */
    @Override
    public void parseResponse(BaseResponse response, JSONObject dataJson)
            throws JSONException {

    }

    @Override
    public void setRequestPostValue(List<NameValuePair> postValue) {
        // isEmpty accepts null as well as "", so both leave out the id pair, while setId("12")
        // adds id=12.
        if (!TextUtils.isEmpty(id)) {
            postValue.add(new BasicNameValuePair("id", id));
        }
        postValue.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
        postValue.add(new BasicNameValuePair("bankName", bankName));
        postValue.add(new BasicNameValuePair("bankAddress", bankAddress));
        postValue.add(new BasicNameValuePair("cardNo", cardNo));
        postValue.add(new BasicNameValuePair("acountName", acountName));
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setAcountName(String acountName) {
        this.acountName = acountName;
    }
}
