/*
 * Binds the checkout activity's views and click handlers. It looks up each required id in a source
 * view, casts it to the field's type and stores it on the target activity, then attaches debounced
 * click listeners that forward to the target's handler methods. The single-argument constructor
 * uses the window's decor view as the source, so the content view must already be set. unbind
 * reverses all of this: it clears every bound field and detaches every listener. It works only
 * once, and a second call throws IllegalStateException.
 */
package com.dralezo.digisalon.ui.membership;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class RazorPayCheckoutActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, and unbind checks for that null to
   * refuse a second call.
   */
  private RazorPayCheckoutActivity target;

  /**
   * This field and the four below keep each view that received a click listener, so unbind can
   * detach that listener later.
   */
  private View view7f0a041a;

  private View view7f0a0094;

  private View view7f0a02b7;

  private View view7f0a00f7;

  private View view7f0a027d;

  public RazorPayCheckoutActivity_ViewBinding(RazorPayCheckoutActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public RazorPayCheckoutActivity_ViewBinding(final RazorPayCheckoutActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type. The quoted
    // description names the field in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textViewPackageName = Utils.findRequiredViewAsType(source, R.id.tv_package_description, "field 'textViewPackageName'", TextView.class);
    target.textViewPackageValidDate = Utils.findRequiredViewAsType(source, R.id.tv_package_valid_date, "field 'textViewPackageValidDate'", TextView.class);
    target.textViewPackageTotalDays = Utils.findRequiredViewAsType(source, R.id.tv_total_days, "field 'textViewPackageTotalDays'", TextView.class);
    // Looked up once as a plain View because it is both a bound field and a click target. It is
    // then cast separately for the field and kept uncast for the listener.
    view = Utils.findRequiredView(source, R.id.tv_apply_code, "field 'textViewApplyCode' and method 'onClickApplyCode'");
    target.textViewApplyCode = Utils.castView(view, R.id.tv_apply_code, "field 'textViewApplyCode'", TextView.class);
    view7f0a041a = view;
    // A debouncing listener drops clicks that arrive before its posted reset runs. A fast double
    // tap therefore calls onClickApplyCode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickApplyCode();
      }
    });
    target.editTextCouponCode = Utils.findRequiredViewAsType(source, R.id.edt_coupon_code, "field 'editTextCouponCode'", EditText.class);
    target.textViewSubtotal = Utils.findRequiredViewAsType(source, R.id.tv_subtotal, "field 'textViewSubtotal'", TextView.class);
    target.textViewDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'textViewDiscount'", TextView.class);
    target.textViewDiscountResponse = Utils.findRequiredViewAsType(source, R.id.tv_discount_response, "field 'textViewDiscountResponse'", TextView.class);
    target.textViewTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'textViewTotal'", TextView.class);
    target.textViewVerifyPayment = Utils.findRequiredViewAsType(source, R.id.tv_verify_payment, "field 'textViewVerifyPayment'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_load, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.progressBarPayment = Utils.findRequiredViewAsType(source, R.id.progress_payment, "field 'progressBarPayment'", ContentLoadingProgressBar.class);
    target.constraintLayoutCoupon = Utils.findRequiredViewAsType(source, R.id.const_edt_coupon, "field 'constraintLayoutCoupon'", ConstraintLayout.class);
    target.constraintLayoutDiscount = Utils.findRequiredViewAsType(source, R.id.const_discount, "field 'constraintLayoutDiscount'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_pay_now, "field 'buttonPayNow' and method 'onClickPay'");
    target.buttonPayNow = Utils.castView(view, R.id.btn_pay_now, "field 'buttonPayNow'", Button.class);
    view7f0a0094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPay();
      }
    });
    // The scroll container and the root layout both forward to onClickOutside. Neither is stored
    // on the target, only in the listener fields.
    view = Utils.findRequiredView(source, R.id.nested_scroll, "method 'onClickOutside'");
    view7f0a02b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOutside();
      }
    });
    view = Utils.findRequiredView(source, R.id.const_main, "method 'onClickOutside'");
    view7f0a00f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOutside();
      }
    });
    // Tapping the coupon row calls onClickHaveCoupon, which reveals the coupon entry field.
    view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'onClickHaveCoupon'");
    view7f0a027d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHaveCoupon();
      }
    });
  }

  @Override
  public void unbind() {
    RazorPayCheckoutActivity target = this.target;
    // Makes unbind single-use. After the first call the target reference is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's fields leaves the activity holding no references to the bound views
    // after unbinding.
    target.toolbar = null;
    target.textViewPackageName = null;
    target.textViewPackageValidDate = null;
    target.textViewPackageTotalDays = null;
    target.textViewApplyCode = null;
    target.editTextCouponCode = null;
    target.textViewSubtotal = null;
    target.textViewDiscount = null;
    target.textViewDiscountResponse = null;
    target.textViewTotal = null;
    target.textViewVerifyPayment = null;
    target.progressBar = null;
    target.progressBarPayment = null;
    target.constraintLayoutCoupon = null;
    target.constraintLayoutDiscount = null;
    target.buttonPayNow = null;

    // The anonymous listeners capture the target. Removing them breaks the reference from each
    // view back to the activity.
    view7f0a041a.setOnClickListener(null);
    view7f0a041a = null;
    view7f0a0094.setOnClickListener(null);
    view7f0a0094 = null;
    view7f0a02b7.setOnClickListener(null);
    view7f0a02b7 = null;
    view7f0a00f7.setOnClickListener(null);
    view7f0a00f7 = null;
    view7f0a027d.setOnClickListener(null);
    view7f0a027d = null;
  }
}
