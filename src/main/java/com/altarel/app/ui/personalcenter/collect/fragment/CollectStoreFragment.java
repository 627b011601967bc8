/*
 * Shows the user's favourited items as a two-column grid with pull-to-refresh and paging, and lets
 * them select and delete several at once. Two requests share this fragment as their listener, and
 * the callbacks branch on request type: the list request is handled as type 0 (its type is never
 * set here), and the delete request is set to type 1 in onViewCreated. showDelete and hideDelete
 * switch the adapter between browse mode and selection mode, and onItemClick reads that mode.
 * After a delete succeeds, the list is reloaded from page 1 and the host is told through
 * OnDeleteCompleteListener.
 */
package com.altarel.app.ui.personalcenter.collect.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.personalcenter.ProductCollectListInfo;
import com.altarel.app.api.http.request.discover.mall.DeleteProductClooectRequest;
import com.altarel.app.api.http.request.personalcenter.ProductCollectListRequest;
import com.altarel.app.ui.itemadapter.personalcenter.collect.CollectStoreAdapter;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.fragment.BaseSwipeMoreTableFragment;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 功能：收藏店铺Fragment
 */

public class CollectStoreFragment extends BaseSwipeMoreTableFragment<ProductCollectListInfo> implements OnResponseListener {
    @BindView(R.id.delete)
    TextView delete;
    private CollectStoreAdapter adapter;
    private ProductCollectListRequest collectListRequest = new ProductCollectListRequest();
    private DeleteProductClooectRequest deleteRequest = new DeleteProductClooectRequest();

    private DelayLoadDialog progressDialog;
    /**
     * Only ever created, in showDelete; the selection itself lives in each item's isDelete flag.
     */
    private List<String> deleteItems;
    /**
     * Set in onAttach and cleared in onDetach, so onSuccess checks it for null before calling it.
     */
    private OnDeleteCompleteListener mListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect_store;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindRefreshLayout(R.id.refresh_layout);
        // The adapter shares the base class's arrayList, so changing that list and calling
        // notifyDataSetChanged is how the grid is updated.
        adapter = new CollectStoreAdapter(getActivity(), arrayList);
        bindSwipeMoreRecycler(R.id.recycler_view, new GridLayoutManager(getContext(), 2), adapter);
        collectListRequest.setOnResponseListener(this);
        // Type 1 is what onStart and onSuccess use to tell delete responses from list responses.
        deleteRequest.setRequestType(1);
        deleteRequest.setOnResponseListener(this);
        progressDialog = new DelayLoadDialog(getContext());
        progressDialog.setMessage("正在删除...");
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page every time the fragment comes back to the foreground, so
        // returning from a detail screen shows current data.
        startRefresh(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnDeleteCompleteListener; attaching to any other context throws
        // at once.
        if (context instanceof OnDeleteCompleteListener) {
            mListener = (OnDeleteCompleteListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1 and marks the response as not load-more, so
        // onSuccess replaces the list rather than appending.
        collectListRequest.setPage(1);
        collectListRequest.setLoadMore(false);
        collectListRequest.executePost();
    }

    @Override
    public void loadMore() {
        // Moves to the next page before sending; onFailure undoes this if the request fails.
        collectListRequest.setPage(collectListRequest.getPage() + 1);
        collectListRequest.setLoadMore(true);
        collectListRequest.executePost();
    }

    @Override
    public void onStart(BaseResponse response) {
        // Only deletes show the blocking progress dialog; list loads rely on the refresh
        // indicator.
        if (response.getRequestType() == 1) {
            progressDialog.show();
        }
    }

    @Override
    public void onFailure(BaseResponse response) {
        if (response.isLoadMore()) {
            // Rolls back the page that loadMore advanced, so a retry asks for the same page: a
            // failed request for page 3 leaves the page at 2, and the next loadMore asks for 3
            // again.
            collectListRequest.setPage(collectListRequest.getPage() - 1);
        }
        // The shared failure path may come from a list request, in which case the dialog was never
        // shown.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        stopRefresh();
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Called for both request types, so it also ends the indicator started by the reload in
        // onResume.
        stopRefresh();
        switch (response.getRequestType()) {
            case 0://获取商品列表成功
                if (!response.isLoadMore()) {
                    arrayList.clear();
                }
                // The response data is cast without a check; it must be a collection of
                // ProductCollectListInfo.
                arrayList.addAll((Collection<? extends ProductCollectListInfo>) response.getData());
                notifyDataSetChanged();
                break;
            case 1://删除商品成功
                progressDialog.dismiss();
                ToastUtils.showToast("删除成功");
                // Reloads page 1 so the deleted items disappear, then tells the host, for example
                // so it can refresh another tab.
                onRefresh();
                if (mListener != null) {
                    mListener.onDeleteComplete();
                }
                break;
        }
    }

    public void showDelete() {
        if (null == deleteItems) {
            deleteItems = new ArrayList<>();
        }
        adapter.showDelete();
        delete.setVisibility(View.VISIBLE);
    }

    public void hideDelete() {
        adapter.hideDelete();
        delete.setVisibility(View.GONE);
    }

    @OnClick(R.id.delete)
    public void onClick() {
        // Joins the ids of all items flagged for deletion with commas, adding a comma before every
        // id except the first. For example, items with ids 3 and 7 give "3,7".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).isDelete()) {
                if (!TextUtils.isEmpty(stringBuilder.toString())) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(arrayList.get(i).getId());
            }
        }
        // With nothing selected, a toast is shown and no request is sent.
        if (TextUtils.isEmpty(stringBuilder.toString())) {
            ToastUtils.showToast("未选择");
        } else {
            deleteRequest.setIds(stringBuilder.toString());
            deleteRequest.executePost();
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
        super.onItemClick(viewHolder, view, position);
        // In selection mode a tap toggles the item's isDelete flag; otherwise it opens the product
        // detail screen using the item's productId.
        if (adapter.isShowDelete()) {
            if (arrayList.get(position).isDelete()) {
                arrayList.get(position).setDelete(false);
            } else {
                arrayList.get(position).setDelete(true);
            }
            notifyDataSetChanged();
        } else {
            UISkipUtils.startCommodityDetailActivity(getActivity(), arrayList.get(position).getProductId());
        }
    }

    public interface OnDeleteCompleteListener {
        void onDeleteComplete();
    }
}
