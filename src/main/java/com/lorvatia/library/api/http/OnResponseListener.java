package com.lorvatia.library.api.http;

/**
 * 请求回调，全部在主线程调用
 */
public interface OnResponseListener {

    /**
     * 请求开始
     */
    void onStart(BaseResponse response);

    /**
     * 请求失败，失败信息见 getError_msg()
     */
    void onFailure(BaseResponse response);

    /**
     * 请求成功，数据见 getData() / getExData()
     */
    void onSuccess(BaseResponse response);
}
