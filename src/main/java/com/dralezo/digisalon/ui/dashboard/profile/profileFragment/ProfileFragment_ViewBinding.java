/*
 * Binds ProfileFragment's annotated fields and handlers to views in its inflated layout. The
 * constructor looks up each field by id and checks its type. It forwards the location switch's
 * checked changes to onChanged, and clicks on three views to the photo, contact and outside-tap
 * handlers. unbind reverses all of this once: it clears the fragment's view fields and removes
 * every listener that was set.
 */
package com.dralezo.digisalon.ui.dashboard.profile.profileFragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind call is detected.
   */
  private ProfileFragment target;

  /**
   * Each view that received a listener is kept in its own field, so unbind can detach that
   * listener later.
   */
  private View view2131362752;

  private View view2131362888;

  private View view2131362860;

  private View view2131362439;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.editTextUserName = Utils.findRequiredViewAsType(source, R.id.username_edt, "field 'editTextUserName'", EditText.class);
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.email_edt, "field 'editTextEmail'", EditText.class);
    target.editTextSalonName = Utils.findRequiredViewAsType(source, R.id.salon_name_edt, "field 'editTextSalonName'", EditText.class);
    target.salonDec = Utils.findRequiredViewAsType(source, R.id.salon_dec, "field 'salonDec'", EditText.class);
    target.salonSpinner = Utils.findRequiredViewAsType(source, R.id.salon_spinner, "field 'salonSpinner'", Spinner.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'imageView'", ImageView.class);
    target.addressEdt = Utils.findRequiredViewAsType(source, R.id.edt_line1, "field 'addressEdt'", EditText.class);
    target.cityEdit = Utils.findRequiredViewAsType(source, R.id.edt_city, "field 'cityEdit'", EditText.class);
    target.stateEdit = Utils.findRequiredViewAsType(source, R.id.edt_state, "field 'stateEdit'", EditText.class);
    target.countryEdit = Utils.findRequiredViewAsType(source, R.id.edt_country, "field 'countryEdit'", EditText.class);
    target.editTextLongitude = Utils.findRequiredViewAsType(source, R.id.edt_longitude, "field 'editTextLongitude'", EditText.class);
    target.editTextLatitude = Utils.findRequiredViewAsType(source, R.id.edt_latitude, "field 'editTextLatitude'", EditText.class);
    // The switch is both a field and an event source, so it is fetched once, cast to Switch for
    // the field and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.switch_location, "field 'aSwitch' and method 'onChanged'");
    target.aSwitch = Utils.castView(view, R.id.switch_location, "field 'aSwitch'", Switch.class);
    view2131362752 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onChanged(isChecked);
      }
    });
    target.edtWebsite = Utils.findRequiredViewAsType(source, R.id.edt_website, "field 'edtWebsite'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_photo, "method 'onClickPhoto'");
    view2131362888 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap runs onClickPhoto
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact_us, "method 'onClickContactUs'");
    view2131362860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickContactUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main, "method 'onClickOutside'");
    view2131362439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickOutside();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A second call fails at once instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields lets the fragment outlive its view without keeping it reachable.
    target.editTextUserName = null;
    target.editTextEmail = null;
    target.editTextSalonName = null;
    target.salonDec = null;
    target.salonSpinner = null;
    target.imageView = null;
    target.addressEdt = null;
    target.cityEdit = null;
    target.stateEdit = null;
    target.countryEdit = null;
    target.editTextLongitude = null;
    target.editTextLatitude = null;
    target.aSwitch = null;
    target.edtWebsite = null;

    ((CompoundButton) view2131362752).setOnCheckedChangeListener(null);
    view2131362752 = null;
    view2131362888.setOnClickListener(null);
    view2131362888 = null;
    view2131362860.setOnClickListener(null);
    view2131362860 = null;
    view2131362439.setOnClickListener(null);
    view2131362439 = null;
  }
}
