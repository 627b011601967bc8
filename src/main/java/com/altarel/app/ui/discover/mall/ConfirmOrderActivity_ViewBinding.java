/*
 * Binds ConfirmOrderActivity's views for ButterKnife. The constructor looks up each required view
 * in source, stores it in the activity's fields, and routes clicks on four views through debounced
 * listeners to the activity's onClick. unbind reverses this by nulling the fields and detaching
 * the listeners. The views that have listeners are also kept here so unbind can detach them.
 */
package com.altarel.app.ui.discover.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altarel.app.R;
import com.lorvatia.library.widget.NetImageView;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class ConfirmOrderActivity_ViewBinding<T extends ConfirmOrderActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Click-only views are kept here so unbind can detach their listeners.
   */
  private View payTvView;

  private View receiverInfoRlView;

  private View lessIvView;

  private View addIvView;

  /**
   * Each lookup throws if the view is missing or has the wrong type; the description string names
   * the field or method in that error.
   */
  @UiThread
  public ConfirmOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.consigneeNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'consigneeNameTv'", TextView.class);
    target.consigneePhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'consigneePhoneTv'", TextView.class);
    target.consigneeAddressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'consigneeAddressTv'", TextView.class);
    target.goodIv = Utils.findRequiredViewAsType(source, R.id.good_iv, "field 'goodIv'", NetImageView.class);
    target.goodDescribeTv = Utils.findRequiredViewAsType(source, R.id.good_describe_tv, "field 'goodDescribeTv'", TextView.class);
    target.typeColorTv = Utils.findRequiredViewAsType(source, R.id.type_color_tv, "field 'typeColorTv'", TextView.class);
    target.goodPriceTv = Utils.findRequiredViewAsType(source, R.id.good_price_tv, "field 'goodPriceTv'", TextView.class);
    target.goodNumberTv = Utils.findRequiredViewAsType(source, R.id.good_number_tv, "field 'goodNumberTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.shipmentTv = Utils.findRequiredViewAsType(source, R.id.shipment_tv, "field 'shipmentTv'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    // pay_tv is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.pay_tv, "field 'payTv' and method 'onClick'");
    target.payTv = Utils.castView(view, R.id.pay_tv, "field 'payTv'", TextView.class);
    payTvView = view;
    // The debouncing listener drops rapid repeat taps, so one tap sends at most one order.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.payWayRg = Utils.findRequiredViewAsType(source, R.id.payWay_rg, "field 'payWayRg'", RadioGroup.class);
    // receiver_info_rl has no field; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.receiver_info_rl, "method 'onClick'");
    receiverInfoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.less_iv, "method 'onClick'");
    lessIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_iv, "method 'onClick'");
    addIvView = view;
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
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationView = null;
    target.consigneeNameTv = null;
    target.consigneePhoneTv = null;
    target.consigneeAddressTv = null;
    target.goodIv = null;
    target.goodDescribeTv = null;
    target.typeColorTv = null;
    target.goodPriceTv = null;
    target.goodNumberTv = null;
    target.numTv = null;
    target.shipmentTv = null;
    target.amountTv = null;
    target.payTv = null;
    target.payWayRg = null;

    // Listeners are removed before the references are dropped so the views no longer hold the
    // activity.
    payTvView.setOnClickListener(null);
    payTvView = null;
    receiverInfoRlView.setOnClickListener(null);
    receiverInfoRlView = null;
    lessIvView.setOnClickListener(null);
    lessIvView = null;
    addIvView.setOnClickListener(null);
    addIvView = null;

    // Clearing target last makes any later unbind call fail the check above.
    this.target = null;
  }
}
