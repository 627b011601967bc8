/*
 * Lists the user's favourite courses with pull-to-refresh and paged loading, and lets the user
 * flag entries and delete them in one request. Both requests report back here: list responses are
 * handled as type 0, and the delete request is set to type 1. In delete mode a tap toggles an
 * item's delete flag; otherwise it opens the course detail. After a successful delete the list
 * reloads from page 1 and the host activity is told, so it can leave edit mode.
 */
package com.altarel.app.ui.personalcenter.collect.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.personalcenter.CourseCollectListInfo;
import com.altarel.app.api.http.request.personalcenter.CourseCollectListRequest;
import com.altarel.app.api.http.request.personalcenter.DeleteCourseCollectRequest;
import com.altarel.app.ui.itemadapter.personalcenter.collect.CollectCourseAdapter;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.fragment.BaseSwipeMoreTableFragment;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectCourseFragment extends BaseSwipeMoreTableFragment<CourseCollectListInfo> implements  OnResponseListener{

    @BindView(R.id.delete)
    TextView delete;

    /**
     * Its page counter holds the paging state: onRefresh resets it, loadMore advances it and a
     * failed load-more steps it back.
     */
    private CourseCollectListRequest listRequest = new CourseCollectListRequest();
    private DeleteCourseCollectRequest deleteRequest=new DeleteCourseCollectRequest();
    private DelayLoadDialog progressDialog;
    private CollectCourseAdapter adapter;

    private List<String> deleteItems;

    /**
     * The host activity, set in onAttach and cleared in onDetach.
     */
    private OnDeleteCompleteListener mListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect_course;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindRefreshLayout(R.id.refresh_layout);

        adapter=new CollectCourseAdapter(getActivity(),arrayList);
        bindSwipeMoreRecycler(R.id.recycler_view, adapter);

        listRequest.setOnResponseListener(this);
        // Type 1 lets onStart and onSuccess tell delete responses apart from list responses.
        deleteRequest.setRequestType(1);
        deleteRequest.setOnResponseListener(this);
        progressDialog=new DelayLoadDialog(getContext());
        progressDialog.setMessage("正在删除...");
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onRefresh() {
        listRequest.setPage(1);
        listRequest.setLoadMore(false);
        listRequest.executePost();
    }
    @Override
    public void loadMore() {
        // Example: after pages 1 and 2 have loaded, this requests page 3 and its result is
        // appended.
        listRequest.setPage(listRequest.getPage()+1);
        listRequest.setLoadMore(true);
        listRequest.executePost();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, for example on returning from the course detail
        // screen.
        startRefresh(true);
    }
    public void showDelete() {
        if (deleteItems == null)
            deleteItems = new ArrayList<>();
       adapter.showDelete();
        delete.setVisibility(View.VISIBLE);
    }

    public void hideDelete() {
        adapter.hideDelete();
        delete.setVisibility(View.GONE);
    }

    @OnClick(R.id.delete)
    public void onClick() {
        // Joins the ids of flagged items with commas, e.g. flagged ids 5 and 9 give "5,9"; a comma
        // is added only once the builder already holds an id.
        StringBuilder builder=new StringBuilder();
        for (int i = 0; i <arrayList.size() ; i++) {
            if (arrayList.get(i).isDelete()){
                if (!TextUtils.isEmpty(builder.toString()))
                    builder.append(",");
                builder.append(arrayList.get(i).getId());
            }
        }
        // With nothing flagged, no request is sent and only a toast is shown.
        if (TextUtils.isEmpty(builder.toString()))
            ToastUtils.showToast("未选择");
        else {
        deleteRequest.setIds(builder.toString());
        deleteRequest.executePost();
    }
    }

    @Override
    public void onStart(BaseResponse response) {
        // Only deletes show the blocking dialog; list loads use the refresh indicator.
        if (response.getRequestType()==1)
        progressDialog.show();
    }

    @Override
    public void onFailure(BaseResponse response) {
        if (response.isLoadMore()) {
            // Rolls the page back so the next loadMore asks for the same page again; e.g. a failed
            // page 3 leaves the counter at 2.
            listRequest.setPage(listRequest.getPage() - 1);
        }
        // The dialog is shown only for deletes, hence the check before dismissing it.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        stopRefresh();
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Ends the refresh indicator for both request types.
        stopRefresh();
        switch (response.getRequestType()) {
            case 0:
                // A refresh replaces the list, while a load-more appends to it.
                if (!response.isLoadMore())
                    arrayList.clear();
                arrayList.addAll((Collection<? extends CourseCollectListInfo>) response.getData());
                notifyDataSetChanged();
                break;
            case 1:
                progressDialog.dismiss();
                ToastUtils.showToast("删除成功");
                // Reloads from page 1 so deleted items disappear, then lets the activity reset its
                // edit button and both tabs.
                onRefresh();
                if (mListener != null) {
                    mListener.onDeleteComplete();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);
        // In delete mode a tap flips the item's flag and redraws; otherwise it opens the course
        // detail by course id.
        if (adapter.isShowDelete()){
            if (arrayList.get(position).isDelete())
                arrayList.get(position).setDelete(false);
            else
                arrayList.get(position).setDelete(true);
            notifyDataSetChanged();
        }else {
            UISkipUtils.startOfflineCourseDetailActivity(getActivity(),arrayList.get(position).getCourseId());
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener throws, so this fragment can
        // only live in such an activity.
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

    public interface OnDeleteCompleteListener {
        void onDeleteComplete();
    }
}
