/*
 * Removes courses from the user's favorites by a single course id, by an ids string, or by both.
 * uid is always posted. Each of the other two fields is sent only when it holds a non-empty value.
 * Nothing is parsed from the reply.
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
 * 描述 取消课程收藏
 */

public class DeleteCourseCollectRequest extends AsyncHttpRequest {
    private String courseId;
    private String ids;
    @Override
    public String getRequestUrl() {
        return HttpUrlManager.deleteCourseCollectUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject responseData) throws JSONException {

    }

    /**
     * TextUtils.isEmpty is true for both null and "", so an unset or empty field is left out
     * rather than posted blank. If neither field is set, only uid is posted.
     */
    @Override
    public void setRequestPostValue(List<NameValuePair> nameValuePairList) {
        nameValuePairList.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
        if(!TextUtils.isEmpty(courseId)){
            nameValuePairList.add(new BasicNameValuePair("courseId", courseId));
        }
        if(!TextUtils.isEmpty(ids)){
            nameValuePairList.add(new BasicNameValuePair("ids", ids));
        }
    }


    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
