/*
 * Assigns the five image and text views of an OnBoardingScreen from a given root view and clears
 * them again on unbind. Each lookup throws when the layout lacks the id or holds a view of another
 * type, so the layout and the fields must agree.
 */
package com.dralezo.digisalon.ui.onboarding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class OnBoardingScreen_ViewBinding implements Unbinder {
  private OnBoardingScreen target;

  @UiThread
  public OnBoardingScreen_ViewBinding(OnBoardingScreen target, View source) {
    this.target = target;

    target.imageViewTop = Utils.findRequiredViewAsType(source, R.id.iv_on_boarding, "field 'imageViewTop'", ImageView.class);
    target.imageViewBackground = Utils.findRequiredViewAsType(source, R.id.iv_background_on_boarding, "field 'imageViewBackground'", ImageView.class);
    target.textViewInitial = Utils.findRequiredViewAsType(source, R.id.tv_initial_on_boarding, "field 'textViewInitial'", TextView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_on_boarding, "field 'textViewTitle'", TextView.class);
    target.textViewSuburb = Utils.findRequiredViewAsType(source, R.id.tv_suburb_on_boarding, "field 'textViewSuburb'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnBoardingScreen target = this.target;
    // Unbinding twice throws; the first call detaches the target so the view references can be
    // dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewTop = null;
    target.imageViewBackground = null;
    target.textViewInitial = null;
    target.textViewTitle = null;
    target.textViewSuburb = null;
  }
}
