/*
 * Binds the activity's player view from the inflated layout as a required view, so a layout
 * without that id fails at bind time. unbind clears the field and the target, and throws if it is
 * called a second time.
 */
package com.altarel.app.ui.discover.liveteaching.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarel.app.R;
import com.altarel.app.ui.seedplayer.OnDemandSeedView;

public class PlayerLiveTeachingActivity_ViewBinding<T extends PlayerLiveTeachingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PlayerLiveTeachingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.demandSeedView = Utils.findRequiredViewAsType(source, R.id.demand_seed_view, "field 'demandSeedView'", OnDemandSeedView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.demandSeedView = null;

    this.target = null;
  }
}
