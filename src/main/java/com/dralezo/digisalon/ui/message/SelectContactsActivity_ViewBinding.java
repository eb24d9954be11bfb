/*
 * Connects SelectContactsActivity to its layout: the constructor looks up each required view by id
 * and stores it in the activity's matching field. It also attaches a debouncing click listener to
 * the confirm button that calls onSelectionConfirm. unbind reverses all of this and may run only
 * once per binding.
 */
package com.dralezo.digisalon.ui.message;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class SelectContactsActivity_ViewBinding implements Unbinder {
  private SelectContactsActivity target;

  /**
   * Kept so unbind can detach the click listener from the confirm button.
   */
  private View view7f0a008c;

  @UiThread
  public SelectContactsActivity_ViewBinding(SelectContactsActivity target) {
    // Uses the window's decor view as the root in which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectContactsActivity_ViewBinding(final SelectContactsActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerViewPhone = Utils.findRequiredViewAsType(source, R.id.rv_phonebook, "field 'recyclerViewPhone'", RecyclerView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'relativeLayout'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.constraintLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'constraintLayoutEmpty'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onSelectionConfirm'");
    view7f0a008c = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one quick double tap does not start
    // the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectionConfirm();
      }
    });
  }

  /**
   * Nulls the activity's view fields and removes the listener so the views are not reached after
   * teardown. A second call finds target already null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelectContactsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerViewPhone = null;
    target.relativeLayout = null;
    target.swipeRefreshLayout = null;
    target.constraintLayoutEmpty = null;

    view7f0a008c.setOnClickListener(null);
    view7f0a008c = null;
  }
}
