// Stand-in for the Tencent IM SDK 2.x enum com.tencent.TIMConversationType (in-process IM replacement).
package com.tencent;

public enum TIMConversationType {
    Group
}
