/*
 * Hosts the favourites screen: a ViewPager with a course tab and a store tab, plus a title-bar
 * button that switches both tabs between browsing and delete selection. isEdit mirrors the button
 * text, 编辑 when off and 取消 when on. Each path that leaves edit mode (the button, a page change, a
 * finished delete) resets the flag and the text together and hides the delete controls in both
 * fragments. The activity implements each fragment's OnDeleteCompleteListener so a fragment can
 * report a finished delete.
 */
package com.altarel.app.ui.personalcenter.collect;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.altarel.app.R;
import com.altarel.app.ui.itemadapter.SimpleViewPagerAdapter;
import com.altarel.app.ui.personalcenter.collect.fragment.CollectCourseFragment;
import com.altarel.app.ui.personalcenter.collect.fragment.CollectStoreFragment;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class CollectActivity extends BaseActivity implements View.OnClickListener,
        CollectCourseFragment.OnDeleteCompleteListener, CollectStoreFragment.OnDeleteCompleteListener,ViewPager.OnPageChangeListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.right_btn)
    TextView rightButton;

    /**
     * Kept as fields so the edit toggle can call both fragments directly.
     */
    private CollectCourseFragment collectCourseFragment;
    private CollectStoreFragment collectStoreFragment;

    /**
     * True while delete selection is shown; it must change together with the button text.
     */
    private boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);

        navigationView.setTitle("我的收藏");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("编辑");
        rightButton.setOnClickListener(this);

        setUpViewPager();
    }

    private void setUpViewPager() {
        SimpleViewPagerAdapter adapter = new SimpleViewPagerAdapter(getSupportFragmentManager());

        collectCourseFragment = new CollectCourseFragment();
        adapter.addFragment(collectCourseFragment, "课程");
        collectStoreFragment = new CollectStoreFragment();
        adapter.addFragment(collectStoreFragment, "商城");

        viewPager.setAdapter(adapter);
        tabs.setupWithViewPager(viewPager);
        // Page changes are watched so that switching tabs leaves edit mode.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn:
                // Switches edit mode on both fragments at once, whichever tab is visible.
                if (isEdit) {
                    rightButton.setText("编辑");
                    isEdit = false;
                    hideDelete();
                } else {
                    rightButton.setText("取消");
                    isEdit = true;
                    showDelete();
                }
                break;
            default:
                break;
        }
    }

    private void hideDelete() {
        collectCourseFragment.hideDelete();
        collectStoreFragment.hideDelete();
    }

    private void showDelete() {
        collectCourseFragment.showDelete();
        collectStoreFragment.showDelete();
    }

    @Override
    public void onDeleteComplete() {
        // Called by a fragment after a successful delete; unlike the toggle, it resets state
        // without checking isEdit.
        collectCourseFragment.hideDelete();
        collectStoreFragment.hideDelete();
        isEdit=false;
        rightButton.setText("编辑");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // Leaving a tab while editing turns edit mode off on both tabs, so a selection does not
        // carry over to the newly shown page.
        if (isEdit){
            rightButton.setText("编辑");
            isEdit = false;
            hideDelete();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
