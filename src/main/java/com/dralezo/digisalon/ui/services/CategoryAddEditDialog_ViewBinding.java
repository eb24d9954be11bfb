/*
 * Connects CategoryAddEditDialog's annotated fields to views found by id in the given view tree,
 * and routes clicks on four views to the dialog's handler methods. The constructor assigns every
 * field and throws if a required view is missing or has the wrong type. It also keeps each clicked
 * view, so unbind can detach its listener later. unbind clears the dialog's view fields and those
 * listeners, and it may run only once.
 */
package com.dralezo.digisalon.ui.services;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class CategoryAddEditDialog_ViewBinding implements Unbinder {
  private CategoryAddEditDialog target;

  /**
   * These four fields hold the clicked views in order: the save button, the back icon, the
   * change-icon row and the close icon.
   */
  private View view7f08009e;

  private View view7f0800a3;

  private View view7f0800ae;

  private View view7f080080;

  @UiThread
  public CategoryAddEditDialog_ViewBinding(final CategoryAddEditDialog target, View source) {
    this.target = target;

    View view;
    target.editTextTitle = Utils.findRequiredViewAsType(source, R.id.edt_title_category, "field 'editTextTitle'", EditText.class);
    target.textViewIconText = Utils.findRequiredViewAsType(source, R.id.tv_change_icon, "field 'textViewIconText'", TextView.class);
    target.textViewHeading = Utils.findRequiredViewAsType(source, R.id.tv_dialog_heading, "field 'textViewHeading'", TextView.class);
    // The save button is both a bound field and a click source, so it is found once and then cast
    // to Button.
    view = Utils.findRequiredView(source, R.id.btn_save_category, "field 'buttonSave' and method 'onSaveCategory'");
    target.buttonSave = Utils.castView(view, R.id.btn_save_category, "field 'buttonSave'", Button.class);
    view7f08009e = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does
    // not run onSaveCategory twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveCategory();
      }
    });
    target.editTextDescription = Utils.findRequiredViewAsType(source, R.id.edt_description, "field 'editTextDescription'", EditText.class);
    target.imageViewIcon = Utils.findRequiredViewAsType(source, R.id.iv_category, "field 'imageViewIcon'", ImageView.class);
    target.constraintLayoutService = Utils.findRequiredViewAsType(source, R.id.const_service, "field 'constraintLayoutService'", ConstraintLayout.class);
    target.constraintLayoutIcons = Utils.findRequiredViewAsType(source, R.id.const_icons, "field 'constraintLayoutIcons'", ConstraintLayout.class);
    target.recyclerViewIcons = Utils.findRequiredViewAsType(source, R.id.rv_service_icons, "field 'recyclerViewIcons'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_icon, "method 'onBackIcon'");
    view7f0800a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_icon, "method 'onChangeIcon'");
    view7f0800ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeIcon();
      }
    });
    // The close icon calls onClickClose, the same method that onSaveCategory calls at its end.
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
    CategoryAddEditDialog target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextTitle = null;
    target.textViewIconText = null;
    target.textViewHeading = null;
    target.buttonSave = null;
    target.editTextDescription = null;
    target.imageViewIcon = null;
    target.constraintLayoutService = null;
    target.constraintLayoutIcons = null;
    target.recyclerViewIcons = null;

    // Removing the listeners stops these views from keeping a reference to the dialog after
    // unbinding.
    view7f08009e.setOnClickListener(null);
    view7f08009e = null;
    view7f0800a3.setOnClickListener(null);
    view7f0800a3 = null;
    view7f0800ae.setOnClickListener(null);
    view7f0800ae = null;
    view7f080080.setOnClickListener(null);
    view7f080080 = null;
  }
}
