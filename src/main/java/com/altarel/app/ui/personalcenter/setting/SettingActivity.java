/*
 * Implements a settings screen. On creation it shows the installed version name and posts a
 * request for a service phone number; when that request succeeds, the number is kept in tel for
 * the dialer shortcut. Row clicks open other screens, show the official site in a WebView dialog,
 * check for updates, or log out. Logout shows a loading dialog and posts a delayed message; after
 * two seconds the handler clears the stored login and user data, closes every activity and opens
 * the login screen. The update check sends the app version to the server and looks for "state": 1
 * in the reply. If it is found and the user agrees, ApkDownloadService is started with the reply's
 * downloadUrl; otherwise a toast says the app is up to date.
 */
package com.altarel.app.ui.personalcenter.setting;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.http.request.personalcenter.ServiceTelRequest;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.api.utils.UserUtils;
import com.altarel.app.feiwei.AndroidUtils;
import com.altarel.app.feiwei.ApkDownloadService;
import com.altarel.app.feiwei.BaseCallBack;
import com.altarel.app.feiwei.HttpUtils;
import com.altarel.app.feiwei.MsgDialog;
import com.altarel.app.feiwei.RequestParams;
import com.altarel.app.utils.UISkipUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.manager.AppSkipManager;
import com.lorvatia.library.utils.AppUtils;
import com.lorvatia.library.widget.dialog.DelayLoadDialog;
import com.lorvatia.library.widget.titlebar.NavigationView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Registers itself as the OnResponseListener of the phone-number request, so that request's
 * callbacks arrive here.
 */
public class SettingActivity extends BaseActivity implements OnResponseListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    // 账号管理
    @BindView(R.id.account_management_click)
    RelativeLayout accountManagementClick;
    // 使用说明
    @BindView(R.id.Introductions_click)
    RelativeLayout IntroductionsClick;
    //关于我们
    @BindView(R.id.about_us_click)
    RelativeLayout aboutUsClick;
    // 联系我们
    @BindView(R.id.contact_us_click)
    RelativeLayout contactUsClick;
    // 当前版本
    @BindView(R.id.current_version)
    TextView currentVersion;
    @BindView(R.id.activity_setting)
    LinearLayout activitySetting;

    /**
     * Created with the activity; its listener is attached in onCreate, before executePost sends
     * it.
     */
    private ServiceTelRequest request = new ServiceTelRequest();
    /**
     * Starts empty and changes only in onSuccess, so a contact click before a successful reply
     * dials with an empty string.
     */
    private String tel = "";

    /**
     * Created in onCreate, shown by logout and dismissed when the handler receives message 1000.
     */
    private DelayLoadDialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        navigationView.setTitle("设置");
        loadDialog = new DelayLoadDialog(this);
        try {
            // Flags 0 fetch basic package info; a versionName of 1.2.0 shows as 当前版本1.2.0. If the
            // package is not found, the exception is only printed and the text keeps its layout
            // value.
            currentVersion.setText("当前版本" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The listener is set before executePost so that onStart, onSuccess and onFailure for this
        // request reach this activity.
        request.setOnResponseListener(this);
        request.executePost();
    }

    @OnClick({R.id.account_management_click, R.id.about_us_click, R.id.Introductions_click, R.id.about_us_click2, R.id.contact_us_click, R.id.version_click, R.id.logout_click})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_management_click:
                UISkipUtils.startAccountManagementActivity(SettingActivity.this);
                break;
            case R.id.Introductions_click:
                UISkipUtils.startBannerDetailsActivity(this, "使用说明");
                break;
            case R.id.about_us_click:
                UISkipUtils.startBannerDetailsActivity(this, "关于我们");
                break;
            case R.id.about_us_click2:
                // A new WebView is built on each click, pointed at the official site URL and then
                // used as the dialog's whole content.
                WebView wv = new WebView(this);//创建webview对象
                wv.loadUrl(HttpUrlManager.URL_OFFICIAL_SITE);//设置超链接地址
                wv.setWebChromeClient(new WebChromeClient());
                // Returning the superclass result lets WebViewClient's default apply, which keeps
                // followed links loading inside this same WebView.
                wv.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                });
                AlertDialog.Builder dlg = new AlertDialog.Builder(this);
                dlg.setCancelable(true);
                dlg.setView(wv);
                // The listener does nothing; AlertDialog's own handling closes the dialog when the
                // button is pressed.
                dlg.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dlg.show();
                break;
            case R.id.contact_us_click:
                UISkipUtils.startCallDIAL(SettingActivity.this, tel);
                break;
            case R.id.version_click:
                updateVersion();
                break;
            case R.id.logout_click:
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * 退出登录
     */

    public void logout() {
        loadDialog.setMessage("正在退出登录……");
        loadDialog.show();
        // The what value 1000 must match the case in mHandler. The 2000 ms delay keeps the loading
        // dialog visible before logout completes.
        mHandler.sendEmptyMessageDelayed(1000, 2000);
    }

    /**
     * Built with the no-argument constructor during activity construction, so messages are handled
     * on the thread that created the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    loadDialog.dismiss();
                    // Clears the saved uid and password and the login flag before clearing user
                    // data, so the login screen starts with nothing remembered.
                    LoadStore.getInstances().setUid("");
                    LoadStore.getInstances().setPwd("");
                    LoadStore.getInstances().setIsLogin(false);
                    UserUtils.getIntances().clearUserData();
                    // This activity is removed from the manager before finishAllActivity runs and
                    // is closed by finish() after the login screen starts.
                    AppSkipManager.removeActivity(SettingActivity.this);
                    AppSkipManager.finishAllActivity();
                    UISkipUtils.startLoginActivity(SettingActivity.this, false);
                    finish();
                    break;
            }
        }
    };


    @Override
    public void onStart(BaseResponse response) {

    }

    /**
     * Leaves tel unchanged, so it stays empty until a success arrives.
     */
    @Override
    public void onFailure(BaseResponse response) {

    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The response data is cast to String and kept for the contact row.
        tel = (String) response.getData();
    }

    // 检查更新
    private void updateVersion() {
        // The static flag on ApkDownloadService stops a second download from being started while
        // one is running.
        if (ApkDownloadService.isDownLoading) {
            AndroidUtils.toast(this, "正在下载，请耐心等待。下载完成将自动打开安装页面。");
            Log.e("lygg", getClass().getSimpleName() + ":isDownLoading=" + ApkDownloadService.isDownLoading);
            return;
        }

        // 请求权限，结果不影响检查更新
        AndroidUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES});
        RequestParams params = new RequestParams(HttpUrlManager.URL_EXAMINE_UPDATE);
        // The app id and the current version name are sent as parameters of a GET request to the
        // update URL.
        params.addParamter("appid", "YOUR_APP_ID");
        params.addParamter("version", AppUtils.getVerName(this));

        HttpUtils.getInstance().get(params, new BaseCallBack() {

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                super.onResponse(call, response);
                // The body is read once, before the status check, so the failure branch can log
                // the same text.
                final String responseStr = response.body().string();
                if (response.isSuccessful()) {
                    // (?s) lets . match newlines, and the whole body must contain "state",
                    // optional spaces, a colon, optional spaces and 1 followed by a word boundary.
                    // {"state":1,...} matches; "state":10 does not, because \b fails between 1 and
                    // 0; "state":"1" does not either.
                    if (responseStr.matches("(?s).*\"state\"\\s*:\\s*1\\b.*")) {
                        // The dialog and the toasts are posted with runOnUiThread so they run on
                        // the main thread, whichever thread delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MsgDialog msgDialog = new MsgDialog(SettingActivity.this, "发现新版本，立即升级？");
                                msgDialog.setclickListener(new MsgDialog.MsgDialogClick() {
                                    @Override
                                    public void buttonClick(boolean bt) {
                                        // A false button result closes the prompt without
                                        // downloading.
                                        if (!bt) {
                                            return;
                                        }
                                        // Checks the permissions again; the download starts only
                                        // if this returns true, and otherwise the prompt's choice
                                        // has no effect.
                                        if (AndroidUtils.checkPermission(SettingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES})) {
                                            Intent intent = new Intent(SettingActivity.this, ApkDownloadService.class);
                                            Gson gson = new Gson();
                                            // Parses the whole reply into a map, so downloadUrl is
                                            // read from the top level of the JSON.
                                            Map<String, Object> map = gson.fromJson(responseStr, new TypeToken<HashMap<String, Object>>() {
                                            }.getType());
                                            // Concatenating with "" turns a missing downloadUrl
                                            // into the text "null" instead of a null extra.
                                            // ApkDownloadService reads the value under the key
                                            // url.
                                            intent.putExtra("url", "" + map.get("downloadUrl"));
                                            startService(intent);
                                            AndroidUtils.toast(SettingActivity.this, "正在下载，请稍等！下载完成将自动打开安装页面。");
                                        }
                                    }
                                });
                                msgDialog.showDialog();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AndroidUtils.toast(SettingActivity.this, "当前已是最新版本");
                            }
                        });
                    }
                } else {
                    // A non-success status is only logged, with the body; the user sees no
                    // message.
                    Log.e("feiweitag", "检查更新，网络连接错误！error:" + responseStr);;
                }
            }
        });

    }


    /**
     * Runs the same update flow with three differences: no toast while a download is running, no
     * request at all if the permission check fails, and no REQUEST_INSTALL_PACKAGES in the
     * permission list.
     */
    private void updateVersion222() {
        if (ApkDownloadService.isDownLoading) {
            Log.e("lygg", getClass().getSimpleName() + ":isDownLoading=" + ApkDownloadService.isDownLoading);
            return;
        }

        // Unlike updateVersion, the update request is sent only if the permission check returns
        // true.
        if (!AndroidUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            return;
        }

        RequestParams params = new RequestParams(HttpUrlManager.URL_EXAMINE_UPDATE);
        params.addParamter("appid", "YOUR_APP_ID");
        params.addParamter("version", AppUtils.getVerName(this));

        HttpUtils.getInstance().get(params, new BaseCallBack() {

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                super.onResponse(call, response);
                // The body is read before the status check so the failure branch can log it.
                final String responseStr = response.body().string();
                if (response.isSuccessful()) {
                    // The same "state": 1 test as in updateVersion decides whether to offer the
                    // upgrade.
                    if (responseStr.matches("(?s).*\"state\"\\s*:\\s*1\\b.*")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MsgDialog msgDialog = new MsgDialog(SettingActivity.this, "发现新版本，立即升级？");
                                msgDialog.setclickListener(new MsgDialog.MsgDialogClick() {
                                    @Override
                                    public void buttonClick(boolean bt) {
                                        if (!bt) {
                                            return;
                                        }
                                        // The permission list here omits REQUEST_INSTALL_PACKAGES,
                                        // unlike the check in updateVersion.
                                        if (AndroidUtils.checkPermission(SettingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                                            Intent intent = new Intent(SettingActivity.this, ApkDownloadService.class);
                                            Gson gson = new Gson();
                                            Map<String, Object> map = gson.fromJson(responseStr, new TypeToken<HashMap<String, Object>>() {
                                            }.getType());
                                            // A missing downloadUrl becomes the text "null" in the
                                            // url extra.
                                            intent.putExtra("url", "" + map.get("downloadUrl"));
                                            startService(intent);
                                            AndroidUtils.toast(SettingActivity.this, "正在下载，请稍等！下载完成将自动打开安装页面。");
                                        }
                                    }
                                });
                                msgDialog.showDialog();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AndroidUtils.toast(SettingActivity.this, "当前已是最新版本");
                            }
                        });
                    }
                } else {
                    // As in updateVersion, a failed status is only logged.
                    Log.e("feiweitag", "检查更新，网络连接错误！error:" + responseStr);
                    ;
                }
            }
        });
    }


}
