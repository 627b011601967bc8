/*
 * Starts a SocialClient authorization for WeChat or QQ and turns the result into a call on the
 * caller's listener. Completion gives true with a ThirdUserInfo built from the profile map, and
 * cancellation gives false with null.
 */
package com.sytarex.library.share;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

import social.SocialClient;

/**
 * 微信 / QQ 授权登录
 */
public class AuthUtils {

    public void authWX(Context context, OnAuthStateListener listener) {
        auth(SocialClient.WECHAT, listener);
    }

    public void authQQ(Context context, OnAuthStateListener listener) {
        auth(SocialClient.QQ, listener);
    }

    /**
     * Activity 的 onActivityResult 转给授权；授权结果不经过 Activity 返回，这里没有要处理的
     */
    public void onAuthResult(int requestCode, int resultCode, Intent data) {
    }

    private void auth(String platform, final OnAuthStateListener listener) {
        SocialClient.authorize(platform, new SocialClient.AuthListener() {
            @Override
            public void onComplete(Map<String, String> profile) {
                // Reads the keys uid, name and iconurl; a key the map lacks leaves that field
                // null.
                listener.authState(true, new ThirdUserInfo(profile.get("uid"), profile.get("name"), profile.get("iconurl")));
            }

            @Override
            public void onCancel() {
                // Only a cancel is reported here.
                listener.authState(false, null);
            }
        });
    }
}
