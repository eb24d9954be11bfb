/*
 * Connects ServiceUpdateDialog to its inflated layout. The constructor fills the dialog's eight
 * view fields by id and type, then attaches click handlers that call onSaveService, onBackIcon,
 * onChangeIcon and onClickClose. Each clickable view is kept in a field of its own so unbind can
 * later detach its listener. unbind can run only once; it nulls the dialog's view fields along
 * with the stored views.
 */
package com.dralezo.digisalon.ui.services;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class ServiceUpdateDialog_ViewBinding implements Unbinder {
  private ServiceUpdateDialog target;

  private View view7f0900c3;

  private View view7f090138;

  private View view7f0901c3;

  private View view7f0900d1;

  /**
   * Each lookup fails when its id is missing or the view has a different type, so the layout has
   * to supply all eight fields and four controls with matching types.
   */
  public ServiceUpdateDialog_ViewBinding(final ServiceUpdateDialog target, View source) {
    this.target = target;

    View view;
    target.editTextTitle = Utils.findRequiredViewAsType(source, R.id.edt_title_service, "field 'editTextTitle'", EditText.class);
    target.editTextPrice = Utils.findRequiredViewAsType(source, R.id.edt_service_price, "field 'editTextPrice'", EditText.class);
    target.editTextDays = Utils.findRequiredViewAsType(source, R.id.edt_service_days, "field 'editTextDays'", EditText.class);
    target.imageViewIcon = Utils.findRequiredViewAsType(source, R.id.iv_itemview_services, "field 'imageViewIcon'", ImageView.class);
    target.constraintLayoutService = Utils.findRequiredViewAsType(source, R.id.const_service, "field 'constraintLayoutService'", ConstraintLayout.class);
    target.constraintLayoutIcons = Utils.findRequiredViewAsType(source, R.id.const_icons, "field 'constraintLayoutIcons'", ConstraintLayout.class);
    target.recyclerViewIcons = Utils.findRequiredViewAsType(source, R.id.rv_service_icons, "field 'recyclerViewIcons'", RecyclerView.class);
    target.textViewCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'textViewCurrency'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save_service, "method 'onSaveService'");
    view7f0900c3 = view;
    // Clicks go through DebouncingOnClickListener, which drops a click arriving while another is
    // being handled, so a fast double tap on save does not call onSaveService twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveService();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_icon, "method 'onBackIcon'");
    view7f090138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_icon, "method 'onChangeIcon'");
    view7f0901c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeIcon();
      }
    });
    // Wires the same close handler that onSaveService calls after a valid save.
    view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'onClickClose'");
    view7f0900d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    ServiceUpdateDialog target = this.target;
    // Checking and clearing target first makes a repeated call throw instead of clearing the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the dialog's view fields are null, so any later use of them fails fast instead
    // of reaching views from a layout that is no longer bound.
    target.editTextTitle = null;
    target.editTextPrice = null;
    target.editTextDays = null;
    target.imageViewIcon = null;
    target.constraintLayoutService = null;
    target.constraintLayoutIcons = null;
    target.recyclerViewIcons = null;
    target.textViewCurrency = null;

    // Clearing the listeners stops these views from holding a reference to the dialog.
    view7f0900c3.setOnClickListener(null);
    view7f0900c3 = null;
    view7f090138.setOnClickListener(null);
    view7f090138 = null;
    view7f0901c3.setOnClickListener(null);
    view7f0901c3 = null;
    view7f0900d1.setOnClickListener(null);
    view7f0900d1 = null;
  }
}
