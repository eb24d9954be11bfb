/*
 * Connects LoyaltyPointsActivity's annotated fields to views in its layout and routes taps on the
 * feedback button to onGetFeedback through a debouncing listener. unbind reverses this, clearing
 * the fields and the listener, and may run only once.
 */
package com.dralezo.digisalon.ui.loyalty;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class LoyaltyPointsActivity_ViewBinding implements Unbinder {
  private LoyaltyPointsActivity target;

  private View btnFeedbackView;

  /**
   * Uses the window's decor view as the root, so every id must exist somewhere in the activity's
   * content.
   */
  public LoyaltyPointsActivity_ViewBinding(LoyaltyPointsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoyaltyPointsActivity_ViewBinding(LoyaltyPointsActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view is of
    // another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textViewPointsRedeem = Utils.findRequiredViewAsType(source, R.id.tv_points_redeem, "field 'textViewPointsRedeem'", TextView.class);
    target.textViewTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'textViewTotalAmount'", TextView.class);
    target.textViewNetAmount = Utils.findRequiredViewAsType(source, R.id.tv_net_amount, "field 'textViewNetAmount'", TextView.class);
    target.textViewPointsEarned = Utils.findRequiredViewAsType(source, R.id.tv_points_earned, "field 'textViewPointsEarned'", TextView.class);
    target.switchSalon = Utils.findRequiredViewAsType(source, R.id.switch_loyalty, "field 'switchSalon'", Switch.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_feedback, "method 'onGetFeedback'");
    // The button is kept only so unbind can remove its listener.
    btnFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGetFeedback();
      }
    });
  }

  @Override
  public void unbind() {
    LoyaltyPointsActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.textViewPointsRedeem = null;
    target.textViewTotalAmount = null;
    target.textViewNetAmount = null;
    target.textViewPointsEarned = null;
    target.switchSalon = null;

    btnFeedbackView.setOnClickListener(null);
    btnFeedbackView = null;
  }
}
