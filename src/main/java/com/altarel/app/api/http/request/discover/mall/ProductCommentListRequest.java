/*
 * Requests one page of comments for the product given by id, posting id and page. The result's
 * "info" array is mapped into ProductCommentListInfo objects through GsonUtils.
 */
package com.altarel.app.api.http.request.discover.mall;

import com.altarel.app.api.data.discover.mall.ProductCommentListInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.GsonUtils;
import com.lorvatia.library.api.http.AsyncHttpRequest;
import com.lorvatia.library.api.http.BaseResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductCommentListRequest extends AsyncHttpRequest{
	/**
	 * Defaults to "", so a request sent before setId is called posts an empty id.
	 */
	private String id = "";
	/**
	 * Starts at 1 and is posted as text, so page 2 is sent as "2".
	 */
	private int page = 1;

	/**
	 * 获取商品对应的评论
	 */
	@Override
	public String getRequestUrl() {
		return HttpUrlManager.getProductCommentList;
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
		//页数
		params.add(new BasicNameValuePair("page", ""+page));
	}

	@Override
	public void parseResponse(BaseResponse response, JSONObject resultContent) throws JSONException {
		
		GsonUtils<ProductCommentListInfo> gson = new GsonUtils<ProductCommentListInfo>();
		// A missing or null "info" yields an empty list rather than null.
		response.setData(gson.analysisList(resultContent, "info", ProductCommentListInfo.class));
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPage(int page) {
		this.page = page;
	} 
}
