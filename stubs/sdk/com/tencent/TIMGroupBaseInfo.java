// Stand-in for the Tencent IM SDK 2.x com.tencent.TIMGroupBaseInfo (in-process IM replacement).
package com.tencent;

public class TIMGroupBaseInfo {
    private final String groupId;

    TIMGroupBaseInfo(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
