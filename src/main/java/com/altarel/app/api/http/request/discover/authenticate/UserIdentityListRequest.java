/*
 * Requests one page of user identity records filtered by item name and status, then parses the
 * response's "info" array into UserIdentityListInfo objects through GsonUtils. All three
 * parameters are posted every time, even when empty. The setters must be called before the
 * parameters are built for their values to be sent.
 */
package com.altarel.app.api.http.request.discover.authenticate;

import com.altarel.app.api.data.discover.authenticate.UserIdentityListInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.GsonUtils;
import com.lorvatia.library.api.http.AsyncHttpRequest;
import com.lorvatia.library.api.http.BaseResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UserIdentityListRequest extends AsyncHttpRequest{
	/**
	 * Defaults to "", so the parameter is posted as an empty string when the caller sets nothing.
	 * The same holds for status.
	 */
	private String itemName = "";
	private String status = "";
	/**
	 * Pages start at 1. The int is sent as decimal text, so page 3 is posted as "3".
	 */
	private int page = 1;
	
	@Override
	public String getRequestUrl() {
		return HttpUrlManager.getUserIdentityList;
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
		//商铺名称
		params.add(new BasicNameValuePair("itemName", itemName));
		params.add(new BasicNameValuePair("status", status));
		//页数
		params.add(new BasicNameValuePair("page", ""+page));
	}

	@Override
	public void parseResponse(BaseResponse response, JSONObject resultContent) throws JSONException {

		GsonUtils<UserIdentityListInfo> gson = new GsonUtils<UserIdentityListInfo>();
		// A missing or null "info" key yields an empty list rather than null.
		response.setData(gson.analysisList(resultContent, "info", UserIdentityListInfo.class));
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setPage(int page) {
		this.page = page;
	} 
}
