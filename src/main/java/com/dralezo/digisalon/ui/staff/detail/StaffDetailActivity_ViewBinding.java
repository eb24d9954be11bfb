/*
 * Binds the staff detail screen. It looks up the views by id in a root view and stores five of
 * them in the StaffDetailActivity's fields. Clicks on the photo image and the upload text go to
 * onClickPhoto, and clicks on the update button go to onClickUpdate. unbind clears those fields
 * and detaches all three listeners, and it may be called only once per binding.
 */
package com.dralezo.digisalon.ui.staff.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class StaffDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  private StaffDetailActivity target;

  private View imageViewPhoto;

  private View textViewPhoto;

  /**
   * The update button is kept only so its listener can be detached, since the activity has no
   * field for it.
   */
  private View buttonUpdateStaff;

  @UiThread
  public StaffDetailActivity_ViewBinding(StaffDetailActivity target) {
    // Searches the whole window, so all ids must be present in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaffDetailActivity_ViewBinding(final StaffDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerViewStaffDetail = Utils.findRequiredViewAsType(source, R.id.rv_staff_detail, "field 'recyclerViewStaffDetail'", RecyclerView.class);
    target.editTextName = Utils.findRequiredViewAsType(source, R.id.ed_staff_detail_name, "field 'editTextName'", EditText.class);
    // Throws an exception naming the field and method if the id is missing, instead of leaving the
    // field null.
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'imageView' and method 'onClickPhoto'");
    target.imageView = Utils.castView(view, R.id.iv_photo, "field 'imageView'", ImageView.class);
    imageViewPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoto();
      }
    });
    target.recyclerViewStaffPermission = Utils.findRequiredViewAsType(source, R.id.rv_staff_detail_permission, "field 'recyclerViewStaffPermission'", RecyclerView.class);
    // The upload text is looked up only so it can receive the click; no field holds it.
    view = Utils.findRequiredView(source, R.id.tv_photo, "method 'onClickPhoto'");
    textViewPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_staff_detail, "method 'onClickUpdate'");
    buttonUpdateStaff = view;
    // Debouncing drops clicks that follow an accepted one within the same frame, so two taps in
    // one frame start a single update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpdate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else so that a repeated call reaches the exception
    // above.
    this.target = null;

    target.toolbar = null;
    target.recyclerViewStaffDetail = null;
    target.editTextName = null;
    target.imageView = null;
    target.recyclerViewStaffPermission = null;

    // Removing the listeners releases their hold on the activity.
    imageViewPhoto.setOnClickListener(null);
    imageViewPhoto = null;
    textViewPhoto.setOnClickListener(null);
    textViewPhoto = null;
    buttonUpdateStaff.setOnClickListener(null);
    buttonUpdateStaff = null;
  }
}
