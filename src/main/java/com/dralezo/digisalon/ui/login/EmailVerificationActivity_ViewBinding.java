/*
 * Finds the email field and four tappable views inside the activity's view tree, and routes each
 * tap to one of EmailVerificationActivity's handlers through ButterKnife's debouncing listener,
 * which drops a tap that comes too close after another. The constructor keeps the four views in
 * fields so that unbind can later detach their listeners and drop every reference. Unbinding works
 * once only.
 */
package com.dralezo.digisalon.ui.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class EmailVerificationActivity_ViewBinding implements Unbinder {
  private EmailVerificationActivity target;

  private View view2131362331;

  private View view2131362353;

  private View view2131362597;

  private View view2131362337;

  public EmailVerificationActivity_ViewBinding(EmailVerificationActivity target) {
    // With no root given, the search starts at the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EmailVerificationActivity_ViewBinding(final EmailVerificationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if the id is missing or the view is not an EditText,
    // instead of leaving the field null.
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'editTextEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_facebook_sign_in, "method 'onFacebookLogin'");
    view2131362331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_click, "method 'onNextClick'");
    view2131362353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_layout_verify, "method 'onClickLayout'");
    view2131362597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_google_sign_in, "method 'onGoogleSignIn'");
    view2131362337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoogleSignIn();
      }
    });
  }

  @Override
  public void unbind() {
    EmailVerificationActivity target = this.target;
    // A second unbind ends here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextEmail = null;

    // Clearing the listeners stops the anonymous classes, which hold target, from keeping the
    // activity reachable through its views.
    view2131362331.setOnClickListener(null);
    view2131362331 = null;
    view2131362353.setOnClickListener(null);
    view2131362353 = null;
    view2131362597.setOnClickListener(null);
    view2131362597 = null;
    view2131362337.setOnClickListener(null);
    view2131362337 = null;
  }
}
