/*
 * Displays a web page in a swipe activity whose "url" intent extra doubles as a key: five fixed
 * title strings each select both a navigation title and a page address from HttpUrlManager, while
 * any other value is shown under a generic title and loaded as the address itself. onCreate reads
 * the extra before initView and startRefresh, so both switches see it. Loading happens in
 * onRefresh, and the refresh indicator is cleared through the web client listener once progress
 * reaches 100.
 */
package com.altarel.app.ui.homepage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import butterknife.BindView;

import com.altarel.app.R;
import com.altarel.app.api.http.HttpUrlManager;
import com.lorvatia.library.base.activity.BaseSwipeActivity;
import com.lorvatia.library.utils.WebAttrsUtils;
import com.lorvatia.library.widget.titlebar.NavigationView;

/**
 * Shows a web page; the "url" extra is either a known page title or a plain URL.
 */
public class BannerDetailsActivity extends BaseSwipeActivity implements WebAttrsUtils.OnWebClientListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.web_view)
    WebView webView;
    private String url = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_details);
        // The extra must be present, because both switches below switch on url, and switching on a
        // null String throws NullPointerException.
        url = getIntent().getStringExtra("url");
        initView();
        startRefresh();
    }

    private void initView() {
        switch (url) {
            case "用户协议":
                navigationView.setTitle("用户协议");
                break;
            case "分佣说明":
                navigationView.setTitle("分佣说明");
                break;
            case "红包说明":
                navigationView.setTitle("红包说明");
                break;
            case "使用说明":
                navigationView.setTitle("使用说明");
                break;
            case "关于我们":
                navigationView.setTitle("关于我们");
                break;
            default:
                navigationView.setTitle("详情");
                break;
        }


        // Binding the refresh layout and registering this activity as the web client listener lets
        // onProgressChanged end the refresh that onCreate starts.
        bindRefreshLayout(R.id.refresh_layout);
        WebAttrsUtils webAttrsUtils = new WebAttrsUtils();
        webAttrsUtils.initWebAttrs(webView);
        webAttrsUtils.setOnWebClientListener(this);
    }

    @Override
    public void onRefresh() {
        switch (url) {
            case "分佣说明":
                webView.loadUrl(HttpUrlManager.CommissionDescriptionUrl);
                break;
            case "红包说明":
                webView.loadUrl(HttpUrlManager.RedPacketsDescriptionUrl);
                break;
            case "使用说明":
                webView.loadUrl(HttpUrlManager.InstructionsUrl);
                break;
            case "关于我们":
                webView.loadUrl(HttpUrlManager.AboutUsUrl);
                break;
            case "用户协议":
                webView.loadUrl(HttpUrlManager.UserAgreementUrl);
                break;
            default:
                // Any value that is not one of the five titles is loaded as a literal address, so
                // a misspelled title is passed to the WebView as a URL.
                webView.loadUrl(url);
                logger.w(url);
                break;
        }
    }

    @Override
    public void onProgressChanged(int newProgress) {
        if (newProgress >= 100) {
            stopRefresh();
        }
    }
}
