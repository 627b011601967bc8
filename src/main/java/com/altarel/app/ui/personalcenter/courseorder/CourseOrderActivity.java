/*
 * Shows the course-order screen: a two-tab title bar above a ViewPager whose pages are the
 * offline-course fragment and the network-course fragment. The bar and the pager are kept in step
 * both ways. Picking a tab moves the pager through titleItemSelected, and a page change highlights
 * the matching tab through onPageSelected. Tab positions and page positions must therefore match,
 * so the two titles given to the bar follow the same order as fragmentList.
 */
package com.altarel.app.ui.personalcenter.courseorder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.altarel.app.R;
import com.altarel.app.ui.itemadapter.BaseFragmentStateAdapter;
import com.altarel.app.ui.personalcenter.courseorder.network.CourseNetworkFragment;
import com.altarel.app.ui.personalcenter.courseorder.unline.CourseUnlineFragment;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.titlebar.NavigationTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程订单
 */
public class CourseOrderActivity extends BaseActivity implements ViewPager.OnPageChangeListener, NavigationTabView.OnTitleItemSelectedListener {

    /**
     * Pages in display order: index 0 is the offline page and index 1 the network page, matching
     * the two titles set on the bar.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private NavigationTabView navigationTabView;
    private ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_order);

        navigationTabView = (NavigationTabView) findViewById(R.id.navigation_view);
        navigationTabView.setTitle("线下课程", "网络课程");
        navigationTabView.setOnTitleItemSelectedListener(this);

        // Must run before the adapter below is built, because the adapter is handed this list.
        initFragments();

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new BaseFragmentStateAdapter(getSupportFragmentManager(), fragmentList));

        viewPager.addOnPageChangeListener(this);

    }

    private void initFragments() {
        CourseUnlineFragment  courseUnlineFragment = new CourseUnlineFragment();
        fragmentList.add(courseUnlineFragment);
        CourseNetworkFragment  courseNetworkFragment = new CourseNetworkFragment();
        fragmentList.add(courseNetworkFragment);
    }

    @Override
    public void titleItemSelected(int position) {
        // The position comes from the title bar, so it is always 0 or 1 here; when the page
        // actually changes, the pager calls back into onPageSelected, which selects the same tab
        // again.
        viewPager.setCurrentItem(position);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the bar in step when the user swipes instead of tapping a title.
        navigationTabView.setTitleCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
