// Stand-in for the Tencent IM SDK 2.x enum com.tencent.TIMLogLevel (in-process IM replacement).
package com.tencent;

public enum TIMLogLevel {
    INFO
}
