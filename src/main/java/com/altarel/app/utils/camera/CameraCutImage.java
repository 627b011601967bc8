/*
 * Opens a third-party image picker (ImagePicker with its ImageGridActivity) for one cropped image
 * or for several images, and hands the chosen file paths back through a listener. Each start
 * method configures the picker's shared instance, stores one listener and clears the other, then
 * opens the grid activity with request code 1000. The caller's Activity must pass its
 * onActivityResult arguments to onCameraResult, which calls whichever listener is set and then
 * clears it. Thumbnails in the picker are loaded by the inner Glide-based loader.
 */
package com.altarel.app.utils.camera;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;

import com.altarel.app.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorvatia.library.utils.ToastUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.util.ArrayList;
import java.util.List;

public class CameraCutImage {
  /**
   * Shared instance handed out by getInstances; the public constructor can still create separate
   * instances, each with its own listeners.
   */
  private static CameraCutImage cutImage = null;
  /**
   * Request code given to startActivityForResult and checked again in onCameraResult; a result
   * carrying any other code reaches no listener.
   */
  private final int IMAGE_PICKER = 1000;
  /**
   * Set by the two crop methods; it receives the first picked path once and is then cleared.
   */
  private OnCameraCutImageListener onlyListener;
  /**
   * Set by selectMoreImage; it receives the whole path list once and is then cleared.
   */
  private OnCameraSelectImageListener moreListener;
  /**
   * One loader per instance, installed on the picker by every start method.
   */
  private GlideImageLoader imageLoader;

  /**
   * Lazily creates one shared instance. Listeners are fields, so a new request replaces the
   * listeners of an earlier request that has not returned yet.
   */
  public static CameraCutImage getInstances() {
    if (cutImage == null) {
      cutImage = new CameraCutImage();
    }
    return cutImage;
  }

  public CameraCutImage() {
    imageLoader = new GlideImageLoader();
  }

  /**
   * Square crop: the crop frame is 800 by 800 and the saved image is scaleSize on each side, e.g.
   * scaleSize 200 gives a 200 x 200 file. Clearing moreListener stops an older multi-select
   * request from also firing.
   */
  public void cutAvatar(Activity context, int scaleSize, OnCameraCutImageListener listener) {
    onlyListener = listener;
    moreListener = null;
    ImagePicker imagePicker = ImagePicker.getInstance();
    imagePicker.setMultiMode(false);
    imagePicker.setImageLoader(imageLoader);
    imagePicker.setShowCamera(true);
    imagePicker.setCrop(true);
    imagePicker.setSaveRectangle(true);
    imagePicker.setStyle(CropImageView.Style.RECTANGLE);
    imagePicker.setFocusWidth(800);
    imagePicker.setFocusHeight(800);
    imagePicker.setOutPutX(scaleSize);
    imagePicker.setOutPutY(scaleSize);
    Intent intent = new Intent(context, ImageGridActivity.class);
    context.startActivityForResult(intent, IMAGE_PICKER);
  }

  /**
   * Same flow as cutAvatar, but the crop frame and the output both use the given width and height,
   * e.g. 400 and 300 give a 400 x 300 frame and file.
   */
  public void cutImage(Activity context, int width, int height, OnCameraCutImageListener listener) {
    onlyListener = listener;
    moreListener = null;
    ImagePicker imagePicker = ImagePicker.getInstance();
    imagePicker.setMultiMode(false);
    imagePicker.setImageLoader(imageLoader);
    imagePicker.setShowCamera(true);
    imagePicker.setCrop(true);
    imagePicker.setSaveRectangle(true);
    imagePicker.setStyle(CropImageView.Style.RECTANGLE);
    imagePicker.setFocusWidth(width);
    imagePicker.setFocusHeight(height);
    imagePicker.setOutPutX(width);
    imagePicker.setOutPutY(height);
    Intent intent = new Intent(context, ImageGridActivity.class);
    context.startActivityForResult(intent, IMAGE_PICKER);
  }

  /**
   * Multi-select with at most count images; no crop options are set here, so only the mode,
   * loader, camera tile and limit change on the shared picker.
   */
  public void selectMoreImage(Activity context, int count, OnCameraSelectImageListener listener) {
    moreListener = listener;
    onlyListener = null;
    ImagePicker imagePicker = ImagePicker.getInstance();
    imagePicker.setMultiMode(true);
    imagePicker.setImageLoader(imageLoader);
    imagePicker.setShowCamera(true);
    imagePicker.setSelectLimit(count);
    Intent intent = new Intent(context, ImageGridActivity.class);
    context.startActivityForResult(intent, IMAGE_PICKER);
  }

  /**
   * Only resultCode RESULT_CODE_ITEMS is handled; any other result, such as a cancel, returns
   * silently and leaves the stored listener in place. With that code, missing data or a different
   * request code shows a toast instead.
   */
  public void onCameraResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
      if (data != null && requestCode == IMAGE_PICKER) {
        ArrayList<ImageItem> images =
            (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        // An empty or missing list leaves onlyListener set, so it can still fire on a later
        // result.
        if (onlyListener != null) {
          if (images != null && images.size() > 0) {
            onlyListener.cameraCutImage(images.get(0).path);
            onlyListener = null;
          }
        }
        // Unlike the single-image path, this listener fires even when no images came back, and
        // then it gets an empty list.
        if (moreListener != null) {
          List<String> paths = new ArrayList<>();
          if (images != null) {
            for (ImageItem item : images) {
              paths.add(item.path);
              // Logs each picked item's name and path under the CameraCutImage tag.
              StringBuffer stringBuffer = new StringBuffer();
              stringBuffer.append("图片的名字:").append(item.name).append("\n");
              stringBuffer.append("图片的路径:").append(item.path).append("\n");
              Log.i("CameraCutImage", stringBuffer.toString());
            }
          }
          moreListener.cameraSelectImage(paths);
          moreListener = null;
        }
      } else {
        ToastUtils.showToast("没有数据！");
      }
    }
  }

  public interface OnCameraCutImageListener {
    void cameraCutImage(String path);
  }

  public interface OnCameraSelectImageListener {
    void cameraSelectImage(List<String> paths);
  }

  /**
   * Lets the picker draw its thumbnails with Glide, at the width and height the picker asks for,
   * cached on disk, with the default square image both while loading and on error.
   */
  private class GlideImageLoader implements ImageLoader {
    @Override public void displayImage(final Activity activity, String path, final ImageView imageView, int width,
                                       int height) {
      Glide.with(activity)
          .load(path)
          .dontAnimate()
          .error(R.mipmap.img_default_square)
          .placeholder(R.mipmap.img_default_square)
          .override(width, height)
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .listener(new RequestListener() {
            // Both outcomes switch the view to FIT_XY so the picture or the error image fills it;
            // returning false lets Glide still set the drawable itself.
            @Override public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
              imageView.setScaleType(ImageView.ScaleType.FIT_XY);
              return false;
            }

            @Override public boolean onResourceReady(Object resource, Object model, Target target,
                                                     boolean isFromMemoryCache, boolean isFirstResource) {
              imageView.setScaleType(ImageView.ScaleType.FIT_XY);
              return false;
            }
          })
          .into(imageView);
    }

    @Override public void clearMemoryCache() {

    }
  }
}
