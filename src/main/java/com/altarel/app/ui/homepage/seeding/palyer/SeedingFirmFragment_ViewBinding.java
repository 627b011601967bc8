/*
 * Binds a SeedingFirmFragment's layout into its view fields and sends clicks on the back, message,
 * gift and share views to the target's single onClick(View), which tells them apart by view id.
 * The constructor must run on the UI thread, with the inflated layout as source. The bound fields
 * stay valid until unbind(), which undoes both the field binding and the click wiring and may be
 * called only once.
 */
package com.altarel.app.ui.homepage.seeding.palyer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altarel.app.R;
import com.altarel.app.widget.GiftView;
import com.lorvatia.library.widget.CircleImageView;

public class SeedingFirmFragment_ViewBinding<T extends SeedingFirmFragment> implements Unbinder {
  protected T target;

  /**
   * These four fields keep the click-bound views so unbind() can detach their listeners; the other
   * bound views need no such reference.
   */
  private View view2131624260;

  private View view2131624453;

  private View view2131624454;

  private View view2131624129;

  @UiThread
  public SeedingFirmFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is absent from source or
    // has another type, so a layout change fails here rather than later with a null.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'tvName'", TextView.class);
    target.tvLookNum = Utils.findRequiredViewAsType(source, R.id.look_num_tv, "field 'tvLookNum'", TextView.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.avatar_civ, "field 'civAvatar'", CircleImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.giftView = Utils.findRequiredViewAsType(source, R.id.gift_view, "field 'giftView'", GiftView.class);
    target.appBaseId = Utils.findRequiredViewAsType(source, R.id.app_base_id, "field 'appBaseId'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131624260 = view;
    // DebouncingOnClickListener lets only one click through until its posted reset runs, so a fast
    // double tap calls target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_iv, "method 'onClick'");
    view2131624453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_iv, "method 'onClick'");
    view2131624454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_iv, "method 'onClick'");
    view2131624129 = view;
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
    // Because this.target is nulled at the end, a second unbind() lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvLookNum = null;
    target.civAvatar = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.giftView = null;
    target.appBaseId = null;

    // The listeners hold the target through their closures, so they are removed before the
    // references are dropped.
    view2131624260.setOnClickListener(null);
    view2131624260 = null;
    view2131624453.setOnClickListener(null);
    view2131624453 = null;
    view2131624454.setOnClickListener(null);
    view2131624454 = null;
    view2131624129.setOnClickListener(null);
    view2131624129 = null;

    this.target = null;
  }
}
