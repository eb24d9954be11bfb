/*
 * Connects a CustomFrameActivity's layout to its fields and click handlers, and later disconnects
 * them. The constructor looks up each required view under a root view, assigns it to the
 * activity's field, and attaches debounced click listeners that call the activity's handlers. The
 * views that carry listeners are kept in fields so that unbind can detach those listeners and
 * release every reference. The layout must already be in place before construction, and unbind may
 * be called only once.
 */
package com.dralezo.digisalon.ui.frame;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.CustomUCropView;

public class CustomFrameActivity_ViewBinding implements Unbinder {
  private CustomFrameActivity target;

  /**
   * Each of these four fields keeps a view that has a click listener, only so that unbind can
   * remove that listener.
   */
  private View view7f0a01fa;

  private View view7f0a0098;

  private View view7f0a0279;

  private View view7f0a028f;

  public CustomFrameActivity_ViewBinding(CustomFrameActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole activity window;
    // the content view must already be set or required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public CustomFrameActivity_ViewBinding(final CustomFrameActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.uCropView = Utils.findRequiredViewAsType(source, R.id.custom_crop_view, "field 'uCropView'", CustomUCropView.class);
    target.imageViewFrame = Utils.findRequiredViewAsType(source, R.id.iv_frame, "field 'imageViewFrame'", ImageView.class);
    // This view is both a field and a click target, so it is found untyped first and then cast,
    // letting the same reference receive the listener.
    view = Utils.findRequiredView(source, R.id.iv_add_image, "field 'imageViewAddImage' and method 'onClickAddImage'");
    target.imageViewAddImage = Utils.castView(view, R.id.iv_add_image, "field 'imageViewAddImage'", ImageView.class);
    view7f0a01fa = view;
    // Debouncing ignores a click that arrives before the previous one's reset has run, so a quick
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAddImage();
      }
    });
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.constt, "field 'frameLayout'", ConstraintLayout.class);
    target.blockingView = Utils.findRequiredView(source, R.id.v_blocking, "field 'blockingView'");
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_adjust_, "field 'linearLayout'", LinearLayout.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.const_buttons, "field 'constraintLayout'", ConstraintLayout.class);
    // The save button gets a click handler but is not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSave'");
    view7f0a0098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_image, "method 'onChangeImage'");
    view7f0a0279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChangeImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_save_frame, "method 'onSaveFrame'");
    view7f0a028f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveFrame();
      }
    });
  }

  @Override
  public void unbind() {
    CustomFrameActivity target = this.target;
    // Clearing target marks the binding as released, so a second unbind reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.uCropView = null;
    target.imageViewFrame = null;
    target.imageViewAddImage = null;
    target.frameLayout = null;
    target.blockingView = null;
    target.linearLayout = null;
    target.constraintLayout = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // activity reachable.
    view7f0a01fa.setOnClickListener(null);
    view7f0a01fa = null;
    view7f0a0098.setOnClickListener(null);
    view7f0a0098 = null;
    view7f0a0279.setOnClickListener(null);
    view7f0a0279 = null;
    view7f0a028f.setOnClickListener(null);
    view7f0a028f = null;
  }
}
