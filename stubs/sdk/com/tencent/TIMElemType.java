// Stand-in for the Tencent IM SDK 2.x enum com.tencent.TIMElemType (in-process IM replacement).
package com.tencent;

public enum TIMElemType {
    Text,
    Custom
}
