/*
 * Connects ChooseServicesDialog to its inflated layout: each annotated view is looked up by ID
 * under the given root and stored in the dialog's field, and click listeners are attached that
 * call onClickClose and doUpdateClick. unbind reverses this by clearing those fields and
 * listeners, and may run only once.
 */
package com.dralezo.digisalon.ui.feedback;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class ChooseServicesDialog_ViewBinding implements Unbinder {
  private ChooseServicesDialog target;

  /**
   * The two clickable views are kept so unbind can remove their listeners later.
   */
  private View view2131362314;

  private View view2131361958;

  public ChooseServicesDialog_ViewBinding(final ChooseServicesDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the ID is missing from the layout or the view has a different
    // type.
    target.feedbackDialogName = Utils.findRequiredViewAsType(source, R.id.tv_feedback_dialog_name, "field 'feedbackDialogName'", TextView.class);
    target.feedbackDialogNumber = Utils.findRequiredViewAsType(source, R.id.tv_feedback_dialog_number, "field 'feedbackDialogNumber'", TextView.class);
    target.rvFeedback = Utils.findRequiredViewAsType(source, R.id.rv_feedback, "field 'rvFeedback'", RecyclerView.class);
    target.searchViewFeedback = Utils.findRequiredViewAsType(source, R.id.search_view_feedback, "field 'searchViewFeedback'", SearchView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'onClickClose'");
    view2131362314 = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_dialog, "method 'doUpdateClick'");
    view2131361958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doUpdateClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseServicesDialog target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedbackDialogName = null;
    target.feedbackDialogNumber = null;
    target.rvFeedback = null;
    target.searchViewFeedback = null;
    target.pbLoading = null;

    view2131362314.setOnClickListener(null);
    view2131362314 = null;
    view2131361958.setOnClickListener(null);
    view2131361958 = null;
  }
}
