/*
 * Lazily created singleton that gives the app one AuthUtils and one ShareUtils and passes the
 * application context to SocialClient.init.
 */
package com.sytarex.library;

import android.app.Activity;
import android.content.Context;

import com.sytarex.library.share.AuthUtils;
import com.sytarex.library.share.ShareUtils;

import social.SocialClient;

/**
 * 第三方登录与分享入口
 */
public class UMManagerAPI {

    private static UMManagerAPI instances;

    private final AuthUtils authUtils = new AuthUtils();
    private final ShareUtils shareUtils = new ShareUtils();

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized UMManagerAPI getInstances() {
        if (instances == null) {
            instances = new UMManagerAPI();
        }
        return instances;
    }

    /**
     * 向各平台注册应用
     */
    public void initShareToken(Context context) {
        // The application context, not the caller's context, is what SocialClient keeps.
        SocialClient.init(context.getApplicationContext());
    }

    public AuthUtils getAuthUtils() {
        return authUtils;
    }

    /**
     * 分享工具，分享时各方法再传入当前 Activity
     */
    public ShareUtils getShareUtils(Activity activity) {
        return shareUtils;
    }
}
