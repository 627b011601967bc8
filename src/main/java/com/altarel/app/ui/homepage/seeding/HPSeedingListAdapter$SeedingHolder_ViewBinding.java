/*
 * Binds the eight views of a SeedingHolder through ButterKnife. The constructor finds each
 * required id under the row view, checks it against the field's type and stores it. unbind nulls
 * every field and then the target. unbind may run only once; a second call throws because the
 * target is already cleared.
 */
package com.altarel.app.ui.homepage.seeding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarel.app.R;
import com.lorvatia.library.widget.CircleImageView;
import com.lorvatia.library.widget.NetImageView;

public class HPSeedingListAdapter$SeedingHolder_ViewBinding<T extends HPSeedingListAdapter.SeedingHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HPSeedingListAdapter$SeedingHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class fails here with the field named in the message,
    // rather than surfacing later as a null in onBindViewHolder.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar_civ, "field 'avatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'tvName'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.details_tv, "field 'tvDetails'", TextView.class);
    target.tvLookNum = Utils.findRequiredViewAsType(source, R.id.look_num_tv, "field 'tvLookNum'", TextView.class);
    target.niv = Utils.findRequiredViewAsType(source, R.id.niv, "field 'niv'", NetImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.noContent = Utils.findRequiredView(source, R.id.no_content, "field 'noContent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.tvName = null;
    target.tvDetails = null;
    target.tvLookNum = null;
    target.niv = null;
    target.tvTitle = null;
    target.content = null;
    target.noContent = null;

    this.target = null;
  }
}
