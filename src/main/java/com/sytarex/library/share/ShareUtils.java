/*
 * Shares through SocialClient. The three public methods differ only in which of url and image they
 * pass as null, and all of them go through share. share maps the platform number to a SocialClient
 * name and shows a success or failure toast.
 */
package com.sytarex.library.share;

import android.app.Activity;

import com.lorvatia.library.utils.ToastUtils;

import social.SocialClient;

/**
 * 分享，平台编号：1 QQ，2 QQ空间，3 微信好友，4 微信朋友圈，5 新浪微博
 */
public class ShareUtils {

    public void shareImage(Activity context, String title, String content, Object image, int platform) {
        share(platform, title, content, null, image);
    }

    public void shareUrl(Activity context, String title, String content, String url, int platform) {
        share(platform, title, content, url, null);
    }

    /**
     * 链接 + 缩略图，图片可以是 url、Bitmap 或资源 id
     */
    public void shareUrlAsImage(Activity context, String title, String content, String url, Object image, int platform) {
        share(platform, title, content, url, image);
    }

    /**
     * The activity parameters of the public methods stop at those methods; only these five values
     * arrive here.
     */
    private void share(int platform, String title, String content, String url, Object image) {
        String name;
        switch (platform) {
            case 1:
                name = SocialClient.QQ;
                break;
            case 2:
                name = SocialClient.QZONE;
                break;
            case 3:
                name = SocialClient.WECHAT;
                break;
            case 4:
                name = SocialClient.WECHAT_CIRCLE;
                break;
            case 5:
                name = SocialClient.SINA;
                break;
            // A number outside 1 to 5 leaves name null.
            default:
                name = null;
                break;
        }
        // Short-circuits, so platform 6 never reaches SocialClient.share and shows the failure
        // toast.
        boolean success = name != null && SocialClient.share(name, title, content, url, image);
        ToastUtils.showToast(success ? "分享成功" : "分享失败");
    }
}
