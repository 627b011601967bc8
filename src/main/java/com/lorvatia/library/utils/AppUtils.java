/*
 * Reads the app's version name and a device identifier. When the system identifier is empty, it
 * falls back to a random one that is persisted so it stays the same.
 */
package com.lorvatia.library.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.lorvatia.library.KAPPApplication;

import java.util.UUID;

/**
 * 应用信息
 */
public class AppUtils {

    /**
     * 版本名称
     */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields an empty string instead of an exception.
            return "";
        }
    }

    /**
     * 本机标识：ANDROID_ID，取不到时生成一个并保存
     */
    public static String getMchId() {
        Context context = KAPPApplication.getContext();
        // ANDROID_ID is used whenever it is non-empty; the stored fallback is consulted only
        // otherwise.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferences spf = context.getSharedPreferences("AppUtils", Context.MODE_PRIVATE);
            id = spf.getString("mchId", "");
            if (TextUtils.isEmpty(id)) {
                // 32 hex characters, made from a random UUID with its four dashes removed and
                // saved under mchId in the AppUtils preferences file.
                id = UUID.randomUUID().toString().replace("-", "");
                spf.edit().putString("mchId", id).apply();
            }
        }
        return id;
    }
}
