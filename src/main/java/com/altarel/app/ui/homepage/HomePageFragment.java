/*
 * Builds the home page's tab strip once the activity exists. It reads the pay switch from the
 * IsShowPayUtils singleton, fills fragmentList and titles together, and then hands both to one
 * BaseFragmentStateAdapter tied to the TabLayout. Two tabs always appear, and two more are added
 * only when the switch reports 1. initFragments must run before the adapter is built, because
 * titles is still null until then.
 */
package com.altarel.app.ui.homepage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.altarel.app.R;
import com.altarel.app.api.data.homepage.IsShowPayInfo;
import com.altarel.app.api.utils.IsShowPayUtils;
import com.altarel.app.ui.homepage.choice.HPChoiceFragment;
import com.altarel.app.ui.homepage.playback.HPPlayBackFragment;
import com.altarel.app.ui.homepage.seeding.HPSeedingFragment;
import com.altarel.app.ui.homepage.trailer.HPTrailerFragment;
import com.altarel.app.ui.itemadapter.BaseFragmentStateAdapter;
import com.lorvatia.library.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页模块
 */
public class HomePageFragment extends BaseFragment {


    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager vp;

    private String[] titles;
    /**
     * Both this list and titles are passed to the adapter, so their lengths must match: two
     * entries each, or four each.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private IsShowPayInfo isShowPayInfo;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homepage;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isShowPayInfo = IsShowPayUtils.getIntances().getIsShowPayInfo();
        initFragments();
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        vp.setAdapter(new BaseFragmentStateAdapter(getChildFragmentManager(), fragmentList, titles));
        tabLayout.setupWithViewPager(vp);
        vp.setCurrentItem(0);
        // With four pages in the largest layout, a limit of 3 keeps every page alive once created,
        // so switching tabs does not rebuild them.
        vp.setOffscreenPageLimit(3);
    }

    private void initFragments() {
        HPTrailerFragment hpTrailerFragment = new HPTrailerFragment();/*预告*/
        fragmentList.add(hpTrailerFragment);
        HPChoiceFragment choiceFragment = new HPChoiceFragment();/*精选*/
        fragmentList.add(choiceFragment);
        // A missing pay info object, like any value other than 1, falls back to the two-tab
        // layout.
        if (isShowPayInfo != null) {
            if (isShowPayInfo.getIsShowPay() == 1) {
                HPSeedingFragment hpSeedingFragment = new HPSeedingFragment();
                fragmentList.add(hpSeedingFragment);
                HPPlayBackFragment playBackFragment = new HPPlayBackFragment();
                fragmentList.add(playBackFragment);
                //支付开关打开状态
                titles = new String[]{
                        "精彩预告", "精选视频", "正在直播", "回放视频"
                };
            } else {
                titles = new String[]{
                        "精彩预告", "精选视频"
                };
            }
        } else {
            titles = new String[]{
                    "精彩预告", "精选视频"
            };
        }

    }

}
