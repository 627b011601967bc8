/*
 * Binds OutpourTypeActivity to its layout. The constructor looks up the navigation view and the
 * two buttons in source, stores the NavigationView on the target, and routes button clicks to
 * onBtnWeCaht and onBtnCard. unbind undoes each step.
 */
package com.altarel.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altarel.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class OutpourTypeActivity_ViewBinding<T extends OutpourTypeActivity> implements Unbinder {
  protected T target;

  /**
   * The buttons are kept so that unbind can detach their listeners.
   */
  private View weChatView;

  private View cardView;

  @UiThread
  public OutpourTypeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequired… throws if the id is missing. The text argument names the member in that error.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_weChat, "method 'onBtnWeCaht'");
    weChatView = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnWeCaht();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_card, "method 'onBtnCard'");
    cardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationView = null;

    weChatView.setOnClickListener(null);
    weChatView = null;
    cardView.setOnClickListener(null);
    cardView = null;

    this.target = null;
  }
}
