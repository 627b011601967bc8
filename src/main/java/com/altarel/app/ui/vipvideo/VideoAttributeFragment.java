/*
 * Fragment that shows a web page whose URL is passed in through getInstance(). The URL is stored
 * in the arguments, read back in onCreate, and loaded into the configured WebView in
 * onActivityCreated. The response callbacks do nothing.
 */
package com.altarel.app.ui.vipvideo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import butterknife.BindView;

import com.altarel.app.R;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.fragment.BaseFragment;
import com.lorvatia.library.utils.WebAttrsUtils;

/**
 * 描述：视频属性界面
 */

public class VideoAttributeFragment extends BaseFragment implements OnResponseListener {

    @BindView(R.id.wv)
    WebView wv;

    private String url = "";

    /**
     * Use this factory: onCreate reads the "detailUrl" argument and would throw on a fragment
     * built without arguments.
     */
    public static VideoAttributeFragment getInstance(String detailUrl) {
        VideoAttributeFragment fragment = new VideoAttributeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("detailUrl", detailUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_attribute_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        url = getArguments().getString("detailUrl");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        WebAttrsUtils webAttrsUtils = new WebAttrsUtils();
        // Configures the WebView before loading, so wv must already be bound when this runs.
        webAttrsUtils.initWebAttrs(wv);
        wv.loadUrl(url);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {

    }

    @Override
    public void onSuccess(BaseResponse response) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // wv may be null if it was never bound, so the cache is cleared only when it exists.
        if (wv != null) {
            wv.clearCache(true);
        }
    }
}
