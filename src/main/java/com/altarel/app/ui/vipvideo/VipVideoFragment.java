/*
 * Shows a paged list of VIP videos under a header that displays the remaining VIP time and a buy
 * button. onActivityCreated builds the list request and starts a refresh; onRefresh and loadMore
 * set the request's page and post it. The OnResponseListener callbacks then replace or extend
 * arrayList. onSuccess is the only place that sets isWatch and vipAmount, and those two fields
 * gate item clicks and the buy button. onActivityResult updates one item or reloads the list when
 * a child screen returns.
 */
package com.altarel.app.ui.vipvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.altarel.app.R;
import com.altarel.app.api.data.vipvideo.VipVideoListInfo;
import com.altarel.app.api.http.request.vipvideo.VipVideoListRequest;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.fragment.BaseSwipeMoreTableFragment;
import com.lorvatia.library.utils.ToastUtils;

/**
 * vip视频列表页
 */

@SuppressWarnings("unchecked")
public class VipVideoFragment extends BaseSwipeMoreTableFragment<VipVideoListInfo.InfoBean> implements OnResponseListener {
    private VipVideoListRequest mVipVideoListRequest;
    private TextView daysTv, payTv;
    private View headView;
    private String vipAmount;

    /**
     * Index of the last item opened, so that a 1001 result in onActivityResult marks that same
     * item.
     */
    private int curPostion = 0;
    /**
     * 1是有权限全部观看，0是没权限
     */
    private int page = 1, isWatch = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_information;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // The request must exist before startRefresh, because onRefresh and loadMore use
        // mVipVideoListRequest without a null check.
        mVipVideoListRequest = new VipVideoListRequest();
        mVipVideoListRequest.setOnResponseListener(this);
        mVipVideoListRequest.setPage(page);
        startRefresh();
    }

    private void initView() {
        bindRefreshLayout(R.id.srl);
        bindSwipeMoreRecycler(R.id.rv, new VipVideoAdapter(getActivity(), arrayList));
        // The header is inflated with no parent and is then attached to the list through
        // addHeadView.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.vip_video_head_view, null);
        daysTv = headView.findViewById(R.id.days_tv);
        payTv = headView.findViewById(R.id.pay_tv);
        payTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked first. After that, an empty vipAmount means no list response
                // has succeeded yet, so there is no price to open the purchase screen with.
                if (!LoadStore.getInstances().isLogin()) {
                    UISkipUtils.startLoginActivity(getActivity());
                } else {
                    if (TextUtils.isEmpty(vipAmount)) {
                        ToastUtils.showToast("数据异常，请刷新数据");
                    } else {
                        UISkipUtils.startPurchaseVipActivity(getActivity(), vipAmount);
                    }
                }

            }
        });
        addHeadView(headView);
    }


    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);
        // With isWatch at 0 the item never opens. The purchase screen opens only if a price has
        // already been loaded.
        if (isWatch == 0) {
            ToastUtils.showToast("您的VIP时长不足，请先购买");
            if (!TextUtils.isEmpty(vipAmount)) {
                UISkipUtils.startPurchaseVipActivity(getActivity(), vipAmount);
            }
        } else {
            VipVideoListInfo.InfoBean infoBean = arrayList.get(position);
            this.curPostion = position;
            UISkipUtils.startVideoDetailActivity(getActivity(), infoBean);
        }
    }

    @Override
    public void onRefresh() {
        mVipVideoListRequest.setPage(1);
        mVipVideoListRequest.setLoadMore(false);
        mVipVideoListRequest.executePost();
    }

    @Override
    public void loadMore() {
        // Each load-more asks for the next page, for example 2 to 3. onFailure undoes the step if
        // the request fails.
        mVipVideoListRequest.setPage(mVipVideoListRequest.getPage() + 1);
        mVipVideoListRequest.setLoadMore(true);
        mVipVideoListRequest.executePost();
    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {
        stopRefresh();
        // A failed load-more rolls the page back, for example from 3 to 2, so the next loadMore
        // asks for page 3 again. A failed refresh leaves the page at 1.
        if (response.isLoadMore()) {
            mVipVideoListRequest.setPage(mVipVideoListRequest.getPage() - 1);
        }
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        stopRefresh();
        VipVideoListInfo infos = (VipVideoListInfo) response.getData();
        // A null payload leaves the list, header and access flags as they were.
        if (infos != null) {
            isWatch = infos.getIsWatch();
            vipAmount = infos.getAmount();
            daysTv.setText(infos.getTimes());
            // A refresh replaces the list, while a load-more appends the new page to it.
            if (!response.isLoadMore()) {
                arrayList.clear();
            }
            arrayList.addAll(infos.getInfo());
            notifyDataSetChanged();

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 sets isComments to "1" on the item at curPostion. Request code 1000
        // reloads the whole list.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            arrayList.get(curPostion).setIsComments("1");
        } else if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            startRefresh();
        }
    }
}
