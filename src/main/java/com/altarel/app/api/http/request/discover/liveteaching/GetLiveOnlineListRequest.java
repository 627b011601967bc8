/*
 * Requests one page of the live-online list for the current user. The uid is read from LoadStore
 * at the moment the parameters are built rather than stored on the request. The result's "info"
 * array is mapped into LiveTeachingInfo objects via GsonUtils. getPage lets a caller read back the
 * page that was requested.
 */
package com.altarel.app.api.http.request.discover.liveteaching;

import com.altarel.app.api.data.discover.liveteaching.LiveTeachingInfo;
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

public class GetLiveOnlineListRequest extends AsyncHttpRequest {
	/**
	 * There is no initializer here, so the request posts "0" unless setPage is called first.
	 */
	private int page;
	
	/**
	 * 获取当前页面列表
	 */
	@Override
	public String getRequestUrl() {
		return HttpUrlManager.getLiveOnlineList;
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

		params.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
		params.add(new BasicNameValuePair("page", String.valueOf(page)));
	}

	@Override
	public void parseResponse(BaseResponse response, JSONObject reponse)
			throws JSONException {
		
		GsonUtils<LiveTeachingInfo> gson = new GsonUtils<LiveTeachingInfo>();
		// If "info" is absent or null, the response receives an empty list.
		response.setData(gson.analysisList(reponse, "info", LiveTeachingInfo.class));
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

		
}
