/*
 * Connects AddServiceActivity's annotated fields to views from its layout and attaches its two
 * click handlers, then undoes all of it on unbind. The constructor looks up each id in the given
 * root view and assigns the result to the matching field; each lookup is marked required and names
 * the field or method it serves. The two clickable views are kept in fields so unbind can detach
 * their listeners. unbind may run only once, because it clears target and then throws on a second
 * call.
 */
package com.dralezo.digisalon.ui.services;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class AddServiceActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private AddServiceActivity target;

  /**
   * The icon row bound to onChangeIcon, kept so unbind can remove its listener.
   */
  private View view7f0a0290;

  /**
   * The save button bound to onSaveService, kept so unbind can remove its listener.
   */
  private View view7f0a009b;

  public AddServiceActivity_ViewBinding(AddServiceActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public AddServiceActivity_ViewBinding(final AddServiceActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.spinnerCategory = Utils.findRequiredViewAsType(source, R.id.spinner_category, "field 'spinnerCategory'", Spinner.class);
    target.spinnerDuration = Utils.findRequiredViewAsType(source, R.id.spinner_duration, "field 'spinnerDuration'", Spinner.class);
    target.textViewIconText = Utils.findRequiredViewAsType(source, R.id.tv_change_icon, "field 'textViewIconText'", TextView.class);
    target.textViewToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'textViewToolbar'", TextView.class);
    target.textViewServiceDuration = Utils.findRequiredViewAsType(source, R.id.tv_service_duration, "field 'textViewServiceDuration'", TextView.class);
    target.textViewCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'textViewCurrency'", TextView.class);
    target.editTextTitle = Utils.findRequiredViewAsType(source, R.id.edt_title_service, "field 'editTextTitle'", EditText.class);
    target.editTextPrice = Utils.findRequiredViewAsType(source, R.id.edt_service_price, "field 'editTextPrice'", EditText.class);
    target.editTextDescription = Utils.findRequiredViewAsType(source, R.id.edt_service_description, "field 'editTextDescription'", EditText.class);
    target.editTextDays = Utils.findRequiredViewAsType(source, R.id.edt_service_days, "field 'editTextDays'", EditText.class);
    target.imageViewIcon = Utils.findRequiredViewAsType(source, R.id.iv_service, "field 'imageViewIcon'", ImageView.class);
    target.radioGroupAppoint = Utils.findRequiredViewAsType(source, R.id.rg_service_appointment, "field 'radioGroupAppoint'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_staffs, "field 'recyclerView'", RecyclerView.class);
    target.constraintLayoutDelivery = Utils.findRequiredViewAsType(source, R.id.const_delivery, "field 'constraintLayoutDelivery'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_service_icon, "method 'onChangeIcon'");
    view7f0a0290 = view;
    // A debouncing listener, so rapid repeated taps on the icon row do not each open a dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_service, "method 'onSaveService'");
    view7f0a009b = view;
    // The save button is debounced the same way, so a quick double tap does not send two save
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveService();
      }
    });
  }

  @Override
  public void unbind() {
    AddServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.spinnerCategory = null;
    target.spinnerDuration = null;
    target.textViewIconText = null;
    target.textViewToolbar = null;
    target.textViewServiceDuration = null;
    target.textViewCurrency = null;
    target.editTextTitle = null;
    target.editTextPrice = null;
    target.editTextDescription = null;
    target.editTextDays = null;
    target.imageViewIcon = null;
    target.radioGroupAppoint = null;
    target.recyclerView = null;
    target.constraintLayoutDelivery = null;

    view7f0a0290.setOnClickListener(null);
    view7f0a0290 = null;
    view7f0a009b.setOnClickListener(null);
    view7f0a009b = null;
  }
}
