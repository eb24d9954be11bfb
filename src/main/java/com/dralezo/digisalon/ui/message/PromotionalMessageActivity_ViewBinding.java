/*
 * Looks up five view fields of PromotionalMessageActivity by id and clears them again on unbind;
 * it attaches no click handlers. The one-argument constructor searches the activity's whole
 * window, the two-argument one any given root. A missing id or a view of the wrong type fails at
 * bind time, and unbind may run only once.
 */
package com.dralezo.digisalon.ui.message;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class PromotionalMessageActivity_ViewBinding implements Unbinder {
  private PromotionalMessageActivity target;

  public PromotionalMessageActivity_ViewBinding(PromotionalMessageActivity target) {
    // The window's decor view is used as the search root so every view in the activity's layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public PromotionalMessageActivity_ViewBinding(PromotionalMessageActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the error raised when the id is missing or the type does not
    // match.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerViewMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'recyclerViewMessage'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.constraintLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'constraintLayoutEmpty'", ConstraintLayout.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'textViewTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PromotionalMessageActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.toolbar = null;
    target.recyclerViewMessage = null;
    target.swipeRefreshLayout = null;
    target.constraintLayoutEmpty = null;
    target.textViewTitle = null;
  }
}
