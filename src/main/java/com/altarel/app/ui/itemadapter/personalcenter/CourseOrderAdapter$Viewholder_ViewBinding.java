/*
 * Binds the six TextViews of a CourseOrderAdapter.Viewholder by view id and releases them again.
 * The constructor looks up each id in the source view and throws if a view is missing or is not a
 * TextView. unbind nulls every field and the stored target.
 */
package com.altarel.app.ui.itemadapter.personalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarel.app.R;

public class CourseOrderAdapter$Viewholder_ViewBinding<T extends CourseOrderAdapter.Viewholder> implements Unbinder {
  protected T target;

  @UiThread
  public CourseOrderAdapter$Viewholder_ViewBinding(T target, View source) {
    this.target = target;

    target.courseCode = Utils.findRequiredViewAsType(source, R.id.course_code, "field 'courseCode'", TextView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
    target.courseStarttime = Utils.findRequiredViewAsType(source, R.id.course_starttime, "field 'courseStarttime'", TextView.class);
    target.courseAddress = Utils.findRequiredViewAsType(source, R.id.course_address, "field 'courseAddress'", TextView.class);
    target.courseDeposit = Utils.findRequiredViewAsType(source, R.id.course_deposit, "field 'courseDeposit'", TextView.class);
    target.courseOrderNumber = Utils.findRequiredViewAsType(source, R.id.course_order_number, "field 'courseOrderNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so each binding may be unbound only once; a
    // second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseCode = null;
    target.courseName = null;
    target.courseStarttime = null;
    target.courseAddress = null;
    target.courseDeposit = null;
    target.courseOrderNumber = null;

    this.target = null;
  }
}
