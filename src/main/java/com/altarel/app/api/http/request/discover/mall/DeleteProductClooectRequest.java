/*
 * Posts ids, the current user's uid from LoadStore and productId to the delete-collection address.
 * parseResponse is empty, so no data is ever set on the response.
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

public class DeleteProductClooectRequest extends AsyncHttpRequest {
	/**
	 * Both ids and productId default to "", so each key is always posted, empty if the caller sets
	 * only one of them.
	 */
	private String ids = "";
	private String uid = "";
	private String productId = "";

	@Override
	public String getRequestUrl() {
		return HttpUrlManager.deleteProductCollect;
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
		params.add(new BasicNameValuePair("ids", ids));
		//用户id
		params.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
		params.add(new BasicNameValuePair("productId", productId));
	}

	@Override
	public void parseResponse(BaseResponse response, JSONObject resultContent) throws JSONException {

	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	} 

}
