/*
 * Binds FeedbackLoyaltyActivity's annotated fields to views in its layout and wires two clicks,
 * one to onClickView and one to onGetFeedback. The constructor looks up each id and assigns the
 * field, and unbind clears the fields and detaches the listeners. bind must come before any use of
 * the fields, and unbind can run only once.
 */
package com.dralezo.digisalon.ui.feedback;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

import me.gujun.android.taggroup.TagGroup;

/**
 * Returned to the activity as its Unbinder, which keeps it until unbinding.
 */
public class FeedbackLoyaltyActivity_ViewBinding implements Unbinder {
  private FeedbackLoyaltyActivity target;

  /**
   * Kept so unbind can detach the listener from the same view.
   */
  private View viewLlViewEdit;

  private View viewBtnFeedback;

  /**
   * Searches the whole window, starting at the decor view.
   */
  public FeedbackLoyaltyActivity_ViewBinding(FeedbackLoyaltyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackLoyaltyActivity_ViewBinding(final FeedbackLoyaltyActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view is not of the given type; the
    // string names the field in that error.
    target.constraintLayoutPricing = Utils.findRequiredViewAsType(source, R.id.const_pricing, "field 'constraintLayoutPricing'", ConstraintLayout.class);
    target.textViewPointsRedeem = Utils.findRequiredViewAsType(source, R.id.tv_points_redeem, "field 'textViewPointsRedeem'", TextView.class);
    target.textViewTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'textViewTotalAmount'", TextView.class);
    target.textViewNetAmount = Utils.findRequiredViewAsType(source, R.id.tv_net_amount, "field 'textViewNetAmount'", TextView.class);
    target.textViewPointsEarned = Utils.findRequiredViewAsType(source, R.id.tv_points_earned, "field 'textViewPointsEarned'", TextView.class);
    target.switchSalon = Utils.findRequiredViewAsType(source, R.id.switch_loyalty, "field 'switchSalon'", Switch.class);
    target.salonSpinner = Utils.findRequiredViewAsType(source, R.id.salon_spinner, "field 'salonSpinner'", Spinner.class);
    target.relativeLayoutSS = Utils.findRequiredViewAsType(source, R.id.rl_service, "field 'relativeLayoutSS'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.relativeLayoutTotal = Utils.findRequiredViewAsType(source, R.id.rl_total, "field 'relativeLayoutTotal'", RelativeLayout.class);
    target.relativeLayoutChips = Utils.findRequiredViewAsType(source, R.id.rl_chips, "field 'relativeLayoutChips'", RelativeLayout.class);
    target.chipGroup = Utils.findRequiredViewAsType(source, R.id.tag_group, "field 'chipGroup'", TagGroup.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.tv_feedback_name, "field 'textViewName'", TextView.class);
    target.textViewNumber = Utils.findRequiredViewAsType(source, R.id.tv_feedback_number, "field 'textViewNumber'", TextView.class);
    target.textViewEmail = Utils.findRequiredViewAsType(source, R.id.tv_feedback_email, "field 'textViewEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_view_edit, "method 'onClickView'");
    viewLlViewEdit = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap does
    // not open the dialog or send feedback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_feedback, "method 'onGetFeedback'");
    viewBtnFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetFeedback();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackLoyaltyActivity target = this.target;
    // A second unbind fails here, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintLayoutPricing = null;
    target.textViewPointsRedeem = null;
    target.textViewTotalAmount = null;
    target.textViewNetAmount = null;
    target.textViewPointsEarned = null;
    target.switchSalon = null;
    target.salonSpinner = null;
    target.relativeLayoutSS = null;
    target.toolbar = null;
    target.relativeLayoutTotal = null;
    target.relativeLayoutChips = null;
    target.chipGroup = null;
    target.textViewName = null;
    target.textViewNumber = null;
    target.textViewEmail = null;

    // Detaching the listeners ends their hold on the activity through target.
    viewLlViewEdit.setOnClickListener(null);
    viewLlViewEdit = null;
    viewBtnFeedback.setOnClickListener(null);
    viewBtnFeedback = null;
  }
}
