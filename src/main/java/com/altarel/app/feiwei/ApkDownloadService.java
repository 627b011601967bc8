/*
 * Downloads an update APK in the background and reports each stage in one notification.
 * onStartCommand either hands an already downloaded file straight to the callback's success step,
 * or starts an HttpUtils download into app-specific external storage. The shared FileCallback then
 * updates the notification, checks that the file has this app's package name and signing
 * certificates, and opens the installer. The static isDownLoading flag, set in onWaitting and
 * cleared on success or failure, makes new start requests do nothing while a download runs.
 */
package com.altarel.app.feiwei;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.altarel.app.R;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import okhttp3.Call;

public class ApkDownloadService extends Service {
    /**
     * Every status update uses this id, so each notify replaces the previous notification instead
     * of adding one.
     */
    public static final int NOFITY_CODE = 33;
    public static final String URL = "url";
    /**
     * 是否在更新中
     */
    public static boolean isDownLoading = false;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    /**
     * Last progress value shown, compared with each new one to skip repeated notifications.
     */
    private int preProgress = 0;
    private int curProgress = 0;

    public ApkDownloadService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // One builder is reused for every state, so settings such as the progress bar carry over
        // unless a later step overrides them.
        builder = new NotificationCompat.Builder(getApplicationContext());
        builder.setSmallIcon(R.mipmap.icon_app_lancher)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setProgress(100, 0, false)
                .setAutoCancel(false);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A start that arrives during a download is ignored.
        if (isDownLoading) {
            return super.onStartCommand(intent, flags, startId);
        }
        //已下载的安装包：校验签名后打开安装
        if (intent != null && intent.hasExtra("installPath")) {
            // A file already on disk goes through the same signature check and install steps as a
            // fresh download.
            callback.onSuccess(intent.getStringExtra("installPath"));
            return super.onStartCommand(intent, flags, startId);
        }

        //判断外部存储是否可用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // With no URL there is nothing to fetch, so the user is told and the service stops
            // itself.
            if (intent == null || TextUtils.isEmpty(intent.getStringExtra(URL))) {
                AndroidUtils.toast(this, "网络异常，请稍后再试");
                stopSelf();
                return super.onStartCommand(intent, flags, startId);
            }

            // Called before the download begins, so isDownLoading is set and later starts are
            // turned away.
            callback.onWaitting();
            File targetFile = null;
            //判断外部存储是否可用
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File root = getExternalFilesDir("fileMy");
                // The target is a fileMy directory inside the app's fileMy external files
                // directory; it is created when missing.
                targetFile = new File(root + File.separator + "fileMy");
                if (!targetFile.exists()) {
                    targetFile.mkdirs();
                }
            }
            // Progress, the saved path and errors come back through callback.
            HttpUtils.getInstance().download(intent.getStringExtra(URL), false, true, targetFile != null ? targetFile.getAbsolutePath() : null, callback);
        } else {
            builder.setContentTitle(getString(R.string.app_name) + "版本更新")
                    .setContentText("SD卡不存在,无法储存到本地")
                    .setAutoCancel(true)
                    .setTicker("下载失败");

            notificationManager.notify(NOFITY_CODE, builder.build());
            stopSelf();
        }
        // The default return value of Service.onStartCommand lets the system restart the service
        // with a null intent, which is why the checks above test for null.
        return super.onStartCommand(intent, flags, startId);
    }

    private FileCallback callback = new FileCallback() {
        @Override
        public void onWaitting() {
            isDownLoading = true;
            builder.setContentTitle("正在连接")
                    .setContentText("正在连接服务器，请稍等...")
                    .setTicker("准备下载");
            notificationManager.notify(NOFITY_CODE, builder.build());
        }

        @Override
        public void onStarted() {
            builder.setContentTitle("正在下载")
                    .setContentText("正在下载安装包...")
                    .setTicker("正在下载");
            notificationManager.notify(NOFITY_CODE, builder.build());
        }

        @Override
        public void onDownLoading(int progress) {
            // Notifies only when the value changes: reports of 42, 42 and 43 produce two updates.
            curProgress = progress;
            if (preProgress != curProgress) {
                builder.setProgress(100, progress, false);
                notificationManager.notify(NOFITY_CODE, builder.build());
            }
            preProgress=curProgress;
        }

        @Override
        public void onSuccess(String path) {
            isDownLoading = false;
            // A file that fails the check is deleted, and the notification reports the failed
            // check instead of offering install.
            if (!hasSameSignature(path)) {
                if (path != null) {
                    new File(path).delete();
                }
                builder.setContentTitle(getString(R.string.app_name) + "版本更新")
                        .setContentText("安装包校验失败")
                        .setAutoCancel(true)
                        .setTicker("下载失败");
                notificationManager.notify(NOFITY_CODE, builder.build());
                stopSelf();
                return;
            }
            // The same intent opens the installer now and again when the notification is tapped;
            // the FLAG_ACTIVITY_NEW_TASK set in getInstallIntent is needed to start an activity
            // from a service.
            Intent intent = getInstallIntent(path);
            builder.setContentTitle("下载完成")
                    .setContentText("点击安装")
                    .setTicker(getString(R.string.app_name) + "新版本下载完成")
                    .setContentIntent(PendingIntent.getActivity(
                            getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                    .setAutoCancel(true);
            notificationManager.notify(NOFITY_CODE, builder.build());
            startActivity(intent);
            stopSelf();
        }

        @Override
        public void onFailure(Call call, IOException e) {
            super.onFailure(call, e);
            // Clearing the flag lets a later start command retry the download.
            isDownLoading = false;
            builder.setContentTitle(getString(R.string.app_name) + "版本更新")
                    .setContentText("安装包下载失败,网络连接错误...")
                    .setAutoCancel(true)
                    .setTicker("下载失败");

            notificationManager.notify(NOFITY_CODE, builder.build());
            stopSelf();
        }
    };

    /**
     * Fails for an empty path, an unreadable archive or a different package name; otherwise the
     * archive must have at least one signature, and its array must equal the installed app's
     * element by element and in order.
     */
    private boolean hasSameSignature(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            Signature[] archiveSignatures = archive.signatures;
            Signature[] ownSignatures = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            return archiveSignatures != null && archiveSignatures.length > 0
                    && Arrays.equals(archiveSignatures, ownSignatures);
        } catch (Exception ex) {
            Log.e("lygg", "lygg.e=" + ex);
            return false;
        }
    }

    public Intent getInstallIntent(String path) {
        Intent localIntent = new Intent(Intent.ACTION_VIEW);
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // From Android N, apps targeting it may not hand file URIs to other apps, so the file
            // is shared through a FileProvider with authority package name plus .fileProvider, and
            // read permission is granted; if getUriForFile throws, the intent is returned without
            // data.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(ApkDownloadService.this, getPackageName()+".fileProvider", new File(path));
                localIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                localIntent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("lygg", "lygg.e=" + ex);
        }
        return localIntent;
    }
}
