/*
 * Builds a VideoAttributeFragment whose "detailUrl" argument is HOST_URL joined directly to the
 * teacher content path, with nothing added between them.
 */
package com.altarel.app.ui.homepage.choice.fragment;

import android.os.Bundle;

import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.ui.vipvideo.VideoAttributeFragment;

/**
 * 精选视频详情 -- 老师介绍（网页：HOST_URL + 老师内容路径）
 */
public class ChoiceTeacherIntroFragment extends VideoAttributeFragment {

    public static ChoiceTeacherIntroFragment newInstance(String teacherContent) {
        ChoiceTeacherIntroFragment fragment = new ChoiceTeacherIntroFragment();
        Bundle bundle = new Bundle();
        bundle.putString("detailUrl", HttpUrlManager.HOST_URL + teacherContent);
        fragment.setArguments(bundle);
        return fragment;
    }
}
