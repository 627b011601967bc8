/*
 * Shows one kind of live-account record (type 1, 2 or 3 from the arguments) as a paged list with
 * refresh and load-more. It hands each response's LiveUserAccountInfo to the host activity through
 * SetDataListener. Every request carries the stored type, and the fragment reloads page 1 each
 * time it resumes as well as at view creation. A failed load-more steps the page counter back so
 * the same page is asked for again.
 */
package com.altarel.app.ui.personalcenter.account;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.altarel.app.R;
import com.altarel.app.api.data.personalcenter.LiveUserAccountInfo;
import com.altarel.app.api.data.personalcenter.NormalUserAccountInfo;
import com.altarel.app.api.http.request.personalcenter.LieveUserAccountRequest;
import com.altarel.app.ui.itemadapter.personalcenter.TradingRecordAdapter;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.fragment.BaseSwipeMoreTableFragment;
import com.lorvatia.library.utils.ToastUtils;

public class MyAccountFragment extends BaseSwipeMoreTableFragment<NormalUserAccountInfo> implements OnResponseListener {
    private LieveUserAccountRequest request = new LieveUserAccountRequest();
    private int type;
    private SetDataListener listener;
    private LiveUserAccountInfo accountInfo;

    /**
     * The type goes through the arguments Bundle so that it is restored with the fragment;
     * onViewCreated reads it back.
     */
    public static MyAccountFragment newInstance(int type) {
        MyAccountFragment fragment = new MyAccountFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_account;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Defaults to 1 when no type was given, so the fragment then behaves like the first tab.
        type = getArguments().getInt("type", 1);
        bindRefreshLayout(R.id.refresh_layout);
        bindSwipeMoreRecycler(R.id.recycler_view, new TradingRecordAdapter(getContext(), arrayList));
        request.setOnResponseListener(this);
        startRefresh();
    }

    @Override
    public void loadMore() {
        request.setLoadMore(true);
        request.setPage(request.getPage() + 1);
        // The type is set again on every call, so each page is asked for with this fragment's
        // type.
        request.setType(type);
        request.executePost();
    }

    @Override
    public void onRefresh() {
        request.setLoadMore(false);
        request.setPage(1);
        request.setType(type);
        request.executePost();
    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {
        // For example, a failed request for page 3 sets the counter back to 2, so the next
        // load-more asks for 3 again.
        if (response.isLoadMore()) {
            request.setPage(request.getPage() - 1);
        }
        stopRefresh();
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        stopRefresh();
        // The data must be a LiveUserAccountInfo; its getInfo list supplies the rows, and the
        // whole object goes to the host.
        accountInfo = (LiveUserAccountInfo) response.getData();
        if (!response.isLoadMore()) {
            arrayList.clear();
        }
        arrayList.addAll(accountInfo.getInfo());
        notifyDataSetChanged();
        // The listener is null between onDetach and the next onAttach, so a response that arrives
        // after detaching updates only the list.
        if (listener != null) {
            listener.setData(accountInfo);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to any host that does not implement SetDataListener throws a RuntimeException,
        // so only such hosts can use this fragment.
        if (context instanceof SetDataListener) {
            listener = (SetDataListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1 and replaces the list, so returning to the screen shows
        // current records.
        request.setLoadMore(false);
        request.setPage(1);
        request.setType(type);
        request.executePost();
    }

    /**
     * The host implements this to receive every successful response's account info, after a
     * refresh and after a load-more alike.
     */
    public interface SetDataListener {
        public void setData(LiveUserAccountInfo info);
    }
}
