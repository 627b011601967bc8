/*
 * Drives the favourites screen for a signed-in user. Favourites are saved through the app's own
 * save requests before the screen opens, and each pager tab's list is then read from the fragment
 * that the FragmentPagerAdapter's getItem returns. The first test taps rows to check which detail
 * screen each tab starts. It then walks the edit mode: delete with nothing checked, checking a
 * product row, deleting it, and leaving edit mode by switching tabs. The second test saves more
 * products than the first page shows and checks that load more still adds the rest after a failed
 * attempt.
 */
package com.altarel.app.ui.personalcenter;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.altarel.app.R;
import com.altarel.app.api.http.request.discover.mall.SaveProductClooectRequest;
import com.altarel.app.api.http.request.discover.offlinecourse.SaveCourseCollectRequest;
import com.altarel.app.api.http.request.personalcenter.ProductCollectListRequest;
import com.altarel.app.ui.discover.mall.CommodityDetailActivity;
import com.altarel.app.ui.discover.offlinecourse.OfflineCourseDetailActivity;
import com.altarel.app.ui.personalcenter.collect.CollectActivity;
import com.altarel.app.ui.personalcenter.collect.fragment.CollectStoreFragment;
import com.altarel.server.MockServer;

import org.junit.Test;

import java.util.List;

/** Job 32: favourites (courses and products), with the edit mode that deletes them. */
public class CollectActivityTest extends SignedInTest {

    @Test
    public void favouritesOpenTheirItemsAndEditModeDeletesTheChecked() throws Exception {
        signIn("13900000321");
        // One course favourite and two product favourites, so the lists below expect one row and
        // two rows.
        SaveCourseCollectRequest course = new SaveCourseCollectRequest();
        course.setCourseId("1");
        answer(course);
        for (String id : new String[]{"1", "2"}) {
            SaveProductClooectRequest product = new SaveProductClooectRequest();
            product.setProductId(id);
            answer(product);
        }
        CollectActivity collect = open(CollectActivity.class);
        ViewPager pager = (ViewPager) collect.findViewById(R.id.view_pager);
        // Tab 0 holds the course favourites and tab 1 the products; both fragments need views by
        // now for the list helper to read them.
        RecyclerView courses = list(pager, 0), products = list(pager, 1);
        waitRows(courses, 1);
        waitRows(products, 2);
        tap(row(courses, 0));
        assertStarted(OfflineCourseDetailActivity.class, nextStarted());
        tap(row(products, 0));
        assertStarted(CommodityDetailActivity.class, nextStarted());

        TextView edit = (TextView) collect.findViewById(R.id.right_btn);
        tap(edit);
        assertEquals("取消", edit.getText().toString());
        // The delete button sits in the product tab's fragment view, not in the activity, so it is
        // found through the adapter's item 1.
        View delete = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // With no row checked, delete only shows a toast and removes nothing.
        tap(delete);
        assertEquals("未选择", toast());
        // In edit mode a row tap marks the row, which the test sees as its check mark view
        // becoming visible.
        tap(row(products, 1));
        assertEquals(View.VISIBLE, row(products, 1).findViewById(R.id.check_iv).getVisibility());
        tap(delete);
        waitToast("删除成功");
        // After the delete the list drops to one row, the label and the delete button go back to
        // their normal state, the server's product list agrees, and the course tab keeps its row.
        waitRows(products, 1);
        assertEquals("编辑", edit.getText().toString());
        assertEquals(View.GONE, delete.getVisibility());
        assertEquals(1, ((List<?>) answer(new ProductCollectListRequest()).getData()).size());
        assertEquals(1, rows(courses));

        // turning to the other tab leaves the edit mode
        tap(edit);
        assertEquals(View.VISIBLE, delete.getVisibility());
        ((TabLayout) collect.findViewById(R.id.tabs)).getTabAt(1).select();
        // The tab switch resets the label later rather than at once, so the test waits for it
        // instead of asserting directly.
        idleUntil(() -> "编辑".equals(edit.getText().toString()));
        assertEquals(View.GONE, delete.getVisibility());
    }

    @Test
    public void favouriteProductsLoadMorePastTheFirstPage() throws Exception {
        signIn("13900000322");
        // Eleven distinct copies of product 1, one more than the ten rows the first page shows.
        for (int i = 0; i < 11; i++) {
            SaveProductClooectRequest product = new SaveProductClooectRequest();
            product.setProductId(MockServer.addCopy("products", "1"));
            answer(product);
        }
        ViewPager pager = (ViewPager) open(CollectActivity.class).findViewById(R.id.view_pager);
        RecyclerView products = list(pager, 1);
        waitRows(products, 10);
        CollectStoreFragment tab = (CollectStoreFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        // A load-more run through failing comes first; the plain call after it must still bring
        // the eleventh row.
        failing(tab::loadMore);
        tab.loadMore();
        waitRows(products, 11);
    }

    /**
     * Takes the recycler view from the fragment that getItem returns for the tab; this relies on
     * that fragment's view already existing.
     */
    private static RecyclerView list(ViewPager pager, int tab) {
        return (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recycler_view);
    }
}
