/*
 * Adds a product to the current user's collection by posting the uid read from LoadStore and the
 * productId. parseResponse sets no data, so the response carries no parsed content.
 */
package com.altarel.app.api.http.request.discover.mall;

import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.utils.LoadStore;
import com.lorvatia.library.api.http.AsyncHttpRequest;
import com.lorvatia.library.api.http.BaseResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveProductClooectRequest extends AsyncHttpRequest {
	private String uid = "";
	/**
	 * Defaults to "", so productId is posted empty if setProductId is never called.
	 */
	private String productId = "";

	@Override
	public String getRequestUrl() {
		return HttpUrlManager.saveProductCollect;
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
		//用户id
		params.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
		params.add(new BasicNameValuePair("productId", productId));
	}

	@Override
	public void parseResponse(BaseResponse response, JSONObject resultContent) throws JSONException {

	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	} 

}
