/*
 * Binds AutoPostActivity's views to its fields and routes clicks on the time field, the Facebook
 * connect area and the save button to onClickTime, onFacebookConnect and onClickSave. unbind
 * clears the fields and detaches the three listeners, and may run only once.
 */
package com.dralezo.digisalon.ui.autopost;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class AutoPostActivity_ViewBinding implements Unbinder {
  private AutoPostActivity target;

  /**
   * Views holding click listeners, kept so unbind can detach them.
   */
  private View editTextClickView;

  private View facebookConnectView;

  private View saveAutoPostView;

  public AutoPostActivity_ViewBinding(AutoPostActivity target) {
    // Uses the window's decor view, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AutoPostActivity_ViewBinding(final AutoPostActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, so a layout change
    // shows up at bind time instead of as a later null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_facebook_text, "field 'textView'", TextView.class);
    target.tvAutoMsg = Utils.findRequiredViewAsType(source, R.id.tv_auto_msg, "field 'tvAutoMsg'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner_auto_post, "field 'spinner'", Spinner.class);
    target.constraintLayoutFacebook = Utils.findRequiredViewAsType(source, R.id.const_facebook_connect, "field 'constraintLayoutFacebook'", ConstraintLayout.class);
    target.constraintLayoutAutoPost = Utils.findRequiredViewAsType(source, R.id.const_auto_post, "field 'constraintLayoutAutoPost'", ConstraintLayout.class);
    // The time field is looked up once and used both as the editText field and as the click
    // source; castView checks its type.
    view = Utils.findRequiredView(source, R.id.edt_auto_post, "field 'editText' and method 'onClickTime'");
    target.editText = Utils.castView(view, R.id.edt_auto_post, "field 'editText'", EditText.class);
    editTextClickView = view;
    // Debouncing drops taps that follow too closely, so one tap opens a single time picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTime();
      }
    });
    target.autoSwitch = Utils.findRequiredViewAsType(source, R.id.switch_auto_post, "field 'autoSwitch'", Switch.class);
    target.rvAutopostDays = Utils.findRequiredViewAsType(source, R.id.rv_autopost_days, "field 'rvAutopostDays'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.const_facebook, "method 'onFacebookConnect'");
    facebookConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookConnect();
      }
    });
    // A double tap on save is filtered the same way, which keeps it from sending the batch twice.
    view = Utils.findRequiredView(source, R.id.btn_save_auto_post, "method 'onClickSave'");
    saveAutoPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
  }

  @Override
  public void unbind() {
    AutoPostActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.textView = null;
    target.tvAutoMsg = null;
    target.spinner = null;
    target.constraintLayoutFacebook = null;
    target.constraintLayoutAutoPost = null;
    target.editText = null;
    target.autoSwitch = null;
    target.rvAutopostDays = null;

    // Detaching the listeners drops the views' references back to the activity.
    editTextClickView.setOnClickListener(null);
    editTextClickView = null;
    facebookConnectView.setOnClickListener(null);
    facebookConnectView = null;
    saveAutoPostView.setOnClickListener(null);
    saveAutoPostView = null;
  }
}
