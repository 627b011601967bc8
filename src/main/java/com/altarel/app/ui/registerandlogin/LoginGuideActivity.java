/*
 * Shows three text guide pages in a ViewPager through an inline PagerAdapter built from the guides
 * array. A page-change listener shows the enter button only on the last page. Tapping the button
 * opens the login screen and finishes this activity, so pressing back does not return to the
 * guide.
 */
package com.altarel.app.ui.registerandlogin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.base.activity.BaseActivity;

/**
 * 引导页（首次启动，由 StartActivity 打开；首次启动标记由 StartActivity 保存），最后一页进入登录页
 */
public class LoginGuideActivity extends BaseActivity {

    @BindView(R.id.guide_vp)
    ViewPager vp;
    @BindView(R.id.enter_btn)
    Button btnEnter;

    /**
     * Each entry becomes one page, and the "\n" puts a heading line above a description line. The
     * page count follows the array length.
     */
    private String[] guides = {
            "精彩预告\n开播前提醒，不错过每一场直播",
            "精选视频\n名师课程，随时随地学习",
            "直播互动\n边看边聊，与老师实时交流"
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_guide);
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return guides.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the inflated view itself as the page key, so comparing
                // identities is enough to match a view to its page.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_login_guide, container, false);
                ((TextView) view.findViewById(R.id.guide_tv)).setText(guides[position]);
                // The adapter must add the view to the container itself, because the ViewPager
                // does not do so.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem added, so the pager does not keep pages
                // that have gone off screen.
                container.removeView((View) object);
            }
        });
        // ViewPager does not report the first page through onPageSelected, so on page 0 the button
        // keeps the visibility set in the layout.
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three guides, the button is visible only at position 2 and hidden again
                // after swiping back.
                btnEnter.setVisibility(position == guides.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @OnClick(R.id.enter_btn)
    public void onClick(View view) {
        UISkipUtils.startLoginActivity(this, false);
        // Finishing here removes the guide from the back stack, so back from the login screen does
        // not show it again.
        finish();
    }
}
