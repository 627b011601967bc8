/*
 * Binds the seven views of a trailer row to the matching TrailerHolder fields by view id, and
 * clears those fields again on unbind. The constructor does all lookups at once against the row's
 * root view, and unbind undoes them and drops the held target.
 */
package com.altarel.app.ui.homepage.trailer;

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

public class HPTrailerListAdapter$TrailerHolder_ViewBinding<T extends HPTrailerListAdapter.TrailerHolder>
		implements Unbinder {
	protected T target;

	@UiThread
	public HPTrailerListAdapter$TrailerHolder_ViewBinding(T target, View source) {
		this.target = target;

		// Butter Knife's findRequiredViewAsType throws if the id is missing from the row layout or
		// the view has another type, so the layout and field types must stay in step.
		target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar_civ, "field 'avatar'", CircleImageView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'tvName'", TextView.class);
		target.tvDetails = Utils.findRequiredViewAsType(source, R.id.details_tv, "field 'tvDetails'", TextView.class);
		target.tvLookNum = Utils.findRequiredViewAsType(source, R.id.look_num_tv, "field 'tvLookNum'", TextView.class);
		target.niv = Utils.findRequiredViewAsType(source, R.id.niv, "field 'niv'", NetImageView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
		// The remind_iv view is an ImageView even though the field is named tvRemind.
		target.tvRemind = Utils.findRequiredViewAsType(source, R.id.remind_iv, "field 'tvRemind'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because the first one nulls the target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.avatar = null;
		target.tvName = null;
		target.tvDetails = null;
		target.tvLookNum = null;
		target.niv = null;
		target.tvTitle = null;
		target.tvRemind = null;

		this.target = null;
	}
}
