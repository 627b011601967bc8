/*
 * Collects a URL, optional headers and String or File parameters, then builds an OkHttp Request.
 * For GET the parameters become an encoded query string, and for POST a multipart form. Parameters
 * live in a HashMap, so their order is not kept, and adding a key again replaces its earlier
 * value.
 */
package com.altarel.app.feiwei;

import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestParams {
	private String url;
	private Map<String, Object> paramMap;
	private Headers.Builder headersbuilder;

	public RequestParams(String url) {
		this.url = url;
		paramMap = new HashMap<String, Object>();
	}

	public String getUrl() {
		return url;
	}

	/**
	 * The header builder is created on first use. A null value is dropped, but the builder is
	 * still created.
	 */
	public void addHeader(String name, String value) {
		if (headersbuilder == null) {
			headersbuilder = new Headers.Builder();
		}
		if (value != null) {
			headersbuilder.add(name, value);
		}
	}

	public void addParamter(String key, String value) {
		paramMap.put(key, value);
	}

	public void addParamter(String key, File file) {
		paramMap.put(key, file);
	}

	public Request getRequest(Methord method) {
		Request.Builder builder = new Request.Builder();
		if (headersbuilder != null) {
			builder.headers(headersbuilder.build());
		}
		if (method.equals(Methord.GET)) {
			builder.url(getGetUrl()).get();
		} else {
			builder.url(url).post(getPostBody());
		}
		return builder.build();
	}

	private String getGetUrl() {
		// A "?" is always appended and then the last character is cut off. With no parameters this
		// leaves the bare URL. With a=1 and b="x y" it gives url?a=1&b=x%20y, in HashMap order.
		StringBuilder url = new StringBuilder(this.url).append("?");
		for (String s : paramMap.keySet()) {
			Object o = paramMap.get(s);
			// Null values are skipped in both GET and POST.
			if (o != null) {
				url.append(Uri.encode(s))//
						.append("=")//
						.append(Uri.encode(o.toString()))//
						.append("&");
			}
		}
		String urlString = url.toString().substring(0, url.length() - 1);
		Log.e("lygg", "http request(get):" + urlString);
		return urlString;
	}

	private RequestBody getPostBody() {
		MultipartBody.Builder builder = new MultipartBody.Builder()//
				.setType(MultipartBody.FORM);
		StringBuilder logText = new StringBuilder("\n{");
		for (String s : paramMap.keySet()) {
			Object o = paramMap.get(s);
			if (o != null) {
				if (o instanceof String) {
					builder.addFormDataPart(s, o.toString());
					logText.append("\n\t").append(s).append("=").append(o);
				} else {
					// Any value that is not a String is cast to File, the only other type the
					// addParamter overloads store.
					File file = (File) o;
					// Each file part is sent under its own file name with a text/x-markdown
					// content type.
					RequestBody fileBody = RequestBody.create(MediaType.parse("text/x-markdown; charset=utf-8"), file);
					builder.addFormDataPart(s, file.getName(), fileBody);
					logText.append("\n\t").append(s).append("=").append("new File(").append(file.getAbsolutePath())
							.append(")");
				}
			}
		}
		Log.e("lygg", "http request(post):" + url + logText.toString());
		RequestBody rb = null;
		try {
			rb = builder.build();
		} catch (IllegalStateException e) {
			// 没有任何参数时 multipart 无法构建，补一个空字段
			builder.addFormDataPart("", "");
			rb = builder.build();
		}

		return rb;
	}
}
