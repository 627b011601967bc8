// Stand-in for the Tencent IM SDK 2.x com.tencent.TIMUser (in-process IM replacement).
package com.tencent;

public class TIMUser {
    String identifier;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}
