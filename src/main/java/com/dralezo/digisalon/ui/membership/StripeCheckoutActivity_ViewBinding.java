/*
 * Binds the views of StripeCheckoutActivity's layout to its fields, wires five clickable views to
 * its handlers, and undoes all of it in unbind. The constructor looks up each id under a root
 * view, casts it to the field's type, and keeps every clickable view in a private field so unbind
 * can detach its listener later. Each listener is a debouncing wrapper that forwards to one method
 * on the activity. Both the scroll container and the main layout go to onClickOutside. unbind must
 * run at most once, after construction.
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
import com.stripe.android.view.CardInputWidget;

public class StripeCheckoutActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views. unbind sets it to null, which is how a second unbind call
     * is detected.
     */
    private StripeCheckoutActivity target;

    /**
     * Views that hold a click listener, kept only so unbind can clear them. Three of them (the
     * scroll, the main layout and the coupon row) have no field on the activity.
     */
    private View applyCodeClick;
    private View payNowClick;
    private View nestedScrollClick;
    private View constMainClick;
    private View haveCouponClick;

    /**
     * Uses the window's decor view as the lookup root, so any view in the activity's content can
     * be found by id.
     */
    public StripeCheckoutActivity_ViewBinding(StripeCheckoutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if the id is missing under source, and the quoted text names the
     * field or method in that error. A layout lacking any of these ids therefore fails here rather
     * than later with a null field.
     */
    public StripeCheckoutActivity_ViewBinding(final StripeCheckoutActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.textViewPackageName = Utils.findRequiredViewAsType(source, R.id.tv_package_description, "field 'textViewPackageName'", TextView.class);
        target.textViewPackageValidDate = Utils.findRequiredViewAsType(source, R.id.tv_package_valid_date, "field 'textViewPackageValidDate'", TextView.class);
        target.textViewPackageTotalDays = Utils.findRequiredViewAsType(source, R.id.tv_total_days, "field 'textViewPackageTotalDays'", TextView.class);
        // The apply-code view is fetched once, untyped, so it serves both as the TextView field
        // and as the click target.
        View view = Utils.findRequiredView(source, R.id.tv_apply_code, "field 'textViewApplyCode' and method 'onClickApplyCode'");
        target.textViewApplyCode = Utils.castView(view, R.id.tv_apply_code, "field 'textViewApplyCode'", TextView.class);
        applyCodeClick = view;
        // The debouncing listener drops taps that arrive before a previous tap has been handled,
        // so a quick double tap on apply or pay reaches the handler once.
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
        payNowClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPay();
            }
        });
        target.cardInputWidget = Utils.findRequiredViewAsType(source, R.id.cardInputWidget, "field 'cardInputWidget'", CardInputWidget.class);

        // Two containers both route to onClickOutside, so a tap on the empty area of either
        // reaches the same handler.
        view = Utils.findRequiredView(source, R.id.nested_scroll, "method 'onClickOutside'");
        nestedScrollClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOutside();
            }
        });

        view = Utils.findRequiredView(source, R.id.const_main, "method 'onClickOutside'");
        constMainClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOutside();
            }
        });

        // The coupon row is only a click target. The coupon input itself is editTextCouponCode
        // above.
        view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'onClickHaveCoupon'");
        haveCouponClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickHaveCoupon();
            }
        });
    }

    @Override
    public void unbind() {
        StripeCheckoutActivity target = this.target;
        // Guards against a second unbind, since the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding on to views after unbinding.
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
        target.cardInputWidget = null;

        // Every anonymous listener captures target, so removing the listeners lets the views drop
        // their reference to the activity.
        applyCodeClick.setOnClickListener(null);
        applyCodeClick = null;
        payNowClick.setOnClickListener(null);
        payNowClick = null;
        nestedScrollClick.setOnClickListener(null);
        nestedScrollClick = null;
        constMainClick.setOnClickListener(null);
        constMainClick = null;
        haveCouponClick.setOnClickListener(null);
        haveCouponClick = null;
    }
}
