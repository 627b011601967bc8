/*
 * Lets the user rate a store order with stars and a text and attach up to three photos, then
 * submits the evaluation for the order id passed in the intent extra "id". Photos are uploaded as
 * soon as they are picked through ImageUploadRequest; each returned path is added to a list shown
 * in a three-column grid. On submit the paths are joined with commas and sent with the star count
 * and text through UpdateOrderRequest. Both requests report to this activity and are told apart by
 * getRequestType: uploads set type 1, and type 0 is handled as the evaluation submit. Star and
 * text changes call checkState, which enables or disables the submit button.
 */
package com.altarel.app.ui.personalcenter.StoreOrder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.ImageUploadRequest;
import com.altarel.app.api.http.request.personalcenter.UpdateOrderRequest;
import com.altarel.app.ui.itemadapter.personalcenter.UpPhotoAdapter;
import com.altarel.app.utils.NotifyContaces;
import com.altarel.app.utils.camera.CameraCutImage;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.broadnotify.BroadNotifyUtils;
import com.lorvatia.library.utils.BaseSkipUtils;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.RatingStarBar;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;
import com.lorvatia.library.widget.pictureimage.PicturePagerInfo;
import com.lorvatia.library.widget.titlebar.NavigationView;

import java.util.ArrayList;
import java.util.List;

public class EvaluateActivity extends BaseActivity implements OnResponseListener, BaseRecyclerAdapter.OnItemClickListener, RatingStarBar.OnStarChangeListener, TextWatcher {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.rating_bar)
    RatingStarBar ratingBar;
    @BindView(R.id.intro)
    EditText intro;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private UpPhotoAdapter adapter;
    private UpdateOrderRequest request = new UpdateOrderRequest();
    /**
     * Image paths as returned by the server, in the order uploads succeed; they are joined on
     * submit and prefixed with the image host for viewing.
     */
    private List<String> list = new ArrayList<>();
    private DelayLoadDialog dialog;

    private ImageUploadRequest uploadRequest;
    /**
     * Number of uploads still pending from the latest pick; the loading dialog is dismissed when
     * it reaches 0.
     */
    private int upLoadTotal;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");
        // finish() only schedules closing, so the rest of onCreate still runs when the id is
        // empty.
        if (TextUtils.isEmpty(id)) {
            finish();
        }
        setContentView(R.layout.activity_evaluate);
        navigationView.setTitle("服务评价");
        dialog = new DelayLoadDialog(this);
        dialog.setMessage("正在提交...");
        ratingBar.setIntegerMark(true);
        ratingBar.setOnStarChangeListener(this);
        intro.addTextChangedListener(this);
        request.setOnResponseListener(this);

        // Sets the submit button's initial look and clickability from the current rating and text.
        checkState();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new UpPhotoAdapter(this, list);
        recyclerView.setAdapter(adapter);
        uploadRequest = new ImageUploadRequest();
        uploadRequest.setOnResponseListener(this);
        adapter.setOnItemClickListener(this);
    }

    @OnClick(R.id.submit)
    public void onClick() {
        // Checks run in order: star, non-empty text, length; the first failure shows its toast and
        // stops the submit.
        if (ratingBar.getRating() == 0) {
            ToastUtils.showToast("请选择星级");
            return;
        }
        if (TextUtils.isEmpty(intro.getText())) {
            ToastUtils.showToast("请输入评价内容");
            return;
        }
        // Rejects 150 characters or more, so the longest accepted text is 149 characters.
        if (intro.getText().length() >= 150) {
            ToastUtils.showToast("评价字数不超过150");
            return;
        }

        // Joins paths with commas, for example ["a","b"] becomes "a,b"; an empty list gives an
        // empty string.
        StringBuffer logoPaths = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            logoPaths.append(list.get(i));
            if (i < list.size() - 1) {
                logoPaths.append(",");
            }
        }

        request.setId(id);
        request.setType(2);
        request.setCommentStar((int) ratingBar.getRating());
        request.setCommentRemark(intro.getText().toString().trim());
        request.setCommentPhoto(logoPaths.toString());
        request.executePost();
    }


    @Override
    public void onStart(BaseResponse response) {
        // 0: evaluation submit, 1: image upload
        switch (response.getRequestType()) {
            case 0:
                dialog.setMessage("正在保存中...");
                dialog.show();
                break;
            case 1:
                // When one pick uploads several images, only the first start opens the dialog;
                // later starts find it already showing.
                if (!dialog.isShowing()) {
                    dialog.setMessage("正在上传...");
                    dialog.show();
                }
                break;
        }
    }

    @Override
    public void onFailure(BaseResponse response) {
        // A failure of either request dismisses the dialog and shows the server's error text.
        dialog.dismiss();
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        switch (response.getRequestType()) {
            case 0:
                dialog.dismiss();
                ToastUtils.showToast("感谢您的评价");
                // Broadcast lets any registered receiver react to the finished evaluation before
                // this screen closes.
                BroadNotifyUtils.sendReceiver(NotifyContaces.NOTIFY_EVALUATE_FINISH, null);
                finish();
                break;
            case 1:
                // Example: picking 2 images sets the count to 2; the first success leaves 1 and
                // keeps the dialog, the second reaches 0 and dismisses it.
                upLoadTotal--;
                if (upLoadTotal == 0) {
                    dialog.dismiss();
                }
                // The upload response data is taken as the stored image path string and appended,
                // then the grid is redrawn.
                list.add((String) response.getData());
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards picker and camera results to CameraCutImage, which delivers the chosen images
        // to the listener registered in onItemClick.
        CameraCutImage.getInstances().onCameraResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View v, int position) {
        // The last grid cell acts as the add button while fewer than 3 photos exist; with 1 photo
        // the picker allows 2 more, and with 3 photos the last cell opens the viewer instead.
        if (position == adapter.getItemCount() - 1 && list.size() != 3) {
            CameraCutImage.getInstances().selectMoreImage(this, 3 - list.size(), new CameraCutImage.OnCameraSelectImageListener() {
                @Override
                public void cameraSelectImage(List<String> arrayList) {
                    // All uploads reuse the single uploadRequest; each loop pass sets type 1 and a
                    // new file path before posting.
                    upLoadTotal = arrayList.size();
                    for (String string : arrayList) {
                        uploadRequest.setRequestType(1);
                        uploadRequest.setFilePath(string);
                        uploadRequest.executePost();
                    }

                }

            });
        } else {
            //点击查看大图
            if (list != null && list.size() >= 0) {
                // Builds full URLs from the stored paths; the viewer always opens at the first
                // image, whichever cell was tapped.
                List<String> copyList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    copyList.add(HttpUrlManager.HOST_IMAGE_URL + list.get(i));
                }
                PicturePagerInfo pagerInfo = new PicturePagerInfo();
                pagerInfo.setImagesList(copyList);
                pagerInfo.setCurrentItem(0);
                BaseSkipUtils.startPicturePagerActivity(this, pagerInfo);

            }
        }

    }

    @Override
    public void onStarChange(float mark) {
        checkState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        checkState();
    }

    private void checkState() {
        // Submit is enabled only with a rating above 0 and non-empty text; otherwise it gets a
        // pale background and cannot be clicked.
        if (ratingBar.getRating() > 0 && !TextUtils.isEmpty(getViewStr(intro))) {
            submit.setBackgroundResource(R.drawable.selector_btn_press_red_corner);
            submit.setClickable(true);
        } else {
            submit.setBackgroundColor(getResColor(R.color.color_F5969A));
            submit.setClickable(false);
        }
    }
}
