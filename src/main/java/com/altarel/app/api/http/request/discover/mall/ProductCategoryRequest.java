/*
 * Fetches the product categories without sending any POST parameters. GsonUtils maps the
 * response's "info" array into a list of ProductCategoryInfo. A missing or null "info" yields an
 * empty list.
 */
package com.altarel.app.api.http.request.discover.mall;

import com.altarel.app.api.data.discover.mall.ProductCategoryInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.GsonUtils;
import com.lorvatia.library.api.http.AsyncHttpRequest;
import com.lorvatia.library.api.http.BaseResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductCategoryRequest extends AsyncHttpRequest{

	@Override
	public String getRequestUrl() {
		return HttpUrlManager.getProductCategory;
	}

	@Override
	public boolean getUnifiedAnalyticalStandard() {
		return true;
	}

	/**
	 * Adds nothing, so the request carries no form parameters.
	 */
	@Override
	public void setRequestPostValue(List<NameValuePair> params) {

	}

	@Override
	public void parseResponse(BaseResponse response, JSONObject resultContent) throws JSONException {
		
		GsonUtils<ProductCategoryInfo> gson = new GsonUtils<ProductCategoryInfo>();
		response.setData(gson.analysisList(resultContent, "info", ProductCategoryInfo.class));
	}

}
