/*
 * Shows the store orders in three tabs, pending shipment, pending receipt and completed, each
 * backed by a StoreOrderListFragment created with its own type code. The fragments are added to a
 * pager adapter in tab order, the pager is attached to the TabLayout, and all pages stay loaded.
 */
package com.altarel.app.ui.personalcenter.StoreOrder;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.altarel.app.R;
import com.altarel.app.ui.itemadapter.SimpleViewPagerAdapter;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class StoreOrderActivity extends BaseActivity {

    /**
     * Type codes passed to StoreOrderListFragment.newInstance; 1, 2 and 3 map to the three tabs in
     * the order they are added.
     */
    private static final int TYPE_DELAY = 1;
    private static final int TYPE_RECEIEVE = 2;
    private static final int TYPE_COMPLETE = 3;


    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private SimpleViewPagerAdapter adapter;


    private StoreOrderListFragment delayFragment;
    private StoreOrderListFragment receieveFragment;
    private StoreOrderListFragment completeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_order);
        navigationView.setTitle("商城订单");
        initViewPager();
    }


    private void initViewPager() {
        adapter = new SimpleViewPagerAdapter(getSupportFragmentManager());
        delayFragment = StoreOrderListFragment.newInstance(TYPE_DELAY);
        adapter.addFragment(delayFragment, "待发货");
        receieveFragment = StoreOrderListFragment.newInstance(TYPE_RECEIEVE);
        adapter.addFragment(receieveFragment, "待收货");
        completeFragment = StoreOrderListFragment.newInstance(TYPE_COMPLETE);
        adapter.addFragment(completeFragment, "已完成");
        viewPager.setAdapter(adapter);
        // Builds the tabs from the pager's adapter, whose pages were added with the titles given
        // above.
        tab.setupWithViewPager(viewPager);
        // A limit of 3 with only three pages keeps every list fragment alive while switching tabs
        // instead of recreating it.
        viewPager.setOffscreenPageLimit(3);
    }
}
