/*
 * Connects MobileVerificationActivity to its views. The constructor looks up the mobile input
 * field and wires the next button and the background layout to onNextClick and onClickLayout
 * through debouncing click listeners. The one-argument constructor searches the activity's decor
 * view. unbind clears the field and both listeners, so the views no longer reference the activity;
 * a second call throws.
 */
package com.dralezo.digisalon.ui.login;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class MobileVerificationActivity_ViewBinding implements Unbinder {
  private MobileVerificationActivity target;

  private View view7f0a0231;

  private View view7f0a0325;

  @UiThread
  public MobileVerificationActivity_ViewBinding(MobileVerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileVerificationActivity_ViewBinding(final MobileVerificationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if tv_mobile is missing or is not an EditText, so the layout
    // must keep this id and type.
    target.editTextMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'editTextMobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_next_click, "method 'onNextClick'");
    view7f0a0231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_layout_verify, "method 'onClickLayout'");
    view7f0a0325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileVerificationActivity target = this.target;
    // Because target is nulled right after this check, any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextMobile = null;

    // Clearing the listeners drops the anonymous classes that hold the final target reference.
    view7f0a0231.setOnClickListener(null);
    view7f0a0231 = null;
    view7f0a0325.setOnClickListener(null);
    view7f0a0325 = null;
  }
}
