/*
 * Supplies a ViewPager with pages from a fragment list passed in by the caller, and optionally
 * with titles matched to those pages by index. As a FragmentStatePagerAdapter it lets the pager
 * destroy pages that go off screen, keeping only their saved state.
 */
package com.altarel.app.ui.itemadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 类描述：ViewPager 的 Fragment 适配器（标题可选，与 fragment 列表一一对应）
 */
public class BaseFragmentStateAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList;
    private String[] titles;

    public BaseFragmentStateAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        // Passes null titles, so getPageTitle returns null for every page.
        this(fm, fragmentList, null);
    }

    public BaseFragmentStateAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] titles) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager never calls getItem, which has no null
        // guard of its own.
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles are given, the array must be at least as long as the fragment list, because
        // page 2 reads titles[2].
        return titles == null ? null : titles[position];
    }
}
