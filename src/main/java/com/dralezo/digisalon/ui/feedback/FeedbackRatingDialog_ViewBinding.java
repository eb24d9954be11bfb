/*
 * Connects a FeedbackRatingDialog to its inflated layout. The constructor looks up eight views by
 * id, stores them in the dialog's fields and wires the close icon to the dialog's onClickClose.
 * unbind undoes this by clearing those fields and detaching the click listener, and it may run
 * only once per binding.
 */
package com.dralezo.digisalon.ui.feedback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.FeedBackView;

public class FeedbackRatingDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private FeedbackRatingDialog target;

  /**
   * Kept only so that unbind can detach the close icon's listener.
   */
  private View view2131362314;

  @UiThread
  public FeedbackRatingDialog_ViewBinding(FeedbackRatingDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id or a view of another class fails here with the
    // quoted field name in the message instead of leaving a null field.
    target.getFeedbackDec = Utils.findRequiredViewAsType(source, R.id.get_feedback_dec, "field 'getFeedbackDec'", TextView.class);
    target.feedBackViewQaulity = Utils.findRequiredViewAsType(source, R.id.feedback_view_quality, "field 'feedBackViewQaulity'", FeedBackView.class);
    target.feedBackViewPrice = Utils.findRequiredViewAsType(source, R.id.feedback_view_price, "field 'feedBackViewPrice'", FeedBackView.class);
    target.feedBackViewSalon = Utils.findRequiredViewAsType(source, R.id.feedback_view_salon, "field 'feedBackViewSalon'", FeedBackView.class);
    target.rateBar = Utils.findRequiredViewAsType(source, R.id.rate_Bar, "field 'rateBar'", RatingBar.class);
    target.llCommenttv = Utils.findRequiredViewAsType(source, R.id.ll_commenttv, "field 'llCommenttv'", LinearLayout.class);
    target.llNoCommentimg = Utils.findRequiredViewAsType(source, R.id.ll_no_commentimg, "field 'llNoCommentimg'", LinearLayout.class);
    target.usernameTv = Utils.findRequiredViewAsType(source, R.id.userName_tv, "field 'usernameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'onClickClose'");
    view2131362314 = view;
    // The debouncing listener drops rapid repeat taps, so a burst of taps closes the dialog once.
    // It calls the constructor's target parameter, not the field that unbind clears.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackRatingDialog target = this.target;
    // Clearing target first makes a repeated unbind throw instead of touching views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getFeedbackDec = null;
    target.feedBackViewQaulity = null;
    target.feedBackViewPrice = null;
    target.feedBackViewSalon = null;
    target.rateBar = null;
    target.llCommenttv = null;
    target.llNoCommentimg = null;
    target.usernameTv = null;

    view2131362314.setOnClickListener(null);
    view2131362314 = null;
  }
}
