/*
 * Starts the library's picture viewer activity with its info attached to the intent.
 */
package com.lorvatia.library.utils;

import android.app.Activity;
import android.content.Intent;

import com.lorvatia.library.widget.pictureimage.PicturePagerActivity;
import com.lorvatia.library.widget.pictureimage.PicturePagerInfo;

/**
 * 库内页面的跳转
 */
public class BaseSkipUtils {

    /**
     * 图片浏览（extra "info"：PicturePagerInfo）
     */
    public static void startPicturePagerActivity(Activity activity, PicturePagerInfo info) {
        Intent intent = new Intent(activity, PicturePagerActivity.class);
        // Stored under the key info, which the receiving activity has to read with the same key;
        // PicturePagerInfo must be a type putExtra accepts, such as Parcelable or Serializable.
        intent.putExtra("info", info);
        activity.startActivity(intent);
    }
}
