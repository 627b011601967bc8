package com.altarel.app.feiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.altarel.app.JobTest;
import com.altarel.app.R;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.ui.mainactivity.MainActivity;
import com.altarel.app.ui.personalcenter.setting.SettingActivity;
import com.altarel.app.ui.registerandlogin.ForceLogoutActivity;
import com.altarel.app.ui.registerandlogin.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

import okhttp3.OkHttpClient;

/** Job 40: the update check (feiwei HttpUtils against the update address), MsgDialog and ApkDownloadService. */
public class ApkUpdateTest extends JobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshFileProvider() {
        // FileProvider keeps the storage roots of the first test that used it; each test has its own
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * Job 40, on demand in Settings: the new version is offered, the service downloads it from the
     * update service with its progress in the notification and offers the install of a package signed
     * like the app.
     */
    @Test
    public void updateFromSettings() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SettingActivity setting = buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.version_click).performClick();
        Intent download = acceptUpdate();
        assertEquals(HttpUrlManager.HOST_URL + "download/altarel-1.13.0.apk", download.getStringExtra(ApkDownloadService.URL));
        assertEquals("正在下载，请稍等！下载完成将自动打开安装页面。", ShadowToast.getTextOfLatestToast());

        File apk = signedDownload();

        Robolectric.buildService(ApkDownloadService.class, download).create().startCommand(0, 1);
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(apk.length() > 0);
        Notification done = notification();
        assertEquals("下载完成", shadowOf(done).getContentTitle().toString());
        assertEquals("点击安装", shadowOf(done).getContentText().toString());
        assertEquals(100, done.extras.getInt(Notification.EXTRA_PROGRESS));
        assertFalse(ApkDownloadService.isDownLoading);
    }

    /**
     * The check also runs when the sign-in and main screens open; declining downloads nothing; the
     * unsigned package the update service serves is refused and deleted; without storage nothing is
     * downloaded.
     */
    @Test
    public void checkAtStartAndRefusals() throws Exception {
        buildActivity(LoginActivity.class).setup();
        awaitUpdateDialog().findViewById(R.id.msg_dialog_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());

        buildActivity(MainActivity.class).setup();
        Intent download = acceptUpdate();
        Robolectric.buildService(ApkDownloadService.class, download).create().startCommand(0, 1);
        assertEquals("SD卡不存在,无法储存到本地", shadowOf(notification()).getContentText().toString());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildService(ApkDownloadService.class, download).create().startCommand(0, 1);
        idleUntil(() -> "安装包校验失败".equals(String.valueOf(shadowOf(notification()).getContentText())));
        assertFalse(new File(app.getExternalFilesDir("fileMy"), "fileMy/altarel-1.13.0.apk").exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Installed as the latest version, the checks at sign-in and main offer no update. */
    @Test
    public void latestInstalledIsOfferedNothing() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.13.0";
        buildActivity(LoginActivity.class).setup();
        buildActivity(MainActivity.class).setup();
        OkHttpClient client = ReflectionHelpers.getField(HttpUtils.getInstance(), "httpClient");
        idleUntil(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof MsgDialog);
    }

    /** A package downloaded earlier: the install dialog hands it to the service, which checks it and opens the installer. */
    @Test
    public void installDialogOpensTheInstaller() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File apk = signedDownload();

        buildActivity(ForceLogoutActivity.class, new Intent(app, ForceLogoutActivity.class).putExtra("type", 1)
                .putExtra("installPath", apk.getAbsolutePath())).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.library_enter_tv).performClick();
        Intent check = shadowOf(app).getNextStartedService();
        assertEquals(ApkDownloadService.class.getName(), check.getComponent().getClassName());
        Robolectric.buildService(ApkDownloadService.class, check).create().startCommand(0, 1);
        assertEquals("application/vnd.android.package-archive", nextStarted().getType());
    }

    /** The downloaded package's file, which the device reads as a package signed with the app's own key. */
    private File signedDownload() {
        File apk = new File(app.getExternalFilesDir("fileMy"), "fileMy/altarel-1.13.0.apk");
        Signature key = new Signature("30820122");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{key};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{key};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        return apk;
    }

    /** Waits for the update dialog, taps its sure button and returns the service it starts. */
    private Intent acceptUpdate() throws Exception {
        awaitUpdateDialog().findViewById(R.id.msg_dialog_sure).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ApkDownloadService.class.getName(), started.getComponent().getClassName());
        return started;
    }

    private static Dialog awaitUpdateDialog() throws Exception {
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MsgDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本，立即升级？", ((TextView) dialog.findViewById(R.id.msg_dialog_content)).getText().toString());
        return dialog;
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(ApkDownloadService.NOFITY_CODE);
    }
}
