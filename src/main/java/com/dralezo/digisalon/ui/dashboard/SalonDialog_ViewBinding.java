/*
 * Binds a SalonDialog to its views. The constructor finds the two text views and the message field
 * by id and assigns them to the dialog's fields. It also wires the close icon and the submit
 * button to the dialog's onClickClose and onClickSubmit. unbind reverses all of this once,
 * clearing the fields and detaching both listeners.
 */
package com.dralezo.digisalon.ui.dashboard;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class SalonDialog_ViewBinding implements Unbinder {
  private SalonDialog target;

  /**
   * Kept so unbind can remove the close icon's click listener.
   */
  private View view2131362314;

  /**
   * Kept so unbind can remove the submit button's click listener.
   */
  private View view2131361935;

  public SalonDialog_ViewBinding(final SalonDialog target, View source) {
    this.target = target;

    View view;
    target.textViewSalonName = Utils.findRequiredViewAsType(source, R.id.tv_dialog_salon_name, "field 'textViewSalonName'", TextView.class);
    target.textViewSalonType = Utils.findRequiredViewAsType(source, R.id.tv_dialog_salon_type, "field 'textViewSalonType'", TextView.class);
    target.editTextMessage = Utils.findRequiredViewAsType(source, R.id.edt_dialog_message, "field 'editTextMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'onClickClose'");
    view2131362314 = view;
    // The debouncing listener drops extra taps that arrive in quick succession, so a rapid double
    // tap does not run the dialog's handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_submit, "method 'onClickSubmit'");
    view2131361935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    SalonDialog target = this.target;
    // The stored target is cleared before anything else, so a second unbind call always fails this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewSalonName = null;
    target.textViewSalonType = null;
    target.editTextMessage = null;

    view2131362314.setOnClickListener(null);
    view2131362314 = null;
    view2131361935.setOnClickListener(null);
    view2131361935 = null;
  }
}
