/*
 * Connects EmailOtpActivity's annotated fields and click handlers to views in its layout. The
 * constructor finds each required view by id, casts it to the field's type and stores it in the
 * activity, then attaches click listeners that call onResendClick, onClickLayout and doNextClick.
 * The three clickable views are kept in fields so that unbind can detach their listeners; unbind
 * also nulls the activity's view fields and can run only once.
 */
package com.dralezo.digisalon.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class EmailOtpActivity_ViewBinding implements Unbinder {
  private EmailOtpActivity target;

  private View viewResendClick;

  private View viewMainOtp;

  private View viewNextClick;

  @UiThread
  public EmailOtpActivity_ViewBinding(EmailOtpActivity target) {
    // With no explicit source view, the search starts at the window's decor view, which covers the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmailOtpActivity_ViewBinding(final EmailOtpActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is missing from the layout or the view has the
    // wrong type, so a layout mismatch fails while binding rather than later as a null field.
    target.edtOtpOne = Utils.findRequiredViewAsType(source, R.id.edt_otp1, "field 'edtOtpOne'", EditText.class);
    target.edtOtpTwo = Utils.findRequiredViewAsType(source, R.id.edt_otp2, "field 'edtOtpTwo'", EditText.class);
    target.edtOtpThree = Utils.findRequiredViewAsType(source, R.id.edt_otp3, "field 'edtOtpThree'", EditText.class);
    target.edtOtpfour = Utils.findRequiredViewAsType(source, R.id.edt_otp4, "field 'edtOtpfour'", EditText.class);
    // The resend view is both the resend field and a click target, so it is found once, cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.resend_tv_click, "field 'resend' and method 'onResendClick'");
    target.resend = Utils.castView(view, R.id.resend_tv_click, "field 'resend'", TextView.class);
    viewResendClick = view;
    // DebouncingOnClickListener drops a click that arrives immediately after another one, which
    // limits repeated resend requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onResendClick();
      }
    });
    target.textViewOtpNumber = Utils.findRequiredViewAsType(source, R.id.enter_no_tv, "field 'textViewOtpNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_main_otp, "method 'onClickLayout'");
    viewMainOtp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_click, "method 'doNextClick'");
    viewNextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doNextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailOtpActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtOtpOne = null;
    target.edtOtpTwo = null;
    target.edtOtpThree = null;
    target.edtOtpfour = null;
    target.resend = null;
    target.textViewOtpNumber = null;

    viewResendClick.setOnClickListener(null);
    viewResendClick = null;
    viewMainOtp.setOnClickListener(null);
    viewMainOtp = null;
    viewNextClick.setOnClickListener(null);
    viewNextClick = null;
  }
}
