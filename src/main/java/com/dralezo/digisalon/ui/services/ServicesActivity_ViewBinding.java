/*
 * Connects ServicesActivity's annotated view fields and click handlers to views looked up under a
 * root view, which defaults to the window's decor view. The next button and both change-type views
 * get click listeners. unbind undoes all of it and can run only once.
 */
package com.dralezo.digisalon.ui.services;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.StatusBarView;

public class ServicesActivity_ViewBinding implements Unbinder {
  private ServicesActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View view846;

  private View view847;

  private View view7e1;

  public ServicesActivity_ViewBinding(ServicesActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ServicesActivity_ViewBinding(final ServicesActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_services, "field 'textViewTitle'", TextView.class);
    target.imageViewMain = Utils.findRequiredViewAsType(source, R.id.iv_main_services, "field 'imageViewMain'", ImageView.class);
    target.recyclerViewServices = Utils.findRequiredViewAsType(source, R.id.rv_services, "field 'recyclerViewServices'", RecyclerView.class);
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.statusbar, "field 'statusBarView'", StatusBarView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.relativeLayoutServiceType = Utils.findRequiredViewAsType(source, R.id.rl_service_type, "field 'relativeLayoutServiceType'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_next_services, "method 'onClickFinish'");
    view846 = view;
    // The debouncing listener ignores a click that comes in quick succession after another, so a
    // fast double tap on next submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFinish();
      }
    });
    // tv_change_services and ll_change_type both call onClickChangeType.
    view = Utils.findRequiredView(source, R.id.tv_change_services, "method 'onClickChangeType'");
    view847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickChangeType();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_type, "method 'onClickChangeType'");
    view7e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickChangeType();
      }
    });
  }

  @Override
  public void unbind() {
    ServicesActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields and removing the listeners drops the references between the
    // activity and its views.
    target.toolbar = null;
    target.textViewTitle = null;
    target.imageViewMain = null;
    target.recyclerViewServices = null;
    target.statusBarView = null;
    target.swipeRefreshLayout = null;
    target.relativeLayoutServiceType = null;

    view846.setOnClickListener(null);
    view846 = null;
    view847.setOnClickListener(null);
    view847 = null;
    view7e1.setOnClickListener(null);
    view7e1 = null;
  }
}
