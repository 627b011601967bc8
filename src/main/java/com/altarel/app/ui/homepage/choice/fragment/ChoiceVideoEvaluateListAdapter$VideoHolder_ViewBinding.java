/*
 * Connects a comment row's four views to the fields of a VideoHolder, in the format ButterKnife
 * uses for generated bindings. The constructor looks each view up by id in the row and stores it
 * in the holder. unbind clears those fields so the holder no longer keeps the views alive.
 */
package com.altarel.app.ui.homepage.choice.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarel.app.R;
import com.lorvatia.library.widget.CircleImageView;

public class ChoiceVideoEvaluateListAdapter$VideoHolder_ViewBinding<T extends ChoiceVideoEvaluateListAdapter.VideoHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ChoiceVideoEvaluateListAdapter$VideoHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has another
    // type, naming the field in its message.
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.avatar_civ, "field 'civAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'tvTime'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.details_tv, "field 'tvDetails'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.civAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvDetails = null;

    this.target = null;
  }
}
