/*
 * Connects ProfileContactDialog to its views. It finds the message EditText and puts click
 * listeners on the close icon and the send button that call onClickClose and doNextClick. unbind
 * removes those listeners and clears the references.
 */
package com.dralezo.digisalon.ui.dashboard.profile;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class ProfileContactDialog_ViewBinding implements Unbinder {
  private ProfileContactDialog target;

  private View ivCloseDialog;

  private View btnUpdateContactusDialog;

  public ProfileContactDialog_ViewBinding(final ProfileContactDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups throw an exception naming the field or method when the id is missing or the
    // view has the wrong type.
    target.etContactUs = Utils.findRequiredViewAsType(source, R.id.et_contact_us, "field 'etContactUs'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'onClickClose'");
    ivCloseDialog = view;
    // The debouncing listener ignores extra taps that come in quick succession, so a double tap
    // does not close or send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_contactus_dialog, "method 'doNextClick'");
    btnUpdateContactusDialog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileContactDialog target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContactUs = null;

    // Removing the listeners stops the views from calling back into the dialog after unbinding.
    ivCloseDialog.setOnClickListener(null);
    ivCloseDialog = null;
    btnUpdateContactusDialog.setOnClickListener(null);
    btnUpdateContactusDialog = null;
  }
}
