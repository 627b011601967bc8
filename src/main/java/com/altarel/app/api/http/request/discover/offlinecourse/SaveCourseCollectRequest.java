/*
 * Records a course as collected for the current user by posting the uid and the course id. The
 * reply carries no data that this class reads.
 */
package com.altarel.app.api.http.request.discover.offlinecourse;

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
 * Description : 课程收藏
 */

public class SaveCourseCollectRequest extends AsyncHttpRequest {

    private String courseId;//课程编号

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.saveCourseCollectUrl;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    /**
     * Empty: no field of the reply is read and no data is set on the response.
     */
    @Override
    public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {

    }

    @Override
    public void setRequestPostValue(List< NameValuePair > nvps) {
        // courseId must be set before the parameters are built, or it is added with a null value.
        nvps.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
        nvps.add(new BasicNameValuePair("courseId", courseId));
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

}
