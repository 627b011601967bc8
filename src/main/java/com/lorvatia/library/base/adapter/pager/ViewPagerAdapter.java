/*
 * Pager adapter over a fixed list of views. With more than two views it reports an effectively
 * endless page count and reuses each view for every page with the same remainder.
 */
package com.lorvatia.library.base.adapter.pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以 View 为页面的 ViewPager 适配器；多于两页时循环（页数取 Integer.MAX_VALUE，第 n 页显示 n % size）
 */
public class ViewPagerAdapter extends PagerAdapter {

    private List<? extends View> viewList;

    public ViewPagerAdapter(List<? extends View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        // One or two views give the exact count with no looping; an empty list gives zero pages.
        return viewList.size() > 2 ? Integer.MAX_VALUE : viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is the
        // match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 views, page 7 shows view 7 % 3 = 1.
        View view = viewList.get(position % viewList.size());
        // Detaching first lets a view still placed for another page be moved here rather than
        // rejected by addView.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 循环时同一个 View 会被相邻的另一页重新取走，这里不移除，交给 instantiateItem 处理
    }
}
