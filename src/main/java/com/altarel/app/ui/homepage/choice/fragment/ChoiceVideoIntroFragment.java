/*
 * Builds a VideoAttributeFragment whose "detailUrl" argument is HOST_URL joined directly to the
 * video intro path, with nothing added between them.
 */
package com.altarel.app.ui.homepage.choice.fragment;

import android.os.Bundle;

import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.ui.vipvideo.VideoAttributeFragment;

/**
 * 精选视频详情 -- 视频介绍（网页：HOST_URL + 视频简介路径）
 */
public class ChoiceVideoIntroFragment extends VideoAttributeFragment {

    public static ChoiceVideoIntroFragment newInstance(String content) {
        ChoiceVideoIntroFragment fragment = new ChoiceVideoIntroFragment();
        Bundle bundle = new Bundle();
        bundle.putString("detailUrl", HttpUrlManager.HOST_URL + content);
        fragment.setArguments(bundle);
        return fragment;
    }
}
