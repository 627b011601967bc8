/*
 * Shows the comments for one video, whose id comes from the "videoId" intent extra, and lets the
 * user post a new comment for it. Both requests report back to this activity, which tells them
 * apart by request type: list results are handled as type 0 and the post as type 1, the type
 * onCreate sets on the post request. A refresh asks for page 1 and replaces the rows, while load
 * more asks for the next page and appends to them. A successful post triggers a fresh refresh so
 * the list is reloaded from page 1.
 */
package com.altarel.app.ui.homepage.playback;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.homepage.EvaluateListInfo;
import com.altarel.app.api.http.request.homepage.ChoiceVedioEvaluateRequest;
import com.altarel.app.api.http.request.homepage.VideoEvaluateRequest;
import com.altarel.app.ui.homepage.choice.fragment.ChoiceVideoEvaluateListAdapter;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseSwipeMoreTableActivity;
import com.lorvatia.library.utils.KeyboardUtils;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class CommentBackActivity extends BaseSwipeMoreTableActivity<EvaluateListInfo> implements OnResponseListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.issue)
    TextView issue;
    @BindView(R.id.edt_comment)
    EditText edtComment;
    /**
     * Shown only while a comment post (request type 1) is running; dismissed in onSuccess or
     * onFailure.
     */
    private DelayLoadDialog loadDialog;
    private ChoiceVedioEvaluateRequest commentListRequest;
    private VideoEvaluateRequest evaluateRequest;
    private String videoId;

    /**
     * Both requests are built here so they exist before onCreate attaches this activity as their
     * listener.
     */
    public CommentBackActivity() {
        evaluateRequest = new VideoEvaluateRequest();
        commentListRequest = new ChoiceVedioEvaluateRequest();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_back);
        // getStringExtra returns null when the extra is absent, and that value is passed unchanged
        // to both requests.
        videoId = getIntent().getStringExtra("videoId");
        navigationView.setTitle("评论");
        bindRefreshLayout(R.id.refresh_layout);
        // The adapter reads the base class's arrayList, so the clear and addAll calls in onSuccess
        // are what the recycler shows after notifyDataSetChanged.
        bindSwipeMoreRecycler(R.id.recycler_view, new ChoiceVideoEvaluateListAdapter(this, arrayList));

        loadDialog = new DelayLoadDialog(this);
        loadDialog.setMessage("正在保存评价...");


        commentListRequest.setOnResponseListener(this);
        evaluateRequest.setOnResponseListener(this);
        // Type 1 is what onStart and onSuccess check to tell the post's responses from the list's.
        evaluateRequest.setRequestType(1);//评价接口
        startRefresh();
    }


    @Override
    public void onRefresh() {
        // Page 1 with loadMore false makes onSuccess clear the rows before adding, instead of
        // appending.
        commentListRequest.setLiveVideoId(videoId);
        commentListRequest.setPage(1);
        commentListRequest.setLoadMore(false);
        commentListRequest.executePost();
    }

    @Override
    public void loadMore() {
        commentListRequest.setLiveVideoId(videoId);
        // The page is advanced before the call. If it fails, onFailure steps it back, so from page
        // 1 a failed load asks for page 2 again next time.
        commentListRequest.setPage(commentListRequest.getPage() + 1);
        commentListRequest.setLoadMore(true);
        commentListRequest.executePost();
    }

    /*
        评论
     */
    @OnClick(R.id.issue)
    public void onViewClicked() {
        // Empty text and text over 150 characters are rejected with a toast, so 150 characters is
        // sent and 151 is not.
        String comment = getViewStr(edtComment);
        if (TextUtils.isEmpty(comment)) {
            ToastUtils.showToast("评论不能为空！");
        } else if (comment.length() > 150) {
            ToastUtils.showToast("评论字数不能大于150");
        } else {
            evaluateRequest.setLiveVideoId(videoId);
            evaluateRequest.setComment(comment);
            evaluateRequest.executePost();
        }
    }

    @Override
    public void onStart(BaseResponse response) {
        // Only the post shows the dialog; list loads rely on the refresh indicator instead.
        if (response.getRequestType() == 1) {
            loadDialog.show();
        }
    }

    @Override
    public void onFailure(BaseResponse response) {
        // Runs for both request kinds, so the dialog is dismissed whether or not it was shown.
        loadDialog.dismiss();
        ToastUtils.showToast(response.getError_msg());
        stopRefresh();
        // Only a failed load-more rolls the page back, keeping the page number in step with the
        // rows actually loaded.
        if (response.isLoadMore()) {
            commentListRequest.setPage(commentListRequest.getPage() - 1);
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        switch (response.getRequestType()) {
            case 0:
                stopRefresh();
                if (!response.isLoadMore())
                    arrayList.clear();
                // The cast assumes a type 0 response carries a list of EvaluateListInfo.
                arrayList.addAll((java.util.List<EvaluateListInfo>) response.getData());
                notifyDataSetChanged();
                break;
            case 1:
                loadDialog.dismiss();
                ToastUtils.showToast("评论成功");
                startRefresh();
                KeyboardUtils.hideInputSoft(this, navigationView);
                break;
        }
    }
}
