/*
 * Binds the four views SmsHistoryActivity uses to its fields and clears them again. The
 * one-argument constructor searches the activity window's decor view, and the two-argument one
 * takes any root view. Each id is looked up and cast to the field's type, failing if a view is
 * missing or has another type. unbind nulls the fields and may run only once.
 */
package com.dralezo.digisalon.ui.message;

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

public class SmsHistoryActivity_ViewBinding implements Unbinder {
  private SmsHistoryActivity target;

  @UiThread
  public SmsHistoryActivity_ViewBinding(SmsHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmsHistoryActivity_ViewBinding(SmsHistoryActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerViewSmsHistory = Utils.findRequiredViewAsType(source, R.id.rv_sms_history, "field 'recyclerViewSmsHistory'", RecyclerView.class);
    target.constraintLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'constraintLayoutEmpty'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsHistoryActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.swipeRefreshLayout = null;
    target.recyclerViewSmsHistory = null;
    target.constraintLayoutEmpty = null;
  }
}
