/*
 * Fetches the address list without sending any POST parameters. Each element of the response's
 * "info" array becomes a ProvinceInfo holding its name and its "child" value. The list is stored
 * on the response only when "info" is present and not JSON null; otherwise setData is never
 * called.
 */
package com.altarel.app.api.http.request;

import android.text.TextUtils;

import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.widget.pwplace.data.ProvinceInfo;
import com.lorvatia.library.api.http.AsyncHttpRequest;
import com.lorvatia.library.api.http.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressListRequest extends AsyncHttpRequest{

	@Override
	public String getRequestUrl() {
		return HttpUrlManager.getAddressList;
	}

	@Override
	public boolean getUnifiedAnalyticalStandard() {
		return true;
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> params) {

	}

	@Override
	public void parseResponse(BaseResponse response, JSONObject resultContent) throws JSONException {
		// An object with no keys still prints as "{}", so an empty result object passes this check
		// and is stopped only by the "info" test below.
		if(resultContent != null && !TextUtils.isEmpty(resultContent.toString())){
			if(!resultContent.isNull("info")){
				List<ProvinceInfo> infos = new ArrayList<ProvinceInfo>();
				ProvinceInfo info;
				JSONArray array = resultContent.optJSONArray("info");
				JSONObject object;
				for(int i=0; i< array.length(); i++){
					object = array.optJSONObject(i);
					info = new ProvinceInfo();
					info.setName(object.optString("name", ""));
					// optString stringifies whatever value sits under "child", so nested child
					// data stays as JSON text for ProvinceInfo. A missing key gives "".
					info.setContent(object.optString("child", ""));
					infos.add(info);
				}
				response.setData(infos);
			}
		}

	}

}
