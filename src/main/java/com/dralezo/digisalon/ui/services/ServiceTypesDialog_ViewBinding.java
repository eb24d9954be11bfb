/*
 * Connects ServiceTypesDialog to its inflated layout. The constructor finds the RecyclerView and
 * the close and update controls in the source view, stores the RecyclerView in the dialog's field
 * and routes clicks to onClickClose and onUpdate. unbind undoes this once, clearing the dialog's
 * field and both click listeners.
 */
package com.dralezo.digisalon.ui.services;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class ServiceTypesDialog_ViewBinding implements Unbinder {
  private ServiceTypesDialog target;

  private View view7f0900d1;

  private View view7f090212;

  /**
   * The required-view lookups fail when an id is missing from the layout, so the dialog layout has
   * to contain all three ids.
   */
  public ServiceTypesDialog_ViewBinding(final ServiceTypesDialog target, View source) {
    this.target = target;

    View view;
    target.recyclerViewServiceType = Utils.findRequiredViewAsType(source, R.id.rv_service_type, "field 'recyclerViewServiceType'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'onClickClose'");
    view7f0900d1 = view;
    // DebouncingOnClickListener ignores clicks that follow one still being handled, so a quick
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_dialog, "method 'onUpdate'");
    view7f090212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdate();
      }
    });
  }

  @Override
  public void unbind() {
    ServiceTypesDialog target = this.target;
    // A second call throws because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewServiceType = null;

    // Removing the listeners drops the reference to the dialog that they hold through target.
    view7f0900d1.setOnClickListener(null);
    view7f0900d1 = null;
    view7f090212.setOnClickListener(null);
    view7f090212 = null;
  }
}
