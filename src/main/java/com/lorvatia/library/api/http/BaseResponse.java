/*
 * Carries one request's type and load-more flag back to the listener, together with its parsed
 * results or its failure message. AsyncHttpRequest sets the type and flag before sending,
 * parseResponse fills data and exData, and the error message is set only when the request fails.
 */
package com.lorvatia.library.api.http;

/**
 * 请求结果：回传请求的 requestType、loadMore，带回解析的数据或失败信息
 */
public class BaseResponse {
    private int requestType = 0;
    private boolean loadMore = false;
    /**
     * Untyped, so the listener must cast data and exData to whatever its parseResponse stored.
     */
    private Object data;
    private Object exData;
    private String error_msg;

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getExData() {
        return exData;
    }

    public void setExData(Object exData) {
        this.exData = exData;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
