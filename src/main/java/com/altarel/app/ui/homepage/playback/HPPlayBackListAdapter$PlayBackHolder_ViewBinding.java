/*
 * Fills the eight view fields of a PlayBackHolder by id from its row view, and sets them back to
 * null on unbind. The constructor looks up each id with Utils.findRequiredViewAsType, which fails
 * if a view is missing or of the wrong type. This makes a layout that lacks any of these ids fail
 * when the holder is created rather than later. unbind works once only: it clears the target
 * reference, so a second call finds null and throws.
 */
package com.altarel.app.ui.homepage.playback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarel.app.R;
import com.lorvatia.library.widget.CircleImageView;
import com.lorvatia.library.widget.NetImageView;

public class HPPlayBackListAdapter$PlayBackHolder_ViewBinding<T extends HPPlayBackListAdapter.PlayBackHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HPPlayBackListAdapter$PlayBackHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes a field description that is used in the error message if the view cannot
    // be found or cast.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar_civ, "field 'avatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'tvName'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.details_tv, "field 'tvDetails'", TextView.class);
    target.tvLookNum = Utils.findRequiredViewAsType(source, R.id.look_num_tv, "field 'tvLookNum'", TextView.class);
    target.niv = Utils.findRequiredViewAsType(source, R.id.niv, "field 'niv'", NetImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'tvAmount'", TextView.class);
    target.ivTags = Utils.findRequiredViewAsType(source, R.id.tags_iv, "field 'ivTags'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.tvName = null;
    target.tvDetails = null;
    target.tvLookNum = null;
    target.niv = null;
    target.tvTitle = null;
    target.tvAmount = null;
    target.ivTags = null;

    // Dropping the target reference after nulling its fields is what makes the next unbind call
    // fail.
    this.target = null;
  }
}
