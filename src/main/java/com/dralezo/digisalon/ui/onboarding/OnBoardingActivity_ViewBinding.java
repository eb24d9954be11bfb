/*
 * Wires an OnBoardingActivity's pager, skip label and page indicator to views found under a root
 * view, and routes clicks on the skip label to onClickSkip. The constructor fills the activity's
 * fields and registers the listener, and unbind later clears those fields and the listener; unbind
 * may run only once per binding.
 */
package com.dralezo.digisalon.ui.onboarding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.PageIndicator;

public class OnBoardingActivity_ViewBinding implements Unbinder {
  private OnBoardingActivity target;

  private View view7f0900ed;

  @UiThread
  public OnBoardingActivity_ViewBinding(OnBoardingActivity target) {
    // With no root given, the activity window's decor view is searched, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnBoardingActivity_ViewBinding(final OnBoardingActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_on_boarding, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_skip_on_boarding, "field 'textView' and method 'onClickSkip'");
    target.textView = Utils.castView(view, R.id.tv_skip_on_boarding, "field 'textView'", TextView.class);
    // Kept so unbind can detach the click listener from this same view.
    view7f0900ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSkip();
      }
    });
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_on_boarding, "field 'pageIndicator'", PageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnBoardingActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.textView = null;
    target.pageIndicator = null;

    view7f0900ed.setOnClickListener(null);
    view7f0900ed = null;
  }
}
