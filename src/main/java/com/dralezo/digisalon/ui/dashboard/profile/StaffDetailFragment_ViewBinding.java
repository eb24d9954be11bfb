/*
 * Connects StaffDetailFragment's fields to views in its layout through ButterKnife, and wires the
 * photo image and photo label so that tapping either calls onClickPhoto. The clicked views are
 * kept so that unbind can detach their listeners after clearing the fragment's view fields.
 */
package com.dralezo.digisalon.ui.dashboard.profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class StaffDetailFragment_ViewBinding implements Unbinder {
  private StaffDetailFragment target;

  /**
   * Held only so that unbind can remove the click listeners set on these two views.
   */
  private View ivPhotoClickListenerView;

  private View tvPhotoClickListenerView;

  public StaffDetailFragment_ViewBinding(final StaffDetailFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editTextName = Utils.findRequiredViewAsType(source, R.id.ed_staff_detail_name, "field 'editTextName'", EditText.class);
    View view;
    // One lookup serves both the imageView field and its click handler. The description names
    // both, for the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'imageView' and method 'onClickPhoto'");
    target.imageView = Utils.castView(view, R.id.iv_photo, "field 'imageView'", ImageView.class);
    ivPhotoClickListenerView = view;
    // DebouncingOnClickListener ignores taps that follow too quickly, so a rapid double tap calls
    // onClickPhoto once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickPhoto();
      }
    });
    target.button = Utils.findRequiredViewAsType(source, R.id.btn_update_staff_detail, "field 'button'", Button.class);
    target.recyclerViewStaffDetail = Utils.findRequiredViewAsType(source, R.id.rv_staff_detail, "field 'recyclerViewStaffDetail'", RecyclerView.class);
    target.recyclerViewStaffPermission = Utils.findRequiredViewAsType(source, R.id.rv_staff_detail_permission, "field 'recyclerViewStaffPermission'", RecyclerView.class);
    // tv_photo has no field; it is looked up only for its click handler, which also calls
    // onClickPhoto.
    view = Utils.findRequiredView(source, R.id.tv_photo, "method 'onClickPhoto'");
    tvPhotoClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickPhoto();
      }
    });
  }

  @Override
  public void unbind() {
    StaffDetailFragment target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.editTextName = null;
    target.imageView = null;
    target.button = null;
    target.recyclerViewStaffDetail = null;
    target.recyclerViewStaffPermission = null;

    // The listeners are removed so the views no longer call back into the fragment after unbind.
    ivPhotoClickListenerView.setOnClickListener(null);
    ivPhotoClickListenerView = null;
    tvPhotoClickListenerView.setOnClickListener(null);
    tvPhotoClickListenerView = null;
  }
}
