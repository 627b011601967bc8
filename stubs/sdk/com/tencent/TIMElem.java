// Stand-in for the Tencent IM SDK 2.x message element com.tencent.TIMElem (in-process IM replacement).
package com.tencent;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
