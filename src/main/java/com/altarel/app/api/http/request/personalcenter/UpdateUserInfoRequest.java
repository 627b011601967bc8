/*
 * Posts a profile change for the signed-in user. The nickname and the avatar path are each sent
 * only when non-empty, so a caller can change one without sending the other. The id in the body is
 * the uid held by the LoadStore singleton when the pairs are built. The reply is not parsed.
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

public class UpdateUserInfoRequest extends AsyncHttpRequest {

    private String id; //用户id
    private String nickName; //昵称
    private String logoPath; //头像路径(上传头像)

    public void setId(String id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.updateUserDetailUrl;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        nvps.add(new BasicNameValuePair("id", LoadStore.getInstances().getUid()));
        // TextUtils.isEmpty treats null and "" the same way, so a field that was never set is left
        // out of the body just like an empty one.
        if (!TextUtils.isEmpty(nickName)) {
            nvps.add(new BasicNameValuePair("nickName", nickName));
        }
        if (!TextUtils.isEmpty(logoPath)) {
            nvps.add(new BasicNameValuePair("logoPath", logoPath));
        }
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject jo) throws JSONException {
    }
}
