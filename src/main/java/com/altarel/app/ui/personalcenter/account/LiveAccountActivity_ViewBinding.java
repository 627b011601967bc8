/*
 * Butter Knife binding for LiveAccountActivity. The constructor looks up every annotated view by
 * id in the source view, writes it into the target's fields, and routes clicks on deposit_click to
 * target.onClick(). unbind reverses all of this: it nulls the target's view fields, removes the
 * click listener and drops the target.
 */
package com.altarel.app.ui.personalcenter.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altarel.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class LiveAccountActivity_ViewBinding<T extends LiveAccountActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * Kept only so that unbind can detach its listener.
   */
  private View depositClickView;

  @UiThread
  public LiveAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
    // missing from the layout or the view has a different type.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.redPacketSend = Utils.findRequiredViewAsType(source, R.id.red_packet_send, "field 'redPacketSend'", TextView.class);
    target.redPacketReceive = Utils.findRequiredViewAsType(source, R.id.red_packet_receive, "field 'redPacketReceive'", TextView.class);
    target.deposit = Utils.findRequiredViewAsType(source, R.id.deposit, "field 'deposit'", TextView.class);
    target.idStickynavlayoutTopview = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_topview, "field 'idStickynavlayoutTopview'", LinearLayout.class);
    target.idStickynavlayoutIndicator = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_indicator, "field 'idStickynavlayoutIndicator'", TabLayout.class);
    target.idStickynavlayoutViewpager = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'idStickynavlayoutViewpager'", ViewPager.class);
    target.activityLiveAccount = Utils.findRequiredViewAsType(source, R.id.activity_live_account, "field 'activityLiveAccount'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.deposit_click, "method 'onClick'");
    depositClickView = view;
    // DebouncingOnClickListener drops further clicks until its re-enable runs after the current
    // one, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationView = null;
    target.redPacketSend = null;
    target.redPacketReceive = null;
    target.deposit = null;
    target.idStickynavlayoutTopview = null;
    target.idStickynavlayoutIndicator = null;
    target.idStickynavlayoutViewpager = null;
    target.activityLiveAccount = null;

    // Detaching the listener stops the anonymous class from holding the target after unbinding.
    depositClickView.setOnClickListener(null);
    depositClickView = null;

    this.target = null;
  }
}
