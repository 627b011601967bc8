/*
 * Connects PurchaseVipActivity to its view tree. The constructor looks up each @BindView field by
 * id, checking its type, and routes clicks on pay_tv through a DebouncingOnClickListener to
 * target.onClick. unbind() reverses this by nulling the fields and detaching the click listener;
 * the pay_tv view is kept in a field so it can be detached there.
 */
package com.altarel.app.ui.vipvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altarel.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class PurchaseVipActivity_ViewBinding<T extends PurchaseVipActivity> implements Unbinder {
  protected T target;

  private View payTv;

  @UiThread
  public PurchaseVipActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the string names the
    // field in that error.
    target.nv = Utils.findRequiredViewAsType(source, R.id.nv, "field 'nv'", NavigationView.class);
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
    target.dataLengthTv = Utils.findRequiredViewAsType(source, R.id.dataLength_tv, "field 'dataLengthTv'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.pay_tv, "method 'onClick'");
    payTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nv = null;
    target.wv = null;
    target.dataLengthTv = null;
    target.amountTv = null;
    target.progressBar = null;

    payTv.setOnClickListener(null);
    payTv = null;

    this.target = null;
  }
}
