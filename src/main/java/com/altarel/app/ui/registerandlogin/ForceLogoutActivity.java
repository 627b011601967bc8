/*
 * Shows a blocking prompt chosen by the int "type" extra. Type 0 says the account was signed in on
 * another device; after a short wait it logs out and returns to the login page. Type 1 asks
 * whether to install a downloaded update named by the "installPath" extra. Both dialogs are built
 * in onCreate and shown from onResume. For type 0, the confirm button shows a progress dialog and
 * posts a delayed message to the handler, which then runs the logout steps in order.
 */
package com.altarel.app.ui.registerandlogin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.api.utils.UserUtils;
import com.altarel.app.feiwei.ApkDownloadService;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.manager.AppSkipManager;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;
import com.lorvatia.library.widget.dialog.RemindDialog;

/**
 * 用于在其他设备登陆后或新版本安装 重新登陆的界面
 */
public class ForceLogoutActivity extends BaseActivity {

    private RemindDialog remindDialog;

    private DelayLoadDialog dialog;

    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields -1, which finishes the screen.
        type = getIntent().getIntExtra("type", -1);
        if (type == -1) {
            finish();
        }
        remindDialog = new RemindDialog(this);
        dialog = new DelayLoadDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any type other than 0 or 1 shows nothing.
        switch (type) {
            case 0:
                showOtherDeviceLogin();
                break;
            case 1:
                Bundle bundle = getIntent().getExtras();
                if (bundle == null) {
                    finish();
                    return;
                }
                // A missing key yields "", which showNewVersionInstallDialog treats as nothing to
                // install, so the screen just finishes.
                String filePath = bundle.getString("installPath", "");
                showNewVersionInstallDialog(filePath);
                break;
            default:
                break;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1 is handled; it is posted 2000 ms after the user confirms the
            // other-device prompt.
            switch (msg.what) {
                case 1:
                    dialog.dismiss();
                    //1.删除已经登陆的用户信息
                    UserUtils.getIntances().clearUserData();
                    LoadStore.getInstances().setIsLogin(false);
                    //2.关闭元素所有的Activity
                    AppSkipManager.removeActivity(ForceLogoutActivity.this);
                    AppSkipManager.finishAllActivity();
                    //3.回到登录页
                    UISkipUtils.startLoginActivity(ForceLogoutActivity.this, false);
                    //4.关闭当前页面
                    finish();
                    break;
            }
        }
    };

    /**
     * 提示新版本安装的对话框
     *
     * @param filePath filePath
     */
    private void showNewVersionInstallDialog(final String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            finish();
        } else {
            remindDialog.setTitle("温馨提示");
            remindDialog.setMessage("新版本下载完成，是否安装？");
            remindDialog.setOnRemindDialogClickListener(new RemindDialog.OnRemindDialogClickListener() {

                @Override
                public void remindDialogClick(boolean isEnterButton) {
                    if (isEnterButton) {
                        // The file path goes to ApkDownloadService under the same "installPath"
                        // key. Either button closes this screen.
                        startService(new Intent(ForceLogoutActivity.this, ApkDownloadService.class).putExtra("installPath", filePath));
                    }
                    finish();
                }
            });
            remindDialog.show();
        }
    }

    /**
     * 提示账号异地登录
     */
    private void showOtherDeviceLogin() {
        remindDialog.setTitle("温馨提示");
        remindDialog.setMessage("当前帐号在其他设备登录，请重新登录!!");
        // With a single button and cancel disabled, confirming the logout is the only way past
        // this dialog.
        remindDialog.showOnlyButton(true);
        remindDialog.setCancelable(false);
        remindDialog.setOnRemindDialogClickListener(new RemindDialog.OnRemindDialogClickListener() {
            @Override
            public void remindDialogClick(boolean isEnterButton) {
                if (isEnterButton) {
                    dialog.setMessage("正在退出设备...");
                    dialog.setCancelable(false);
                    dialog.show();
                    // The logout waits 2000 ms behind the non-cancelable progress dialog; the
                    // handler then dismisses it and clears the session.
                    handler.sendEmptyMessageDelayed(1, 2000);
                }
            }
        });
        remindDialog.show();
    }
}
