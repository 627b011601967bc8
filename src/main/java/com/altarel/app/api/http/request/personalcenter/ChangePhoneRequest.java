/*
 * Rebinds the account to a new phone number. The caller supplies the old number with its
 * verification code and the new number with its own code. setRequestPostValue posts these four
 * values along with the current user id, and no data is parsed from the reply.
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
 * 描述:换绑手机号
 */

public class ChangePhoneRequest extends AsyncHttpRequest {
    //id(当前用户id)，oldUserName(找回验证手机)，oldCode(当前手机验证码)，newUserName(新帐号手机号)，newCode(新手机验证码)
    private String oldUserName;
    private String oldCode;
    private String newUserName;
    private String newCode;
    private String id;
    @Override
    public String getRequestUrl() {
        return HttpUrlManager.changeUserNameUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject responseData) throws JSONException {

    }

    /**
     * The user id is posted under the key "id" and is read from LoadStore at build time, not from
     * any setter. After it come the old number and code, then the new number and code. Any of the
     * four that was never set is posted as null.
     */
    @Override
    public void setRequestPostValue(List<NameValuePair> nameValuePairList) {
        nameValuePairList.add(new BasicNameValuePair("id", LoadStore.getInstances().getUid()));
        nameValuePairList.add(new BasicNameValuePair("oldUserName", oldUserName));
        nameValuePairList.add(new BasicNameValuePair("oldCode", oldCode));
        nameValuePairList.add(new BasicNameValuePair("newUserName", newUserName));
        nameValuePairList.add(new BasicNameValuePair("newCode", newCode));
    }

    public void setOldUserName(String oldUserName) {
        this.oldUserName = oldUserName;
    }

    public void setOldCode(String oldCode) {
        this.oldCode = oldCode;
    }

    public void setNewUserName(String newUserName) {
        this.newUserName = newUserName;
    }

    public void setNewCode(String newCode) {
        this.newCode = newCode;
    }

}
