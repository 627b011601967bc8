/*
 * Binds the fragment's mCaptureView to the video_view in its layout, failing if that view is
 * absent or of another type. unbind nulls the field and the stored target, and a second unbind
 * throws IllegalStateException.
 */
package com.altarel.app.ui.personalcenter.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarel.app.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LivePublishFragment_ViewBinding<T extends LivePublishFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LivePublishFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mCaptureView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mCaptureView'", TXCloudVideoView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCaptureView = null;

    this.target = null;
  }
}
