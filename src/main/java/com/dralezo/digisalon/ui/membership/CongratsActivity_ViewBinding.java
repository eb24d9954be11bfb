/*
 * Binds CongratsActivity's views by resource id into its fields and wires the two click handlers,
 * then undoes all of it in unbind. The single-argument constructor searches the window's decor
 * view, so the activity's content must be set before binding. unbind may run only once; a second
 * call throws IllegalStateException.
 */
package com.dralezo.digisalon.ui.membership;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class CongratsActivity_ViewBinding implements Unbinder {
  private CongratsActivity target;

  /**
   * Kept so unbind can detach the listener from the select-package button.
   */
  private View view7f0a009e;

  private View view7f0a044d;

  @UiThread
  public CongratsActivity_ViewBinding(CongratsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CongratsActivity_ViewBinding(final CongratsActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception naming the field if the view is missing or of a
    // different type.
    target.textViewWorth = Utils.findRequiredViewAsType(source, R.id.tv_package_worth, "field 'textViewWorth'", TextView.class);
    target.textViewPlanDetail = Utils.findRequiredViewAsType(source, R.id.tv_plan_detail, "field 'textViewPlanDetail'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_load, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.const_fb_connect, "field 'constraintLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_select_package, "method 'onClickButton'");
    view7f0a009e = view;
    // The debouncing listener ignores a click that follows another too quickly, so one tap cannot
    // open the dashboard twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explore_packs, "method 'onClickExplore'");
    view7f0a044d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExplore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CongratsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above catches a repeated unbind.
    this.target = null;

    target.textViewWorth = null;
    target.textViewPlanDetail = null;
    target.progressBar = null;
    target.constraintLayout = null;

    view7f0a009e.setOnClickListener(null);
    view7f0a009e = null;
    view7f0a044d.setOnClickListener(null);
    view7f0a044d = null;
  }
}
