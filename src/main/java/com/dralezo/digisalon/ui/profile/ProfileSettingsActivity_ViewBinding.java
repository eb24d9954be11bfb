/*
 * Connects a ProfileSettingsActivity's view fields and click handlers to the views in a layout,
 * and undoes that connection later. The constructor looks up each required view under the source
 * root and assigns it to the matching activity field. For three clickable views it keeps the view
 * and installs a debounced listener that calls back into the activity. unbind may run only once
 * after construction; it nulls the activity's fields and detaches those three listeners.
 */
package com.dralezo.digisalon.ui.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.StatusBarView;

public class ProfileSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared, which is how a second unbind is
   * detected.
   */
  private ProfileSettingsActivity target;

  /**
   * These three fields keep the clicked views only so that unbind can remove the listeners from
   * the same view objects.
   */
  private View view7f0a01fb;

  private View view7f0a0327;

  private View view7f0a0476;

  public ProfileSettingsActivity_ViewBinding(ProfileSettingsActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity window; the
    // content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ProfileSettingsActivity_ViewBinding(final ProfileSettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, with a
    // message naming the field, so a layout change fails here instead of leaving a null field.
    target.imageViewLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'imageViewLogo'", ImageView.class);
    target.linearLayoutLogo = Utils.findRequiredViewAsType(source, R.id.ll_logo, "field 'linearLayoutLogo'", LinearLayout.class);
    target.textViewLogo = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'textViewLogo'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username_edt, "field 'username'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email_edt, "field 'email'", EditText.class);
    target.editTextMobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'editTextMobile'", EditText.class);
    target.salonName = Utils.findRequiredViewAsType(source, R.id.salon_name_edt, "field 'salonName'", EditText.class);
    target.salonDec = Utils.findRequiredViewAsType(source, R.id.salon_dec, "field 'salonDec'", EditText.class);
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.statusbar, "field 'statusBarView'", StatusBarView.class);
    target.radioGroupAppoint = Utils.findRequiredViewAsType(source, R.id.radio_group2, "field 'radioGroupAppoint'", RadioGroup.class);
    target.linearLayoutProfileSettings = Utils.findRequiredViewAsType(source, R.id.ll_profile_settings, "field 'linearLayoutProfileSettings'", LinearLayout.class);
    target.recyclerViewSalonType = Utils.findRequiredViewAsType(source, R.id.rv_salon_type, "field 'recyclerViewSalonType'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_logo, "method 'onClickAddLogo'");
    view7f0a01fb = view;
    // The debouncing listener drops clicks that arrive before the previous one has finished
    // dispatching, so a quick double tap calls onClickAddLogo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddLogo();
      }
    });
    // Taps on the outer profile container go to hideOutesideKeyboard.
    view = Utils.findRequiredView(source, R.id.rl_main_profile, "method 'hideOutesideKeyboard'");
    view7f0a0327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideOutesideKeyboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_profile_setting, "method 'doNextProfileClick'");
    view7f0a0476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doNextProfileClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileSettingsActivity target = this.target;
    // Makes unbind one-shot: a second call throws IllegalStateException instead of touching nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewLogo = null;
    target.linearLayoutLogo = null;
    target.textViewLogo = null;
    target.username = null;
    target.email = null;
    target.editTextMobile = null;
    target.salonName = null;
    target.salonDec = null;
    target.statusBarView = null;
    target.radioGroupAppoint = null;
    target.linearLayoutProfileSettings = null;
    target.recyclerViewSalonType = null;

    // Removing the listeners lets go of the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    view7f0a01fb.setOnClickListener(null);
    view7f0a01fb = null;
    view7f0a0327.setOnClickListener(null);
    view7f0a0327 = null;
    view7f0a0476.setOnClickListener(null);
    view7f0a0476 = null;
  }
}
