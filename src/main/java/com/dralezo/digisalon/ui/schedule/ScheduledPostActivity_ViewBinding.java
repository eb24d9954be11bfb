/*
 * Binds a ScheduledPostActivity to its layout. The constructor looks up six required views and
 * stores them in the activity's fields, then attaches click listeners: three views route to
 * onClickSelectAll and three to onClickDelete. Each clickable view is also kept in a field of its
 * own so that unbind can detach its listener. unbind clears the activity's fields and the
 * listeners, and it works only once; a second call throws.
 */
package com.dralezo.digisalon.ui.schedule;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class ScheduledPostActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private ScheduledPostActivity target;

  /**
   * Kept only so that unbind can remove this view's listener; each of the six view fields holds
   * one clickable view.
   */
  private View view7f0a0240;

  private View view7f0a0115;

  private View view7f0a0114;

  private View view7f0a04ab;

  private View view7f0a0214;

  private View view7f0a043c;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public ScheduledPostActivity_ViewBinding(ScheduledPostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScheduledPostActivity_ViewBinding(final ScheduledPostActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: if the id is absent from source or the view has another type, the
    // constructor throws instead of leaving a null field, and the quoted text names the field in
    // that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_schedule_post, "field 'recyclerView'", RecyclerView.class);
    target.constraintLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'constraintLayoutEmpty'", ConstraintLayout.class);
    target.constraintLayoutMulti = Utils.findRequiredViewAsType(source, R.id.const_multi_selection, "field 'constraintLayoutMulti'", ConstraintLayout.class);
    target.textViewToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'textViewToolbar'", TextView.class);
    // An icon, a label and a container all trigger select-all, so a tap anywhere on the control
    // has the same effect.
    view = Utils.findRequiredView(source, R.id.iv_select_all, "method 'onClickSelectAll'");
    view7f0a0240 = view;
    // The debouncing listener ignores a repeat click that comes in quick succession, so a fast
    // double tap calls onClickSelectAll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_all, "method 'onClickSelectAll'");
    view7f0a04ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_select, "method 'onClickSelectAll'");
    view7f0a0115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectAll();
      }
    });
    // The delete control uses the same pattern: an icon, a label and a container each call
    // onClickDelete.
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClickDelete'");
    view7f0a0214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClickDelete'");
    view7f0a043c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_delete, "method 'onClickDelete'");
    view7f0a0114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDelete();
      }
    });
  }

  @Override
  public void unbind() {
    ScheduledPostActivity target = this.target;
    // Reading and clearing target first makes a second unbind fail here, before it reaches any
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.constraintLayoutEmpty = null;
    target.constraintLayoutMulti = null;
    target.textViewToolbar = null;

    // Removing the listeners drops the references that the views hold to the activity through the
    // anonymous listener classes.
    view7f0a0240.setOnClickListener(null);
    view7f0a0240 = null;
    view7f0a04ab.setOnClickListener(null);
    view7f0a04ab = null;
    view7f0a0115.setOnClickListener(null);
    view7f0a0115 = null;
    view7f0a0214.setOnClickListener(null);
    view7f0a0214 = null;
    view7f0a043c.setOnClickListener(null);
    view7f0a043c = null;
    view7f0a0114.setOnClickListener(null);
    view7f0a0114 = null;
  }
}
