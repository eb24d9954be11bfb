/*
 * Connects ServicesUpdateActivity's toolbar, title text, services list and swipe layout fields to
 * views by id. It also routes clicks on the add-service row to onAddService, and on unbind it
 * clears the fields and removes that click listener.
 */
package com.dralezo.digisalon.ui.services;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class ServicesUpdateActivity_ViewBinding implements Unbinder {
  private ServicesUpdateActivity target;

  /**
   * Kept so that unbind can detach the click listener it set on this view.
   */
  private View llAddServiceView;

  public ServicesUpdateActivity_ViewBinding(ServicesUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServicesUpdateActivity_ViewBinding(final ServicesUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textViewToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'textViewToolbarTitle'", TextView.class);
    target.recyclerViewServices = Utils.findRequiredViewAsType(source, R.id.rv_services, "field 'recyclerViewServices'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_add_service, "method 'onAddService'");
    llAddServiceView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap starts AddServiceActivity
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddService();
      }
    });
  }

  @Override
  public void unbind() {
    ServicesUpdateActivity target = this.target;
    // Throws on a second unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.textViewToolbarTitle = null;
    target.recyclerViewServices = null;
    target.swipeRefreshLayout = null;

    // Removing the listener drops the row's reference to the listener that calls back into the
    // activity.
    llAddServiceView.setOnClickListener(null);
    llAddServiceView = null;
  }
}
