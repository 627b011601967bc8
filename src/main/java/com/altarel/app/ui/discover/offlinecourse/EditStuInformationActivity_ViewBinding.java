/*
 * Binds the activity's annotated fields to their views by id and routes taps on the confirm view
 * to the activity's onClick. unbind reverses this. The constructor fails if a required view is
 * missing, and it keeps the confirm view so unbind can detach its listener later.
 */
package com.altarel.app.ui.discover.offlinecourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altarel.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class EditStuInformationActivity_ViewBinding<T extends EditStuInformationActivity> implements Unbinder {
  protected T target;

  private View view2131624205;

  @UiThread
  public EditStuInformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.nv = Utils.findRequiredViewAsType(source, R.id.nv, "field 'nv'", NavigationView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.identityEt = Utils.findRequiredViewAsType(source, R.id.identity_et, "field 'identityEt'", EditText.class);
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.address_et, "field 'addressEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onClick'");
    view2131624205 = view;
    // DebouncingOnClickListener drops quick repeated taps, so a double tap calls onClick only
    // once.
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
    // unbind may run only once. The first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nv = null;
    target.nameEt = null;
    target.phoneEt = null;
    target.identityEt = null;
    target.addressEt = null;

    view2131624205.setOnClickListener(null);
    view2131624205 = null;

    this.target = null;
  }
}
