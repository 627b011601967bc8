/*
 * Connects the three item views of a VipVideoAdapter row holder: the constructor looks each view
 * up by id in the row and assigns it to the holder field, and unbind clears those fields again.
 * findRequiredViewAsType throws when a view is missing or has the wrong type, and the description
 * string names the field in that error.
 */
package com.altarel.app.ui.vipvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarel.app.R;
import com.lorvatia.library.widget.NetImageView;

public class VipVideoAdapter$ViewHolder_ViewBinding<T extends VipVideoAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VipVideoAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.coverNiv = Utils.findRequiredViewAsType(source, R.id.cover_niv, "field 'coverNiv'", NetImageView.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.course_name_tv, "field 'courseNameTv'", TextView.class);
    target.courseLengthTv = Utils.findRequiredViewAsType(source, R.id.course_length_tv, "field 'courseLengthTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coverNiv = null;
    target.courseNameTv = null;
    target.courseLengthTv = null;

    this.target = null;
  }
}
