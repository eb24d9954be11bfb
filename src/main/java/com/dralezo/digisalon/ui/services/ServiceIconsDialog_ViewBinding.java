/*
 * Connects ServiceIconsDialog's recyclerViewIcons to the rv_service_icons view and sends clicks on
 * iv_close_dialog to onClickClose. It keeps that view so unbind can remove the listener.
 */
package com.dralezo.digisalon.ui.services;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class ServiceIconsDialog_ViewBinding implements Unbinder {
  private ServiceIconsDialog target;

  private View view7f080080;

  @UiThread
  public ServiceIconsDialog_ViewBinding(final ServiceIconsDialog target, View source) {
    this.target = target;

    View view;
    target.recyclerViewIcons = Utils.findRequiredViewAsType(source, R.id.rv_service_icons, "field 'recyclerViewIcons'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'onClickClose'");
    view7f080080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceIconsDialog target = this.target;
    // The first unbind sets target to null, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewIcons = null;

    view7f080080.setOnClickListener(null);
    view7f080080 = null;
  }
}
