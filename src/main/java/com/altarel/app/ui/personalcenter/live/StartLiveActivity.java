/*
 * Form for starting a broadcast with a title and a cover image. The "type" extra, 1 by default,
 * sets the title and hint and decides whether the normal or the online start request is sent. All
 * three requests report to this activity and are told apart by request type: 0 normal start, 1
 * online start, 2 cover upload. After validation, formatGroupId deletes the listed IM groups, then
 * applyGroupId creates a room and posts the start request with its id. On success
 * LivePublisherActivity opens with the returned info and this screen finishes. A cover is cropped,
 * uploaded, and its returned path is kept for that request.
 */
package com.altarel.app.ui.personalcenter.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.personalcenter.StartNormalLiveInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.ImageUploadRequest;
import com.altarel.app.api.http.request.personalcenter.StartNormalLiveRequest;
import com.altarel.app.api.http.request.personalcenter.StartOnlineLiveRequest;
import com.altarel.app.api.imsdk.IMChatInfo;
import com.altarel.app.api.imsdk.IMChatManager;
import com.altarel.app.api.imsdk.OnIMChatListener;
import com.altarel.app.utils.UISkipUtils;
import com.altarel.app.utils.camera.CameraCutImage;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.NetImageView;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;
import com.lorvatia.library.widget.pictureimage.PicturePagerInfo;
import com.lorvatia.library.widget.titlebar.NavigationView;

import java.util.ArrayList;
import java.util.List;

public class StartLiveActivity extends BaseActivity implements OnResponseListener, TextWatcher {
    private int type;
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.edit_title)
    AppCompatEditText editTitle;
    @BindView(R.id.logopath)
    NetImageView logopath;

    @BindView(R.id.logo_delete)
    ImageView logoDelete;
    @BindView(R.id.start_live)
    TextView startLive;
    @BindView(R.id.logo_layout)
    RelativeLayout logoLayout;

    @BindView(R.id.content)
    RelativeLayout content;
    /**
     * Path returned by the upload; null at first and "" after deletion, both counted as no cover
     * by TextUtils.isEmpty.
     */
    private String logoPath;

    private StartNormalLiveRequest normalLiveRequest = new StartNormalLiveRequest();
    private StartOnlineLiveRequest onlineLiveRequest = new StartOnlineLiveRequest();
    private ImageUploadRequest uploadRequest = new ImageUploadRequest();
    private DelayLoadDialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_live);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            navigationView.setTitle("发起直播-普通直播");
            editTitle.setHint("请输入直播标题，点击开始直播");
        }else{
            navigationView.setTitle("发起直播-教学直播");
            editTitle.setHint("输入教学直播标题");
        }
        editTitle.addTextChangedListener(this);
        // Runs once at start so the button begins disabled while the title is empty.
        checkState();
        normalLiveRequest.setOnResponseListener(this);
        // These request types are the values onStart and onSuccess switch on.
        normalLiveRequest.setRequestType(0);
        onlineLiveRequest.setOnResponseListener(this);
        onlineLiveRequest.setRequestType(1);
        uploadRequest.setOnResponseListener(this);
        uploadRequest.setRequestType(2);
        loadDialog = new DelayLoadDialog(this);

        logopath.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @OnClick
    public void onClick() {
    }

    @Override
    public void onStart(BaseResponse response) {
        // Every request shows the dialog; type 2 gets the upload message, the others the starting
        // message.
        if (response.getRequestType() == 2) {
            loadDialog.setMessage("正在上传封面...");
        } else {
            loadDialog.setMessage("正在启动直播...");
        }
        loadDialog.show();
    }

    @Override
    public void onFailure(BaseResponse response) {
        // Any failure of the three requests closes the dialog and shows the server's error
        // message.
        loadDialog.dismiss();
        ToastUtils.showToast(response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Cases 0 and 1 do the same thing, since both carry a StartNormalLiveInfo for the
        // publisher screen.
        switch (response.getRequestType()) {
            case 0:
                loadDialog.dismiss();
                StartNormalLiveInfo normalLiveInfo = (StartNormalLiveInfo) response.getData();
                UISkipUtils.startLivePublisherActivity(this, type, normalLiveInfo);
                finish();
                break;
            case 1:
                loadDialog.dismiss();
                StartNormalLiveInfo info = (StartNormalLiveInfo) response.getData();
                UISkipUtils.startLivePublisherActivity(this, type, info);
                finish();
                break;
            case 2:
                loadDialog.dismiss();
                ToastUtils.showToast("上传封面成功");
                // The raw path is stored and later sent as-is with the start request; only the
                // displayed image gets the image host prefix.
                logoPath = (String) response.getData();
                logopath.loadImage(HttpUrlManager.getImageHostPath(logoPath), R.mipmap.icon_live_logo);
                logoDelete.setVisibility(View.VISIBLE);
                break;


        }
    }

    /**
     * 标准化GroupId,删除已有的群组
     */
    private void formatGroupId() {
        //获取全部群组信息
        IMChatManager.getInstances().getImGroupChat().getGroupList(new OnIMChatListener() {
            @Override
            public void imChat(IMChatInfo info) {
                // applyGroupId runs in both branches, so a failed list fetch still goes on to room
                // creation. Each deleteGroup call is made without a listener.
                if (info.isFlag()) {
                    List<String> list = (List<String>) info.getData();
                    if (list != null && list.size() > 0) {
                        for (String groupId : list) {
                            IMChatManager.getInstances().getImGroupChat().deleteGroup(groupId,null);
                        }
                    }
                    applyGroupId();
                } else {
                    applyGroupId();
                }
            }
        });
    }

    /**
     * 申请一个群组ID
     */
    private void applyGroupId() {
        IMChatManager.getInstances().getImGroupChat().createAVRoom("ahr_live", new OnIMChatListener() {
            @Override
            public void imChat(IMChatInfo info) {
                // The room id comes from the callback data, and the title is read and trimmed at
                // this moment rather than when the button was pressed.
                if (info.isFlag()) {
                    if (type == 1) {
                        normalLiveRequest.setRoomId((String) info.getData());
                        normalLiveRequest.setItemName(editTitle.getText().toString().trim());
                        normalLiveRequest.setLogoPath(logoPath);
                        normalLiveRequest.executePost();
                    } else {
                        onlineLiveRequest.setRoomId((String) info.getData());
                        onlineLiveRequest.setItemName(editTitle.getText().toString().trim());
                        onlineLiveRequest.setLogoPath(logoPath);
                        onlineLiveRequest.executePost();
                    }

                } else {
                    // A failed room creation shows the callback data in the message and sends no
                    // start request.
                    loadDialog.dismiss();
                    ToastUtils.showToast("直播初始化失败，请联系后台：" + info.getData());
                }
            }
        });
    }

    @OnClick({R.id.logopath, R.id.logo_delete, R.id.start_live})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.logopath:
                // With no cover yet, a tap starts the crop and then uploads the cropped file. With
                // a cover, it opens the picture viewer on that single image under HOST_IMAGE_URL.
                if (TextUtils.isEmpty(logoPath)) {
                    CameraCutImage.getInstances().cutImage(this, 800, 500, new CameraCutImage.OnCameraCutImageListener() {
                        @Override
                        public void cameraCutImage(String path) {
                            uploadRequest.setFilePath(path);
                            uploadRequest.executePost();
                        }
                    });
                } else {
                    PicturePagerInfo pagerInfo = new PicturePagerInfo();
                    pagerInfo.setHostUrl(HttpUrlManager.HOST_IMAGE_URL);
                    List<String> list = new ArrayList<>();
                    list.add(logoPath);
                    pagerInfo.setImagesList(list);
                    UISkipUtils.startPicturePagerActivity(this, pagerInfo);
                }
                break;
            case R.id.logo_delete:
                // An empty string makes the start check below report a missing cover.
                logoPath = "";
                logopath.setImageResource(R.mipmap.icon_live_logo);
                logoDelete.setVisibility(View.GONE);
                break;
            case R.id.start_live:
                // Checks run in order: empty title, title over 25 characters, then missing cover.
                // A 26-character title stops at the second check. Length is counted before
                // trimming, while the sent title is trimmed.
                if (TextUtils.isEmpty(editTitle.getText())) {
                    ToastUtils.showToast("请输入直播标题");
                } else if (editTitle.getText().length() > 25) {
                    ToastUtils.showToast("标题字数超出25");
                } else if (TextUtils.isEmpty(logoPath)) {
                    ToastUtils.showToast("请选择直播封面");
                } else {
                    formatGroupId();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded so CameraCutImage can deliver the cropped path to the callback
        // set up in onClick.
        CameraCutImage.getInstances().onCameraResult(requestCode, resultCode, data);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Each edit re-runs checkState, so the button follows the title box.
        checkState();
    }

    /**
     * 标题输入框有文字时才可开始直播
     */
    private void checkState() {

        // Empty title: the button is not clickable and gets a flat colour. Otherwise it is
        // clickable and uses the pressed-state background.
        if (TextUtils.isEmpty(getViewStr(editTitle))) {
            startLive.setClickable(false);
            startLive.setBackgroundColor(getResColor(R.color.color_F998A3));
        } else {
            startLive.setClickable(true);
            startLive.setBackgroundResource(R.drawable.selector_btn_press_red_corner);
        }
    }


}
