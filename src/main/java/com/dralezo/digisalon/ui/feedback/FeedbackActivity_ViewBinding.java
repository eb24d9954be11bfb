/*
 * Connects FeedbackActivity to its views: it finds the toolbar, customer list, refresh layout and
 * empty-state layout by ID under a root view and assigns them to the activity's fields. unbind
 * clears them again and throws if called a second time.
 */
package com.dralezo.digisalon.ui.feedback;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // With no root given, the search starts at the window's decor view, which holds the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // Each lookup fails at once when the ID is missing or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerViewFeedback = Utils.findRequiredViewAsType(source, R.id.rv_customer, "field 'recyclerViewFeedback'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.constraintLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'constraintLayoutEmpty'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerViewFeedback = null;
    target.swipeRefreshLayout = null;
    target.constraintLayoutEmpty = null;
  }
}
