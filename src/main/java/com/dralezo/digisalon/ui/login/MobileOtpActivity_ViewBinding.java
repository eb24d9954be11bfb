/*
 * Looks up the four code boxes, the timer text, the resend link, the number label and the progress
 * bar for MobileOtpActivity, and routes taps on the resend link, the root layout and the next
 * button to its handlers through ButterKnife's debouncing listener. The three clickable views are
 * kept in fields so that unbind can detach their listeners, and unbind also clears every field it
 * set on the activity. Calling unbind a second time throws.
 */
package com.dralezo.digisalon.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class MobileOtpActivity_ViewBinding implements Unbinder {
  private MobileOtpActivity target;

  private View view2131362580;

  private View view2131362598;

  private View view2131362353;

  public MobileOtpActivity_ViewBinding(MobileOtpActivity target) {
    // With no root given, the lookup starts at the window's decor view, so the layout must already
    // be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public MobileOtpActivity_ViewBinding(final MobileOtpActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once with the quoted field name if the id is missing or the
    // view has another type.
    target.edtOtpOne = Utils.findRequiredViewAsType(source, R.id.edt_otp1, "field 'edtOtpOne'", EditText.class);
    target.edtOtpTwo = Utils.findRequiredViewAsType(source, R.id.edt_otp2, "field 'edtOtpTwo'", EditText.class);
    target.edtOtpThree = Utils.findRequiredViewAsType(source, R.id.edt_otp3, "field 'edtOtpThree'", EditText.class);
    target.edtOtpfour = Utils.findRequiredViewAsType(source, R.id.edt_otp4, "field 'edtOtpfour'", EditText.class);
    target.timerText = Utils.findRequiredViewAsType(source, R.id.tv_timertext, "field 'timerText'", TextView.class);
    // The resend view serves both as a field and as a click target, so it is found once and then
    // cast to TextView.
    view = Utils.findRequiredView(source, R.id.resend_tv_click, "field 'resend' and method 'onResendClick'");
    target.resend = Utils.castView(view, R.id.resend_tv_click, "field 'resend'", TextView.class);
    view2131362580 = view;
    // Debouncing drops a tap that comes too soon after another, which limits repeated resend
    // requests from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResendClick();
      }
    });
    target.textViewOtpNumber = Utils.findRequiredViewAsType(source, R.id.enter_no_tv, "field 'textViewOtpNumber'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.rl_main_otp, "method 'onClickLayout'");
    view2131362598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_click, "method 'doNextClick'");
    view2131362353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    MobileOtpActivity target = this.target;
    // A second call ends here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields become null after unbinding, so code that still runs on them
    // afterwards, such as a late callback, would hit null views.
    target.edtOtpOne = null;
    target.edtOtpTwo = null;
    target.edtOtpThree = null;
    target.edtOtpfour = null;
    target.timerText = null;
    target.resend = null;
    target.textViewOtpNumber = null;
    target.progressbar = null;

    // Removing the listeners breaks the link from the views back to the activity held by the
    // anonymous classes.
    view2131362580.setOnClickListener(null);
    view2131362580 = null;
    view2131362598.setOnClickListener(null);
    view2131362598 = null;
    view2131362353.setOnClickListener(null);
    view2131362353 = null;
  }
}
