/*
 * Carries the identity and userSig strings returned for a guest user, with plain accessors and no
 * parsing or defaults.
 */
package com.altarel.app.api.data.registerandlogin;

/**
 * 游客详情
 * <p>
 */

public class SightseerDetailInfo {

    private String identity;
    private String userSig;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }
}
