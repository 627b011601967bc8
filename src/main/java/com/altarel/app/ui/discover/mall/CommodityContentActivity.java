/*
 * Shows a product's detail page in a WebView. The page address is built from the "url" intent
 * extra appended to HttpUrlManager.HOST_URL. WebAttrsUtils sets up the WebView and sends load
 * progress back through onProgressChanged, which drives the progress bar. The navigation bar's
 * left button and the hardware back key both close the screen with the same slide-right animation.
 */
package com.altarel.app.ui.discover.mall;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.altarel.app.R;
import com.altarel.app.api.http.HttpUrlManager;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.utils.WebAttrsUtils;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class CommodityContentActivity extends BaseActivity implements WebAttrsUtils.OnWebClientListener {

    @BindView(R.id.nv)
    NavigationView nv;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.wv)
    WebView wv;

    /**
     * Relative page path, replaced in onCreate by the "url" extra and joined to the host when the
     * page is loaded.
     */
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_content);
        url = getIntent().getStringExtra("url");
        initView();
    }

    private void initView() {
        nv.setTitle("商品详情");
        WebAttrsUtils webAttrsUtils = new WebAttrsUtils();
        // The listener is registered before initWebAttrs so that progress callbacks are in place
        // when the page starts loading.
        webAttrsUtils.setOnWebClientListener(this);
        webAttrsUtils.initWebAttrs(wv);
        wv.loadUrl(HttpUrlManager.HOST_URL + url);

        nv.setImageLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish so this screen leaves with the slide-right animation
                // and not the default transition.
                overridePendingTransition(R.anim.activity_translate_enter_right, R.anim.activity_translate_exit_right);
            }
        });
    }

    @Override
    public void onProgressChanged(int newProgress) {
        // The bar is visible only while loading. A value of 40 shows the bar at 40, and 100 hides
        // it.
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and closes the screen rather than stepping back through the
        // WebView's history. All other keys get the base class's result.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.activity_translate_enter_right, R.anim.activity_translate_exit_right);
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

}
