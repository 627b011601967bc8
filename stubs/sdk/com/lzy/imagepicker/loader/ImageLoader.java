// Stand-in for the image picker's com.lzy.imagepicker.loader.ImageLoader (small working
// replacement): the app supplies it to draw the picker's grid.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
