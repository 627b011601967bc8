// Stand-in for the Tencent IM SDK 2.x com.tencent.TIMGroupMemberInfo (in-process IM replacement):
// one entry per member of the group.
package com.tencent;

public class TIMGroupMemberInfo {
    final String user;

    TIMGroupMemberInfo(String user) {
        this.user = user;
    }
}
