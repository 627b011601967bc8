/*
 * Full-screen image pager. onCreate reads a PicturePagerInfo from the "info" extra and pages over
 * its image list with one NetImageView per page. Whenever the page changes, it shows the title at
 * the same index in the navigation bar. info must be present, since every method uses it without a
 * check.
 */
package com.lorvatia.library.widget.pictureimage;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvatia.library.R;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.NetImageView;
import com.lorvatia.library.widget.titlebar.NavigationView;

/**
 * 图片浏览页，参数为 extra "info"（PicturePagerInfo），由 BaseSkipUtils.startPicturePagerActivity 打开
 */
public class PicturePagerActivity extends BaseActivity {

    private PicturePagerInfo info;
    private NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.library_picture_pager);
        info = (PicturePagerInfo) getIntent().getSerializableExtra("info");
        navigationView = (NavigationView) findViewById(R.id.library_navigation_view);
        ViewPager viewPager = (ViewPager) findViewById(R.id.library_view_pager);
        viewPager.setAdapter(new PictureAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        viewPager.setCurrentItem(info.getCurrentItem());
        // The explicit call covers the opening page, which gets no selection callback when it is
        // already item 0.
        showTitle(viewPager.getCurrentItem());
    }

    private void showTitle(int position) {
        // When the title list is shorter than the image list, later pages get an empty title.
        navigationView.setTitle(position < info.getTitleList().size() ? info.getTitleList().get(position) : "");
    }

    private class PictureAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return info.getImagesList().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself, so identity is the match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            NetImageView imageView = new NetImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String path = info.getImagesList().get(position);
            // With no hostUrl the path is used unchanged. Otherwise it is appended directly, so
            // any slash must be in one of the two parts.
            imageView.loadImage(info.getHostUrl() == null ? path : info.getHostUrl() + path);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages the pager lets go are removed, so only nearby pages stay in the container.
            container.removeView((View) object);
        }
    }
}
