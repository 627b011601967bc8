/*
 * Connects the eight views of one comment row to the fields of a CommentAdapter.ViewHolder when it
 * is built, and cancels that link when unbind is called. The constructor looks up each view by its
 * layout id in the row's root view and stores it in the matching holder field. unbind sets every
 * one of those fields to null and then drops the holder reference. Because of that, a second call
 * to unbind finds no holder and throws.
 */
package com.altarel.app.ui.discover.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarel.app.R;
import com.lorvatia.library.widget.CircleImageView;
import com.lorvatia.library.widget.NetImageView;
import com.lorvatia.library.widget.RatingStarBar;

public class CommentAdapter$ViewHolder_ViewBinding<T extends CommentAdapter.ViewHolder> implements Unbinder {

    /**
     * Holder whose fields are filled; it is null once unbind has run, which is how a repeated
     * unbind is detected.
     */
    protected T target;

    @UiThread
    public CommentAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Every lookup is required, so a row layout missing any of these ids or holding a view of
        // a different type fails the binding. The quoted field name is used in that error.
        target.userCiv = Utils.findRequiredViewAsType(source, R.id.user_civ, "field 'userCiv'", CircleImageView.class);
        target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingStarBar.class);
        target.commentTimeTv = Utils.findRequiredViewAsType(source, R.id.comment_time_tv, "field 'commentTimeTv'", TextView.class);
        target.commentContentTv = Utils.findRequiredViewAsType(source, R.id.comment_content_tv, "field 'commentContentTv'", TextView.class);
        target.nivI = Utils.findRequiredViewAsType(source, R.id.niv_i, "field 'nivI'", NetImageView.class);
        target.nivII = Utils.findRequiredViewAsType(source, R.id.niv_ii, "field 'nivII'", NetImageView.class);
        target.nivIII = Utils.findRequiredViewAsType(source, R.id.niv_iii, "field 'nivIII'", NetImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.userCiv = null;
        target.userNameTv = null;
        target.ratingBar = null;
        target.commentTimeTv = null;
        target.commentContentTv = null;
        target.nivI = null;
        target.nivII = null;
        target.nivIII = null;

        // Cleared last, after the fields, so the holder no longer refers to its views and the
        // guard above works.
        this.target = null;
    }
}
