/*
 * Connects StaffActivity to its layout. The constructor looks up the toolbar, refresh layout, list
 * and empty view by id and assigns them to the activity's fields, each lookup requiring the view
 * to exist with the expected type. unbind nulls those four fields and refuses to run twice.
 */
package com.dralezo.digisalon.ui.staff;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class StaffActivity_ViewBinding implements Unbinder {
  private StaffActivity target;

  public StaffActivity_ViewBinding(StaffActivity target) {
    // Binds against the window's decor view, so the views can be anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public StaffActivity_ViewBinding(StaffActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerViewStaff = Utils.findRequiredViewAsType(source, R.id.rv_staff, "field 'recyclerViewStaff'", RecyclerView.class);
    target.constraintLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'constraintLayoutEmpty'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    StaffActivity target = this.target;
    // Clearing target first makes any later unbind on the same binding throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.swipeRefreshLayout = null;
    target.recyclerViewStaff = null;
    target.constraintLayoutEmpty = null;
  }
}
