/*
 * Generic helpers that map org.json content to instances of T with Gson. The object-and-key list
 * variant pulls out an array and delegates to the array variant. That variant serialises each
 * element back to a string and passes it to the string variant of analysisInfo; the JSONObject
 * variant of analysisInfo takes the same route. Missing input yields an empty list or null rather
 * than an exception.
 */
package com.altarel.app.api.http.request;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils<T> {
	
	public  List<T> analysisList(JSONObject content,String filter,Class<T> type) throws JSONException{
		List<T> list;
		// A missing key or a JSON null falls back to an empty list. The array variant also returns
		// an empty list for a null array, so both list methods return a non-null list.
		if(content != null && !content.isNull(filter)){
			JSONArray array = content.optJSONArray(filter);
			list = analysisList(array, type);
		}else{
			list = new ArrayList<T>();
		}
		return list;
	}

	
	public List<T> analysisList(JSONArray array , Class<T> type) throws JSONException{
		List<T> list = new ArrayList<T>();
		if(array != null){
			int size = array.length();
			for(int i=0; i<size; i++){
				// Each element round-trips through toString because the Gson call below parses
				// text, not org.json objects.
				T info = analysisInfo(array.optJSONObject(i).toString(), type);
				list.add(info);
			}
		}
		return list;
	}
	
	public T analysisInfo(JSONObject content, Class<T> type){
		T info = null;
		if(content != null){
			info = analysisInfo(content.toString(), type);
		}
		return info;
	}
 	
	public T analysisInfo(String content, Class<T> type){
		T info = null;
		// Null or empty text skips parsing and returns null. Otherwise a new Gson is built for
		// each call.
		if(!TextUtils.isEmpty(content)){
			Gson gson = new Gson();
			info = gson.fromJson(content, type);
		}
		return info;
	}
	
}
