/*
 * Binds ContactDetailsActivity's view fields and click handlers by resource id and releases them
 * in unbind. The constructor looks up each required view in the source view, assigns the six
 * fields and attaches debouncing click listeners that call the activity's three click methods. It
 * keeps those three views so unbind can detach their listeners. unbind clears the target first, so
 * the bindings can be released only once.
 */
package com.dralezo.digisalon.ui.contact;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.StatusBarView;

public class ContactDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses that to detect a repeated call.
   */
  private ContactDetailsActivity target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View view7f0a036a;

  private View view7f0a0476;

  private View view7f0a0324;

  public ContactDetailsActivity_ViewBinding(ContactDetailsActivity target) {
    // Defaults the search root to the window's decor view, so the whole activity layout is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  public ContactDetailsActivity_ViewBinding(final ContactDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the string names the
    // field in that error.
    target.addressEdt = Utils.findRequiredViewAsType(source, R.id.address_edt, "field 'addressEdt'", EditText.class);
    target.cityEdit = Utils.findRequiredViewAsType(source, R.id.city_edit, "field 'cityEdit'", EditText.class);
    target.stateEdit = Utils.findRequiredViewAsType(source, R.id.state_edit, "field 'stateEdit'", EditText.class);
    target.zipcodeEdit = Utils.findRequiredViewAsType(source, R.id.zipcode_edit, "field 'zipcodeEdit'", EditText.class);
    target.countryEdit = Utils.findRequiredViewAsType(source, R.id.country_edit, "field 'countryEdit'", EditText.class);
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.statusbar, "field 'statusBarView'", StatusBarView.class);
    view = Utils.findRequiredView(source, R.id.rl_main_contact, "method 'hideOutesideKeyboard'");
    view7f0a0324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideOutesideKeyboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_profile_setting, "method 'onNextClick'");
    view7f0a0476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.salon_current_location, "method 'onCurrentLocationClick'");
    view7f0a036a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurrentLocationClick();
      }
    });
  }

  @Override
  public void unbind() {
    ContactDetailsActivity target = this.target;
    // A second unbind fails here instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressEdt = null;
    target.cityEdit = null;
    target.stateEdit = null;
    target.zipcodeEdit = null;
    target.countryEdit = null;
    target.statusBarView = null;

    // Removing the listeners drops the views' references to the activity.
    view7f0a0324.setOnClickListener(null);
    view7f0a0324 = null;
    view7f0a0476.setOnClickListener(null);
    view7f0a0476 = null;
    view7f0a036a.setOnClickListener(null);
    view7f0a036a = null;
  }
}
