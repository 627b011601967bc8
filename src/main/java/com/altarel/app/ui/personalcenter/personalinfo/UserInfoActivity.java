/*
 * Shows and edits the signed-in user's profile: avatar, nickname, phone and receipt address. Three
 * requests share this activity as their listener, and each is tagged with a request type: 0
 * fetches addresses, 2 saves a nickname, 3 uploads an image and 4 saves the logo path. onStart and
 * onSuccess switch on that tag. A new avatar goes through crop, upload (3) and then logo save (4),
 * with the loading dialog kept up across both posts. Other fields are edited on screens started
 * from onClick, and onActivityResult picks up their results. Changes that succeed are written to
 * the cached user info and announced with NOTIFY_REFRESH_BASE_DATA.
 */
package com.altarel.app.ui.personalcenter.personalinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.personalcenter.ReceiptAddressInfo;
import com.altarel.app.api.data.registerandlogin.UserLoginInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.ImageUploadRequest;
import com.altarel.app.api.http.request.personalcenter.ReceiptAddressRequest;
import com.altarel.app.api.http.request.personalcenter.UpdateUserInfoRequest;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.api.utils.UserUtils;
import com.altarel.app.utils.NotifyContaces;
import com.altarel.app.utils.UISkipUtils;
import com.altarel.app.utils.camera.CameraCutImage;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.broadnotify.BroadNotifyUtils;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.CircleImageView;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;
import com.lorvatia.library.widget.titlebar.NavigationView;

import java.util.List;

public class UserInfoActivity extends BaseActivity implements OnResponseListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.nick)
    TextView nick;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.address)
    TextView address;
    /**
     * Cached user info, read only when the address fetch succeeds.
     */
    UserLoginInfo bean;
    private DelayLoadDialog loadDialog;
    private ReceiptAddressRequest request = new ReceiptAddressRequest();
    private UpdateUserInfoRequest updateUserInfoRequest = new UpdateUserInfoRequest();
    private ImageUploadRequest uploadRequest = new ImageUploadRequest();
    /**
     * Server path returned by the upload. It is kept until the type 4 save succeeds and is then
     * written into the cached user info and used to reload the avatar.
     */
    private String logoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        navigationView.setTitle("个人资料");
        loadDialog = new DelayLoadDialog(this);
        request.setOnResponseListener(this);
        updateUserInfoRequest.setOnResponseListener(this);
        uploadRequest.setOnResponseListener(this);
        // Type 3 makes onStart show the upload message and routes the upload's success to case 3.
        uploadRequest.setRequestType(3);
        request.setRequestType(0);
        // This fetch also fills the profile fields, because case 0 of onSuccess loads name, phone
        // and avatar from the cache once the addresses return.
        request.executePost();


    }

    @OnClick({R.id.avatar, R.id.edit_nick, R.id.edit_address, R.id.edit_phone})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.avatar:
                // The crop callback hands the cropped file path to the upload request. Nothing is
                // uploaded unless that callback runs.
                CameraCutImage.getInstances().cutAvatar(this, 400,
                        new CameraCutImage.OnCameraCutImageListener() {
                            @Override
                            public void cameraCutImage(String cutImagePath) {
                                uploadRequest.setFilePath(cutImagePath);
                                uploadRequest.executePost();
                            }
                        });

                break;
            case R.id.edit_nick:
                // The current nickname text is passed along so the editor can start from it.
                UISkipUtils.startEditTextActivity(this, nick.getText().toString());
                break;
            case R.id.edit_phone:
                UISkipUtils.startBindPhoneActivity(this);
                break;
            case R.id.edit_address:
                // Type 2 makes the address list return the tapped address, after saving it as
                // default, instead of opening the editor.
                UISkipUtils.startReceiverAddressActivity(this, 2);
                break;
            default:
                break;
        }
    }

    /**
     * Nickname that was sent in the update request. It is held here because case 2 of onSuccess
     * puts it on the view and in the caches only after the server accepts it.
     */
    private String nickText;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first so the crop flow started from the avatar click gets every result,
        // whatever the codes are.
        CameraCutImage.getInstances().onCameraResult(requestCode, resultCode, data);
        // A result code of 100 carries a "nick" extra. updateUserInfoRequest is shared with the
        // logo save, so the type is reset to 2 before each post so that onSuccess routes the reply
        // correctly.
        if (resultCode == 100) {
            nickText = data.getStringExtra("nick");
            updateUserInfoRequest.setRequestType(2);
            updateUserInfoRequest.setNickName(nickText);
            updateUserInfoRequest.executePost();

        }
        if (resultCode == 101) {
            // The phone is reread from LoadStore rather than taken from the Intent, and the
            // broadcast lets other screens refresh their base data.
            phone.setText(LoadStore.getInstances().getAccount());
            BroadNotifyUtils.sendReceiver(NotifyContaces.NOTIFY_REFRESH_BASE_DATA, null);
        }
        // The "addr" extra is the joined address string that ReceiverAddressActivity sets when an
        // address is picked.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            address.setText(data.getStringExtra("addr"));
        }

    }

    @Override
    public void onStart(BaseResponse response) {
        switch (response.getRequestType()) {
            case 3:
                loadDialog.setMessage("正在上传...");
                break;
            case 4:
                loadDialog.setMessage("正在设置头像...");
                break;
            default:
                loadDialog.setMessage("请稍候...");
                break;
        }

        // The dialog is shown for every request type; only the message differs.
        loadDialog.show();
    }

    @Override
    public void onFailure(BaseResponse response) {
        // Any failed request closes the dialog, including one in the middle of the
        // upload-then-save avatar chain, which then stops there.
        loadDialog.dismiss();
        ToastUtils.showToast(response.getError_msg());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(BaseResponse response) {
        switch (response.getRequestType()) {
            case 0:
                loadDialog.dismiss();
                List<ReceiptAddressInfo> list = (List<ReceiptAddressInfo>) response.getData();
                // Only the first address is shown. A null or empty list leaves the label as it
                // was.
                if (list != null && list.size() > 0) {
                    address.setText(list.get(0).getProvince() + list.get(0).getCity() + list.get(0)
                            .getDistrict() + list.get(0).getAddr());

                }

                bean = UserUtils.getIntances().getUserInfo();
                avatar.loadImage(HttpUrlManager.getImageHostPath(bean.getLogoPath()),
                        R.mipmap.img_default_avatar);
                nick.setText(bean.getNickName());
                phone.setText(bean.getUserName());
                break;
            case 2:
                loadDialog.dismiss();
                // The view and both caches use the stored nickText, because the response itself is
                // not read here.
                nick.setText(nickText);
                UserUtils.getIntances().getUserInfo().setNickName(nickText);
                LoadStore.getInstances().setNickName(nickText);
                BroadNotifyUtils.sendReceiver(NotifyContaces.NOTIFY_REFRESH_BASE_DATA, null);
                break;
            case 3:
                ToastUtils.showToast("上传头像成功");
                // The dialog is not dismissed here. The type 4 post below triggers onStart, which
                // shows it again with its own message, and case 4 dismisses it.
                logoPath = (String) response.getData();
                updateUserInfoRequest.setRequestType(4);
                updateUserInfoRequest.setLogoPath(logoPath);
                updateUserInfoRequest.executePost();
                break;

            case 4:
                BroadNotifyUtils.sendReceiver(NotifyContaces.NOTIFY_REFRESH_BASE_DATA, null);
                loadDialog.dismiss();
                UserUtils.getIntances().getUserInfo().setLogoPath(logoPath);
                // The avatar reloads from the saved server path rather than the local crop file.
                avatar.loadImage(HttpUrlManager.getImageHostPath(logoPath),
                        R.mipmap.img_default_avatar);
                ToastUtils.showToast("头像保存成功");
                break;
            default:
                break;
        }
    }
}
