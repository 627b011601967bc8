/*
 * Requests one page of products, optionally narrowed by category and by itemRemark. The result's
 * "info" array is mapped into ProductListInfo objects through GsonUtils. getPage returns the page
 * that will be or was requested.
 */
package com.altarel.app.api.http.request.discover.mall;

import android.text.TextUtils;

import com.altarel.app.api.data.discover.mall.ProductListInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.GsonUtils;
import com.lorvatia.library.api.http.AsyncHttpRequest;
import com.lorvatia.library.api.http.BaseResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListRequest extends AsyncHttpRequest{
	private String categoryId = "";
	private String itemRemark = "";
	/**
	 * Starts at 1 and is the only parameter that is always posted.
	 */
	private int page = 1;
	
	/**
	 * 获取商品列表
	 */
	@Override
	public String getRequestUrl() {
		return HttpUrlManager.getProductList;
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
		//商品类别
		if (!TextUtils.isEmpty(categoryId)) {
			params.add(new BasicNameValuePair("categoryId", categoryId));
		}
		//商品店主
		if (!TextUtils.isEmpty(itemRemark)) {
			params.add(new BasicNameValuePair("itemRemark", itemRemark));
		}
		//页数
		params.add(new BasicNameValuePair("page", ""+page));
	}

	@Override
	public void parseResponse(BaseResponse response, JSONObject resultContent) throws JSONException {
		
		GsonUtils<ProductListInfo> gson = new GsonUtils<ProductListInfo>();
		// A missing or null "info" yields an empty list.
		response.setData(gson.analysisList(resultContent, "info", ProductListInfo.class));
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setItemRemark(String itemRemark) {
		this.itemRemark = itemRemark;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPage() {
		return page;
	}
	
}
