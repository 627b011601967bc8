/*
 * Fetches the detail of one product by id for the current user, whose uid comes from LoadStore
 * when the parameters are built. The single "info" object of the result is mapped to a
 * ProductDetailInfo through GsonUtils.
 */
package com.altarel.app.api.http.request.discover.mall;

import com.altarel.app.api.data.discover.mall.ProductDetailInfo;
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

public class ProductDetailRequest extends AsyncHttpRequest {
	/**
	 * Defaults to "", so an empty id is posted if setId is never called.
	 */
	private String id = "";
	private String uid = "";

	@Override
	public String getRequestUrl() {
		return HttpUrlManager.getProductDetail;
	}

	/**
	 * 使用统一的解析准则
	 */
	@Override
	public boolean getUnifiedAnalyticalStandard() {
		return true;
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> params) {
		//商品ID
		params.add(new BasicNameValuePair("id", id));
		//用户ID
		params.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
		
	}

	@Override
	public void parseResponse(BaseResponse response, JSONObject resultContent) throws JSONException {
		
		GsonUtils<ProductDetailInfo> gson = new GsonUtils<ProductDetailInfo>();
		// optJSONObject returns null when "info" is missing or not an object. analysisInfo then
		// returns null, so the response data is set to null in that case.
		response.setData(gson.analysisInfo(resultContent.optJSONObject("info"), ProductDetailInfo.class));
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUid(String uid) {
		this.uid = uid;
	} 
	
}
