/*
 * Finds the four views that PaymentHistoryActivity uses and assigns them to its fields, and clears
 * them again on unbind. The single-argument constructor searches the activity's decor view. Each
 * lookup is required, so a missing id or wrong view type fails during binding instead of later.
 */
package com.dralezo.digisalon.ui.membership;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class PaymentHistoryActivity_ViewBinding implements Unbinder {
  private PaymentHistoryActivity target;

  @UiThread
  public PaymentHistoryActivity_ViewBinding(PaymentHistoryActivity target) {
    // Uses the whole window's decor view as the root to search for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentHistoryActivity_ViewBinding(PaymentHistoryActivity target, View source) {
    // The target is kept so unbind can reach the same fields later.
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerViewPayment = Utils.findRequiredViewAsType(source, R.id.rv_payment_history, "field 'recyclerViewPayment'", RecyclerView.class);
    target.constraintLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'constraintLayoutEmpty'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the target first makes a second unbind call throw instead of silently repeating.
    PaymentHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the activity's fields from holding views after unbinding.
    target.toolbar = null;
    target.swipeRefreshLayout = null;
    target.recyclerViewPayment = null;
    target.constraintLayoutEmpty = null;
  }
}
