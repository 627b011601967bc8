/*
 * Immutable holder for a third-party login's id, nickname and avatar URL. The constructor sets
 * them, the getters read them, and AuthUtils fills one from the authorization profile.
 */
package com.sytarex.library.share;

/**
 * 第三方登录的用户信息
 */
public class ThirdUserInfo {
    private String id;
    private String nickName;
    private String headUrl;

    public ThirdUserInfo(String id, String nickName, String headUrl) {
        this.id = id;
        this.nickName = nickName;
        this.headUrl = headUrl;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }
}
