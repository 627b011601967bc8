/*
 * Binds and unbinds HPSeedingFragment's emptyView through ButterKnife: the constructor looks up
 * the required empty_layout view under the given source, and unbind clears the field and the
 * target, throwing if called a second time.
 */
package com.altarel.app.ui.homepage.seeding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarel.app.R;

public class HPSeedingFragment_ViewBinding<T extends HPSeedingFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HPSeedingFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emptyView = null;

    this.target = null;
  }
}
