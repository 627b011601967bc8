/*
 * Displays a certificate detail page in a WebView. The title and address come from the "type" and
 * "url" intent extras. Web settings are applied through WebAttrsUtils with this activity as the
 * progress listener, and only after that is the page loaded.
 */
package com.altarel.app.ui.discover.authenticate;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.altarel.app.R;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.utils.WebAttrsUtils;
import com.lorvatia.library.widget.titlebar.NavigationView;

/**
 * 学员认证H5
 * */
public class AuthenticateDetailActivity extends BaseActivity implements WebAttrsUtils.OnWebClientListener{

    @BindView(R.id.nv) NavigationView nv;
    @BindView(R.id.wv) WebView wv;
    @BindView(R.id.progress_bar) ProgressBar progressBar;

    private String type;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticate_detail);
        // initData must run first, because initView reads type for the title and the load below
        // needs url.
        initData();
        initView();
        wv.loadUrl(url);
    }

    private void initData(){
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        url = intent.getStringExtra("url");
    }

    private void initView(){
        nv.setTitle(type);
        WebAttrsUtils webAttrsUtils = new WebAttrsUtils();
        webAttrsUtils.setOnWebClientListener(this);
        webAttrsUtils.initWebAttrs(wv);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first and only closes the activity when there is no
        // page left to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {
            // 返回键退回
            wv.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onProgressChanged(int newProgress) {
        // At 100 the bar is hidden. Any lower value, for example 40, shows the bar at that level,
        // so it reappears when a new page starts loading.
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wv != null){
            wv.clearCache(true);
        }
    }
}
