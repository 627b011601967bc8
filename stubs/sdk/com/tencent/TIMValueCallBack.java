// Stand-in for the Tencent IM SDK 2.x callback com.tencent.TIMValueCallBack (in-process IM replacement).
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
