/*
 * Looks up the add-staff screen's views by id in a root view, stores them in the
 * AddStaffActivity's fields, and routes clicks on both the photo image and the upload text to its
 * onClickPhoto method. The constructor does all of the binding at once. unbind reverses it by
 * clearing the activity's fields and detaching both listeners, and it may run only once per
 * binding.
 */
package com.dralezo.digisalon.ui.staff.add;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class AddStaffActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AddStaffActivity target;

  /**
   * Views that received click listeners are kept here so unbind can detach them later.
   */
  private View imageViewPhoto;

  private View textViewPhoto;

  @UiThread
  public AddStaffActivity_ViewBinding(AddStaffActivity target) {
    // Uses the window's decor view as the search root, so every id must appear somewhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddStaffActivity_ViewBinding(final AddStaffActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field and method if the layout lacks this id, rather than
    // leaving the field null.
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'imageView' and method 'onClickPhoto'");
    target.imageView = Utils.castView(view, R.id.iv_photo, "field 'imageView'", ImageView.class);
    imageViewPhoto = view;
    // The debouncing listener drops clicks that follow an accepted one within the same frame, so a
    // fast double tap calls onClickPhoto once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoto();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerViewAddStaff = Utils.findRequiredViewAsType(source, R.id.rv_add_staff, "field 'recyclerViewAddStaff'", RecyclerView.class);
    target.recyclerViewAddStaffPermission = Utils.findRequiredViewAsType(source, R.id.rv_add_staff_permission, "field 'recyclerViewAddStaffPermission'", RecyclerView.class);
    target.editTextMobile = Utils.findRequiredViewAsType(source, R.id.et_add_staff_mobile, "field 'editTextMobile'", EditText.class);
    target.editTextName = Utils.findRequiredViewAsType(source, R.id.et_add_staff_name, "field 'editTextName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_photo, "field 'textViewUpload' and method 'onClickPhoto'");
    target.textViewUpload = Utils.castView(view, R.id.tv_photo, "field 'textViewUpload'", TextView.class);
    textViewPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddStaffActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that a repeated call reaches the exception above.
    this.target = null;

    target.imageView = null;
    target.toolbar = null;
    target.recyclerViewAddStaff = null;
    target.recyclerViewAddStaffPermission = null;
    target.editTextMobile = null;
    target.editTextName = null;
    target.textViewUpload = null;

    // Detaching the listeners drops their references to the activity.
    imageViewPhoto.setOnClickListener(null);
    imageViewPhoto = null;
    textViewPhoto.setOnClickListener(null);
    textViewPhoto = null;
  }
}
