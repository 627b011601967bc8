/*
 * Builds the form body for an order update: an order id, an optional status and an optional review
 * made of a remark, a star rating and a photo. Callers fill the fields through the setters, and
 * setRequestPostValue then appends the matching pairs to the list it is given. parseResponse
 * leaves the reply unread and sets no data.
 */
package com.altarel.app.api.http.request.personalcenter;

import android.text.TextUtils;

import com.altarel.app.api.http.HttpUrlManager;
import com.lorvatia.library.api.http.AsyncHttpRequest;
import com.lorvatia.library.api.http.BaseResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateOrderRequest extends AsyncHttpRequest {

    private String id; //订单id
    private int type; //订单状态，为0时不提交
    private int commentStar; //总星级评分
    private String commentRemark = ""; //评价内容（与总评的评价星级、上传图片组合使用）
    private String commentPhoto = ""; //评论图片

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCommentStar(int commentStar) {
        this.commentStar = commentStar;
    }

    public void setCommentRemark(String commentRemark) {
        this.commentRemark = commentRemark;
    }

    public void setCommentPhoto(String commentPhoto) {
        this.commentPhoto = commentPhoto;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.updateOrderUrl;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        nvps.add(new BasicNameValuePair("id", id));
        // An unset int field holds 0, so the status is sent only after setType has been called
        // with a value other than 0.
        if (type != 0)
            nvps.add(new BasicNameValuePair("type", String.valueOf(type)));
        // The rating and the photo are sent only when the remark is non-empty. For example,
        // commentStar 5 with commentRemark "" sends neither the remark nor the rating.
        if (!TextUtils.isEmpty(commentRemark)) {
            nvps.add(new BasicNameValuePair("commentRemark", commentRemark));
            nvps.add(new BasicNameValuePair("commentStar", String.valueOf(commentStar)));
            if (!TextUtils.isEmpty(commentPhoto))
                nvps.add(new BasicNameValuePair("commentPhoto", commentPhoto));
        }
    }

    @Override
    public void parseResponse(BaseResponse response, JSONObject jo) throws JSONException {

    }
}
