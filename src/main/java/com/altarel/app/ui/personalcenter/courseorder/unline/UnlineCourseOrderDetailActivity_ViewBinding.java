/*
 * Connects each view field of an UnlineCourseOrderDetailActivity to the matching view under a root
 * view, and later clears those references. The constructor looks up every id under `source` and
 * stores the result in the target's field. `unbind` sets the same fields back to null and drops
 * the target. The constructor must run before `unbind`, and `unbind` can succeed only once.
 */
package com.altarel.app.ui.personalcenter.courseorder.unline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarel.app.R;
import com.lorvatia.library.widget.NetImageView;
import com.lorvatia.library.widget.titlebar.NavigationView;

/**
 * Typed on a subclass of the activity, so the same binding also fills the fields of any subclass
 * passed as `target`.
 */
public class UnlineCourseOrderDetailActivity_ViewBinding<T extends UnlineCourseOrderDetailActivity> implements Unbinder {
    /**
     * Holds the target until `unbind`. Null afterwards means the bindings are already cleared.
     */
    protected T target;

    @UiThread
    public UnlineCourseOrderDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // `findRequiredViewAsType` throws if the id is missing under `source` or the view has
        // another type. The quoted text names the field in that error.
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
        target.studentName = Utils.findRequiredViewAsType(source, R.id.student_name, "field 'studentName'", TextView.class);
        target.studentPhone = Utils.findRequiredViewAsType(source, R.id.student_phone, "field 'studentPhone'", TextView.class);
        target.studengIdcard = Utils.findRequiredViewAsType(source, R.id.studeng_idcard, "field 'studengIdcard'", TextView.class);
        target.courseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle'", TextView.class);
        target.courseStarttime = Utils.findRequiredViewAsType(source, R.id.course_starttime, "field 'courseStarttime'", TextView.class);
        target.courseAddress = Utils.findRequiredViewAsType(source, R.id.course_address, "field 'courseAddress'", TextView.class);
        target.courseDeposit = Utils.findRequiredViewAsType(source, R.id.course_deposit, "field 'courseDeposit'", TextView.class);
        target.coursePaymethod = Utils.findRequiredViewAsType(source, R.id.course_paymethod, "field 'coursePaymethod'", TextView.class);
        target.coursePaytime = Utils.findRequiredViewAsType(source, R.id.course_paytime, "field 'coursePaytime'", TextView.class);
        target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
        target.orderState = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'orderState'", TextView.class);
        target.courseFinalPayment = Utils.findRequiredViewAsType(source, R.id.course_final_payment, "field 'courseFinalPayment'", TextView.class);
        target.courseFinalPayTime = Utils.findRequiredViewAsType(source, R.id.course_final_pay_time, "field 'courseFinalPayTime'", TextView.class);
        target.courseCode = Utils.findRequiredViewAsType(source, R.id.course_code, "field 'courseCode'", TextView.class);
        // Unlike the other fields this one is a `NetImageView`, so the type check here differs
        // from the neighbouring `TextView` lookups.
        target.QRCode = Utils.findRequiredViewAsType(source, R.id.QR_code, "field 'QRCode'", NetImageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    /**
     * A subclass that overrides `unbind` must call this method so these fields are still cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds `target` null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.navigationView = null;
        target.studentName = null;
        target.studentPhone = null;
        target.studengIdcard = null;
        target.courseTitle = null;
        target.courseStarttime = null;
        target.courseAddress = null;
        target.courseDeposit = null;
        target.coursePaymethod = null;
        target.coursePaytime = null;
        target.orderNumber = null;
        target.orderState = null;
        target.courseFinalPayment = null;
        target.courseFinalPayTime = null;
        target.courseCode = null;
        target.QRCode = null;
        target.refreshLayout = null;

        // Clearing the reference makes any later `unbind` fail the check above.
        this.target = null;
    }
}
