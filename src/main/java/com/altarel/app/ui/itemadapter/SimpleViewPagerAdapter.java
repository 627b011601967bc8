/*
 * Builds pages one at a time. Each addFragment call appends a fragment and its title to two
 * parallel lists, so index i in both lists describes the same page. As a FragmentPagerAdapter, it
 * keeps page fragments in the FragmentManager rather than destroying them when they go off screen.
 */
package com.altarel.app.ui.itemadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：ViewPager 适配器，页面与标题按 addFragment 的顺序排列
 */
public class SimpleViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    public SimpleViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * If pages are added after the adapter is attached, the caller must call notifyDataSetChanged,
     * because the pager caches getCount.
     */
    public void addFragment(Fragment fragment, String title) {
        fragmentList.add(fragment);
        titleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
