/*
 * Wires BindPhoneActivity to its layout. The constructor finds each annotated view in the source
 * view, casts it to the field's type and assigns it. It attaches debounced click listeners to the
 * two code buttons and confirm, all of which forward to the activity's onClick, and it loads the
 * code-button text resource. The three clickable views are also kept here so unbind can detach
 * their listeners. unbind nulls every field and listener and can run once; a second call throws
 * IllegalStateException.
 */
package com.altarel.app.ui.personalcenter.personalinfo;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altarel.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can clear its listener after the activity's field is nulled.
   */
  private View getCodePreView;

  private View getCodeNewView;

  private View confirmView;

  @UiThread
  public BindPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field, if the id is missing or the view has
    // the wrong type.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.textPre = Utils.findRequiredViewAsType(source, R.id.text_pre, "field 'textPre'", TextView.class);
    // Bound as a TextView, matching the field's declared type.
    target.editPhonePre = Utils.findRequiredViewAsType(source, R.id.edit_phone_pre, "field 'editPhonePre'", TextView.class);
    view = Utils.findRequiredView(source, R.id.get_code_pre, "field 'getCodePre' and method 'onClick'");
    target.getCodePre = Utils.castView(view, R.id.get_code_pre, "field 'getCodePre'", TextView.class);
    getCodePreView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.codePre = Utils.findRequiredViewAsType(source, R.id.code_pre, "field 'codePre'", EditText.class);
    target.textNew = Utils.findRequiredViewAsType(source, R.id.text_new, "field 'textNew'", TextView.class);
    target.editPhoneNew = Utils.findRequiredViewAsType(source, R.id.edit_phone_new, "field 'editPhoneNew'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code_new, "field 'getCodeNew' and method 'onClick'");
    target.getCodeNew = Utils.castView(view, R.id.get_code_new, "field 'getCodeNew'", TextView.class);
    getCodeNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.codeNew = Utils.findRequiredViewAsType(source, R.id.code_new, "field 'codeNew'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    Resources res = source.getResources();
    // The string is read once at bind time and reused for every countdown reset.
    target.rs_codeText = res.getString(R.string.rs_codeText);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, this guard rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationView = null;
    target.textPre = null;
    target.editPhonePre = null;
    target.getCodePre = null;
    target.codePre = null;
    target.textNew = null;
    target.editPhoneNew = null;
    target.getCodeNew = null;
    target.text2 = null;
    target.codeNew = null;
    target.confirm = null;

    // Listeners are removed through the kept views, since the target's fields were just set to
    // null.
    getCodePreView.setOnClickListener(null);
    getCodePreView = null;
    getCodeNewView.setOnClickListener(null);
    getCodeNewView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
