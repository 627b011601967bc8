/*
 * Static helpers for Android UI and formatting: short toasts that skip a null context, a phone
 * call gated on the call permission, money and color string conversions, and a scan of installed
 * packages. checkPermission is used by callPhone and requests the permission under
 * PERMISSION_REQUEST_CODE when it is missing.
 */
package com.altarel.app.feiwei;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.List;

public class AndroidUtils {
    /**
     * 吐司提示
     */
    public static void toast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 吐司提示 网络连接错误
     */
    public static void toastNetworkError(Context context) {
        if (context != null) {
            Toast.makeText(context, "网络在开小差，检查后再试吧", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * If the permission is missing, this only issues the request and returns without dialing; the
     * caller has to call again after the user grants it.
     */
    public static void callPhone(Activity context, String phone) {
        if (checkPermission(context, Manifest.permission.CALL_PHONE, new String[]{Manifest.permission.CALL_PHONE})) {
            context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
        }
    }
    /**
     * Request code the activity receives in its permission result callback for requests made here.
     */
    public static final int PERMISSION_REQUEST_CODE = 101;
    public static boolean checkPermission(Activity activity, String permission, String[] permissionArr) {
        boolean isGranted = true;
        if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            //没有获取到权限，请求权限
            ActivityCompat.requestPermissions(activity, permissionArr, PERMISSION_REQUEST_CODE);
            isGranted = false;
        }
        return isGranted;
    }
    /**
     * 跳转权限设置界面
     */
    private Intent getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The two tests cover every SDK level, since GINGERBREAD is 9 and FROYO is 8; the newer
        // branch opens the app details screen, the older one the legacy installed-app page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return localIntent;
    }
    /*
     * 显示金额
     * */
    public static String getMoneyStr(Double money){
        String res="0.00";
        try {
            DecimalFormat    df   = new DecimalFormat("0.00");
            res= df.format(money);
        } catch (Exception e) {
        }
        return  res;
    }

    /**
     * 定义把32位十进制颜色值转化为rgb()的颜色表达式，如15790320转化为rgb(240,240,240)。
     */
    public static String intToRgb(int color) {
        // The masks drop the alpha byte; for 0x12AB34 this gives red 18, green 171 and blue 52, so
        // rgb(18,171,52).
        int red = (color & 0xff0000) >> 16;
        int green = (color & 0x00ff00) >> 8;
        int blue = (color & 0x0000ff);

        return "rgb(" + red + "," + green + "," + blue + ")";
    }

    public static String rgbToHex(String color) {
        String result = "#000000";
        if (color == null) return result;
        // rgb(18,171,52) splits into 18, 171 and 52 and becomes #12AB34; fewer than three parts,
        // or a part that is not a number, throws.
        String[] colorRgb = color.replace("rgb(", "").replace(")", "").split(",");
        result = "#" + intToHex(colorRgb[0]) + intToHex(colorRgb[1]) + intToHex(colorRgb[2]);
        return result;
    }
    public static String rgbaToHex(String color) {
        String result = "#000000";
        if (color == null) return result;
        // A fourth, alpha part is split off but never used.
        String[] colorRgb = color.replace("rgba(", "").replace(")", "").split(",");
        result = "#" + intToHex(colorRgb[0]) + intToHex(colorRgb[1]) + intToHex(colorRgb[2]);
        return result;
    }
    public static String intToHex(String decimal) {
        int value=Integer.parseInt(decimal.trim());
        // Keeps only the low byte, so 256 gives 00 and -1 gives FF; 5 is padded to 05 below.
        value = value & 0xFF;
        StringBuilder hexString = new StringBuilder(Integer.toHexString(value));
        // 不足两位时在前面补0
        while (hexString.length() < 2) hexString.insert(0, "0");
        return hexString.toString().toUpperCase();
    }

    /**
     * 检查手机上是否安装了指定的软件
     * @param packageName：应用包名
     */
    public static boolean isAppAvailable(Context context, String packageName) {
        boolean isInstalled =  false;
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Looks for an exact package name match in the installed list and stops at the first hit.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if(pn.equals(packageName)) {
                    isInstalled = true;

                    break;
                }
            }
        }
        return isInstalled;
    }

}
