/*
 * Shows a two-column grid of shop products that the user can narrow by category or by search text,
 * and opens a product's detail page on tap. Two requests share this activity as their listener and
 * are told apart by request type: type 1 loads the categories once to build the filter popup, and
 * type 2 loads product pages. The chosen category and search text are kept in fields and copied
 * onto the list request before every refresh or page load, so both filters apply together.
 */
package com.altarel.app.ui.discover.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.discover.mall.ProductCategoryInfo;
import com.altarel.app.api.data.discover.mall.ProductListInfo;
import com.altarel.app.api.http.request.discover.mall.ProductCategoryRequest;
import com.altarel.app.api.http.request.discover.mall.ProductListRequest;
import com.altarel.app.ui.discover.mall.popup.CategoryListPopup;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseSwipeMoreTableActivity;
import com.lorvatia.library.utils.KeyboardUtils;
import com.lorvatia.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MallActivity extends BaseSwipeMoreTableActivity<ProductListInfo>
        implements OnResponseListener {
    private ProductCategoryRequest mProductCategoryRequest;
    private ProductListRequest mProductListRequest;
    private GridLayoutManager layoutManager;
    @BindView(R.id.filter)
    CheckBox filter;
    @BindView(R.id.search)
    EditText search;
    /**
     * Categories from the type 1 response. Popup positions index into this list, so its order must
     * match what the popup shows.
     */
    private List<ProductCategoryInfo> filterList = new ArrayList<>();
    private CategoryListPopup categoryListPopup;
    @BindView(R.id.level_head)
    LinearLayout levelHead;
    /**
     * Text from the last Enter or Search key press. It is null until then.
     */
    private String itemMark;
    /**
     * Id of the category last picked in the popup. It is null until a category is picked and is
     * never cleared here.
     */
    private String categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);
        initView();
        //请求分类数据
        mProductCategoryRequest = new ProductCategoryRequest();
        mProductCategoryRequest.setOnResponseListener(this);
        // Request type 1 routes this response to the category branch of onSuccess.
        mProductCategoryRequest.setRequestType(1);
        mProductCategoryRequest.execute();

        mProductListRequest = new ProductListRequest();
        mProductListRequest.setOnResponseListener(this);
        // Type 2 marks product-list responses. This one request is reused for every page, so its
        // page number carries state from call to call.
        mProductListRequest.setRequestType(2);

        // Loading the first product page is left to the base class refresh.
        startRefresh();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void loadMore() {
        mProductListRequest.setCategoryId(categoryId);
        mProductListRequest.setItemRemark(itemMark);
        // The page is advanced before sending, and onFailure steps it back. A failed page 3 leaves
        // the page at 2, so the next load-more asks for page 3 again.
        mProductListRequest.setPage(mProductListRequest.getPage() + 1);
        // The load-more flag comes back on the response and tells onSuccess to append rather than
        // replace.
        mProductListRequest.setLoadMore(true);
        mProductListRequest.executePost();

    }

    @Override
    public void onRefresh() {
        mProductListRequest.setCategoryId(categoryId);
        mProductListRequest.setItemRemark(itemMark);
        // A refresh always restarts at page 1 with the flag off, so onSuccess clears the list
        // first.
        mProductListRequest.setPage(1);
        mProductListRequest.setLoadMore(false);
        mProductListRequest.executePost();
    }


    private void initView() {
        layoutManager = new GridLayoutManager(this, 2);
        bindRefreshLayout(R.id.srl);
        bindSwipeMoreRecycler(
                R.id.rv,
                layoutManager,
                new MallAdapter(this, arrayList));
        setLimitSizeLoadMore(5);

        search.setOnKeyListener(new View.OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                //回车键或搜索键
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
                    // Key-up is consumed without acting, so one press runs the search once, on
                    // key-down.
                    if (event.getAction() == KeyEvent.ACTION_UP) return true;
                    hideInput(search);
                    v.clearFocus();
                    // The category filter stays in effect and is combined with the new text on the
                    // refresh.
                    itemMark = search.getText().toString();
                    startRefresh();
                    return true;
                }

                return false;
            }
        });
    }


    @Override
    public void onItemClick(RecyclerView.ViewHolder vh, View v, int position) {
        super.onItemClick(vh, v, position);
        // The position indexes arrayList, the same list the adapter was given.
        UISkipUtils.startCommodityDetailActivity(this, arrayList.get(position).getId());
    }

    @OnClick({R.id.back, R.id.filter, R.id.search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.filter:
                // The popup exists only after the category response arrives. Until then a tap just
                // shows a wait message.
                if (categoryListPopup != null) {
                    categoryListPopup.showPopup(levelHead);
                } else {
                    ToastUtils.showToast("数据获取中，请稍后");
                }
                break;
        }
    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {
        // Only load-more failures roll the page back, undoing the increment in loadMore. A failed
        // refresh leaves the page at 1.
        if (response.isLoadMore()) {
            mProductListRequest.setPage(mProductListRequest.getPage() - 1);
        }
        stopRefresh();
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // This runs for both request types, including the category one.
        stopRefresh();
        switch (response.getRequestType()) {
            case 1:
                Collection<ProductCategoryInfo> collection = (Collection<ProductCategoryInfo>) response.getData();
                // A null or empty category result still builds a popup, just with no entries.
                if (collection != null && collection.size() != 0) {
                    filterList.addAll(collection);
                }
                categoryListPopup = new CategoryListPopup(this, filterList);
                categoryListPopup.setOnItmeClicked(new CategoryListPopup.OnItmeClicked() {
                    @Override public void onItemClick(int position) {
                        // The id is read from filterList, so the popup's positions must line up
                        // with that list.
                        categoryId = filterList.get(position).getId();
                        startRefresh();
                    }
                });
                break;
            case 2:
                // A refresh replaces the list, while a load-more appends to it.
                if (!response.isLoadMore()) {
                    arrayList.clear();
                }
                arrayList.addAll((Collection<ProductListInfo>) response.getData());
                notifyDataSetChanged();
                // For an empty result, the category message takes priority over the search
                // message. With neither filter set, no message is shown.
                if (arrayList.size() == 0) {
                    if (!TextUtils.isEmpty(categoryId)) {
                        ToastUtils.showToast("没有找到相关分类，请重新选择");
                    } else if (!TextUtils.isEmpty(itemMark)) {
                        ToastUtils.showToast("没有找到相关内容，请重新输入查找");
                    }
                }

                break;
        }

    }

    private void hideInput(View v) {
        KeyboardUtils.hideInputSoft(this, v);
    }

}
