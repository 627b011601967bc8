/*
 * Configures a WebView with JavaScript, DOM storage and fit-to-screen layout, and forwards load
 * progress from its WebChromeClient to an optional listener. Call initWebAttrs once per WebView;
 * the listener is read at each callback, so it may be set before or after.
 */
package com.lorvatia.library.utils;

import android.annotation.SuppressLint;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView 的通用设置：页面在本 WebView 内打开，加载进度回调给 OnWebClientListener
 */
public class WebAttrsUtils {

    public interface OnWebClientListener {
        void onProgressChanged(int newProgress);
    }

    private OnWebClientListener onWebClientListener;

    public void setOnWebClientListener(OnWebClientListener onWebClientListener) {
        this.onWebClientListener = onWebClientListener;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebAttrs(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport honours the page's viewport width, and overview mode zooms out so that
        // width fits the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (onWebClientListener != null) {
                    onWebClientListener.onProgressChanged(newProgress);
                }
            }
        });
    }
}
