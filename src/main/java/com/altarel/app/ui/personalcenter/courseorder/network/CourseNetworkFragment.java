/*
 * Builds the network-course page: a fixed-mode TabLayout tied to a nested ViewPager whose pages
 * and tab titles depend on a pay-display flag read from IsShowPayUtils. onActivityCreated reads
 * the flag first, then fills fragmentList and titles, then hands both to the adapter. The order
 * matters because initFragments branches on the flag and the adapter needs the titles array that
 * it creates.
 */
package com.altarel.app.ui.personalcenter.courseorder.network;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.altarel.app.R;
import com.altarel.app.api.data.homepage.IsShowPayInfo;
import com.altarel.app.api.utils.IsShowPayUtils;
import com.altarel.app.ui.itemadapter.BaseFragmentStateAdapter;
import com.lorvatia.library.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CourseNetworkFragment extends BaseFragment {

    private TabLayout tabs;
    private ViewPager viewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private String[] titles;
    private IsShowPayInfo isShowPayInfo;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_network;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        tabs = (TabLayout) getView().findViewById(R.id.tabs);
        viewPager = (ViewPager) getView().findViewById(R.id.view_pager);
        // Read before initFragments, which decides the page count from this value; it may be null.
        isShowPayInfo = IsShowPayUtils.getIntances().getIsShowPayInfo();
        initFragments();

        tabs.setTabMode(TabLayout.MODE_FIXED);
        viewPager.setAdapter(new BaseFragmentStateAdapter(getChildFragmentManager(), fragmentList, titles));
        tabs.setupWithViewPager(viewPager);

        // Opens on the first tab, which in every branch is the selected-video page.
        viewPager.setCurrentItem(0);

    }

    /**
     * The selected-video page is always first; a second, playback page is added only when the flag
     * object exists and getIsShowPay() is 1. In each branch titles has as many entries as
     * fragmentList: a flag of 1 gives two pages and two titles, any other value one of each, and a
     * null flag one page under a different title.
     */
    private void initFragments() {
        fragmentList.add(new SelectedVideoFragment());
        if(isShowPayInfo != null){
            if(isShowPayInfo.getIsShowPay() == 1){
                fragmentList.add(new PlayBackVedioFragment());
                titles = new String[2];
                titles[0] = "精选视频";
                titles[1] = "回放视频";
            }else{
                titles = new String[1];
                titles[0] = "精选视频";
            }
        }else{
            titles = new String[1];
            titles[0] = "精彩预告";
        }

    }
}
