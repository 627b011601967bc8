/*
 * Builds a two-tab certificate lookup screen. Each tab is an AuthenticateFragment that gets its
 * own type label and search hint through its arguments. A TabLayout mirrors the ViewPager pages.
 */
package com.altarel.app.ui.discover.authenticate;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.altarel.app.R;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

import java.util.ArrayList;

/**
 * 学员认证
 * */
public class AuthenticateActivity extends BaseActivity {

    @BindView(R.id.nv) NavigationView nv;
    @BindView(R.id.tab) TabLayout tab;
    @BindView(R.id.vp) ViewPager vp;

    /**
     * The order of these tab titles must match the fragments list, because the adapter takes its
     * page count from this array and its pages from that list by the same index.
     */
    private String[] title = {"学员认证","导师认证"};
    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticate);

        fragments = new ArrayList<>();
        Bundle bundle1 = new Bundle();
        // The "type" value is both the label the fragment shows and the key it checks on search;
        // only "导师名称" selects the tutor search there.
        bundle1.putString("type","学员名称或编号");
        bundle1.putString("hint","请输入学员名称或学员编号进行搜索");
        AuthenticateFragment fragment1 = new AuthenticateFragment();
        fragment1.setArguments(bundle1);

        Bundle bundle2 = new Bundle();
        bundle2.putString("type","导师名称");
        bundle2.putString("hint","请输入导师名称进行搜索");
        AuthenticateFragment fragment2 = new AuthenticateFragment();
        fragment2.setArguments(bundle2);

        fragments.add(fragment1);
        fragments.add(fragment2);

        nv.setTitle("认证查询");
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return title.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return title[position];
            }
        });
        // This runs after the adapter is set, so the tabs take their titles from getPageTitle.
        tab.setupWithViewPager(vp);
    }
}
