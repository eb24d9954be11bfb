/*
 * Fills FaqActivity's four view fields from a view tree with Butter Knife and sets them back to
 * null on unbind. Each lookup needs the view to exist under its id with the given class, or it
 * throws. The string argument names the field in that error. unbind may run only once; a second
 * call throws.
 */
package com.dralezo.digisalon.ui.faqs;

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

/**
 * Binds FaqActivity's toolbar, list, swipe layout and empty state. There are no click handlers,
 * so unbind only clears fields.
 */
public class FaqActivity_ViewBinding implements Unbinder {
  private FaqActivity target;

  @UiThread
  public FaqActivity_ViewBinding(FaqActivity target) {
    // Searches the decor view, so views anywhere in the activity's window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaqActivity_ViewBinding(FaqActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerViewFaq = Utils.findRequiredViewAsType(source, R.id.rv_faq, "field 'recyclerViewFaq'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.constraintLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'constraintLayoutEmpty'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaqActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any later unbind fail at the check above.
    this.target = null;

    // After unbind these fields are null, so FaqActivity code that runs later must not touch the
    // views.
    target.toolbar = null;
    target.recyclerViewFaq = null;
    target.swipeRefreshLayout = null;
    target.constraintLayoutEmpty = null;
  }
}
