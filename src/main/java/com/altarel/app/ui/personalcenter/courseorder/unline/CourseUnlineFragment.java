/*
 * Builds the offline-course page: a fixed-mode TabLayout tied to a nested ViewPager with two order
 * lists, type 1 first and type 2 second. onActivityCreated finds the views, fills fragmentList and
 * titles, and only then builds the adapter from both.
 */
package com.altarel.app.ui.personalcenter.courseorder.unline;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.altarel.app.R;
import com.altarel.app.ui.itemadapter.BaseFragmentStateAdapter;
import com.lorvatia.library.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CourseUnlineFragment extends BaseFragment {

    private TabLayout tabs;
    private ViewPager viewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private String[] titles;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_unline;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        tabs = (TabLayout) getView().findViewById(R.id.tabs);
        viewPager = (ViewPager) getView().findViewById(R.id.view_pager);

        initFragments();

        tabs.setTabMode(TabLayout.MODE_FIXED);
        // Takes the same pages and titles, so tab i shows the title at titles[i] over page i.
        viewPager.setAdapter(new BaseFragmentStateAdapter(getChildFragmentManager(), fragmentList, titles));
        tabs.setupWithViewPager(viewPager);

        // Opens on the type 1 list.
        viewPager.setCurrentItem(0);

    }

    /**
     * The two titles are given in the same order as the two pages added above them.
     */
    private void initFragments() {
        // A recreated view starts from an empty list, not from the pages of the last one.
        fragmentList.clear();
        fragmentList.add(new CourseUnlineNotPayFragment());
        fragmentList.add(new CourseUnlineAlreadyPayFragment());
        titles = new String[2];
        titles[0] = "待完款";
        titles[1] = "已完款";
    }

}
