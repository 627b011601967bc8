/*
 * Shows the comment list for one product in a pull-to-refresh list that also loads more pages. The
 * product id comes from the "id" intent extra. A single request object is configured once and
 * reused for every page. A refresh resets the page number to 1 and replaces the list, while
 * loadMore moves to the next page and appends to it. If a load-more request fails, the page number
 * is rolled back so the next attempt asks for the same page again. Tapping a comment photo opens a
 * picture pager over that comment's photos.
 */
package com.altarel.app.ui.discover.mall;

import android.os.Bundle;

import butterknife.BindView;

import com.altarel.app.R;
import com.altarel.app.api.data.discover.mall.ProductCommentListInfo;
import com.altarel.app.api.http.request.discover.mall.ProductCommentListRequest;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseSwipeMoreTableActivity;
import com.lorvatia.library.utils.BaseSkipUtils;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.pictureimage.PicturePagerInfo;
import com.lorvatia.library.widget.titlebar.NavigationView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CommentActivity extends BaseSwipeMoreTableActivity<ProductCommentListInfo> implements OnResponseListener, CommentAdapter.onPhotoClickListener {

    @BindView(R.id.nv)
    NavigationView nv;

    private String id;
    private ArrayList<String> mPhotoList = new ArrayList<>();
    private CommentAdapter adapter;
    private ProductCommentListRequest mProductCommentListRequest;
    /**
     * Page number of the most recent request, starting at 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        id = getIntent().getStringExtra("id");
        initView();
        // The listener and product id are set here once; later calls change only the page and the
        // load-more flag before posting.
        mProductCommentListRequest = new ProductCommentListRequest();
        mProductCommentListRequest.setOnResponseListener(this);
        mProductCommentListRequest.setId(id);
        mProductCommentListRequest.setPage(page);
        startRefresh();
    }

    private void initView() {
        nv.setTitle("商品评价");

        // The adapter is given the base class's arrayList itself, so the clear and addAll in
        // onSuccess followed by notifyDataSetChanged are what the rows show.
        adapter = new CommentAdapter(this, arrayList);
        adapter.setmOnPhotoClickListener(this);

        bindRefreshLayout(R.id.srf);
        bindSwipeMoreRecycler(R.id.rv, adapter);
        setLimitSizeLoadMore(5);

    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {
        // Undoes the increment from loadMore, so after a failure on page 3 the counter returns to
        // 2 and the next loadMore asks for page 3 again.
        if (response.isLoadMore()) {
            page--;
        }
        stopRefresh();
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        stopRefresh();
        // A refresh replaces the rows, while a load-more keeps them and appends the new page after
        // them.
        if (!response.isLoadMore()) {
            this.arrayList.clear();
        }

        // The response data is cast to a collection of ProductCommentListInfo without a check.
        this.arrayList.addAll((Collection<ProductCommentListInfo>) response.getData());

        notifyDataSetChanged();
    }

    @Override
    public void loadMore() {
        page++;
        mProductCommentListRequest.setPage(page);
        mProductCommentListRequest.setLoadMore(true);
        mProductCommentListRequest.executePost();
    }

    @Override
    public void onRefresh() {
        page = 1;
        mProductCommentListRequest.setPage(page);
        mProductCommentListRequest.setLoadMore(false);
        mProductCommentListRequest.executePost();
    }

    @Override
    public void onPhotoClick(int position,List<String> photos) {
        // position is the 0-based index of the tapped thumbnail, and the pager opens on that
        // photo.
        if (photos != null && photos.size() >= 0) {
            PicturePagerInfo pagerInfo = new PicturePagerInfo();
            pagerInfo.setImagesList(photos);
            pagerInfo.setCurrentItem(position);

            List<String> titleList = new ArrayList<>();
            // Titles are 1-based, so three photos give "1 / 3", "2 / 3" and "3 / 3".
            for (int i = 1; i <= photos.size(); i++) {
                titleList.add(i + " / " + photos.size());
            }
            pagerInfo.setTitleList(titleList);

            BaseSkipUtils.startPicturePagerActivity(this, pagerInfo);
        }

    }

}
