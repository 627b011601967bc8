/*
 * Shows a two-column grid of Boolean entries with pull-to-refresh, loaded through a delayed
 * Handler message rather than a request. Each refresh posts message 0. About 1.5 seconds later the
 * handler clears the list, adds ten false entries, stops the refresh indicator and redraws, so the
 * grid holds ten items after a refresh. Delete mode is not supported: showDelete and hideDelete
 * are empty.
 */
package com.altarel.app.ui.personalcenter.collect.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.altarel.app.R;
import com.altarel.app.ui.itemadapter.personalcenter.collect.CollectPictureAdapter;
import com.lorvatia.library.base.fragment.BaseSwipeTableFragment;

public class CollectPictureFragment extends BaseSwipeTableFragment<Boolean> {

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The refresh message has what 0, so this clear runs on every refresh and the list
            // does not grow past ten.
            if (msg.what==0)
                arrayList.clear();
            for (int i = 0; i < 10; i++) {
                arrayList.add(false);
            }
            stopRefresh();
            notifyDataSetChanged();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect_picture;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindRefreshLayout(R.id.refresh_layout);

        // A GridLayoutManager with span count 2 lays the items out two per row.
        bindSwipeRecycler(R.id.recycler_view,new GridLayoutManager(getContext(),2),new CollectPictureAdapter(getActivity(), arrayList));
        startRefresh();
    }
    public void showDelete() {
    }
    public void hideDelete() {
    }

    @Override
    public void onRefresh() {
        // Delays the load by 1500 ms; the handler above fills the list.
        handler.sendEmptyMessageDelayed(0,1500);
    }

    private OnDeleteCompleteListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement this class's nested OnDeleteCompleteListener; otherwise
        // attaching throws a RuntimeException.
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
