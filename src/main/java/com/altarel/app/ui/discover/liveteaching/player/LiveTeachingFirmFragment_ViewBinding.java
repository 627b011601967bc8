/*
 * Binds the fragment's views from the inflated layout, and wires the share, back and message views
 * to the fragment's onClick. Each view is looked up as required, so a layout missing one of these
 * ids fails at bind time with a message naming the field or method. The three clickable views are
 * kept in fields so unbind can detach their listeners. unbind nulls every bound field and the
 * target, so a second call throws.
 */
package com.altarel.app.ui.discover.liveteaching.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altarel.app.R;
import com.lorvatia.library.widget.CircleImageView;

public class LiveTeachingFirmFragment_ViewBinding<T extends LiveTeachingFirmFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the share view so unbind can remove its click listener.
   */
  private View view2131624129;

  /**
   * Keeps the back view so unbind can remove its click listener.
   */
  private View view2131624260;

  /**
   * Keeps the message view so unbind can remove its click listener.
   */
  private View view2131624453;

  @UiThread
  public LiveTeachingFirmFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'tvName'", TextView.class);
    target.tvLookNum = Utils.findRequiredViewAsType(source, R.id.look_num_tv, "field 'tvLookNum'", TextView.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.avatar_civ, "field 'civAvatar'", CircleImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.gift_iv, "field 'ivGift'", ImageView.class);
    // Share is both a bound field and a click target. It is found once as a plain View, cast for
    // the field, and the same instance receives the listener.
    View view = Utils.findRequiredView(source, R.id.share_iv, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.share_iv, "field 'ivShare'", ImageView.class);
    view2131624129 = view;
    // The debouncing listener drops rapid repeat taps before passing the click to the fragment's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.appBaseId = Utils.findRequiredViewAsType(source, R.id.app_base_id, "field 'appBaseId'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131624260 = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvLookNum = null;
    target.civAvatar = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.ivGift = null;
    target.ivShare = null;
    target.appBaseId = null;
    target.recyclerView = null;

    // Detaching the listeners drops their references to the fragment before the held views are
    // released.
    view2131624129.setOnClickListener(null);
    view2131624129 = null;
    view2131624260.setOnClickListener(null);
    view2131624260 = null;
    view2131624453.setOnClickListener(null);
    view2131624453 = null;

    this.target = null;
  }
}
