// Stand-in for the Tencent IM SDK 2.x callback com.tencent.TIMCallBack (in-process IM replacement).
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
